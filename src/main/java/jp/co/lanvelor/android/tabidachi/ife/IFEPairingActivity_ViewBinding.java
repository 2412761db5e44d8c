/*
 * Binds the pairing screen: the toolbar and logo, the connect-to-Wi-Fi and pairing-code areas with
 * their description texts, four code entry fields, an error message and a progress overlay. No
 * click handlers are set here, so any input handling for the four fields happens elsewhere. Each
 * lookup throws, naming the quoted field, if its view is absent or has another type. unbind clears
 * nothing.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class IFEPairingActivity_ViewBinding implements Unbinder {
  @UiThread
  public IFEPairingActivity_ViewBinding(IFEPairingActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ife_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLogoImageView = Utils.findRequiredViewAsType(source, R.id.ife_toolbar_logo, "field 'toolbarLogoImageView'", ImageView.class);
    target.connectToWiFiArea = Utils.findRequiredViewAsType(source, R.id.ife_connect_to_wifi_area, "field 'connectToWiFiArea'", LinearLayout.class);
    target.inputPairingCodeArea = Utils.findRequiredViewAsType(source, R.id.ife_input_pairing_code_area, "field 'inputPairingCodeArea'", LinearLayout.class);
    target.codeDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.ife_pairing_code_description, "field 'codeDescriptionTextView'", TextView.class);
    target.connectWifiDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.ife_pairing_connect_to_wifi_service_description, "field 'connectWifiDescriptionTextView'", TextView.class);
    // The code is split over four separate edit texts, bound first to fourth; any logic that joins
    // their contents relies on this order.
    target.firstDigitsEditText = Utils.findRequiredViewAsType(source, R.id.ife_pairing_first, "field 'firstDigitsEditText'", EditText.class);
    target.secondDigitsEditText = Utils.findRequiredViewAsType(source, R.id.ife_pairing_second, "field 'secondDigitsEditText'", EditText.class);
    target.thirdDigitsEditText = Utils.findRequiredViewAsType(source, R.id.ife_pairing_third, "field 'thirdDigitsEditText'", EditText.class);
    target.fourthDigitsEditText = Utils.findRequiredViewAsType(source, R.id.ife_pairing_fourth, "field 'fourthDigitsEditText'", EditText.class);
    target.errorMessageTextView = Utils.findRequiredViewAsType(source, R.id.ife_pairing_error_message, "field 'errorMessageTextView'", TextView.class);
    // Typed as a RelativeLayout rather than a ProgressBar, so the layout must use that container
    // under this ID or the cast fails.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ife_progressbar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
