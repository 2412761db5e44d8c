/*
 * Fills the fourteen view fields of a flight-and-seat module view holder from views under a root
 * and clears them on unbind. No click listeners are set, so the two buttons are only looked up and
 * this class attaches no handlers to them.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.checkin;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class FlightAndSeatModuleViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which uses that null to reject a second
   * call.
   */
  private FlightAndSeatModuleViewHolder target;

  @UiThread
  public FlightAndSeatModuleViewHolder_ViewBinding(FlightAndSeatModuleViewHolder target,
      View source) {
    this.target = target;

    target.flightModuleArea = Utils.findRequiredViewAsType(source, R.id.flight_module_area, "field 'flightModuleArea'", LinearLayout.class);
    target.flightInformationArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_flight_information_area, "field 'flightInformationArea'", LinearLayout.class);
    target.boardingDateTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_boarding_date, "field 'boardingDateTextView'", TextView.class);
    target.carrierCodeAndFlightNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_flight_number, "field 'carrierCodeAndFlightNumberTextView'", TextView.class);
    target.departureAirportTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_departure_airport, "field 'departureAirportTextView'", TextView.class);
    target.departureAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_departure_airport_code, "field 'departureAirportCodeTextView'", TextView.class);
    target.arrivalAirportTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_arrival_airport, "field 'arrivalAirportTextView'", TextView.class);
    target.arrivalAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_arrival_airport_code, "field 'arrivalAirportCodeTextView'", TextView.class);
    target.seatArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_checkin_complete_seat_area, "field 'seatArea'", LinearLayout.class);
    target.seatNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_checkin_complete_seat, "field 'seatNumberTextView'", TextView.class);
    target.classTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_checkin_complete_class, "field 'classTextView'", TextView.class);
    // Both buttons are cast to Button, so a view of another class under either id makes the lookup
    // throw.
    target.issueBoardingPassButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_checkin_complete_issue_boarding_pass_button, "field 'issueBoardingPassButton'", Button.class);
    target.registerDigitalCertificatesButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_checkin_complete_register_digital_certificates_button, "field 'registerDigitalCertificatesButton'", Button.class);
    // Last lookup; if it fails, the thirteen fields above are already set when the exception
    // propagates.
    target.boardingPassMessageTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_checkin_complete_boarding_pass_message_text_view, "field 'boardingPassMessageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FlightAndSeatModuleViewHolder target = this.target;
    // Throws on a repeated unbind, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the holder keeps no references into the bound
    // layout.
    target.flightModuleArea = null;
    target.flightInformationArea = null;
    target.boardingDateTextView = null;
    target.carrierCodeAndFlightNumberTextView = null;
    target.departureAirportTextView = null;
    target.departureAirportCodeTextView = null;
    target.arrivalAirportTextView = null;
    target.arrivalAirportCodeTextView = null;
    target.seatArea = null;
    target.seatNumberTextView = null;
    target.classTextView = null;
    target.issueBoardingPassButton = null;
    target.registerDigitalCertificatesButton = null;
    target.boardingPassMessageTextView = null;
  }
}
