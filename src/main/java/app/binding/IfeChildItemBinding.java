/*
 * Binds a list-item layout whose RelativeLayout root holds four text views, plus a play image and
 * two star images, each image set inside its own frame area. inflate creates the layout and hands
 * it to bind. bind casts the root first, then finds nine children in a fixed order and throws an
 * exception naming the first one that is absent. The root is exposed twice, through getRoot and
 * through the public container field, and both refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfeChildItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView artist;

  /**
   * This is the root itself rather than a child found by id, so it exists whenever bind succeeds.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView favoriteStar;

  @NonNull
  public final FrameLayout favoriteStarArea;

  /**
   * A separate required ImageView from favoriteStar, so the layout must declare both ids for bind
   * to succeed.
   */
  @NonNull
  public final ImageView favoriteStarred;

  @NonNull
  public final ImageView listPlay;

  @NonNull
  public final FrameLayout listPlayArea;

  @NonNull
  public final TextView numero;

  @NonNull
  public final TextView title;

  private IfeChildItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView artist,
      @NonNull RelativeLayout container, @NonNull TextView duration,
      @NonNull ImageView favoriteStar, @NonNull FrameLayout favoriteStarArea,
      @NonNull ImageView favoriteStarred, @NonNull ImageView listPlay,
      @NonNull FrameLayout listPlayArea, @NonNull TextView numero, @NonNull TextView title) {
    this.rootView = rootView;
    this.artist = artist;
    this.container = container;
    this.duration = duration;
    this.favoriteStar = favoriteStar;
    this.favoriteStarArea = favoriteStarArea;
    this.favoriteStarred = favoriteStarred;
    this.listPlay = listPlay;
    this.listPlayArea = listPlayArea;
    this.numero = numero;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps root pointing at the item's own
    // RelativeLayout rather than at the parent. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.ife_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfeChildItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any missing-view check runs.
      RelativeLayout container = (RelativeLayout) rootView;

      // Example: if artist and duration exist but the star image is missing, the block is left
      // with id set to R.id.ife_child_item_favorite_star, and the later ids are never searched.
      id = R.id.ife_child_item_artist;
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.ife_child_item_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.ife_child_item_favorite_star;
      ImageView favoriteStar = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStar == null) {
        break missingId;
      }

      id = R.id.ife_child_item_favorite_star_area;
      FrameLayout favoriteStarArea = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStarArea == null) {
        break missingId;
      }

      id = R.id.ife_child_item_favorite_starred;
      ImageView favoriteStarred = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStarred == null) {
        break missingId;
      }

      id = R.id.ife_child_item_list_play;
      ImageView listPlay = ViewBindings.findChildViewById(rootView, id);
      if (listPlay == null) {
        break missingId;
      }

      id = R.id.ife_child_item_list_play_area;
      FrameLayout listPlayArea = ViewBindings.findChildViewById(rootView, id);
      if (listPlayArea == null) {
        break missingId;
      }

      id = R.id.ife_child_item_numero;
      TextView numero = ViewBindings.findChildViewById(rootView, id);
      if (numero == null) {
        break missingId;
      }

      id = R.id.ife_child_item_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in container.
      return new IfeChildItemBinding((RelativeLayout) rootView, artist, container, duration,
          favoriteStar, favoriteStarArea, favoriteStarred, listPlay, listPlayArea, numero, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
