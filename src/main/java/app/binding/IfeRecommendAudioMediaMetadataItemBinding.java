/*
 * Wraps the ife_recommend_audio_media_metadata_item layout, rooted in a RelativeLayout, exposing
 * four TextViews, one SimpleDraweeView and the root again as container. inflate builds the tree
 * and hands it to bind. bind resolves the five children by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Because bind is the only caller of the
 * private constructor, every exposed field is non-null once a binding exists.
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

public final class IfeRecommendAudioMediaMetadataItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the private rootView, so container and getRoot() give the identical
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView ifeRecommendMediaMetadataItemArtist;

  @NonNull
  public final TextView ifeRecommendMediaMetadataItemDuration;

  @NonNull
  public final TextView ifeRecommendMediaMetadataItemRatingDescription;

  /**
   * Typed as SimpleDraweeView, so the layout must declare that class or a subclass for the
   * thumbnail id, otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView ifeRecommendMediaMetadataItemThumbnailView;

  @NonNull
  public final TextView ifeRecommendMediaMetadataItemTitle;

  private IfeRecommendAudioMediaMetadataItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container,
      @NonNull TextView ifeRecommendMediaMetadataItemArtist,
      @NonNull TextView ifeRecommendMediaMetadataItemDuration,
      @NonNull TextView ifeRecommendMediaMetadataItemRatingDescription,
      @NonNull SimpleDraweeView ifeRecommendMediaMetadataItemThumbnailView,
      @NonNull TextView ifeRecommendMediaMetadataItemTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ifeRecommendMediaMetadataItemArtist = ifeRecommendMediaMetadataItemArtist;
    this.ifeRecommendMediaMetadataItemDuration = ifeRecommendMediaMetadataItemDuration;
    this.ifeRecommendMediaMetadataItemRatingDescription = ifeRecommendMediaMetadataItemRatingDescription;
    this.ifeRecommendMediaMetadataItemThumbnailView = ifeRecommendMediaMetadataItemThumbnailView;
    this.ifeRecommendMediaMetadataItemTitle = ifeRecommendMediaMetadataItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeRecommendAudioMediaMetadataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, which is then added to parent
    // separately; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.ife_recommend_audio_media_metadata_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfeRecommendAudioMediaMetadataItemBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // Unlike the other casts, this one runs first. A root of another class therefore fails with
      // ClassCastException before any child id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      // The child lookups follow field order and the first null breaks out with its id; a missing
      // duration view is reported even if the title view is also gone.
      TextView ifeRecommendMediaMetadataItemArtist = ViewBindings.findChildViewById(rootView, R.id.ife_recommend_media_metadata_item_artist);
      if (ifeRecommendMediaMetadataItemArtist == null) {
        id = R.id.ife_recommend_media_metadata_item_artist;
        break missingId;
      }

      TextView ifeRecommendMediaMetadataItemDuration = ViewBindings.findChildViewById(rootView, R.id.ife_recommend_media_metadata_item_duration);
      if (ifeRecommendMediaMetadataItemDuration == null) {
        id = R.id.ife_recommend_media_metadata_item_duration;
        break missingId;
      }

      TextView ifeRecommendMediaMetadataItemRatingDescription = ViewBindings.findChildViewById(rootView, R.id.ife_recommend_media_metadata_item_rating_description);
      if (ifeRecommendMediaMetadataItemRatingDescription == null) {
        id = R.id.ife_recommend_media_metadata_item_rating_description;
        break missingId;
      }

      SimpleDraweeView ifeRecommendMediaMetadataItemThumbnailView = ViewBindings.findChildViewById(rootView, R.id.ife_recommend_media_metadata_item_thumbnail_view);
      if (ifeRecommendMediaMetadataItemThumbnailView == null) {
        id = R.id.ife_recommend_media_metadata_item_thumbnail_view;
        break missingId;
      }

      TextView ifeRecommendMediaMetadataItemTitle = ViewBindings.findChildViewById(rootView, R.id.ife_recommend_media_metadata_item_title);
      if (ifeRecommendMediaMetadataItemTitle == null) {
        id = R.id.ife_recommend_media_metadata_item_title;
        break missingId;
      }

      // rootView is cast again and passed alongside container, giving two references to one view.
      return new IfeRecommendAudioMediaMetadataItemBinding((RelativeLayout) rootView, container,
          ifeRecommendMediaMetadataItemArtist, ifeRecommendMediaMetadataItemDuration,
          ifeRecommendMediaMetadataItemRatingDescription, ifeRecommendMediaMetadataItemThumbnailView,
          ifeRecommendMediaMetadataItemTitle);
    }
    // Only reached after a break, so id is always assigned when it is converted to its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
