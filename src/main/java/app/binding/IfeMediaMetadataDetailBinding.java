/*
 * Binds a media-metadata detail view, rooted at a ConstraintLayout, to its artist text, thumbnail
 * image view and title text. bind looks up the three children in that order. It either builds the
 * object through the private constructor or throws an exception naming the first id it could not
 * find.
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

public final class IfeMediaMetadataDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView artistTextView;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final TextView titleTextView;

  private IfeMediaMetadataDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView artistTextView, @NonNull SimpleDraweeView thumbnail,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.artistTextView = artistTextView;
    this.thumbnail = thumbnail;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeMediaMetadataDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Leaving this block by break means a lookup returned null; id then holds that child's id.
    missingId: {
      id = R.id.ife_media_metadata_detail_fragment_artist;
      TextView artistTextView = ViewBindings.findChildViewById(rootView, id);
      if (artistTextView == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_thumbnail;
      // The generic lookup takes its type from this assignment, so a view with this id of another
      // type fails with ClassCastException rather than the missing-view error.
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_title;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups have succeeded.
      return new IfeMediaMetadataDetailBinding((ConstraintLayout) rootView, artistTextView,
          thumbnail, titleTextView);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
