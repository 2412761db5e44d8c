/*
 * Looks up the toolbar and the airport list in an AirportSelectActivity's view tree and stores
 * them on the activity's fields, with no listeners attached.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.airport;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class AirportSelectActivity_ViewBinding implements Unbinder {
  @UiThread
  public AirportSelectActivity_ViewBinding(AirportSelectActivity target, View source) {
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.airportListView = Utils.findRequiredViewAsType(source, R.id.flight_status_airport_list, "field 'airportListView'", ListView.class);
  }

  /**
   * Clears nothing, so both fields keep their views after unbind returns.
   */
  @Override
  public void unbind() {
  }
}
