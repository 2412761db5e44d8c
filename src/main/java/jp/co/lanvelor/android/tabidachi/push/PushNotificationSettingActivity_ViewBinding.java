/*
 * Wires a PushNotificationSettingActivity to its layout: the constructor finds four views in the
 * source view by id and stores them in the activity's fields, and unbind() later drops both the
 * activity reference and those fields. Each binder is single-use, since a second unbind() throws.
 */
package jp.co.lanvelor.android.tabidachi.push;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class PushNotificationSettingActivity_ViewBinding implements Unbinder {
    private PushNotificationSettingActivity target;

    @UiThread
    public PushNotificationSettingActivity_ViewBinding(PushNotificationSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, and the quoted
        // field name goes into that error message.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        target.flightStatusSwitchCompat = Utils.findRequiredViewAsType(source, R.id.flight_status_notification_setting_switch, "field 'flightStatusSwitchCompat'", SwitchCompat.class);
        target.sfdcSwitchCompat = Utils.findRequiredViewAsType(source, R.id.sfdc_notification_setting_switch, "field 'sfdcSwitchCompat'", SwitchCompat.class);
        target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view, "field 'loadingSpinnerView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PushNotificationSettingActivity target = this.target;
        // A null target means this binding was already undone, so unbind() works once per
        // construction.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.flightStatusSwitchCompat = null;
        target.sfdcSwitchCompat = null;
        target.loadingSpinnerView = null;
    }
}
