/*
 * Binds one result list row's flight number, alert icon and departure and arrival date and time
 * views to a ResultListRecyclerViewHolder, and nulls those six fields on unbind. The source passed
 * in is the row's root, so lookups stay inside that row, and no listeners are set.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result;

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
  public ResultListRecyclerViewHolder_ViewBinding(ResultListRecyclerViewHolder target, View source) {
    this.target = target;

    target.flightNumberTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_flight_number, "field 'flightNumberTextView'", TextView.class);
    // The alert indicator must be an ImageView in the row layout; it is the only view here that is
    // not a TextView.
    target.alertImageView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_alert, "field 'alertImageView'", ImageView.class);
    target.departureDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_departure_date, "field 'departureDateTextView'", TextView.class);
    target.departureTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_departure_time, "field 'departureTimeTextView'", TextView.class);
    target.arrivalDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_arrival_date, "field 'arrivalDateTextView'", TextView.class);
    target.arrivalTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_arrival_time, "field 'arrivalTimeTextView'", TextView.class);
  }

  /**
   * Unbinding twice throws, since target is set to null on the first call before any field is
   * cleared.
   */
  @Override
  public void unbind() {
    ResultListRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are null after this, and this binding cannot be reused, so binding the
    // holder again needs a new binding object.
    target.flightNumberTextView = null;
    target.alertImageView = null;
    target.departureDateTextView = null;
    target.departureTimeTextView = null;
    target.arrivalDateTextView = null;
    target.arrivalTimeTextView = null;
  }
}
