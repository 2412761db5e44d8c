/*
 * Binds a flight-result row's four text fields and its alert image to views inside the row, and
 * clears them on unbind. Each lookup is required and type-checked, so a missing id or a wrong view
 * class fails at construction.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class ResultListRecyclerViewHolder_ViewBinding implements Unbinder {
  private ResultListRecyclerViewHolder target;

  @UiThread
  public ResultListRecyclerViewHolder_ViewBinding(ResultListRecyclerViewHolder target,
      View source) {
    this.target = target;

    target.flightNumberTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_flight_number, "field 'flightNumberTextView'", TextView.class);
    target.fleetTypeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_fleet_type, "field 'fleetTypeTextView'", TextView.class);
    target.departureTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_departure_time, "field 'departureTimeTextView'", TextView.class);
    target.arrivalTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_arrival_time, "field 'arrivalTimeTextView'", TextView.class);
    // alertTextView is bound as an ImageView, not a TextView, so the field's declared type must
    // accept an ImageView.
    target.alertTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_alert, "field 'alertTextView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResultListRecyclerViewHolder target = this.target;
    // A second unbind throws because the first one nulled target, so the holder's fields are
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flightNumberTextView = null;
    target.fleetTypeTextView = null;
    target.departureTimeTextView = null;
    target.arrivalTimeTextView = null;
    target.alertTextView = null;
  }
}
