/*
 * Binds a RegionSelectActivity's toolbar and region list to its fields and sends list item taps to
 * its didItemClick with the tapped position; unbind undoes both. The list view is also kept in a
 * private field here so unbind can still detach the listener after the activity's field has been
 * cleared.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.region;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class RegionSelectActivity_ViewBinding implements Unbinder {
  private RegionSelectActivity target;

  private View regionListView;

  @UiThread
  public RegionSelectActivity_ViewBinding(RegionSelectActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionSelectActivity_ViewBinding(final RegionSelectActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.flight_status_region_list, "field 'regionListView' and method 'didItemClick'");
    target.regionListView = Utils.castView(view, R.id.flight_status_region_list, "field 'regionListView'", ListView.class);
    regionListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the row view and row id are dropped.
        target.didItemClick(p2);
      }
    });
  }

  @Override
  public void unbind() {
    RegionSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.regionListView = null;

    ((AdapterView<?>) regionListView).setOnItemClickListener(null);
    regionListView = null;
  }
}
