/*
 * Binds the airport selection screen's toolbar and airport ListView to the activity, and forwards
 * list item taps to didItemClick with just the tapped position. unbind nulls both fields, removes
 * the item listener and throws if called a second time.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.airport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class InternationalFlightStatusAirportSelectActivity_ViewBinding implements Unbinder {
  private InternationalFlightStatusAirportSelectActivity target;

  /**
   * Kept only so that unbind can remove the item listener from the list.
   */
  private View airportListItemView;

  @UiThread
  public InternationalFlightStatusAirportSelectActivity_ViewBinding(
      final InternationalFlightStatusAirportSelectActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.international_airport_list_airport_list, "field 'airportListView' and method 'didItemClick'");
    target.airportListView = Utils.castView(view, R.id.international_airport_list_airport_list, "field 'airportListView'", ListView.class);
    // The cast to AdapterView below is needed because the view is typed as View. Only the position
    // reaches the activity, while the row view and row id are ignored.
    airportListItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.didItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before anything else makes a repeated call throw IllegalStateException.
    InternationalFlightStatusAirportSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.airportListView = null;

    ((AdapterView<?>) airportListItemView).setOnItemClickListener(null);
    airportListItemView = null;
  }
}
