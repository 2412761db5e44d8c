/*
 * Binds the international result list screen to the fragment: a toolbar, a swipe-to-refresh
 * container, a recycler view, a loading spinner container and four summary text views, with no
 * click listeners. Each lookup finds and casts in one step, and a missing id or wrong type throws.
 * unbind nulls those eight fields and throws if called twice.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * The class is not final, so an override of unbind must call this one.
 */
public class ResultListFragment_ViewBinding implements Unbinder {
  private ResultListFragment target;

  /**
   * target is not final because no listener captures it.
   */
  @UiThread
  public ResultListFragment_ViewBinding(ResultListFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.resultListRecyclerView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_list_recycler_view, "field 'resultListRecyclerView'", RecyclerView.class);
    // The spinner is bound as a RelativeLayout, so the cast fails if the layout uses another
    // container type under this id.
    target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view, "field 'loadingSpinnerView'", RelativeLayout.class);
    target.departureAirportTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_departure_airport, "field 'departureAirportTextView'", TextView.class);
    target.arrivalAirportTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_arrival_airport, "field 'arrivalAirportTextView'", TextView.class);
    // The searchDateTextView field is bound to the boarding date id, not to a search date id.
    target.searchDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_boarding_date, "field 'searchDateTextView'", TextView.class);
    target.updatedTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_updated_time, "field 'updatedTimeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw before any field is touched.
    ResultListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eight fields assigned in the constructor, so the fragment drops its references to
    // these views.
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
