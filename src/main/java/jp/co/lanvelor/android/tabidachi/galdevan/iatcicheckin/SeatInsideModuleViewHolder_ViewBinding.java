/*
 * Binds the seat module's seven views from a view tree into a SeatInsideModuleViewHolder and
 * releases them in unbind(). Every lookup runs in the constructor on the UI thread, so a layout
 * missing any of these ids fails at once with IllegalStateException.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class SeatInsideModuleViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); after that, null marks the binding as
   * spent.
   */
  private SeatInsideModuleViewHolder target;

  @UiThread
  public SeatInsideModuleViewHolder_ViewBinding(SeatInsideModuleViewHolder target, View source) {
    this.target = target;

    // The same id is bound as seatAreaUnregisteredLabelTextView by
    // GaldeVanActivityViewHolder_ViewBinding, so changing it in the layout affects both
    // holders.
    target.seatUnregisteredLabel = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_module_unregistered_label, "field 'seatUnregisteredLabel'", LinearLayout.class);
    // The TextView fields accept any subclass, so a Button placed at one of these ids still binds.
    // A plain View there would throw.
    target.seatAreaFlightNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_module_flight_number, "field 'seatAreaFlightNumberTextView'", TextView.class);
    target.seatNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_module_seat_number_text, "field 'seatNumberTextView'", TextView.class);
    target.seatButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_module_seat_button, "field 'seatButton'", Button.class);
    target.compartmentClassTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_module_compartment_class, "field 'compartmentClassTextView'", TextView.class);
    target.canNotChangeSeatTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_can_not_change_seat_text, "field 'canNotChangeSeatTextView'", TextView.class);
    // Looked up without a type, so it may be any View. Its id differs from the one
    // FlightModuleViewHolder_ViewBinding uses for its own blankView.
    target.blankView = Utils.findRequiredView(source, R.id.online_checkin_seat_inside_module_blank_view, "field 'blankView'");
  }

  @Override
  public void unbind() {
    SeatInsideModuleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes a second call fail the null check
    // above.
    this.target = null;

    target.seatUnregisteredLabel = null;
    target.seatAreaFlightNumberTextView = null;
    target.seatNumberTextView = null;
    target.seatButton = null;
    target.compartmentClassTextView = null;
    target.canNotChangeSeatTextView = null;
    target.blankView = null;
  }
}
