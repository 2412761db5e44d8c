/*
 * Binds TutorialActivity's close button, Lottie animation, start-or-replay area and skip button,
 * and wires four clickable views to their debounced handlers. Close and skip are both stored as
 * fields and given listeners, on the same looked-up view. Start and replay get listeners only.
 * unbind releases nothing.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import jp.co.lanvelor.android.tabidachi.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    View view;
    // One lookup serves both the field and the handler, so the field and the listener refer to the
    // same ImageView.
    view = Utils.findRequiredView(source, R.id.tutorial_close, "field 'closeButton' and method 'didClickCloseButton'");
    target.closeButton = Utils.castView(view, R.id.tutorial_close, "field 'closeButton'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickCloseButton();
      }
    });
    // Must be a LottieAnimationView in the layout, or the cast throws.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_animation_view, "field 'animationView'", LottieAnimationView.class);
    target.startOrReplayArea = Utils.findRequiredViewAsType(source, R.id.tutorial_start_or_retry_area, "field 'startOrReplayArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tutorial_skip_button, "field 'skipButton' and method 'didClickSkipButton'");
    target.skipButton = Utils.castView(view, R.id.tutorial_skip_button, "field 'skipButton'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickSkipButton();
      }
    });
    // The start and replay buttons have no field on target. They live inside the start-or-replay
    // area bound above.
    view = Utils.findRequiredView(source, R.id.tutorial_start_button, "method 'didClickStartButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickStartButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial_replay_button, "method 'didClickReplayButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickReplayButton();
      }
    });
  }

  /**
   * Neither fields nor listeners are removed, so the activity stays referenced by the four
   * listeners for as long as the views live.
   */
  @Override
  public void unbind() {
  }
}
