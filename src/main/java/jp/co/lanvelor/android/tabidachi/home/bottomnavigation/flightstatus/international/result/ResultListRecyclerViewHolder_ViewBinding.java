/*
 * Fills a result-list row holder's view fields from its row view and clears them again. The
 * constructor looks up seven views by resource id under the source view, casting each to its
 * field's type. unbind() nulls the same seven fields, and it may run only once per binding.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class ResultListRecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind(); null afterwards marks the binding as cleared.
   */
  private ResultListRecyclerViewHolder target;

  @UiThread
  public ResultListRecyclerViewHolder_ViewBinding(ResultListRecyclerViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, and the quoted field name
    // goes into that error message, so a layout change fails here rather than later.
    target.flightNumberTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_flight_number, "field 'flightNumberTextView'", TextView.class);
    target.alertImageView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_alert, "field 'alertImageView'", ImageView.class);
    target.departureDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_departure_date, "field 'departureDateTextView'", TextView.class);
    target.departureTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_departure_time, "field 'departureTimeTextView'", TextView.class);
    target.arrivalDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_arrival_date, "field 'arrivalDateTextView'", TextView.class);
    target.arrivalTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_arrival_time, "field 'arrivalTimeTextView'", TextView.class);
    target.alertFlightStatusImageView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_alert_flight_status_imageview, "field 'alertFlightStatusImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResultListRecyclerViewHolder target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second call throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder stops referencing this row's views.
    target.flightNumberTextView = null;
    target.alertImageView = null;
    target.departureDateTextView = null;
    target.departureTimeTextView = null;
    target.arrivalDateTextView = null;
    target.arrivalTimeTextView = null;
    target.alertFlightStatusImageView = null;
  }
}
