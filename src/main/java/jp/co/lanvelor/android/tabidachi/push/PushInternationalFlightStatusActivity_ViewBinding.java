/*
 * Finds the toolbar and recycler view in a layout and stores them on the activity. It then binds
 * three views so that clicks call didClickGaldeVanButton, didClickContactUsButton and
 * didClickGlobalContactUsButton. Each clickable view is also kept in a field of this binding so
 * unbind can remove its listener. unbind works once and throws if called again.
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

public class PushInternationalFlightStatusActivity_ViewBinding implements Unbinder {
    private PushInternationalFlightStatusActivity target;
    /**
     * These three view fields are read only by unbind, which detaches their listeners.
     */
    private View galdeVanView;
    private View contactUsView;
    private View globalContactUsView;

    @UiThread
    public PushInternationalFlightStatusActivity_ViewBinding(final PushInternationalFlightStatusActivity target, View view) {
        this.target = target;
        target.toolBar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.flight_status_international_result_detail_recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The view with id international_flight_status_online_checkin drives
        // didClickGaldeVanButton. The quoted method name appears only in the error thrown when the
        // id is absent.
        View boundView = Utils.findRequiredView(view, R.id.international_flight_status_online_checkin, "method 'didClickGaldeVanButton'");
        this.galdeVanView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.didClickGaldeVanButton();
            }
        });
        // boundView is reused for each click target, so the field assignment just before each
        // setOnClickListener is the only thing that keeps that view reachable for unbind.
        boundView = Utils.findRequiredView(view, R.id.international_flight_status_contact_us, "method 'didClickContactUsButton'");
        this.contactUsView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.didClickContactUsButton();
            }
        });
        boundView = Utils.findRequiredView(view, R.id.international_flight_status_global_contact_us, "method 'didClickGlobalContactUsButton'");
        this.globalContactUsView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.didClickGlobalContactUsButton();
            }
        });
    }

    @Override
    public void unbind() {
        PushInternationalFlightStatusActivity target = this.target;
        // Throws if unbind already ran, since that run set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolBar = null;
        target.recyclerView = null;
        // Each listener is removed before its field is cleared, because once the field is null the
        // view can no longer be reached.
        galdeVanView.setOnClickListener(null);
        galdeVanView = null;
        contactUsView.setOnClickListener(null);
        contactUsView = null;
        globalContactUsView.setOnClickListener(null);
        globalContactUsView = null;
    }
}
