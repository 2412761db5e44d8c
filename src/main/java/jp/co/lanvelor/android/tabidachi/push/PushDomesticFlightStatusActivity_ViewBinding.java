/*
 * Finds the toolbar, the recycler view and a check-in procedures view in a layout, stores the
 * first two on the activity, and routes clicks on the third to the activity's
 * didClickCheckInProceduresButton. unbind undoes all of this once and throws on a second call.
 */
package jp.co.lanvelor.android.tabidachi.push;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class PushDomesticFlightStatusActivity_ViewBinding implements Unbinder {
    private PushDomesticFlightStatusActivity target;
    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View checkInProceduresView;

    @UiThread
    public PushDomesticFlightStatusActivity_ViewBinding(final PushDomesticFlightStatusActivity target, View view) {
        this.target = target;
        target.toolBar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.flight_status_result_detail_recycler_view, "field 'recyclerView'", RecyclerView.class);
        View boundView = Utils.findRequiredView(view, R.id.domestic_flight_status_checkin_procedures, "method 'didClickCheckInProceduresButton'");
        this.checkInProceduresView = boundView;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid taps
        // reach the handler once.
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.didClickCheckInProceduresButton();
            }
        });
    }

    @Override
    public void unbind() {
        PushDomesticFlightStatusActivity target = this.target;
        // A second call ends here, because the first call set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolBar = null;
        target.recyclerView = null;
        // Removing the listener stops the view from holding the activity through the target
        // captured by the listener.
        checkInProceduresView.setOnClickListener(null);
        checkInProceduresView = null;
    }
}
