/*
 * Looks up the baggage info screen's views under a given root view, stores them in the activity's
 * fields and hooks the check-in button to submitCheckin. Each lookup throws if its id is missing
 * or the view has another type.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.baggageinfo;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class BaggageInfoActivity_ViewBinding implements Unbinder {

    @UiThread
    public BaggageInfoActivity_ViewBinding(BaggageInfoActivity target, View source) {
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.online_checkin_baggage_info_checkbox, "field 'checkBox'", CheckBox.class);

        // This one lookup serves both the field and the click listener, so the button is fetched
        // as a plain View first and cast afterwards.
        View view = Utils.findRequiredView(source, R.id.online_checkin_baggage_info_checkin_button, "field 'checkinButton' and method 'submitCheckin'");
        target.checkinButton = Utils.castView(view, R.id.online_checkin_baggage_info_checkin_button, "field 'checkinButton'", Button.class);
        // The debouncing listener drops a repeated tap that arrives before it re-enables itself on
        // the main thread, so a double tap calls submitCheckin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitCheckin();
            }
        });

        target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view, "field 'loadingSpinnerView'", RelativeLayout.class);
        target.baggageConsentWebView = Utils.findRequiredViewAsType(source, R.id.online_checkin_baggage_info_web_view, "field 'baggageConsentWebView'", WebView.class);
    }

    @Override
    public void unbind() {
    }
}
