/*
 * Binds the eight views of a ResultListFragment to its fields: toolbar, swipe refresh layout,
 * result list, loading spinner and four text views. It nulls them again on unbind. No click
 * listeners are attached, so the only state kept is the target reference, which unbind clears
 * first so that a second call throws.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result;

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

  /**
   * Every lookup is required: a fragment layout that lacks any of these ids, or has another view
   * type at one, makes construction throw IllegalStateException naming the field.
   */
  @UiThread
  public ResultListFragment_ViewBinding(ResultListFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.resultListRecyclerView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_recycler_view, "field 'resultListRecyclerView'", RecyclerView.class);
    // The loading spinner is bound by its container type RelativeLayout, so the view at this id in
    // the layout must be a RelativeLayout.
    target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view, "field 'loadingSpinnerView'", RelativeLayout.class);
    target.departureAirportTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_departure_airport, "field 'departureAirportTextView'", TextView.class);
    target.arrivalAirportTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_arrival_airport, "field 'arrivalAirportTextView'", TextView.class);
    target.searchDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_boarding_date, "field 'searchDateTextView'", TextView.class);
    target.updatedTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_updated_time, "field 'updatedTimeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.resultListRecyclerView = null;
    target.loadingSpinnerView = null;
    target.departureAirportTextView = null;
    target.arrivalAirportTextView = null;
    target.searchDateTextView = null;
    target.updatedTimeTextView = null;
  }
}
