/*
 * Connects a FlightStatusAirportInfoViewHolder to its layout. The constructor looks up the airport
 * info area and its web view by id and stores them in the holder, and unbind clears them again.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

@SuppressWarnings("WeakerAccess")
public final class FlightStatusAirportInfoViewHolder_ViewBinding implements Unbinder {
  private FlightStatusAirportInfoViewHolder target;

  @UiThread
  public FlightStatusAirportInfoViewHolder_ViewBinding(FlightStatusAirportInfoViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.airportInfoArea = Utils.findRequiredViewAsType(source, R.id.flight_status_airport_info_area, "field 'airportInfoArea'", LinearLayout.class);
    target.airportInfoWebView = Utils.findRequiredViewAsType(source, R.id.flight_status_airport_info_webview, "field 'airportInfoWebView'", NestedWebView.class);
  }

  @Override
  public void unbind() {
    FlightStatusAirportInfoViewHolder target = this.target;
    // unbind may run only once, because the target reference is cleared on the first call and a
    // second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.airportInfoArea = null;
    target.airportInfoWebView = null;
  }
}
