/*
 * Looks up the playlist list and the play-all text view in an inflated layout, stores them in the
 * fragment's fields and sends taps on the play-all view to didClickPlayAll. The constructor must
 * run on the UI thread once the layout exists, and each lookup throws, naming the quoted field, if
 * the ID is missing or the view has another type. unbind reverses this by clearing both fields and
 * the listener; a second call returns early because target is already null.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class AudioPlaylistFragment_ViewBinding implements Unbinder {
  private AudioPlaylistFragment target;

  /**
   * Kept so unbind can detach the listener from the same view after the fragment's field is
   * cleared.
   */
  private View playAllView;

  @UiThread
  public AudioPlaylistFragment_ViewBinding(AudioPlaylistFragment target, View source) {
    this.target = target;

    target.audioPlaylistRecyclerView = Utils.findRequiredViewAsType(source, R.id.ife_audio_playlist_fragment_list, "field 'audioPlaylistRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ife_audio_playlist_play, "field 'audioPlayAllTextView' and method 'didClickPlayAll'");
    target.audioPlayAllTextView = Utils.castView(view, R.id.ife_audio_playlist_play, "field 'audioPlayAllTextView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickPlayAll();
      }
    });
    playAllView = view;
  }

  @Override
  public void unbind() {
    AudioPlaylistFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.audioPlaylistRecyclerView = null;
    target.audioPlayAllTextView = null;

    playAllView.setOnClickListener(null);
    playAllView = null;
  }
}
