/*
 * Holds the views of the passport scan screen: the camera preview and its shutter button, the
 * guide and hint texts, a cancel label, and the preview panel whose text views show each field
 * read from a passport. Construction binds every annotated field to the given view through
 * ButterKnife, so the holder is usable as soon as it is built.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.passport

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import io.fotoapparat.view.CameraView
import jp.co.lanvelor.android.tabidachi.R

class PassportScanPreviewViewHolder(view: View) {
    @BindView(R.id.online_checkin_passport_scan_background)
    lateinit var backGroundLayout: RelativeLayout

    @BindView(R.id.online_checkin_passport_scan_cancel)
    lateinit var cancelTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_guide_text)
    lateinit var guideTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_guide)
    lateinit var guideView: ImageView
    /**
     * The birth date is split over three text views for month, day and year, and the one named
     * dateOf holds the day part. The expiry date below uses the same split.
     */
    @BindView(R.id.online_checkin_passport_scan_preview_month_of_birth)
    lateinit var monthOfBirthTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_preview_date_of_birth)
    lateinit var dateOfBirthTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_preview_year_of_birth)
    lateinit var yearOfBirthTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_preview_first_name)
    lateinit var firstNameTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_preview_last_name)
    lateinit var lastNameTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_preview_middle_name)
    lateinit var middleNameTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_preview_nationality)
    lateinit var nationalityTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_preview_issuing_country)
    lateinit var issuingCountryTextView: TextView

    @BindView(R.id.online_checkin_passport_scan_preview_month_of_expiration_date)
    lateinit var monthOfExpirationDateTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_preview_date_of_expiration_date)
    lateinit var dateOfExpirationDateTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_preview_year_of_expiration_date)
    lateinit var yearOfExpirationDateTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_preview_gender)
    lateinit var genderTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_preview_passport_number)
    lateinit var passportNumberTextView: TextView
    @BindView(R.id.online_checkin_passport_scan_camera)
    lateinit var cameraView: CameraView
    @BindView(R.id.online_checkin_passport_scan_camera_button)
    lateinit var cameraButton: ImageView
    @BindView(R.id.online_checkin_passport_scan_preview)
    lateinit var previewLayout: LinearLayout
    @BindView(R.id.online_checkin_passport_scan_readable_hint)
    lateinit var readableHintTextView: TextView

    init {
        // This runs in the constructor, so every lateinit field is set before any caller can touch
        // it. None of the fields is marked @Nullable, so ButterKnife throws if any of these ids is
        // missing from the given view's hierarchy.
        ButterKnife.bind(this, view)
    }
}
