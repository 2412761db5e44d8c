/*
 * Fills the airport screen's toolbar and list view fields from views found by id, and sets them to
 * null on unbind.
 */
package jp.co.lanvelor.android.tabidachi.bookaflight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class AirportListViewActivity_ViewBinding implements Unbinder {
  private AirportListViewActivity target;

  @UiThread
  public AirportListViewActivity_ViewBinding(AirportListViewActivity target) {
    // Without an explicit root, the lookups search the whole window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirportListViewActivity_ViewBinding(AirportListViewActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.airportListView = Utils.findRequiredViewAsType(source, R.id.airport_list_view, "field 'airportListView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AirportListViewActivity target = this.target;
    // unbind may run only once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.airportListView = null;
  }
}
