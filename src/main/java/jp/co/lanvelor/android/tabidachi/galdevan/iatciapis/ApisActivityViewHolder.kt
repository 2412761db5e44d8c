package jp.co.lanvelor.android.tabidachi.galdevan.iatciapis

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import app.galdevan.validation.BaseViewBinder

/**
 * Holds the widgets of the APIS input screen. Every property is lateinit, so reading one before
 * binding has run throws UninitializedPropertyAccessException instead of returning null.
 */
class ApisActivityViewHolder(val view: View) : BaseViewBinder(view) {
    @BindView lateinit var registerButton: Button

    @BindView lateinit var importantInformationSwitchText: TextView

    @BindView lateinit var passengerNameTextView: TextView
    @BindView lateinit var relationshipTextView: TextView

    @BindView lateinit var countryOfResidenceArea: LinearLayout
    @BindView lateinit var countryOfResidenceTextView: TextView

    @BindView lateinit var apisInputAreaTitle: LinearLayout

    @BindView lateinit var documentSpinnerArea: LinearLayout
    @BindView lateinit var documentTextView: TextView

    @BindView lateinit var greenCardArea: LinearLayout
    @BindView lateinit var greenCardNumberEditText: EditText
    @BindView lateinit var greenCardNumberErrorTextView: TextView
    /**
     * The expiry date is split into separate year, month and day fields, with one slash image
     * between year and month and another between month and day.
     */
    @BindView lateinit var greenCardExpireDateCheckBox: CheckBox
    @BindView lateinit var greenCardExpireDateLabel: TextView
    @BindView lateinit var greenCardExpireDateYearEditText: EditText
    @BindView lateinit var greenCardExpireDateMonthEditText: EditText
    @BindView lateinit var greenCardExpireDateDateEditText: EditText
    @BindView lateinit var greenCardExpireDateFormatErrorTextView: TextView
    @BindView lateinit var greenCardExpireDateSlashBetweenYearAndMonthImageView: ImageView
    @BindView lateinit var greenCardExpireDateSlashBetweenMonthAndDateImageView: ImageView

    @BindView lateinit var toUsaArea: LinearLayout

    @BindView lateinit var redressNumberArea: LinearLayout
    @BindView lateinit var redressNumberEditText: EditText
    @BindView lateinit var redressNumberErrorTextView: TextView

    @BindView lateinit var knownTravelerNumberArea: LinearLayout
    @BindView lateinit var knownTravelerNumberEditText: EditText
    @BindView lateinit var knownTravelerNumberErrorTextView: TextView

    @BindView lateinit var visaArea: LinearLayout
    @BindView lateinit var visaNumberEditText: EditText
    @BindView lateinit var visaNumberErrorTextView: TextView
    /**
     * This visa expiry group has the same shape as the green card expiry group above: a checkbox,
     * a label, three date fields, a format error view and two slash images.
     */
    @BindView lateinit var visaExpireDateCheckBox: CheckBox
    @BindView lateinit var visaExpireDateLabel: TextView
    @BindView lateinit var visaExpireDateYearEditText: EditText
    @BindView lateinit var visaExpireDateMonthEditText: EditText
    @BindView lateinit var visaExpireDateDateEditText: EditText
    @BindView lateinit var visaExpireDateFormatErrorTextView: TextView
    @BindView lateinit var visaExpireDateSlashBetweenYearAndMonthImageView: ImageView
    @BindView lateinit var visaExpireDateSlashBetweenMonthAndDateImageView: ImageView

    @BindView lateinit var stayTypeSpinnerArea: LinearLayout
    @BindView lateinit var stayTypeTextView: TextView

    @BindView lateinit var addressOfStayArea: LinearLayout
    @BindView lateinit var addressOfStayStateNameTextView: TextView
    @BindView lateinit var addressOfStayStreetEditText: EditText
    @BindView lateinit var addressOfStayStreetErrorTextView: TextView
    @BindView lateinit var addressOfStayCityEditText: EditText
    @BindView lateinit var addressOfStayCityErrorTextView: TextView
    @BindView lateinit var addressOfStayZipCodeEditText: EditText
    @BindView lateinit var addressOfStayZipCodeErrorTextView: TextView

    @BindView lateinit var toUsaMailAddressAndStayPhoneNumberArea: LinearLayout
    @BindView lateinit var mailAddressEditText: EditText
    @BindView lateinit var mailAddressErrorTextView: TextView
    /**
     * The confirmation address has its own edit text and error view, separate from the mail
     * address fields.
     */
    @BindView lateinit var confirmationMailAddressEditText: EditText
    @BindView lateinit var confirmationMailAddressErrorTextView: TextView
    @BindView lateinit var stayPriviNexNumberArea: LinearLayout
    @BindView lateinit var stayPriviNexNumberTextView: TextView
    @BindView lateinit var stayPriviNexCountryNameTextView: TextView
    @BindView lateinit var stayPriviNexChevronImageView: ImageView
    @BindView lateinit var stayPhoneNumberEditText: EditText
    @BindView lateinit var stayPhoneNumberErrorTextView: TextView

    /**
     * The emergency contact dial-in code has text views for the country name and number but no
     * chevron image, unlike the stay phone group.
     */
    @BindView lateinit var toUsaEmergencyContactArea: LinearLayout
    @BindView lateinit var emergencyPhoneNumberNameEditText: EditText
    @BindView lateinit var emergencyPhoneNumberNameErrorTextView: TextView
    @BindView lateinit var emergencyPriviNexCountryNameTextView: TextView
    @BindView lateinit var emergencyPriviNexNumberTextView: TextView
    @BindView lateinit var emergencyPhoneNumberEditText: EditText
    @BindView lateinit var emergencyPhoneNumberErrorTextView: TextView
}
