package jp.co.lanvelor.android.tabidachi.galdevan.passport;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import jp.co.lanvelor.android.tabidachi.R;

public class PassportScanActivity_ViewBinding implements Unbinder {

    @UiThread
    public PassportScanActivity_ViewBinding(PassportScanActivity target, View source) {
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_camera, "field 'cameraView'", CameraView.class);
        target.focusView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_focus, "field 'focusView'", FocusView.class);

        // The readable hint is both a field and a click source, so it is looked up once as a View
        // and then cast to TextView; a tap on it calls showScanningState.
        View view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_readable_hint, "field 'readableHintTextView' and method 'showScanningState'");
        target.readableHintTextView = Utils.castView(view, R.id.online_checkin_passport_scan_readable_hint, "field 'readableHintTextView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showScanningState();
            }
        });

        // The floating hint is only stored; no listener is set, so taps on it are not handled
        // here.
        target.floatingReadableHintTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_floating_readable_hint, "field 'floatingReadableHintTextView'", TextView.class);

        // The hint area and the hint text area have separate handlers. A click on this area calls
        // showHintText, and a click on the text area is kept
        // there.
        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_readable_hint_area, "field 'readableHintArea' and method 'showHintText'");
        target.readableHintArea = Utils.castView(view, R.id.online_checkin_passport_scan_readable_hint_area, "field 'readableHintArea'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showHintText();
            }
        });

        // The cancel, camera, retake and confirm views below are not stored in any field; only
        // their listeners keep a link to them.
        target.spinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view, "field 'spinnerView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_cancel, "method 'cancelScan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelScan();
            }
        });

        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_readable_hint_text_area, "method 'didClickReadableHintTextArea'");
        // Registering any click listener marks the view clickable, and that is what lets the text
        // area consume the tap. The handler itself can stay empty.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // a click on the hint text stays there and does not reach the hint area behind it
            }
        });

        // Because of the debouncing listener, startScan, rescanPassport and confirmPreview each
        // run once per quick burst of taps.
        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_camera_button, "method 'startScan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startScan();
            }
        });

        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_preview_retake_button, "method 'rescanPassport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rescanPassport();
            }
        });

        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_preview_confirm_button, "method 'confirmPreview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmPreview();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
