package jp.co.lanvelor.android.tabidachi.galdevan.passport

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import io.fotoapparat.view.CameraView

/**
 * Holds the views of the passport scan preview screen. All of them are bound when the holder is
 * constructed.
 */
class PassportScanPreviewViewHolder(view: View) {
    @BindView
    lateinit var backGroundLayout: RelativeLayout

    @BindView
    lateinit var cancelTextView: TextView
    @BindView
    lateinit var guideTextView: TextView
    @BindView
    lateinit var guideView: ImageView
    /**
     * The birth date is shown as three separate fields, and the expiration date below follows the
     * same layout.
     */
    @BindView
    lateinit var monthOfBirthTextView: TextView
    @BindView
    lateinit var dateOfBirthTextView: TextView
    @BindView
    lateinit var yearOfBirthTextView: TextView
    @BindView
    lateinit var firstNameTextView: TextView
    @BindView
    lateinit var lastNameTextView: TextView
    @BindView
    lateinit var middleNameTextView: TextView
    @BindView
    lateinit var nationalityTextView: TextView
    @BindView
    lateinit var issuingCountryTextView: TextView

    @BindView
    lateinit var monthOfExpirationDateTextView: TextView
    @BindView
    lateinit var dateOfExpirationDateTextView: TextView
    @BindView
    lateinit var yearOfExpirationDateTextView: TextView
    @BindView
    lateinit var genderTextView: TextView
    @BindView
    lateinit var passportNumberTextView: TextView
    @BindView
    lateinit var cameraView: CameraView
    @BindView
    lateinit var cameraButton: ImageView
    @BindView
    lateinit var previewLayout: LinearLayout
    @BindView
    lateinit var readableHintTextView: TextView

    init {
        // Binding runs in the constructor, so every lateinit field is set before the holder is
        // used. Reading a field that was never bound throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)
    }
}
