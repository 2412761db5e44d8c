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

/**
 * The activity attaches listeners to ids that PassportScanPreviewViewHolder_ViewBinding also binds
 * as fields: camera, cancel, readable hint and camera button.
 */
public class PassportScanActivity_ViewBinding implements Unbinder {

    @UiThread
    public PassportScanActivity_ViewBinding(PassportScanActivity target, View source) {
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_camera, "field 'cameraView'", CameraView.class);
        target.focusView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_focus, "field 'focusView'", FocusView.class);

        // The field and the method share one view. The cast to TextView must succeed before the
        // click listener is added.
        View view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_readable_hint, "field 'readableHintTextView' and method 'didClickReadableHintButton'");
        target.readableHintTextView = Utils.castView(view, R.id.online_checkin_passport_scan_readable_hint, "field 'readableHintTextView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickReadableHintButton();
            }
        });

        target.floatingReadableHintTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_floating_readable_hint, "field 'floatingReadableHintTextView'", TextView.class);

        // The hint area and the hint text area have separate handlers. A click on this area calls
        // didClickReadableHintBackground, and a click on the text area calls
        // didClickReadableHintTextArea.
        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_readable_hint_area, "field 'readableHintArea' and method 'didClickReadableHintBackground'");
        target.readableHintArea = Utils.castView(view, R.id.online_checkin_passport_scan_readable_hint_area, "field 'readableHintArea'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickReadableHintBackground();
            }
        });

        target.spinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view, "field 'spinnerView'", RelativeLayout.class);
        // From here on, views are not stored on the activity. Only their listeners hold the
        // target, so the activity cannot reach these buttons through fields.
        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_cancel, "method 'didClickCancelButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickCancelButton();
            }
        });

        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_readable_hint_text_area, "method 'didClickReadableHintTextArea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickReadableHintTextArea();
            }
        });

        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_camera_button, "method 'didClickCameraButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickCameraButton();
            }
        });

        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_preview_retake_button, "method 'didClickRetakeButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickRetakeButton();
            }
        });

        // Debouncing drops a second tap on retake or confirm that arrives before the main thread
        // re-enables clicks, so one tap runs one action.
        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_preview_confirm_button, "method 'didClickConfirmButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickConfirmButton();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
