/*
 * Binds twenty-seven views of one flight details row to the fields of a
 * ResultDetailsRecyclerViewHolder, and clears them again on unbind. No listeners are set, so
 * unbinding only sets fields to null. Every field is required: a row layout that lacks any id, or
 * has a view of another type at one, fails when the holder is bound. The constructor and unbind
 * must list the same fields so that no view stays referenced after unbinding.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.animation.FlyingStatusArc;

public final class ResultDetailsRecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as used up.
   */
  private ResultDetailsRecyclerViewHolder target;

  /**
   * Takes the row's root view as source, so each id is looked up only within that row; this is the
   * only constructor, so the caller must always supply the root.
   */
  @UiThread
  public ResultDetailsRecyclerViewHolder_ViewBinding(ResultDetailsRecyclerViewHolder target, View source) {
    this.target = target;

    // Each call searches source for the id, throws IllegalStateException naming the quoted field
    // if the id is absent, and casts the result to the given class.
    target.flightNumberTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_flight_number, "field 'flightNumberTextView'", TextView.class);
    target.searchDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_search_date, "field 'searchDateTextView'", TextView.class);
    target.updatedTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_updated_time, "field 'updatedTimeTextView'", TextView.class);
    target.departureAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_departure_airport_code, "field 'departureAirportCodeTextView'", TextView.class);
    target.arrivalAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_arrival_airport_code, "field 'arrivalAirportCodeTextView'", TextView.class);
    // The arc is a custom FlyingStatusArc view; the layout must declare that class or a subclass
    // at this id, or the cast fails.
    target.flyingStatusArc = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_flying_status_arc, "field 'flyingStatusArc'", FlyingStatusArc.class);
    target.flyingStatusTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_flying_status, "field 'flyingStatusTextView'", TextView.class);
    target.departureAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_departure_airport_name, "field 'departureAirportNameTextView'", TextView.class);
    target.arrivalAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_arrival_airport_name, "field 'arrivalAirportNameTextView'", TextView.class);
    // Scheduled departure and arrival each have separate English and Japanese label views, and
    // both must exist in the layout.
    target.scheduledDepartureTimeEnglishLabelTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_departure_time_english_label, "field 'scheduledDepartureTimeEnglishLabelTextView'", TextView.class);
    target.scheduledDepartureTimeJapaneseLabelTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_departure_time_japanese_label, "field 'scheduledDepartureTimeJapaneseLabelTextView'", TextView.class);
    target.scheduledDepartureDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_departure_date, "field 'scheduledDepartureDateTextView'", TextView.class);
    target.scheduledDepartureTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_departure_time, "field 'scheduledDepartureTimeTextView'", TextView.class);
    target.scheduledArrivalTimeEnglishLabelTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_arrival_time_english_label, "field 'scheduledArrivalTimeEnglishLabelTextView'", TextView.class);
    target.scheduledArrivalTimeJapaneseLabelTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_arrival_time_japanese_label, "field 'scheduledArrivalTimeJapaneseLabelTextView'", TextView.class);
    target.scheduledArrivalDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_arrival_date, "field 'scheduledArrivalDateTextView'", TextView.class);
    target.scheduledArrivalTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_arrival_time, "field 'scheduledArrivalTimeTextView'", TextView.class);
    // Actual departure and arrival dates also come as English and Japanese views, while each
    // actual time has a single view.
    target.actualDepartureDateEnglishTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_actual_departure_english_date, "field 'actualDepartureDateEnglishTextView'", TextView.class);
    target.actualDepartureDateJapaneseTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_actual_departure_japanese_date, "field 'actualDepartureDateJapaneseTextView'", TextView.class);
    target.actualDepartureTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_actual_departure_time, "field 'actualDepartureTimeTextView'", TextView.class);
    target.actualArrivalDateEnglishTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_actual_arrival_english_date, "field 'actualArrivalDateEnglishTextView'", TextView.class);
    target.actualArrivalDateJapaneseTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_actual_arrival_japanese_date, "field 'actualArrivalDateJapaneseTextView'", TextView.class);
    target.actualArrivalTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_actual_arrival_time, "field 'actualArrivalTimeTextView'", TextView.class);
    // The airport info buttons are bound as TextView, so any TextView subclass at these ids is
    // accepted; no click listener is attached here.
    target.airportInfoDepartureButton = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_airport_info_departure, "field 'airportInfoDepartureButton'", TextView.class);
    target.airportInfoArrivalButton = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_airport_info_arrival, "field 'airportInfoArrivalButton'", TextView.class);
    // Bound as a LinearLayout rather than a TextView, so the layout must use a LinearLayout or a
    // subclass at this id.
    target.alertArea = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_alert_area, "field 'alertArea'", LinearLayout.class);
    target.remarksTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_remarks, "field 'remarksTextView'", TextView.class);
  }

  /**
   * Clears the holder's fields in the order they were bound; a second call throws because target
   * is already null.
   */
  @Override
  public void unbind() {
    ResultDetailsRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so any code that uses them must run only
    // between construction and unbind.
    target.flightNumberTextView = null;
    target.searchDateTextView = null;
    target.updatedTimeTextView = null;
    target.departureAirportCodeTextView = null;
    target.arrivalAirportCodeTextView = null;
    // The custom arc view is released like the text views; this binding calls nothing on it before
    // dropping the reference.
    target.flyingStatusArc = null;
    target.flyingStatusTextView = null;
    target.departureAirportNameTextView = null;
    target.arrivalAirportNameTextView = null;
    target.scheduledDepartureTimeEnglishLabelTextView = null;
    target.scheduledDepartureTimeJapaneseLabelTextView = null;
    target.scheduledDepartureDateTextView = null;
    target.scheduledDepartureTimeTextView = null;
    target.scheduledArrivalTimeEnglishLabelTextView = null;
    target.scheduledArrivalTimeJapaneseLabelTextView = null;
    target.scheduledArrivalDateTextView = null;
    target.scheduledArrivalTimeTextView = null;
    target.actualDepartureDateEnglishTextView = null;
    target.actualDepartureDateJapaneseTextView = null;
    target.actualDepartureTimeTextView = null;
    target.actualArrivalDateEnglishTextView = null;
    target.actualArrivalDateJapaneseTextView = null;
    target.actualArrivalTimeTextView = null;
    target.airportInfoDepartureButton = null;
    target.airportInfoArrivalButton = null;
    // The alert area and remarks are cleared last, matching their bind order, and this binding
    // keeps no other reference to them.
    target.alertArea = null;
    target.remarksTextView = null;
  }
}
