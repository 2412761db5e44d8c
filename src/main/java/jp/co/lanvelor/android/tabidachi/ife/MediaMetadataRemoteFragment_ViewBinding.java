/*
 * Binds the remote-control layout to the fragment. It stores the seek bars, time labels and the
 * shuffle, repeat, skip, seek and play/pause views in fields, and attaches debounced click
 * listeners that call the fragment's handlers. A view that is both stored and clickable is found
 * once with findRequiredView and then cast with castView, so the same instance is the field value
 * and the listener host. Lookups run in source order, and the first absent or wrongly typed view
 * throws IllegalStateException, leaving the later fields unset.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class MediaMetadataRemoteFragment_ViewBinding implements Unbinder {
  @UiThread
  public MediaMetadataRemoteFragment_ViewBinding(final MediaMetadataRemoteFragment fragment, View source) {
    // Reused for every clickable lookup; it only has to hold the current view until that view's
    // field and listener are set.
    View view;
    // The ViewStub itself is stored here, not the layout it would inflate; this class binds no
    // summary views.
    fragment.summaryViewStub = Utils.findRequiredViewAsType(source, R.id.ife_remote_summary_view_stub, "field 'summaryViewStub'", ViewStub.class);
    fragment.elapsedTimeSeekBar = Utils.findRequiredViewAsType(source, R.id.ife_remote_seek_bar, "field 'elapsedTimeSeekBar'", SeekBar.class);
    fragment.elapsedTimeTextView = Utils.findRequiredViewAsType(source, R.id.ife_remote_elapsed_time, "field 'elapsedTimeTextView'", TextView.class);
    fragment.remainingTimeTextView = Utils.findRequiredViewAsType(source, R.id.ife_remote_remaining_time, "field 'remainingTimeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ife_remote_shuffle_active, "field 'shuffleActiveArea' and method 'didClickShuffleActive'");
    // castView checks the view found above against LinearLayout and throws IllegalStateException
    // naming the field on a mismatch, so the listener is attached only after that check passes.
    fragment.shuffleActiveArea = Utils.castView(view, R.id.ife_remote_shuffle_active, "field 'shuffleActiveArea'", LinearLayout.class);
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it back
    // on by posting to the main thread, so a second tap on any debounced view is dropped until
    // that post runs.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickShuffleActive();
      }
    });
    // The active and inactive shuffle areas are separate views with separate handlers; this class
    // sets the visibility of neither.
    view = Utils.findRequiredView(source, R.id.ife_remote_shuffle_inactive, "field 'shuffleInactiveArea' and method 'didClickShuffleInactive'");
    fragment.shuffleInactiveArea = Utils.castView(view, R.id.ife_remote_shuffle_inactive, "field 'shuffleInactiveArea'", LinearLayout.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickShuffleInactive();
      }
    });
    // The skip and back/forward buttons below follow the same find, cast and listen pattern, with
    // ImageView as the expected type.
    view = Utils.findRequiredView(source, R.id.ife_remote_skip_back, "field 'skipBackImageView' and method 'didClickSkipBackIcon'");
    fragment.skipBackImageView = Utils.castView(view, R.id.ife_remote_skip_back, "field 'skipBackImageView'", ImageView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickSkipBackIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.ife_remote_skip_forward, "field 'skipForwardImageView' and method 'didClickSkipForwardIcon'");
    fragment.skipForwardImageView = Utils.castView(view, R.id.ife_remote_skip_forward, "field 'skipForwardImageView'", ImageView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickSkipForwardIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.ife_remote_back, "field 'backImageView' and method 'didClickBack10sIcon'");
    fragment.backImageView = Utils.castView(view, R.id.ife_remote_back, "field 'backImageView'", ImageView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickBack10sIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.ife_remote_forward, "field 'forwardImageView' and method 'didClickForward30sIcon'");
    fragment.forwardImageView = Utils.castView(view, R.id.ife_remote_forward, "field 'forwardImageView'", ImageView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickForward30sIcon();
      }
    });
    // Each of the three repeat areas calls its own handler, so the click passes no mode value.
    view = Utils.findRequiredView(source, R.id.ife_remote_repeat_area_none, "field 'repeatNoneArea' and method 'didClickRepeatNone'");
    fragment.repeatNoneArea = Utils.castView(view, R.id.ife_remote_repeat_area_none, "field 'repeatNoneArea'", LinearLayout.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickRepeatNone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ife_remote_repeat_area_all, "field 'repeatAllArea' and method 'didClickRepeatAll'");
    fragment.repeatAllArea = Utils.castView(view, R.id.ife_remote_repeat_area_all, "field 'repeatAllArea'", LinearLayout.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickRepeatAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.ife_remote_repeat_area_one, "field 'repeatOneArea' and method 'didClickRepeatOne'");
    fragment.repeatOneArea = Utils.castView(view, R.id.ife_remote_repeat_area_one, "field 'repeatOneArea'", LinearLayout.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickRepeatOne();
      }
    });
    // Play and pause are two distinct ImageViews rather than one toggle, and both are stored.
    view = Utils.findRequiredView(source, R.id.ife_remote_play, "field 'playButtonImageView' and method 'didClickPlayButton'");
    fragment.playButtonImageView = Utils.castView(view, R.id.ife_remote_play, "field 'playButtonImageView'", ImageView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickPlayButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ife_remote_pause, "field 'pauseButtonImageView' and method 'didClickPauseButton'");
    fragment.pauseButtonImageView = Utils.castView(view, R.id.ife_remote_pause, "field 'pauseButtonImageView'", ImageView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickPauseButton();
      }
    });
    // The volume seek bar and the language button are stored only; this class attaches no listener
    // to either.
    fragment.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.ife_remote_volume, "field 'volumeSeekBar'", SeekBar.class);
    fragment.languageButton = Utils.findRequiredViewAsType(source, R.id.ife_remote_language_button, "field 'languageButton'", TextView.class);
    // Only a listener is attached here, because the close icon has no field.
    view = Utils.findRequiredView(source, R.id.ife_remote_close, "method 'didClickCloseIcon'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickCloseIcon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
