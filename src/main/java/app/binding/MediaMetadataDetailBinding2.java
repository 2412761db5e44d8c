/*
 * Binds a view whose root is a ConstraintLayout to two children, a SimpleDraweeView thumbnail and
 * a title TextView, by looking each one up by id. bind checks them in order and either returns the
 * binding or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.co.lanvelor.android.tabidachi.R;

public final class MediaMetadataDetailBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ifeMediaMetadataDetailFragmentThumbnail;

  @NonNull
  public final TextView ifeMediaMetadataDetailFragmentTitle;

  private MediaMetadataDetailBinding2(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ifeMediaMetadataDetailFragmentThumbnail,
      @NonNull TextView ifeMediaMetadataDetailFragmentTitle) {
    this.rootView = rootView;
    this.ifeMediaMetadataDetailFragmentThumbnail = ifeMediaMetadataDetailFragmentThumbnail;
    this.ifeMediaMetadataDetailFragmentTitle = ifeMediaMetadataDetailFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaMetadataDetailBinding2 bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below while id still holds the id that failed; for
    // example, a missing title leaves id at the title id, since the thumbnail check has already
    // passed.
    missingId: {
      id = R.id.ife_media_metadata_detail_fragment_thumbnail;
      // The explicit cast means a view with this id but of another type fails with
      // ClassCastException, not with the missing-view error.
      SimpleDraweeView ifeMediaMetadataDetailFragmentThumbnail = ((SimpleDraweeView) ViewBindings.findChildViewById(rootView, id));
      if (ifeMediaMetadataDetailFragmentThumbnail == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_title;
      TextView ifeMediaMetadataDetailFragmentTitle = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (ifeMediaMetadataDetailFragmentTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type shows up here,
      // after any missing-view error would already have been raised.
      return new MediaMetadataDetailBinding2((ConstraintLayout) rootView,
          ifeMediaMetadataDetailFragmentThumbnail, ifeMediaMetadataDetailFragmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
