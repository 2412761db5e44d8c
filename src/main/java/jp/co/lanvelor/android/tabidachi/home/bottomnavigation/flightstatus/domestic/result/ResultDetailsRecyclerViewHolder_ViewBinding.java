/*
 * Looks up every display view of a result-details list item by resource id inside the item view
 * and assigns each one to a field of the holder. These cover the flight number, fleet type,
 * airport codes and names, a FlyingStatusArc, times, gates, the change and remarks areas, and an
 * irregularities message and button. unbind nulls all of them along with the stored target. No
 * listener is attached anywhere, including on the irregularities button, so binding and unbinding
 * only move references.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.animation.FlyingStatusArc;

public final class ResultDetailsRecyclerViewHolder_ViewBinding implements Unbinder {
  private ResultDetailsRecyclerViewHolder target;

  @UiThread
  public ResultDetailsRecyclerViewHolder_ViewBinding(ResultDetailsRecyclerViewHolder target,
      View source) {
    // The holder is kept only so it can be cleared in unbind; the item view itself is not stored.
    this.target = target;

    // Each findRequiredViewAsType searches source's hierarchy for the id and throws
    // IllegalStateException naming the field if nothing is found. It throws again if the found
    // view cannot be cast to the requested class. The lookups are independent, so their order does
    // not matter.
    target.flightNumberTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_flight_number, "field 'flightNumberTextView'", TextView.class);
    target.fleetTypeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_fleet_type, "field 'fleetTypeTextView'", TextView.class);
    target.departureAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_departure_airport_code, "field 'departureAirportCodeTextView'", TextView.class);
    // The arc is a project widget class, so the layout under this id must use that class or a
    // subclass for the cast to succeed.
    target.flyingStatusArc = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_flying_status_arc, "field 'flyingStatusArc'", FlyingStatusArc.class);
    target.flyingStatusTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_flying_status, "field 'flyingStatusTextView'", TextView.class);
    target.arrivalAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_arrival_airport_code, "field 'arrivalAirportCodeTextView'", TextView.class);
    target.boardingDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_boarding_date, "field 'boardingDateTextView'", TextView.class);
    target.updatedTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_updated_time, "field 'updatedTimeTextView'", TextView.class);
    target.departureAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_departure_airport_name, "field 'departureAirportNameTextView'", TextView.class);
    target.arrivalAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_arrival_airport_name, "field 'arrivalAirportNameTextView'", TextView.class);
    // Label and value views for the scheduled times are bound to separate fields. Arrival binds
    // its value before its label, which has no effect because each lookup stands alone.
    target.scheduledDepartureTimeLabelTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_scheduled_departure_time_label, "field 'scheduledDepartureTimeLabelTextView'", TextView.class);
    target.scheduledDepartureTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_scheduled_departure_time, "field 'scheduledDepartureTimeTextView'", TextView.class);
    target.scheduledArrivalTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_scheduled_arrival_time, "field 'scheduledArrivalTimeTextView'", TextView.class);
    target.scheduledArrivalTimeLabelTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_scheduled_arrival_time_label, "field 'scheduledArrivalTimeLabelTextView'", TextView.class);
    target.actualDepartureTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_actual_departure_time, "field 'actualDepartureTimeTextView'", TextView.class);
    target.actualArrivalTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_actual_arrival_time, "field 'actualArrivalTimeTextView'", TextView.class);
    target.boardingGateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_boarding_gate, "field 'boardingGateTextView'", TextView.class);
    target.exitGateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_exit_gate, "field 'exitGateTextView'", TextView.class);
    // The alert, gate-change and remarks areas must be LinearLayouts in the item layout. Each text
    // view next to them is bound separately by its own id.
    target.alertArea = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_alert_area, "field 'alertArea'", LinearLayout.class);
    target.boardingGateChangeArea = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_boarding_gate_change_area, "field 'boardingGateChangeArea'", LinearLayout.class);
    target.boardingGateChangeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_boarding_gate_change, "field 'boardingGateChangeTextView'", TextView.class);
    target.exitGateChangeArea = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_exit_gate_change_area, "field 'exitGateChangeArea'", LinearLayout.class);
    target.exitGateChangeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_exit_gate_change, "field 'exitGateChangeTextView'", TextView.class);
    target.remarksArea = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_remarks_area, "field 'remarksArea'", LinearLayout.class);
    target.remarksTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_remarks, "field 'remarksTextView'", TextView.class);
    target.flightIrregularitiesTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_irregularities_message, "field 'flightIrregularitiesTextView'", TextView.class);
    // Bound as a Button field only. This binding sets no click listener on it, so unbind has
    // nothing to detach for it.
    target.flightIrregularitiesButton = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_irregularities_button, "field 'flightIrregularitiesButton'", Button.class);
  }

  @Override
  public void unbind() {
    ResultDetailsRecyclerViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here instead of
    // clearing an already-cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to views of the item layout. Every field
    // set in the constructor is cleared here, so a field added there needs a matching line here.
    target.flightNumberTextView = null;
    target.fleetTypeTextView = null;
    target.departureAirportCodeTextView = null;
    target.flyingStatusArc = null;
    target.flyingStatusTextView = null;
    target.arrivalAirportCodeTextView = null;
    target.boardingDateTextView = null;
    target.updatedTimeTextView = null;
    target.departureAirportNameTextView = null;
    target.arrivalAirportNameTextView = null;
    target.scheduledDepartureTimeLabelTextView = null;
    target.scheduledDepartureTimeTextView = null;
    target.scheduledArrivalTimeTextView = null;
    target.scheduledArrivalTimeLabelTextView = null;
    target.actualDepartureTimeTextView = null;
    target.actualArrivalTimeTextView = null;
    target.boardingGateTextView = null;
    target.exitGateTextView = null;
    target.alertArea = null;
    target.boardingGateChangeArea = null;
    target.boardingGateChangeTextView = null;
    target.exitGateChangeArea = null;
    target.exitGateChangeTextView = null;
    target.remarksArea = null;
    target.remarksTextView = null;
    target.flightIrregularitiesTextView = null;
    target.flightIrregularitiesButton = null;
  }
}
