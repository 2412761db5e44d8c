/*
 * Gives typed access to a layout with a title, an artist text view and a thumbnail image, held as
 * public final fields beside the ConstraintLayout root. inflate adds the root to the parent only
 * when asked, then bind finds the three views by id and throws NullPointerException naming the
 * first one absent.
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

public final class IfeMediaMetadataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * アーティスト
   */
  @NonNull
  public final TextView audioArtist;

  /**
   * サムネイル
   */
  @NonNull
  public final SimpleDraweeView thumbnailView;

  /**
   * タイトル
   */
  @NonNull
  public final TextView title;

  private IfeMediaMetadataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioArtist, @NonNull SimpleDraweeView thumbnailView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.audioArtist = audioArtist;
    this.thumbnailView = thumbnailView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeMediaMetadataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through inflate would return the parent instead of this root, so the root is added
    // separately below.
    View root = inflater.inflate(R.layout.ife_media_metadata_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfeMediaMetadataItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ife_media_metadata_item_audio_artist;
      TextView audioArtist = ViewBindings.findChildViewById(rootView, id);
      if (audioArtist == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_item_thumbnail_view;
      // The thumbnail is a Fresco SimpleDraweeView; a plain ImageView under this id passes the
      // null check but fails the assignment with ClassCastException.
      SimpleDraweeView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_item_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs after the three lookups, so a wrong root type fails
      // here rather than with the missing-id error.
      return new IfeMediaMetadataItemBinding((ConstraintLayout) rootView, audioArtist, thumbnailView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
