/*
 * Binds an activity's toolbar and airport list fields to views found by id, and clears them again
 * in unbind. Calling unbind a second time fails.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.airport;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class AirportSelectActivity_ViewBinding implements Unbinder {
  private AirportSelectActivity target;

  @UiThread
  public AirportSelectActivity_ViewBinding(AirportSelectActivity target) {
    // Searches the whole window decor view, so the content view must already be set. A missing id
    // throws instead of leaving a field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirportSelectActivity_ViewBinding(AirportSelectActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.airportListView = Utils.findRequiredViewAsType(source, R.id.flight_status_airport_list, "field 'airportListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AirportSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.airportListView = null;
  }
}
