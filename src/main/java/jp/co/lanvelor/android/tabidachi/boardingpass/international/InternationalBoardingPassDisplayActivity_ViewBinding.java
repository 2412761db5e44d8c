/*
 * Wires six clickable views of the boarding-pass display screen to handler methods on the
 * activity, and keeps each view so that unbind() can detach its listener. A click goes from the
 * view to a DebouncingOnClickListener, which calls the matching activity method. The back arrow,
 * close button and both creation-button ids are also bound as fields by the view holder bindings
 * in this package. Construct on the UI thread and call unbind() once.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.international;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class InternationalBoardingPassDisplayActivity_ViewBinding implements Unbinder {
  private InternationalBoardingPassDisplayActivity target;

  /**
   * Each view field keeps a bound view only so unbind() can remove its listener; none of them is
   * handed to the activity.
   */
  private View defaultCreationButtonView;

  private View originalCreationImageView;

  private View backArrowView;

  private View closeButtonView;

  private View cautionButtonView;

  private View deleteButtonView;

  @UiThread
  public InternationalBoardingPassDisplayActivity_ViewBinding(
      InternationalBoardingPassDisplayActivity target) {
    // Uses the window's decor view as the search root, so the ids can sit anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternationalBoardingPassDisplayActivity_ViewBinding(
      final InternationalBoardingPassDisplayActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing; if the id appears more than once under
    // source, only the first match found gets the listener.
    view = Utils.findRequiredView(source, R.id.international_boarding_pass_card_view_default_2DBC_creation_button, "method 'didClickDefault2DBCCreationButton'");
    defaultCreationButtonView = view;
    // The debouncing listener drops clicks on any debounced view until the main thread runs the
    // task posted after the previous click, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickDefault2DBCCreationButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_rich_boarding_pass_card_view_original_2DBC_creation_image_view, "method 'didClickOriginal2DBCCreationButton'");
    originalCreationImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickOriginal2DBCCreationButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_mbp_back_arrow, "method 'didClickBackArrow'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickBackArrow();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_mbp_close_button, "method 'didTapCloseButton'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didTapCloseButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_mbp_caution_button, "method 'didClickCautionButton'");
    cautionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickCautionButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_mbp_delete_button, "method 'didClickDeleteButton'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickDeleteButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any second call fail here; removing the listeners then drops the
    // anonymous listeners' hold on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    defaultCreationButtonView.setOnClickListener(null);
    defaultCreationButtonView = null;
    originalCreationImageView.setOnClickListener(null);
    originalCreationImageView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    cautionButtonView.setOnClickListener(null);
    cautionButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
