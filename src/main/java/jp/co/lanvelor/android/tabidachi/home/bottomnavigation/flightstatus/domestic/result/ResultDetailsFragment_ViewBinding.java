/*
 * Binds a fragment's toolbar, swipe-refresh layout, recycler view and check-in procedures text,
 * and routes debounced clicks on that text to didClickCheckInProceduresButton. The clicked view is
 * also kept in a private field, so unbind can detach its listener after clearing the fragment's
 * own view fields; that listener holds the fragment.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class ResultDetailsFragment_ViewBinding implements Unbinder {
    private ResultDetailsFragment target;

    private View checkInProceduresButtonView;

    @UiThread
    public ResultDetailsFragment_ViewBinding(final ResultDetailsFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_detail_recycler_view, "field 'recyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click handler. castView then throws
        // IllegalStateException if the view under this id is not a TextView.
        view = Utils.findRequiredView(source, R.id.domestic_flight_status_checkin_procedures, "field 'checkInProceduresTextView' and method 'didClickCheckInProceduresButton'");
        target.checkInProceduresTextView = Utils.castView(view, R.id.domestic_flight_status_checkin_procedures, "field 'checkInProceduresTextView'", TextView.class);
        checkInProceduresButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickCheckInProceduresButton();
            }
        });
    }

    @Override
    public void unbind() {
        ResultDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.checkInProceduresTextView = null;

        // Removing the listener breaks the link from the view back to the fragment captured in the
        // anonymous class. This relies on the constructor having stored the view.
        checkInProceduresButtonView.setOnClickListener(null);
        checkInProceduresButtonView = null;
    }
}
