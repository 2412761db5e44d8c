/*
 * Binds the favorites fragment layout, which has a count text and an empty-state binding for each
 * of the audio, movie and video sections. Audio uses a LinearLayout star view where movie and
 * video use RecyclerViews. bind takes the root as the container, walks the ids in a fixed order,
 * and wraps each empty-state view in its own IfeFavoriteEmptyBinding. It throws a
 * NullPointerException naming the first id it cannot find. inflate feeds the inflated root
 * straight to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * container and this private root are the same FrameLayout object, so getRoot() and container
 * return one view.
 */
public final class IfeFavoriteFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * The three IfeFavoriteEmptyBinding fields share a type, but each wraps a different subtree
   * found by its own id.
   */
  @NonNull
  public final IfeFavoriteEmptyBinding audioEmptyFavorites;

  @NonNull
  public final TextView audioItemCount;

  @NonNull
  public final LinearLayout audioItemStarView;

  @NonNull
  public final TextView movieCount;

  @NonNull
  public final IfeFavoriteEmptyBinding movieEmptyFavorites;

  @NonNull
  public final RecyclerView movieItemRecyclerView;

  @NonNull
  public final TextView videoCount;

  @NonNull
  public final IfeFavoriteEmptyBinding videoEmptyFavorites;

  @NonNull
  public final RecyclerView videoItemRecyclerView;

  private IfeFavoriteFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull IfeFavoriteEmptyBinding audioEmptyFavorites,
      @NonNull TextView audioItemCount, @NonNull LinearLayout audioItemStarView,
      @NonNull TextView movieCount, @NonNull IfeFavoriteEmptyBinding movieEmptyFavorites,
      @NonNull RecyclerView movieItemRecyclerView, @NonNull TextView videoCount,
      @NonNull IfeFavoriteEmptyBinding videoEmptyFavorites, @NonNull RecyclerView videoItemRecyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.audioEmptyFavorites = audioEmptyFavorites;
    this.audioItemCount = audioItemCount;
    this.audioItemStarView = audioItemStarView;
    this.movieCount = movieCount;
    this.movieEmptyFavorites = movieEmptyFavorites;
    this.movieItemRecyclerView = movieItemRecyclerView;
    this.videoCount = videoCount;
    this.videoEmptyFavorites = videoEmptyFavorites;
    this.videoItemRecyclerView = videoItemRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it without a
   * check.
   */
  @NonNull
  public static IfeFavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the fragment root itself, not parent, so bind searches the
    // right tree.
    View root = inflater.inflate(R.layout.ife_favorite_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfeFavoriteFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The root itself is the container, so it is taken by cast and not looked up. This cast runs
      // first, so a root that is not a FrameLayout throws ClassCastException before any id is
      // checked.
      FrameLayout container = (FrameLayout) rootView;

      // Lookups go audio, then movie, then video, and the first missing id stops the walk and is
      // the only one reported.
      id = R.id.ife_favorite_fragment_audio_empty_favorites;
      View audioEmptyFavorites = ViewBindings.findChildViewById(rootView, id);
      if (audioEmptyFavorites == null) {
        break missingId;
      }
      // Each empty-state view is wrapped right after its null check, so a nested binding is built
      // only over a view that exists.
      IfeFavoriteEmptyBinding binding_audioEmptyFavorites = IfeFavoriteEmptyBinding.bind(audioEmptyFavorites);

      id = R.id.ife_favorite_fragment_audio_item_count;
      TextView audioItemCount = ViewBindings.findChildViewById(rootView, id);
      if (audioItemCount == null) {
        break missingId;
      }

      id = R.id.ife_favorite_fragment_audio_item_star_view;
      LinearLayout audioItemStarView = ViewBindings.findChildViewById(rootView, id);
      if (audioItemStarView == null) {
        break missingId;
      }

      id = R.id.ife_favorite_fragment_movie_count;
      TextView movieCount = ViewBindings.findChildViewById(rootView, id);
      if (movieCount == null) {
        break missingId;
      }

      id = R.id.ife_favorite_fragment_movie_empty_favorites;
      View movieEmptyFavorites = ViewBindings.findChildViewById(rootView, id);
      if (movieEmptyFavorites == null) {
        break missingId;
      }
      IfeFavoriteEmptyBinding binding_movieEmptyFavorites = IfeFavoriteEmptyBinding.bind(movieEmptyFavorites);

      id = R.id.ife_favorite_fragment_movie_item_recycler_view;
      RecyclerView movieItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (movieItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.ife_favorite_fragment_video_count;
      TextView videoCount = ViewBindings.findChildViewById(rootView, id);
      if (videoCount == null) {
        break missingId;
      }

      id = R.id.ife_favorite_fragment_video_empty_favorites;
      View videoEmptyFavorites = ViewBindings.findChildViewById(rootView, id);
      if (videoEmptyFavorites == null) {
        break missingId;
      }
      IfeFavoriteEmptyBinding binding_videoEmptyFavorites = IfeFavoriteEmptyBinding.bind(videoEmptyFavorites);

      id = R.id.ife_favorite_fragment_video_item_recycler_view;
      RecyclerView videoItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoItemRecyclerView == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside container, so the constructor receives the
      // same object twice, once as the root and once as container.
      return new IfeFavoriteFragmentBinding((FrameLayout) rootView, container,
          binding_audioEmptyFavorites, audioItemCount, audioItemStarView, movieCount,
          binding_movieEmptyFavorites, movieItemRecyclerView, videoCount, binding_videoEmptyFavorites,
          videoItemRecyclerView);
    }
    // id still names the view whose lookup failed, so the message points at that exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
