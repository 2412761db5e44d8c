/*
 * Binds the ife_remote layout and gives typed access to its playback buttons, its two seek bars,
 * the elapsed and remaining time texts, a language button, the repeat and shuffle areas, and a
 * view stub. The inflate overloads create the tree and delegate to bind. bind resolves eighteen
 * children in the order they are declared and constructs the immutable binding only when every one
 * is found. Otherwise it throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfeRemoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView remoteBackButton;

  @NonNull
  public final ImageView remoteCloseButton;

  @NonNull
  public final TextView elapsedTimeText;

  /**
   * Bound to ife_remote_forward, an id separate from skipForwardButton's ife_remote_skip_forward,
   * so both views must exist in the layout.
   */
  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final TextView languageButton;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView remainingTimeText;

  /**
   * The three repeat areas come from three distinct ids and all are required. This class only
   * holds them and sets no visibility on any of them.
   */
  @NonNull
  public final LinearLayout repeatAllArea;

  @NonNull
  public final LinearLayout repeatNoneArea;

  @NonNull
  public final LinearLayout repeatOneArea;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Both shuffle areas must be present whatever the state, and this binding does not switch
   * between them.
   */
  @NonNull
  public final LinearLayout shuffleActiveArea;

  @NonNull
  public final LinearLayout shuffleInactiveArea;

  @NonNull
  public final ImageView skipBackButton;

  @NonNull
  public final ImageView skipForwardButton;

  /**
   * Holds the ViewStub object itself. Calling inflate() on it later replaces the stub in the
   * hierarchy, while this field keeps pointing at the stub.
   */
  @NonNull
  public final ViewStub summaryViewStub;

  /**
   * A second SeekBar, told apart from seekBar only by its id: ife_remote_volume rather than
   * ife_remote_seek_bar.
   */
  @NonNull
  public final SeekBar volumeSeekBar;

  private IfeRemoteBinding(@NonNull LinearLayout rootView, @NonNull ImageView remoteBackButton,
      @NonNull ImageView remoteCloseButton, @NonNull TextView elapsedTimeText,
      @NonNull ImageView forwardButton, @NonNull TextView languageButton,
      @NonNull ImageView pauseButton, @NonNull ImageView playButton,
      @NonNull TextView remainingTimeText, @NonNull LinearLayout repeatAllArea,
      @NonNull LinearLayout repeatNoneArea, @NonNull LinearLayout repeatOneArea,
      @NonNull SeekBar seekBar, @NonNull LinearLayout shuffleActiveArea,
      @NonNull LinearLayout shuffleInactiveArea, @NonNull ImageView skipBackButton,
      @NonNull ImageView skipForwardButton, @NonNull ViewStub summaryViewStub,
      @NonNull SeekBar volumeSeekBar) {
    this.rootView = rootView;
    this.remoteBackButton = remoteBackButton;
    this.remoteCloseButton = remoteCloseButton;
    this.elapsedTimeText = elapsedTimeText;
    this.forwardButton = forwardButton;
    this.languageButton = languageButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.remainingTimeText = remainingTimeText;
    this.repeatAllArea = repeatAllArea;
    this.repeatNoneArea = repeatNoneArea;
    this.repeatOneArea = repeatOneArea;
    this.seekBar = seekBar;
    this.shuffleActiveArea = shuffleActiveArea;
    this.shuffleInactiveArea = shuffleInactiveArea;
    this.skipBackButton = skipBackButton;
    this.skipForwardButton = skipForwardButton;
    this.summaryViewStub = summaryViewStub;
    this.volumeSeekBar = volumeSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IfeRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, and parent only supplies layout params. attachToParent
    // true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.ife_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfeRemoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Any failed lookup jumps straight to the error path with id still set to the view that was
    // missing. The checks run top to bottom, so only the first absent view is reported even when
    // several are absent.
    missingId: {
      id = R.id.ife_remote_back;
      // findChildViewById returns a generic type that is cast on assignment, so a view with this
      // id but of another class throws ClassCastException instead of being reported as missing.
      ImageView remoteBackButton = ViewBindings.findChildViewById(rootView, id);
      if (remoteBackButton == null) {
        break missingId;
      }

      id = R.id.ife_remote_close;
      ImageView remoteCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (remoteCloseButton == null) {
        break missingId;
      }

      id = R.id.ife_remote_elapsed_time;
      TextView elapsedTimeText = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeText == null) {
        break missingId;
      }

      id = R.id.ife_remote_forward;
      ImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.ife_remote_language_button;
      TextView languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = R.id.ife_remote_pause;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.ife_remote_play;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.ife_remote_remaining_time;
      TextView remainingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeText == null) {
        break missingId;
      }

      id = R.id.ife_remote_repeat_area_all;
      LinearLayout repeatAllArea = ViewBindings.findChildViewById(rootView, id);
      if (repeatAllArea == null) {
        break missingId;
      }

      id = R.id.ife_remote_repeat_area_none;
      LinearLayout repeatNoneArea = ViewBindings.findChildViewById(rootView, id);
      if (repeatNoneArea == null) {
        break missingId;
      }

      id = R.id.ife_remote_repeat_area_one;
      LinearLayout repeatOneArea = ViewBindings.findChildViewById(rootView, id);
      if (repeatOneArea == null) {
        break missingId;
      }

      id = R.id.ife_remote_seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.ife_remote_shuffle_active;
      LinearLayout shuffleActiveArea = ViewBindings.findChildViewById(rootView, id);
      if (shuffleActiveArea == null) {
        break missingId;
      }

      id = R.id.ife_remote_shuffle_inactive;
      LinearLayout shuffleInactiveArea = ViewBindings.findChildViewById(rootView, id);
      if (shuffleInactiveArea == null) {
        break missingId;
      }

      id = R.id.ife_remote_skip_back;
      ImageView skipBackButton = ViewBindings.findChildViewById(rootView, id);
      if (skipBackButton == null) {
        break missingId;
      }

      id = R.id.ife_remote_skip_forward;
      ImageView skipForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (skipForwardButton == null) {
        break missingId;
      }

      id = R.id.ife_remote_summary_view_stub;
      ViewStub summaryViewStub = ViewBindings.findChildViewById(rootView, id);
      if (summaryViewStub == null) {
        break missingId;
      }

      id = R.id.ife_remote_volume;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise ClassCastException is thrown here after all
      // eighteen lookups succeeded.
      return new IfeRemoteBinding((LinearLayout) rootView, remoteBackButton, remoteCloseButton,
          elapsedTimeText, forwardButton, languageButton, pauseButton, playButton,
          remainingTimeText, repeatAllArea, repeatNoneArea, repeatOneArea, seekBar,
          shuffleActiveArea, shuffleInactiveArea, skipBackButton, skipForwardButton,
          summaryViewStub, volumeSeekBar);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing play button produces a message ending in id/ife_remote_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
