/*
 * Looks up the ten views of a flight module row in a view tree and stores them in the holder's
 * fields, then unbind() sets those same ten fields back to null. Every lookup runs in the
 * constructor, so a missing id or a view of the wrong type fails when the binding is built, not
 * when the view is first used. Each binding object allows exactly one unbind().
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class FlightModuleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Only the constructor and unbind() write it, so a null value means
   * unbind() has already run.
   */
  private FlightModuleViewHolder target;

  @UiThread
  public FlightModuleViewHolder_ViewBinding(FlightModuleViewHolder target, View source) {
    this.target = target;

    // Each call searches source by id and casts the result to the given class. A missing view, or
    // one that cannot be cast to that class, throws IllegalStateException, and the message
    // includes the quoted field string. If, say, the third lookup throws, the first two fields
    // stay assigned on the holder even though no binding is returned.
    target.flightModuleArea = Utils.findRequiredViewAsType(source, R.id.flight_module_area, "field 'flightModuleArea'", LinearLayout.class);
    target.flightInformationAreaCheckedIn = Utils.findRequiredViewAsType(source, R.id.flight_module_information_checkedin, "field 'flightInformationAreaCheckedIn'", LinearLayout.class);
    target.informationArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_flight_information_area, "field 'informationArea'", LinearLayout.class);
    target.boardingDateTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_boarding_date, "field 'boardingDateTextView'", TextView.class);
    target.flightNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_flight_number, "field 'flightNumberTextView'", TextView.class);
    target.departureAirportTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_departure_airport, "field 'departureAirportTextView'", TextView.class);
    target.departureAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_departure_airport_code, "field 'departureAirportCodeTextView'", TextView.class);
    target.arrivalAirportTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_arrival_airport, "field 'arrivalAirportTextView'", TextView.class);
    target.arrivalAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_arrival_airport_code, "field 'arrivalAirportCodeTextView'", TextView.class);
    // Fetched without a type, so any kind of View is accepted at this id.
    target.blankView = Utils.findRequiredView(source, R.id.online_checkin_flight_module_blank_view, "field 'blankView'");
  }

  @Override
  public void unbind() {
    FlightModuleViewHolder target = this.target;
    // The reference is copied to a local and this.target is cleared before the fields. A repeated
    // call therefore fails this check instead of nulling an already released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flightModuleArea = null;
    target.flightInformationAreaCheckedIn = null;
    target.informationArea = null;
    target.boardingDateTextView = null;
    target.flightNumberTextView = null;
    target.departureAirportTextView = null;
    target.departureAirportCodeTextView = null;
    target.arrivalAirportTextView = null;
    target.arrivalAirportCodeTextView = null;
    target.blankView = null;
  }
}
