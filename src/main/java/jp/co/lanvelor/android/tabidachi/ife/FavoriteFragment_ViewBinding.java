/*
 * Binds the favorites screen, which has three sections: movie, video and audio. Each section has
 * an empty-state layout and a count label. Movie and video also each get a list, while audio gets
 * a tappable star area that calls didClickAudioItemStarView. The lookups run in order, so the
 * first missing or wrongly typed view throws and stops the rest. unbind leaves every field and the
 * listener in place.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
  @UiThread
  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    target.movieItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.ife_favorite_fragment_movie_item_recycler_view, "field 'movieItemRecyclerView'", RecyclerView.class);
    target.movieEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ife_favorite_fragment_movie_empty_favorites, "field 'movieEmptyLayout'", ConstraintLayout.class);
    target.movieCountTextView = Utils.findRequiredViewAsType(source, R.id.ife_favorite_fragment_movie_count, "field 'movieCountTextView'", TextView.class);
    target.videoItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.ife_favorite_fragment_video_item_recycler_view, "field 'videoItemRecyclerView'", RecyclerView.class);
    target.videoEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ife_favorite_fragment_video_empty_favorites, "field 'videoEmptyLayout'", ConstraintLayout.class);
    target.videoCountTextView = Utils.findRequiredViewAsType(source, R.id.ife_favorite_fragment_video_count, "field 'videoCountTextView'", TextView.class);
    View view;
    // The audio section binds no list; this star area is the only audio view that takes clicks.
    view = Utils.findRequiredView(source, R.id.ife_favorite_fragment_audio_item_star_view, "field 'audioItemStarArea' and method 'didClickAudioItemStarView'");
    target.audioItemStarArea = Utils.castView(view, R.id.ife_favorite_fragment_audio_item_star_view, "field 'audioItemStarArea'", LinearLayout.class);
    // The debouncing listener drops rapid repeat taps, so didClickAudioItemStarView does not run
    // twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickAudioItemStarView();
      }
    });
    target.audioEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ife_favorite_fragment_audio_empty_favorites, "field 'audioEmptyLayout'", ConstraintLayout.class);
    target.audioCountTextView = Utils.findRequiredViewAsType(source, R.id.ife_favorite_fragment_audio_item_count, "field 'audioCountTextView'", TextView.class);
  }

  /**
   * Nothing is released, so the fragment keeps its views and the star area keeps its listener.
   */
  @Override
  public void unbind() {
  }
}
