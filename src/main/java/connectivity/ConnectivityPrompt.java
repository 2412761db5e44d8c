package connectivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Shown when the device is online but not on the in-flight Wi-Fi: asks the user to switch networks
 * and offers the system Wi-Fi settings.
 */
public class ConnectivityPrompt {
    private final Activity activity;

    public ConnectivityPrompt(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.connectivity_prompt_switch_to_inflight_wifi)
                .setPositiveButton(R.string.wifi_dialog_confirm,
                        (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
