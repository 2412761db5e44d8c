/*
 * Wires three buttons of the another-passenger bottom sheet to the fragment's handlers and removes
 * them in unbind(). Each button is looked up by id, stored in its own field and given a debouncing
 * listener. That listener calls one fragment method: close, overwrite, or display another screen.
 * No fragment fields are assigned, so unbind only detaches listeners.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class AnotherPassengerBottomSheetFragment_ViewBinding implements Unbinder {
  private AnotherPassengerBottomSheetFragment target;

  /**
   * The three view fields exist only so unbind() can reach the buttons again to clear their
   * listeners.
   */
  private View closeButton;

  private View overwriteButton;

  private View displayAnotherScreenButton;

  @UiThread
  public AnotherPassengerBottomSheetFragment_ViewBinding(AnotherPassengerBottomSheetFragment target,
      View source) {
    this.target = target;

    // One local is reused for all three lookups; each value is copied to its field before the next
    // lookup replaces it.
    View view;
    view = Utils.findRequiredView(source, R.id.non_member_another_passenger_bottom_sheet_close, "method 'didClickCloseButton'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickCloseButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.non_member_another_passenger_bottom_sheet_overwrite, "method 'didClickOverwriteButton'");
    overwriteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickOverwriteButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.non_member_another_passenger_bottom_sheet_display_another_screen, "method 'didClickDisplayAnotherScreenButton'");
    displayAnotherScreenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickDisplayAnotherScreenButton();
      }
    });
  }

  @Override
  public void unbind() {
    AnotherPassengerBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener holds the fragment, so clearing it stops later clicks from calling into a
    // fragment whose binding is already cleared.
    closeButton.setOnClickListener(null);
    closeButton = null;
    overwriteButton.setOnClickListener(null);
    overwriteButton = null;
    displayAnotherScreenButton.setOnClickListener(null);
    displayAnotherScreenButton = null;
  }
}
