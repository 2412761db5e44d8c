/*
 * Connects a DeveloperRoomActivity to its layout. Seven views go into the activity's fields, and
 * five more views get only click listeners that call the activity's selection, reservation-search
 * and web-view handlers. Those five click views are held solely in this binding's fields so that
 * unbind can detach their listeners before dropping them. Construction takes an explicit root view
 * or defaults to the activity window's decor view, and unbind clears every field and may run only
 * once.
 */
package jp.co.lanvelor.android.tabidachi.developerroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class DeveloperRoomActivity_ViewBinding implements Unbinder {
    private DeveloperRoomActivity target;

    /**
     * view2131296464 holds the domestic_api view, view2131296465 domestic_asw, view2131296497
     * flight_status_api, view2131296494 next_adam_search_reservation and view2131296540
     * open_webview_button; none of them is exposed to the activity.
     */
    private View view2131296464;

    private View view2131296465;

    private View view2131296497;

    private View view2131296494;

    private View view2131296540;

    @UiThread
    public DeveloperRoomActivity_ViewBinding(DeveloperRoomActivity target) {
        // Uses the whole decor view as the search root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeveloperRoomActivity_ViewBinding(final DeveloperRoomActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.aswInstanceTextView = Utils.findRequiredViewAsType(source, R.id.domestic_asw_instance, "field 'aswInstanceTextView'", TextView.class);
        target.apiInstanceTextView = Utils.findRequiredViewAsType(source, R.id.domestic_api_instance, "field 'apiInstanceTextView'", TextView.class);
        target.flightStatusInstanceTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_api_instance, "field 'flightStatusInstanceTextView'", TextView.class);
        target.basicAuthMnt1Switch = Utils.findRequiredViewAsType(source, R.id.basic_auth_mnt1_switch, "field 'basicAuthMnt1Switch'", SwitchCompat.class);
        target.basicAuthAswbeIDevSwitch = Utils.findRequiredViewAsType(source, R.id.basic_auth_aswbe_i_dev_switch, "field 'basicAuthAswbeIDevSwitch'", SwitchCompat.class);
        target.webViewUrlEditText = Utils.findRequiredViewAsType(source, R.id.webview_url_edit_text, "field 'webViewUrlEditText'", EditText.class);
        // This view is looked up only for its click handler, so the activity has no field for it
        // and only the binding keeps the reference.
        view = Utils.findRequiredView(source, R.id.domestic_asw, "method 'didClickDomesticASWSelectButton'");
        view2131296465 = view;
        // The debouncing listener drops a click that arrives before the main thread has handled
        // the previous one, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickDomesticASWSelectButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.domestic_api, "method 'didClickDomesticAPISelectButton'");
        view2131296464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickDomesticAPISelectButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.flight_status_api, "method 'didClickFlightStatusAPISelectButton'");
        view2131296497 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickFlightStatusAPISelectButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.next_adam_search_reservation, "method 'didClickNextAdamSearchReservationTextView'");
        view2131296494 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickNextAdamSearchReservationTextView();
            }
        });
        view = Utils.findRequiredView(source, R.id.open_webview_button, "method 'openWebView'");
        view2131296540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openWebView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeveloperRoomActivity target = this.target;
        // Nulling target before the cleanup makes a repeated unbind fail fast with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.aswInstanceTextView = null;
        target.apiInstanceTextView = null;
        target.flightStatusInstanceTextView = null;
        target.basicAuthMnt1Switch = null;
        target.basicAuthAswbeIDevSwitch = null;
        target.webViewUrlEditText = null;

        // Each listener captures the activity, so it is removed from its view before the view
        // reference is dropped.
        view2131296465.setOnClickListener(null);
        view2131296465 = null;
        view2131296464.setOnClickListener(null);
        view2131296464 = null;
        view2131296497.setOnClickListener(null);
        view2131296497 = null;
        view2131296494.setOnClickListener(null);
        view2131296494 = null;
        view2131296540.setOnClickListener(null);
        view2131296540 = null;
    }
}
