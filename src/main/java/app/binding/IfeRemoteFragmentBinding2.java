/*
 * Binds an existing view tree whose LinearLayout root holds two text views and a SimpleDraweeView
 * thumbnail, and exposes each as a final public field. There is no inflate method, so callers
 * inflate the layout themselves and pass its root to bind. bind looks up the three children in
 * order and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfeRemoteFragmentBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ifeRemoteFragmentParentTitle;

  /**
   * Typed as SimpleDraweeView rather than a plain ImageView. The view under this id must be that
   * class, or its assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView ifeRemoteFragmentThumbnail;

  @NonNull
  public final TextView ifeRemoteFragmentTitle;

  private IfeRemoteFragmentBinding2(@NonNull LinearLayout rootView,
      @NonNull TextView ifeRemoteFragmentParentTitle,
      @NonNull SimpleDraweeView ifeRemoteFragmentThumbnail,
      @NonNull TextView ifeRemoteFragmentTitle) {
    this.rootView = rootView;
    this.ifeRemoteFragmentParentTitle = ifeRemoteFragmentParentTitle;
    this.ifeRemoteFragmentThumbnail = ifeRemoteFragmentThumbnail;
    this.ifeRemoteFragmentTitle = ifeRemoteFragmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeRemoteFragmentBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.ife_remote_fragment_parent_title;
      TextView ifeRemoteFragmentParentTitle = ViewBindings.findChildViewById(rootView, id);
      if (ifeRemoteFragmentParentTitle == null) {
        break missingId;
      }

      id = R.id.ife_remote_fragment_thumbnail;
      SimpleDraweeView ifeRemoteFragmentThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ifeRemoteFragmentThumbnail == null) {
        break missingId;
      }

      id = R.id.ife_remote_fragment_title;
      TextView ifeRemoteFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (ifeRemoteFragmentTitle == null) {
        break missingId;
      }

      // The root cast is the last step, so a root of an unexpected class is reported only after
      // all three children were found.
      return new IfeRemoteFragmentBinding2((LinearLayout) rootView, ifeRemoteFragmentParentTitle,
          ifeRemoteFragmentThumbnail, ifeRemoteFragmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
