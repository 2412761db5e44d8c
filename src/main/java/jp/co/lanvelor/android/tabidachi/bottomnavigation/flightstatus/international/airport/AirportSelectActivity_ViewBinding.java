/*
 * Binds an AirportSelectActivity to its toolbar and airport list, forwarding each list item click
 * to the activity's didItemClick with the clicked position. The one-argument constructor searches
 * from the window's decor view, so it only finds the views once the activity's content has been
 * set. unbind clears the fields and the item-click listener, and throws IllegalStateException if
 * called a second time.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.airport;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class AirportSelectActivity_ViewBinding implements Unbinder {
  private AirportSelectActivity target;

  private View view2131296429;

  @UiThread
  public AirportSelectActivity_ViewBinding(AirportSelectActivity target) {
    // Uses the whole window as the search root, which holds every view the activity has inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirportSelectActivity_ViewBinding(final AirportSelectActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.flight_status_airport_list, "field 'airportListView' and method 'didItemClick'");
    target.airportListView = Utils.castView(view, R.id.flight_status_airport_list, "field 'airportListView'", ListView.class);
    view2131296429 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is forwarded; the row id and the clicked child view are not
        // used.
        target.didItemClick(p2);
      }
    });
  }

  @Override
  public void unbind() {
    AirportSelectActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the listener twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.airportListView = null;

    ((AdapterView<?>) view2131296429).setOnItemClickListener(null);
    view2131296429 = null;
  }
}
