/*
 * Binds a flight-result list fragment's toolbar, swipe-refresh layout, header text views, result
 * RecyclerView and loading spinner container to views found under source, and clears them on
 * unbind. Every lookup is required, so a layout missing any of the eight ids throws at
 * construction with a message naming the field. No click listeners are installed, so unbind only
 * nulls fields.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class ResultListFragment_ViewBinding implements Unbinder {
  private ResultListFragment target;

  @UiThread
  public ResultListFragment_ViewBinding(ResultListFragment target, View source) {
    this.target = target;

    // source is expected to be the fragment's inflated root view; only it and its descendants are
    // searched.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.departureAirportTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_departure_airport, "field 'departureAirportTextView'", TextView.class);
    target.arrivalAirportTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_arrival_airport, "field 'arrivalAirportTextView'", TextView.class);
    target.boardingDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_boarding_date, "field 'boardingDateTextView'", TextView.class);
    target.updatedTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_updated_time, "field 'updatedTimeTextView'", TextView.class);
    target.resultListRecyclerView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_recycler_view, "field 'resultListRecyclerView'", RecyclerView.class);
    // The loading spinner view is typed as RelativeLayout; a view of another class under this id
    // makes the lookup throw.
    target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view, "field 'loadingSpinnerView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultListFragment target = this.target;
    // Throws on a second call because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.departureAirportTextView = null;
    target.arrivalAirportTextView = null;
    target.boardingDateTextView = null;
    target.updatedTimeTextView = null;
    target.resultListRecyclerView = null;
    target.loadingSpinnerView = null;
  }
}
