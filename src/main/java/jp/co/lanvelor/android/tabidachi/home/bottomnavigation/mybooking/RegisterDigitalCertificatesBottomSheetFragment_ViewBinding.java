/*
 * Wires the register and close buttons in a bottom sheet fragment's view to the fragment's click
 * methods through ButterKnife, and later removes those listeners. The constructor finds both views
 * in the given root and attaches the listeners. unbind may be called only once; a second call
 * throws.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class RegisterDigitalCertificatesBottomSheetFragment_ViewBinding implements Unbinder {
    private RegisterDigitalCertificatesBottomSheetFragment target;

    private View registerButton;

    private View closeButton;

    @UiThread
    public RegisterDigitalCertificatesBottomSheetFragment_ViewBinding(final RegisterDigitalCertificatesBottomSheetFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source holds no view with this id; the quoted text names the
        // bound method in that error message.
        view = Utils.findRequiredView(source, R.id.register_digital_certificates_register_button, "method 'didClickRegisterDigitalCertificatesButton'");
        registerButton = view;
        // A debouncing listener, so quick repeated taps result in a single call to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickRegisterDigitalCertificatesButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_digital_certificates_bottom_sheet_close, "method 'didClickClose'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Checked first, so a second unbind fails with this message before it reaches the buttons,
        // which are already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        registerButton.setOnClickListener(null);
        registerButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
