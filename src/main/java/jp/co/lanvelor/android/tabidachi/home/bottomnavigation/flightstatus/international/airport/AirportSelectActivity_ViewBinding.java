/*
 * Binds the toolbar and airport list of this AirportSelectActivity and sends list item taps to the
 * activity's didItemClick with the tapped position.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.airport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class AirportSelectActivity_ViewBinding implements Unbinder {
  @UiThread
  public AirportSelectActivity_ViewBinding(final AirportSelectActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The list view is fetched once and then used both for the field cast and for the listener, so
    // both refer to the same view.
    view = Utils.findRequiredView(source, R.id.flight_status_airport_list, "field 'airportListView' and method 'didItemClick'");
    target.airportListView = Utils.castView(view, R.id.flight_status_airport_list, "field 'airportListView'", ListView.class);
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on, so a tap on the third row calls didItemClick(2). The
        // parent, row view and id are dropped, and these taps are not debounced.
        target.didItemClick(position);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
