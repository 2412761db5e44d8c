/*
 * Looks up the airport info container and the NestedWebView inside a holder's item view by
 * resource id and stores them in the holder's fields, and unbind clears those fields again. unbind
 * may run only once per binding, because the first call nulls the stored target.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.NestedWebView;

public final class FlightStatusAirportInfoViewHolder_ViewBinding implements Unbinder {
  private FlightStatusAirportInfoViewHolder target;

  @UiThread
  public FlightStatusAirportInfoViewHolder_ViewBinding(FlightStatusAirportInfoViewHolder target,
      View source) {
    this.target = target;

    target.airportInfoArea = Utils.findRequiredViewAsType(source, R.id.flight_status_airport_info_area, "field 'airportInfoArea'", LinearLayout.class);
    target.airportInfoWebView = Utils.findRequiredViewAsType(source, R.id.flight_status_airport_info_webview, "field 'airportInfoWebView'", NestedWebView.class);
  }

  @Override
  public void unbind() {
    FlightStatusAirportInfoViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.airportInfoArea = null;
    target.airportInfoWebView = null;
  }
}
