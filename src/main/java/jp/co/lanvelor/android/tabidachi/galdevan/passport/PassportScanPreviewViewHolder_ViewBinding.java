package jp.co.lanvelor.android.tabidachi.galdevan.passport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fotoapparat.view.CameraView;

import jp.co.lanvelor.android.tabidachi.R;

public final class PassportScanPreviewViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public PassportScanPreviewViewHolder_ViewBinding(PassportScanPreviewViewHolder target, View source) {
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_camera, "field 'cameraView'", CameraView.class);
        // The cancel and camera button ids are the same ones PassportScanActivity_ViewBinding
        // wires to cancelScan and startScan. Here they are only stored, with cancel typed as
        // TextView and the camera button as ImageView, so the layout must use those types.
        target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_cancel, "field 'cancelTextView'", TextView.class);
        target.readableHintTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_readable_hint, "field 'readableHintTextView'", TextView.class);
        target.guideView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_guide, "field 'guideView'", ImageView.class);
        target.guideTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_guide_text, "field 'guideTextView'", TextView.class);
        target.cameraButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_camera_button, "field 'cameraButton'", ImageView.class);
        // These two are bound as their concrete layout classes. Changing the XML to another
        // ViewGroup type makes the cast fail at bind time.
        target.previewLayout = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview, "field 'previewLayout'", LinearLayout.class);
        target.backGroundLayout = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_background, "field 'backGroundLayout'", RelativeLayout.class);
        // From here on each field is one TextView in the preview panel. The order of the lookups
        // does not matter, since none depends on another.
        target.issuingCountryTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_issuing_country, "field 'issuingCountryTextView'", TextView.class);
        target.firstNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_first_name, "field 'firstNameTextView'", TextView.class);
        target.middleNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_middle_name, "field 'middleNameTextView'", TextView.class);
        target.lastNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_last_name, "field 'lastNameTextView'", TextView.class);
        // The birth date takes three separate TextViews, one per part, and the expiration date
        // below follows the same three-part split.
        target.yearOfBirthTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_year_of_birth, "field 'yearOfBirthTextView'", TextView.class);
        target.monthOfBirthTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_month_of_birth, "field 'monthOfBirthTextView'", TextView.class);
        target.dateOfBirthTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_date_of_birth, "field 'dateOfBirthTextView'", TextView.class);
        target.genderTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_gender, "field 'genderTextView'", TextView.class);
        target.nationalityTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_nationality, "field 'nationalityTextView'", TextView.class);
        target.passportNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_passport_number, "field 'passportNumberTextView'", TextView.class);
        target.yearOfExpirationDateTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_year_of_expiration_date, "field 'yearOfExpirationDateTextView'", TextView.class);
        target.monthOfExpirationDateTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_month_of_expiration_date, "field 'monthOfExpirationDateTextView'", TextView.class);
        target.dateOfExpirationDateTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_scan_preview_date_of_expiration_date, "field 'dateOfExpirationDateTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
