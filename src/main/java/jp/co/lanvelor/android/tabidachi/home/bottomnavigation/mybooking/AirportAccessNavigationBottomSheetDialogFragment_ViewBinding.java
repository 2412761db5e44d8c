/*
 * Binds the airport-access bottom sheet's two image views and its close button to the fragment,
 * and undoes this in unbind(). A click on the close button calls the fragment's
 * didClickCloseButton. unbind nulls the image fields and detaches that listener.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class AirportAccessNavigationBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private AirportAccessNavigationBottomSheetDialogFragment target;

  /**
   * Kept only so unbind() can detach the click listener; the fragment has no field for this
   * button.
   */
  private View closeButton;

  @UiThread
  public AirportAccessNavigationBottomSheetDialogFragment_ViewBinding(
      AirportAccessNavigationBottomSheetDialogFragment target, View source) {
    this.target = target;

    target.toAirportImage = Utils.findRequiredViewAsType(source, R.id.airport_outside_navigation_to_airport, "field 'toAirportImage'", ImageView.class);
    target.fromAirportImage = Utils.findRequiredViewAsType(source, R.id.airport_outside_navigation_from_airport, "field 'fromAirportImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.airport_outside_navigation_close_button, "method 'didClickCloseButton'");
    closeButton = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself on the main
    // thread, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    AirportAccessNavigationBottomSheetDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toAirportImage = null;
    target.fromAirportImage = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
