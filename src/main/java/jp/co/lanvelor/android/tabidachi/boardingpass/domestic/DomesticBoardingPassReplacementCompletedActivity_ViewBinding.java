/*
 * Sets click handlers on a DomesticBoardingPassReplacementCompletedActivity's back arrow, caution
 * and camera icon views, which call didClickBackArrow, didClickCaution and didClickCameraIcon.
 * None of the activity's fields are assigned here. The one-argument constructor searches the
 * window's decor view. unbind only removes the three listeners and forgets the views, and it may
 * be called once.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class DomesticBoardingPassReplacementCompletedActivity_ViewBinding implements Unbinder {
  private DomesticBoardingPassReplacementCompletedActivity target;

  private View backArrowView;

  private View cautionView;

  private View cameraIconView;

  @UiThread
  public DomesticBoardingPassReplacementCompletedActivity_ViewBinding(
      DomesticBoardingPassReplacementCompletedActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DomesticBoardingPassReplacementCompletedActivity_ViewBinding(
      final DomesticBoardingPassReplacementCompletedActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here throws IllegalStateException if its id is absent, even though no field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_register_complete_back_arrow, "method 'didClickBackArrow'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickBackArrow();
      }
    });
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_card_view_caution, "method 'didClickCaution'");
    cautionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickCaution();
      }
    });
    // The camera icon is found by the card view's original 2DBC creation image id, the same id the
    // view holder stores as original2DBCCreationImageView.
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_card_view_original_2DBC_creation_image_view, "method 'didClickCameraIcon'");
    cameraIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickCameraIcon();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read directly because no activity fields need clearing after target is set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    cautionView.setOnClickListener(null);
    cautionView = null;
    cameraIconView.setOnClickListener(null);
    cameraIconView = null;
  }
}
