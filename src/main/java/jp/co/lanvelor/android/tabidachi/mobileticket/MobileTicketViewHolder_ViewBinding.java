/*
 * Generated ButterKnife binder. The constructor resolves each annotated field of
 * MobileTicketViewHolder from the source view by resource ID and checks its type, and unbind
 * clears those same fields. registrationDateTimeTextView has no annotation, so it is neither set
 * nor cleared here.
 */
package jp.co.lanvelor.android.tabidachi.mobileticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.util.WrapTextView;

public class MobileTicketViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterward marks the binding as cleared.
   */
  private MobileTicketViewHolder target;

  /**
   * Must run on the UI thread; ButterKnife.bind in the holder's constructor creates this binding.
   */
  @UiThread
  public MobileTicketViewHolder_ViewBinding(MobileTicketViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the ID is
    // missing from source or the view is not of the given class. A layout that drops any of these
    // IDs therefore fails at bind time, not later.
    target.flightIdTextView = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_flight_id, "field 'flightIdTextView'", TextView.class);
    target.departureDateTextView = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_departure_date, "field 'departureDateTextView'", TextView.class);
    target.departureAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_departure_airport_name_text_view, "field 'departureAirportNameTextView'", TextView.class);
    target.departureIATACodeTextView = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_departure_iata_code_view, "field 'departureIATACodeTextView'", TextView.class);
    target.arrivalAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_arrival_airport_name_text_view, "field 'arrivalAirportNameTextView'", TextView.class);
    target.arrivalIATACodeTextView = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_arrival_iata_code_view, "field 'arrivalIATACodeTextView'", TextView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_user_name, "field 'userNameTextView'", WrapTextView.class);
    target.twoDimensionBarcodeCardHeaderView = Utils.findRequiredViewAsType(source, R.id.two_dimension_barcode_card_header_view, "field 'twoDimensionBarcodeCardHeaderView'", LinearLayout.class);
    target.twoDimensionBarcodeCardHeaderContainerView = Utils.findRequiredViewAsType(source, R.id.two_dimension_barcode_card_header_container_view, "field 'twoDimensionBarcodeCardHeaderContainerView'", LinearLayout.class);
    target.separatorLineView = Utils.findRequiredViewAsType(source, R.id.separator_line_view, "field 'separatorLineView'", RelativeLayout.class);
    target.japaneseUserNameSuffixTextView = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_user_name_suffix, "field 'japaneseUserNameSuffixTextView'", TextView.class);
  }

  /**
   * Nulls the view references so the holder stops holding the view tree; an override must call
   * super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MobileTicketViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    target.flightIdTextView = null;
    target.departureDateTextView = null;
    target.departureAirportNameTextView = null;
    target.departureIATACodeTextView = null;
    target.arrivalAirportNameTextView = null;
    target.arrivalIATACodeTextView = null;
    target.userNameTextView = null;
    target.twoDimensionBarcodeCardHeaderView = null;
    target.twoDimensionBarcodeCardHeaderContainerView = null;
    target.separatorLineView = null;
    target.japaneseUserNameSuffixTextView = null;
  }
}
