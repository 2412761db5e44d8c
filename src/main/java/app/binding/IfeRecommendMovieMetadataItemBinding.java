/*
 * Gives typed access to the ife_recommend_movie_media_metadata_item layout: four text views, a
 * Fresco SimpleDraweeView for the thumbnail, and the RelativeLayout root. inflate builds the
 * layout and passes its root to bind. bind resolves the five children in order and throws a
 * NullPointerException naming the first missing one. The root is exposed twice, through getRoot
 * and through a container field, and both give the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfeRecommendMovieMetadataItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ifeRecommendMediaMetadataItemArtist;

  @NonNull
  public final TextView ifeRecommendMediaMetadataItemDuration;

  @NonNull
  public final TextView ifeRecommendMediaMetadataItemRatingDescription;

  /**
   * A Fresco drawee view, so callers load the thumbnail through Fresco's image pipeline rather
   * than by setting a bitmap directly.
   */
  @NonNull
  public final SimpleDraweeView ifeRecommendMediaMetadataItemThumbnailView;

  @NonNull
  public final TextView ifeRecommendMediaMetadataItemTitle;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * looking up a child.
   */
  @NonNull
  public final RelativeLayout ifeRecommendMediaMetadataContainer;

  private IfeRecommendMovieMetadataItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ifeRecommendMediaMetadataItemArtist,
      @NonNull TextView ifeRecommendMediaMetadataItemDuration,
      @NonNull TextView ifeRecommendMediaMetadataItemRatingDescription,
      @NonNull SimpleDraweeView ifeRecommendMediaMetadataItemThumbnailView,
      @NonNull TextView ifeRecommendMediaMetadataItemTitle,
      @NonNull RelativeLayout ifeRecommendMediaMetadataContainer) {
    this.rootView = rootView;
    this.ifeRecommendMediaMetadataItemArtist = ifeRecommendMediaMetadataItemArtist;
    this.ifeRecommendMediaMetadataItemDuration = ifeRecommendMediaMetadataItemDuration;
    this.ifeRecommendMediaMetadataItemRatingDescription = ifeRecommendMediaMetadataItemRatingDescription;
    this.ifeRecommendMediaMetadataItemThumbnailView = ifeRecommendMediaMetadataItemThumbnailView;
    this.ifeRecommendMediaMetadataItemTitle = ifeRecommendMediaMetadataItemTitle;
    this.ifeRecommendMediaMetadataContainer = ifeRecommendMediaMetadataContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the returned view is this item's own root, then adds it to
   * parent only on request. A true flag with a null parent throws NullPointerException.
   */
  @NonNull
  public static IfeRecommendMovieMetadataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ife_recommend_movie_media_metadata_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order artist, duration, rating description, thumbnail, title. When
   * more than one is missing, the earliest in that order is reported, e.g. artist ahead of title.
   */
  @NonNull
  public static IfeRecommendMovieMetadataItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; its id is reported below.
    int id;
    missingId: {
      id = R.id.ife_recommend_media_metadata_item_artist;
      TextView ifeRecommendMediaMetadataItemArtist = ViewBindings.findChildViewById(rootView, id);
      if (ifeRecommendMediaMetadataItemArtist == null) {
        break missingId;
      }

      id = R.id.ife_recommend_media_metadata_item_duration;
      TextView ifeRecommendMediaMetadataItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (ifeRecommendMediaMetadataItemDuration == null) {
        break missingId;
      }

      id = R.id.ife_recommend_media_metadata_item_rating_description;
      TextView ifeRecommendMediaMetadataItemRatingDescription = ViewBindings.findChildViewById(rootView, id);
      if (ifeRecommendMediaMetadataItemRatingDescription == null) {
        break missingId;
      }

      id = R.id.ife_recommend_media_metadata_item_thumbnail_view;
      SimpleDraweeView ifeRecommendMediaMetadataItemThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (ifeRecommendMediaMetadataItemThumbnailView == null) {
        break missingId;
      }

      id = R.id.ife_recommend_media_metadata_item_title;
      TextView ifeRecommendMediaMetadataItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ifeRecommendMediaMetadataItemTitle == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself, so this step cannot fail and
      // has no null check. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout ifeRecommendMediaMetadataContainer = (RelativeLayout) rootView;

      return new IfeRecommendMovieMetadataItemBinding((RelativeLayout) rootView,
          ifeRecommendMediaMetadataItemArtist, ifeRecommendMediaMetadataItemDuration,
          ifeRecommendMediaMetadataItemRatingDescription,
          ifeRecommendMediaMetadataItemThumbnailView, ifeRecommendMediaMetadataItemTitle,
          ifeRecommendMediaMetadataContainer);
    }
    // The reported name comes from the last id assigned, expanded by getResourceName into
    // package:type/entry form, such as a name ending in
    // id/ife_recommend_media_metadata_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
