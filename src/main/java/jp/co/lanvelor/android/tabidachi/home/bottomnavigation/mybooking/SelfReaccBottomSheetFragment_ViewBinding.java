/*
 * Binds the flight info text and the procedure button of SelfReaccBottomSheetFragment, and routes
 * the close view's clicks to didClickClose through a debounced listener. Nothing is released on
 * unbind.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class SelfReaccBottomSheetFragment_ViewBinding implements Unbinder {
  @UiThread
  public SelfReaccBottomSheetFragment_ViewBinding(final SelfReaccBottomSheetFragment target,
      View source) {
    target.selfReaccFlightInfo = Utils.findRequiredViewAsType(source, R.id.self_reacc_flight_info, "field 'selfReaccFlightInfo'", TextView.class);
    target.procedureButton = Utils.findRequiredViewAsType(source, R.id.self_reacc_start_procedure, "field 'procedureButton'", Button.class);
    // The close view is kept in no field. It is reachable only through its listener, which keeps a
    // reference to target.
    View view = Utils.findRequiredView(source, R.id.self_reacc_bottom_sheet_close, "method 'didClickClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickClose();
      }
    });
  }

  /**
   * Leaves the fields and the close listener in place. Repeat calls do nothing.
   */
  @Override
  public void unbind() {
  }
}
