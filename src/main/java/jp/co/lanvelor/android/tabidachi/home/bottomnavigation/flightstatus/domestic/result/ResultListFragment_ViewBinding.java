/*
 * Binds a result-list fragment's toolbar, swipe-refresh layout, departure and arrival airport
 * text, boarding date, update time, result recycler view and loading spinner container by resource
 * id, and unbind nulls them all. No listeners are attached, so the binding holds the fragment only
 * through its target field until unbind.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class ResultListFragment_ViewBinding implements Unbinder {
    private ResultListFragment target;

    @UiThread
    public ResultListFragment_ViewBinding(ResultListFragment target, View source) {
        this.target = target;

        // R.id.toolbar is also used by other screens bound in this package. The lookup searches
        // only source, so each screen gets the toolbar from its own view tree.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.departureAirportTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_departure_airport, "field 'departureAirportTextView'", TextView.class);
        target.arrivalAirportTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_arrival_airport, "field 'arrivalAirportTextView'", TextView.class);
        target.boardingDateTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_boarding_date, "field 'boardingDateTextView'", TextView.class);
        target.updatedTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_updated_time, "field 'updatedTimeTextView'", TextView.class);
        target.resultListRecyclerView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_list_recycler_view, "field 'resultListRecyclerView'", RecyclerView.class);
        // The loading spinner view must be a RelativeLayout under this id; otherwise the cast
        // throws IllegalStateException naming loadingSpinnerView.
        target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view, "field 'loadingSpinnerView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ResultListFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is cleared, so the fragment stops referencing views of
        // its old layout.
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
