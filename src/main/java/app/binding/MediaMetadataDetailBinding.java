/*
 * Binds a media summary layout made of a thumbnail image, a title and a sub text inside a
 * ConstraintLayout root. The two inflate overloads create the view tree without attaching it and
 * hand it to bind. bind resolves the three children by ID in order and returns a binding holding
 * them, or throws naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of layout ife_media_metadata_detail_fragment_movie_summary_view.
 */
public final class MediaMetadataDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Fresco SimpleDraweeView, which needs Fresco initialized before this layout is inflated.
   */
  @NonNull
  public final SimpleDraweeView ifeMediaMetadataDetailFragmentThumbnail;

  @NonNull
  public final TextView ifeMediaMetadataDetailFragmentTitle;

  @NonNull
  public final TextView ifeMediaMetadataDetailFragmentSubText;

  private MediaMetadataDetailBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView ifeMediaMetadataDetailFragmentThumbnail, @NonNull TextView ifeMediaMetadataDetailFragmentTitle, @NonNull TextView ifeMediaMetadataDetailFragmentSubText) {
    this.rootView = rootView;
    this.ifeMediaMetadataDetailFragmentThumbnail = ifeMediaMetadataDetailFragmentThumbnail;
    this.ifeMediaMetadataDetailFragmentTitle = ifeMediaMetadataDetailFragmentTitle;
    this.ifeMediaMetadataDetailFragmentSubText = ifeMediaMetadataDetailFragmentSubText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaMetadataDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaMetadataDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so with attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.ife_media_metadata_detail_fragment_movie_summary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaMetadataDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run thumbnail, then title, then sub text, with id reassigned before each. If, for
    // example, the thumbnail and title are found but the sub text is not, the break leaves id at
    // the sub text ID and that name goes into the exception.
    missingId: {
      id = R.id.ife_media_metadata_detail_fragment_thumbnail;
      SimpleDraweeView ifeMediaMetadataDetailFragmentThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ifeMediaMetadataDetailFragmentThumbnail == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_title;
      TextView ifeMediaMetadataDetailFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (ifeMediaMetadataDetailFragmentTitle == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_sub_text;
      TextView ifeMediaMetadataDetailFragmentSubText = ViewBindings.findChildViewById(rootView, id);
      if (ifeMediaMetadataDetailFragmentSubText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new MediaMetadataDetailBinding((ConstraintLayout) rootView, ifeMediaMetadataDetailFragmentThumbnail, ifeMediaMetadataDetailFragmentTitle, ifeMediaMetadataDetailFragmentSubText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
