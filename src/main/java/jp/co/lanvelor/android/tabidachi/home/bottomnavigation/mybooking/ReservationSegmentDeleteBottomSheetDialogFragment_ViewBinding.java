/*
 * Connects the delete-confirmation bottom sheet's layout to its fragment. The constructor looks up
 * the message text view and three buttons in the given root view. It stores the text view on the
 * fragment and sends each button's click to the matching fragment method. unbind reverses this and
 * may run only once per binding.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class ReservationSegmentDeleteBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private ReservationSegmentDeleteBottomSheetDialogFragment target;

  private View closeView;

  private View cancelView;

  private View deleteView;

  @UiThread
  public ReservationSegmentDeleteBottomSheetDialogFragment_ViewBinding(
      final ReservationSegmentDeleteBottomSheetDialogFragment target, View source) {
    this.target = target;

    // findRequiredView calls throw when an id is absent from source; the quoted string names the
    // target in that error.
    target.confirmMessageTextView = Utils.findRequiredViewAsType(
        source, R.id.reservation_segment_delete_bottom_sheet_confirm_message, "field 'confirmMessageTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.reservation_segment_delete_bottom_sheet_close, "method 'didClickClose'");
    // Each clicked view is kept so unbind can detach its listener later; the debouncing listener
    // ignores a repeat tap that arrives before the previous one is handled.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_segment_delete_bottom_sheet_cancel, "method 'didClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_segment_delete_bottom_sheet_delete, "method 'didClickDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationSegmentDeleteBottomSheetDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields makes a second unbind call throw at the check above.
    this.target = null;

    target.confirmMessageTextView = null;

    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
