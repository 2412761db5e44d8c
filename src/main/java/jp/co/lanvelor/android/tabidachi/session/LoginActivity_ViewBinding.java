/*
 * Connects a LoginActivity to its layout: five required views are stored in the activity's fields,
 * and four clickable views get listeners that call the matching activity method. The binder keeps
 * no reference to the activity itself; only the listeners it installs hold it.
 */
package jp.co.lanvelor.android.tabidachi.session;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class LoginActivity_ViewBinding implements Unbinder {
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        // Like every lookup in this constructor, a missing id or a view of the wrong type throws
        // here, so the layout must contain all nine ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.amcNumberEditText = Utils.findRequiredViewAsType(source, R.id.amc_number_edit_text, "field 'amcNumberEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
        target.savePasswordSwitch = Utils.findRequiredViewAsType(source, R.id.save_password_switch, "field 'savePasswordSwitch'", SwitchCompat.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // DebouncingOnClickListener ignores a click that follows an accepted one within its short
        // debounce window, so a quick double tap on submit calls login() only once.
        Utils.findRequiredView(source, R.id.login_submit_button, "method 'login'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        Utils.findRequiredView(source, R.id.privacy_policy_text_view, "method 'OnClickPrivacyPolicy'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickPrivacyPolicy();
            }
        });
        Utils.findRequiredView(source, R.id.what_is_web_password_text_view, "method 'OnClickWhatIsWebPassword'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.OnClickWhatIsWebPassword();
            }
        });
        Utils.findRequiredView(source, R.id.forgot_password_text_view, "method 'OnClickForgotPassword'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.OnClickForgotPassword();
            }
        });
    }

    /**
     * Nothing is cleared here: the fields and click listeners set by the constructor stay in
     * place, and calling this twice does not throw.
     */
    @Override
    public void unbind() {
    }
}
