/*
 * Binds an activity's toolbar, history label, history list, airport list and a separator view by
 * resource id, and unbind later clears them. No listeners are attached, so unbinding only drops
 * references held by the activity.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.airport;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class DomesticFlightStatusAirportSelectActivity_ViewBinding implements Unbinder {
  private DomesticFlightStatusAirportSelectActivity target;

  @UiThread
  public DomesticFlightStatusAirportSelectActivity_ViewBinding(
      DomesticFlightStatusAirportSelectActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.historyAirportLabelTextView = Utils.findRequiredViewAsType(source, R.id.domestic_airport_list_history_label_text_view, "field 'historyAirportLabelTextView'", TextView.class);
    target.historyAirportListView = Utils.findRequiredViewAsType(source, R.id.domestic_airport_list_history_list_view, "field 'historyAirportListView'", ListView.class);
    target.airportListView = Utils.findRequiredViewAsType(source, R.id.domestic_airport_list_airport_list_view, "field 'airportListView'", ListView.class);
    // The separator is looked up as a plain View with no cast, so any view type under this id is
    // accepted. As with the other lookups, a missing id throws IllegalStateException naming the
    // field.
    target.separatorLineView = Utils.findRequiredView(source, R.id.airport_list_airport_item_separator_line, "field 'separatorLineView'");
  }

  @Override
  public void unbind() {
    DomesticFlightStatusAirportSelectActivity target = this.target;
    // Throws on a second call, because the first call nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.historyAirportLabelTextView = null;
    target.historyAirportListView = null;
    target.airportListView = null;
    target.separatorLineView = null;
  }
}
