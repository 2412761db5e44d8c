/*
 * Binds a result-list row's flight number, fleet type, departure and arrival time text and two
 * alert image views into the holder's fields by resource id, and unbind clears them. No listener
 * is set.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class ResultListRecyclerViewHolder_ViewBinding implements Unbinder {
  private ResultListRecyclerViewHolder target;

  @UiThread
  public ResultListRecyclerViewHolder_ViewBinding(ResultListRecyclerViewHolder target,
      View source) {
    this.target = target;

    target.flightNumberTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_flight_number, "field 'flightNumberTextView'", TextView.class);
    target.fleetTypeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_fleet_type, "field 'fleetTypeTextView'", TextView.class);
    target.departureTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_departure_time, "field 'departureTimeTextView'", TextView.class);
    target.arrivalTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_arrival_time, "field 'arrivalTimeTextView'", TextView.class);
    // Both alert indicators are bound as ImageViews, so each id must point at an ImageView or a
    // subclass; otherwise the cast throws IllegalStateException naming the field.
    target.flightStatusResultListAlertFlightStatusImageView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_alert_flight_status_image_view, "field 'flightStatusResultListAlertFlightStatusImageView'", ImageView.class);
    target.alertExclamationMarkImageView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_alert_exclamation_mark_image_view, "field 'alertExclamationMarkImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResultListRecyclerViewHolder target = this.target;
    // Clearing target first makes any later unbind throw, so a row's binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These six nulls mirror the six assignments in the constructor, so a new bound field needs a
    // line in both places.
    target.flightNumberTextView = null;
    target.fleetTypeTextView = null;
    target.departureTimeTextView = null;
    target.arrivalTimeTextView = null;
    target.flightStatusResultListAlertFlightStatusImageView = null;
    target.alertExclamationMarkImageView = null;
  }
}
