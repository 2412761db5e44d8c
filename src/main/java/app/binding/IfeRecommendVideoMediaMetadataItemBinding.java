/*
 * Binds the layout of one recommended-video metadata item: a RelativeLayout root holding text
 * views for title, artist, duration and rating description, plus a thumbnail image view. bind
 * finds the five children in field order, stops at the first absent id with a NullPointerException
 * naming it, and otherwise stores the root itself under two fields. inflate builds the tree from
 * the layout and passes its root to bind.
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

/**
 * A view binding class for the layout file {@code ife_recommend_video_media_metadata_item.xml}.
 */
public final class IfeRecommendVideoMediaMetadataItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView artist;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView ratingDescription;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final TextView title;

  /**
   * The same object as the private root: bind assigns both from rootView, so itemRoot is public
   * typed access to the root view itself.
   */
  @NonNull
  public final RelativeLayout itemRoot;

  private IfeRecommendVideoMediaMetadataItemBinding(@NonNull RelativeLayout root,
      @NonNull TextView artist, @NonNull TextView duration, @NonNull TextView ratingDescription,
      @NonNull SimpleDraweeView thumbnail, @NonNull TextView title,
      @NonNull RelativeLayout itemRoot) {
    this.root = root;
    this.artist = artist;
    this.duration = duration;
    this.ratingDescription = ratingDescription;
    this.thumbnail = thumbnail;
    this.title = title;
    this.itemRoot = itemRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static IfeRecommendVideoMediaMetadataItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView artist = ViewBindings.findChildViewById(rootView, R.id.ife_recommend_media_metadata_item_artist);
      if (artist == null) {
        id = R.id.ife_recommend_media_metadata_item_artist;
        break missingId;
      }

      TextView duration = ViewBindings.findChildViewById(rootView, R.id.ife_recommend_media_metadata_item_duration);
      if (duration == null) {
        id = R.id.ife_recommend_media_metadata_item_duration;
        break missingId;
      }

      TextView ratingDescription = ViewBindings.findChildViewById(rootView, R.id.ife_recommend_media_metadata_item_rating_description);
      if (ratingDescription == null) {
        id = R.id.ife_recommend_media_metadata_item_rating_description;
        break missingId;
      }

      // The binding only locates the thumbnail view; it loads no image and sets no source.
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, R.id.ife_recommend_media_metadata_item_thumbnail_view);
      if (thumbnail == null) {
        id = R.id.ife_recommend_media_metadata_item_thumbnail_view;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.ife_recommend_media_metadata_item_title);
      if (title == null) {
        id = R.id.ife_recommend_media_metadata_item_title;
        break missingId;
      }

      // No lookup is needed because the item root is the root view itself, so this cast and the
      // one in the constructor call yield the same reference; a root that is not a RelativeLayout
      // throws ClassCastException here, after all five children were found.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      return new IfeRecommendVideoMediaMetadataItemBinding((RelativeLayout) rootView, artist,
          duration, ratingDescription, thumbnail, title, itemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IfeRecommendVideoMediaMetadataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the item's own root; attachToParent true
    // then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.ife_recommend_video_media_metadata_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
