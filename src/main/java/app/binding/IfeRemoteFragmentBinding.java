/*
 * Wraps a LinearLayout root holding a title, an artist-and-album text and a SimpleDraweeView
 * thumbnail. There is no inflate method, so callers create the view themselves and pass its root
 * to bind. bind looks up the three children by id and builds the binding only when all are
 * present.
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

public final class IfeRemoteFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView artistAndAlbum;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final TextView title;

  private IfeRemoteFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView artistAndAlbum, @NonNull SimpleDraweeView thumbnail,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.artistAndAlbum = artistAndAlbum;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeRemoteFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The title is looked up last: if both the thumbnail and the title are missing, the
    // thumbnail's id is the one reported.
    missingId: {
      id = R.id.ife_remote_fragment_artist_and_album;
      TextView artistAndAlbum = ViewBindings.findChildViewById(rootView, id);
      if (artistAndAlbum == null) {
        break missingId;
      }

      id = R.id.ife_remote_fragment_thumbnail;
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.ife_remote_fragment_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise this cast throws ClassCastException.
      return new IfeRemoteFragmentBinding((LinearLayout) rootView, artistAndAlbum, thumbnail,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
