/*
 * Resolves the twenty-eight views that make up one international boarding pass card under the
 * given root, writes each into the matching field of the view holder, and clears all of them in
 * unbind(). No listeners are attached here. The two 2DBC creation views are looked up only as
 * fields, and the display activity's binding sets their click handling using the same ids. The
 * constructor must finish before the holder reads any field, and unbind() may be called once.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.international;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

public class InternationalBoardingPassViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value is how a repeated unbind() is
   * detected.
   */
  private InternationalBoardingPassViewHolder target;

  /**
   * Runs on the UI thread. source must contain every id below, because each lookup is required and
   * throws IllegalStateException naming the field when an id is missing.
   */
  @UiThread
  public InternationalBoardingPassViewHolder_ViewBinding(InternationalBoardingPassViewHolder target,
      View source) {
    this.target = target;

    // Lookups run top to bottom, so a failure partway through leaves the earlier fields assigned
    // and the later ones untouched.
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_card_view_background_image, "field 'backgroundImageView'", ImageView.class);
    // The default creation button is bound as a LinearLayout and the original one as an ImageView,
    // so the layout must use those widget types at these ids or the type check throws.
    target.default2dbcCreationButton = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_card_view_default_2DBC_creation_button, "field 'default2dbcCreationButton'", LinearLayout.class);
    target.original2dbcCreationButton = Utils.findRequiredViewAsType(source, R.id.international_rich_boarding_pass_card_view_original_2DBC_creation_image_view, "field 'original2dbcCreationButton'", ImageView.class);
    target.tsaPreIcon = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_tsa_pre, "field 'tsaPreIcon'", ImageView.class);
    target.passengerNameTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_passenger_name, "field 'passengerNameTextView'", TextView.class);
    target.departureDateTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_departure_date, "field 'departureDateTextView'", TextView.class);
    target.flightIdTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_flight_id, "field 'flightIdTextView'", TextView.class);
    target.departureAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_departure_airport_code, "field 'departureAirportCodeTextView'", TextView.class);
    target.arrivalAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_arrival_airport_code, "field 'arrivalAirportCodeTextView'", TextView.class);
    target.departureAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_departure_airport_name, "field 'departureAirportNameTextView'", TextView.class);
    target.arrivalAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_arrival_airport_name, "field 'arrivalAirportNameTextView'", TextView.class);
    target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_qr_code, "field 'qrCodeImageView'", ImageView.class);
    target.boardingTimeTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_boarding_time, "field 'boardingTimeTextView'", TextView.class);
    // The gate view is requested as AutoResizeTextView, not plain TextView, so swapping that
    // widget in the layout for a plain TextView makes this lookup fail.
    target.boardingGateTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_boarding_gate, "field 'boardingGateTextView'", AutoResizeTextView.class);
    target.seatNumberTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_seat_number, "field 'seatNumberTextView'", TextView.class);
    target.boardingPriorityTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_boarding_priority, "field 'boardingPriorityTextView'", TextView.class);
    target.departureTerminalTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_departure_terminal, "field 'departureTerminalTextView'", TextView.class);
    target.compartmentClassTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_compartment_class, "field 'compartmentClassTextView'", TextView.class);
    target.ffpStatusTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_ffp_status, "field 'ffpStatusTextView'", TextView.class);
    // Each row from here on is bound as a LinearLayout container plus its value TextView, giving
    // the holder the row and its text as separate fields; every row id and text id must be present
    // in the layout.
    target.isVipArea = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_is_vip_area, "field 'isVipArea'", LinearLayout.class);
    target.securityNumberArea = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_security_number_area, "field 'securityNumberArea'", LinearLayout.class);
    target.securityNumberTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_security_number, "field 'securityNumberTextView'", TextView.class);
    target.ffpNumberArea = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_ffp_number_area, "field 'ffpNumberArea'", LinearLayout.class);
    target.ffpNumberTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_ffp_number, "field 'ffpNumberTextView'", TextView.class);
    target.ticketNumberArea = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_ticket_number_area, "field 'ticketNumberArea'", LinearLayout.class);
    target.ticketNumberTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_ticket_number, "field 'ticketNumberTextView'", TextView.class);
    target.loungeArea = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_lounge_area, "field 'loungeArea'", LinearLayout.class);
    target.loungeNameTextView = Utils.findRequiredViewAsType(source, R.id.international_boarding_pass_lounge_name, "field 'loungeNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be nulled at once, while the local is used to
    // clear the holder's view fields.
    InternationalBoardingPassViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so the holder keeps no reference
    // to the card's views; reading any of them after this gives null.
    target.backgroundImageView = null;
    target.default2dbcCreationButton = null;
    target.original2dbcCreationButton = null;
    target.tsaPreIcon = null;
    target.passengerNameTextView = null;
    target.departureDateTextView = null;
    target.flightIdTextView = null;
    target.departureAirportCodeTextView = null;
    target.arrivalAirportCodeTextView = null;
    target.departureAirportNameTextView = null;
    target.arrivalAirportNameTextView = null;
    target.qrCodeImageView = null;
    target.boardingTimeTextView = null;
    target.boardingGateTextView = null;
    target.seatNumberTextView = null;
    target.boardingPriorityTextView = null;
    target.departureTerminalTextView = null;
    target.compartmentClassTextView = null;
    target.ffpStatusTextView = null;
    target.isVipArea = null;
    target.securityNumberArea = null;
    target.securityNumberTextView = null;
    target.ffpNumberArea = null;
    target.ffpNumberTextView = null;
    target.ticketNumberArea = null;
    target.ticketNumberTextView = null;
    target.loungeArea = null;
    target.loungeNameTextView = null;
  }
}
