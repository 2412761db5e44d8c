/*
 * Binds the 31 views of one international flight-status result details row to the view holder's
 * fields, and adds no listeners. Each lookup uses findRequiredViewAsType. It finds the id under
 * source and casts it in one step, throwing IllegalStateException if the id is absent or the view
 * has another type. unbind nulls all 31 fields and throws if called twice.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.animation.FlyingStatusArc;

/**
 * No views are stored in the binding itself, because no listener has to be removed later. unbind
 * only has the holder's fields to clear.
 */
public final class ResultDetailsRecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here marks the bindings as already cleared.
   */
  private ResultDetailsRecyclerViewHolder target;

  /**
   * target is not final here, unlike in the screen bindings, because no anonymous listener
   * captures it.
   */
  @UiThread
  public ResultDetailsRecyclerViewHolder_ViewBinding(ResultDetailsRecyclerViewHolder target,
      View source) {
    this.target = target;

    // The order of lookups matters only when one fails. The first missing or mistyped id throws,
    // the fields before it stay assigned and the fields after it stay unset.
    target.flightNumberTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_flight_number, "field 'flightNumberTextView'", TextView.class);
    target.searchDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_search_date, "field 'searchDateTextView'", TextView.class);
    target.updatedTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_updated_time, "field 'updatedTimeTextView'", TextView.class);
    // Airport codes and airport names are bound as separate views for departure and arrival, so
    // the layout must contain all four ids.
    target.departureAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_departure_airport_code, "field 'departureAirportCodeTextView'", TextView.class);
    target.arrivalAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_arrival_airport_code, "field 'arrivalAirportCodeTextView'", TextView.class);
    // FlyingStatusArc is an app view type. The cast fails if the layout places a different view
    // class under this id, even a plain View.
    target.flyingStatusArc = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_flying_status_arc, "field 'flyingStatusArc'", FlyingStatusArc.class);
    target.flyingStatusTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_flying_status, "field 'flyingStatusTextView'", TextView.class);
    target.departureAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_departure_airport_name, "field 'departureAirportNameTextView'", TextView.class);
    target.arrivalAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_arrival_airport_name, "field 'arrivalAirportNameTextView'", TextView.class);
    // Scheduled departure and arrival each have an English label and a Japanese label bound as
    // separate fields, and both ids must be present.
    target.scheduledDepartureTimeEnglishLabelTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_departure_time_english_label, "field 'scheduledDepartureTimeEnglishLabelTextView'", TextView.class);
    target.scheduledDepartureTimeJapaneseLabelTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_departure_time_japanese_label, "field 'scheduledDepartureTimeJapaneseLabelTextView'", TextView.class);
    // The scheduled date and the scheduled time are separate views. Filling one leaves the other
    // untouched.
    target.scheduledDepartureDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_departure_date, "field 'scheduledDepartureDateTextView'", TextView.class);
    target.scheduledDepartureTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_departure_time, "field 'scheduledDepartureTimeTextView'", TextView.class);
    target.scheduledArrivalTimeEnglishLabelTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_arrival_time_english_label, "field 'scheduledArrivalTimeEnglishLabelTextView'", TextView.class);
    target.scheduledArrivalTimeJapaneseLabelTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_arrival_time_japanese_label, "field 'scheduledArrivalTimeJapaneseLabelTextView'", TextView.class);
    target.scheduledArrivalDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_arrival_date, "field 'scheduledArrivalDateTextView'", TextView.class);
    target.scheduledArrivalTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_scheduled_arrival_time, "field 'scheduledArrivalTimeTextView'", TextView.class);
    // Actual departure and arrival dates also come in English and Japanese views, while each
    // actual time has a single view.
    target.actualDepartureDateEnglishTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_actual_departure_english_date, "field 'actualDepartureDateEnglishTextView'", TextView.class);
    target.actualDepartureDateJapaneseTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_actual_departure_japanese_date, "field 'actualDepartureDateJapaneseTextView'", TextView.class);
    target.actualDepartureTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_actual_departure_time, "field 'actualDepartureTimeTextView'", TextView.class);
    target.actualArrivalDateEnglishTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_actual_arrival_english_date, "field 'actualArrivalDateEnglishTextView'", TextView.class);
    target.actualArrivalDateJapaneseTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_actual_arrival_japanese_date, "field 'actualArrivalDateJapaneseTextView'", TextView.class);
    target.actualArrivalTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_actual_arrival_time, "field 'actualArrivalTimeTextView'", TextView.class);
    // The terminal views are plain TextViews with no tap handling set up here.
    target.departureTerminalTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_departure_terminal, "field 'departureTerminalTextView'", TextView.class);
    target.arrivalTerminalTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_arrival_terminal, "field 'arrivalTerminalTextView'", TextView.class);
    // Although named as buttons, these two are cast to TextView. The layout views must therefore
    // be TextView or a subclass such as Button, and no click listener is attached here.
    target.airportInfoDepartureButton = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_airport_info_departure, "field 'airportInfoDepartureButton'", TextView.class);
    target.airportInfoArrivalButton = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_airport_info_arrival, "field 'airportInfoArrivalButton'", TextView.class);
    // alertArea is the only LinearLayout here. Every other field except flyingStatusArc is a
    // TextView.
    target.alertArea = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_alert_area, "field 'alertArea'", LinearLayout.class);
    // The departure and arrival condition views are separate from the flying status view above, so
    // each gets its own id.
    target.departureConditionTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_departure_condition, "field 'departureConditionTextView'", TextView.class);
    target.arrivalConditionTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_arrival_condition, "field 'arrivalConditionTextView'", TextView.class);
    // remarksTextView is the last lookup, so a missing remarks id fails only after the other
    // thirty fields have been assigned.
    target.remarksTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_remarks, "field 'remarksTextView'", TextView.class);
  }

  /**
   * unbind reads target into a local variable and clears this.target before nulling anything, so a
   * second call throws IllegalStateException instead of acting on a released holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    ResultDetailsRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the holder keeps no
    // references to the row's views.
    target.flightNumberTextView = null;
    target.searchDateTextView = null;
    target.updatedTimeTextView = null;
    target.departureAirportCodeTextView = null;
    target.arrivalAirportCodeTextView = null;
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
    target.departureTerminalTextView = null;
    target.arrivalTerminalTextView = null;
    target.airportInfoDepartureButton = null;
    target.airportInfoArrivalButton = null;
    target.alertArea = null;
    target.departureConditionTextView = null;
    target.arrivalConditionTextView = null;
    target.remarksTextView = null;
  }
}
