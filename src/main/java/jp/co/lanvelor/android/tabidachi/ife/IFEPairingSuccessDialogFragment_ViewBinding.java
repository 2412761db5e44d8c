/*
 * Binds the seat number text of the pairing success dialog and sends debounced taps on the
 * positive button to didClickPositiveButton. A missing view under either ID throws in the
 * constructor. unbind removes neither the field nor the listener.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class IFEPairingSuccessDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public IFEPairingSuccessDialogFragment_ViewBinding(IFEPairingSuccessDialogFragment target,
      View source) {
    target.seatNumberTextView = Utils.findRequiredViewAsType(source, R.id.ife_pairing_success_dialog_seat_number, "field 'seatNumberTextView'", TextView.class);
    View view;
    // The button has no field on the dialog; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ife_pairing_success_dialog_positive_button, "method 'didClickPositiveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickPositiveButton();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
