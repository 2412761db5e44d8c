/*
 * Holds references to the widgets of one screen layout, one field per view ID, grouped into
 * blocks: passenger details, country of residence, document, green card, redress and known
 * traveler numbers, visa, stay type, address of stay, mail and phone, and emergency contact. Most
 * blocks pair a container LinearLayout with EditTexts, and most inputs have a TextView whose ID
 * ends in error_text. The class has no methods; ButterKnife fills each @BindView field by looking
 * up its ID, so callers must not read any field until binding has run.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatciapis

import jp.co.lanvelor.android.tabidachi.R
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
 * The root view is kept as the public property view and is also passed to BaseViewBinder. This
 * class makes no ButterKnife bind call itself, so every field below depends on binding done
 * elsewhere against a root that holds these IDs. Reading a field before that throws
 * UninitializedPropertyAccessException, as it does for any unset lateinit property.
 */
class ApisActivityViewHolder(val view: View) : BaseViewBinder(view) {
    /**
     * The fields are public lateinit vars because ButterKnife's generated code assigns them and
     * cannot write to private or val fields. If a layout ID is renamed without updating the
     * matching annotation, binding stops with an error saying the required view was not found.
     */
    @BindView(R.id.online_checkin_under_area_button) lateinit var registerButton: Button

    @BindView(R.id.online_checkin_important_information_switch_text) lateinit var importantInformationSwitchText: TextView

    @BindView(R.id.online_checkin_passenger_name) lateinit var passengerNameTextView: TextView
    @BindView(R.id.online_checkin_apis_relationship_text_view) lateinit var relationshipTextView: TextView

    /**
     * The area and its text view are separate fields, so a row's visibility and its shown value
     * can be changed independently.
     */
    @BindView(R.id.online_checkin_apis_country_of_residence_area) lateinit var countryOfResidenceArea: LinearLayout
    @BindView(R.id.online_checkin_apis_country_of_residence) lateinit var countryOfResidenceTextView: TextView

    @BindView(R.id.online_checkin_apis_input_area_title) lateinit var apisInputAreaTitle: LinearLayout

    /**
     * The ID names a spinner area, but it is bound as a LinearLayout, and the chosen value is
     * shown in a plain TextView.
     */
    @BindView(R.id.online_checkin_apis_document_spinner_area) lateinit var documentSpinnerArea: LinearLayout
    @BindView(R.id.online_checkin_apis_document_text_view) lateinit var documentTextView: TextView

    @BindView(R.id.online_checkin_apis_green_card_area) lateinit var greenCardArea: LinearLayout
    @BindView(R.id.online_checkin_apis_green_card_number) lateinit var greenCardNumberEditText: EditText
    @BindView(R.id.online_checkin_apis_green_card_number_error_text) lateinit var greenCardNumberErrorTextView: TextView
    /**
     * The green card expiry date is split across three EditTexts for year, month and day. Two
     * slash ImageViews sit between them, and a single format-error TextView serves all three. The
     * CheckBox and label belong to the same block.
     */
    @BindView(R.id.online_checkin_apis_green_card_expire_date_check_box) lateinit var greenCardExpireDateCheckBox: CheckBox
    @BindView(R.id.online_checkin_green_card_expire_date_label) lateinit var greenCardExpireDateLabel: TextView
    @BindView(R.id.online_checkin_apis_green_card_expire_date_year) lateinit var greenCardExpireDateYearEditText: EditText
    @BindView(R.id.online_checkin_apis_green_card_expire_date_month) lateinit var greenCardExpireDateMonthEditText: EditText
    @BindView(R.id.online_checkin_apis_green_card_expire_date_date) lateinit var greenCardExpireDateDateEditText: EditText
    @BindView(R.id.online_checkin_error_green_card_expire_date_format_error) lateinit var greenCardExpireDateFormatErrorTextView: TextView
    @BindView(R.id.online_checkin_green_card_expire_date_slash_between_year_and_month) lateinit var greenCardExpireDateSlashBetweenYearAndMonthImageView: ImageView
    @BindView(R.id.online_checkin_green_card_expire_date_slash_between_month_and_date) lateinit var greenCardExpireDateSlashBetweenMonthAndDateImageView: ImageView

    /**
     * The field is named toUsaArea but is bound to the documents-and-address-of-stay area ID, so
     * searches in the layout should use that ID.
     */
    @BindView(R.id.online_checkin_apis_documents_and_address_of_stay_area) lateinit var toUsaArea: LinearLayout

    @BindView(R.id.online_checkin_apis_redress_number_area) lateinit var redressNumberArea: LinearLayout
    @BindView(R.id.online_checkin_apis_redress_number) lateinit var redressNumberEditText: EditText
    @BindView(R.id.online_checkin_apis_redress_number_error_text) lateinit var redressNumberErrorTextView: TextView

    @BindView(R.id.online_checkin_apis_known_traveler_number_area) lateinit var knownTravelerNumberArea: LinearLayout
    @BindView(R.id.online_checkin_apis_known_traveler_number) lateinit var knownTravelerNumberEditText: EditText
    @BindView(R.id.online_checkin_apis_known_traveler_number_error_text) lateinit var knownTravelerNumberErrorTextView: TextView

    /**
     * The visa block matches the green card block field for field, so a layout change in one
     * usually means editing the same set of IDs in the other.
     */
    @BindView(R.id.online_checkin_apis_visa_area) lateinit var visaArea: LinearLayout
    @BindView(R.id.online_checkin_apis_visa_number) lateinit var visaNumberEditText: EditText
    @BindView(R.id.online_checkin_apis_visa_number_error_text) lateinit var visaNumberErrorTextView: TextView
    @BindView(R.id.online_checkin_apis_visa_expire_date_check_box) lateinit var visaExpireDateCheckBox: CheckBox
    @BindView(R.id.online_checkin_visa_expire_date_label) lateinit var visaExpireDateLabel: TextView
    @BindView(R.id.online_checkin_apis_visa_expire_date_year) lateinit var visaExpireDateYearEditText: EditText
    @BindView(R.id.online_checkin_apis_visa_expire_date_month) lateinit var visaExpireDateMonthEditText: EditText
    @BindView(R.id.online_checkin_apis_visa_expire_date_date) lateinit var visaExpireDateDateEditText: EditText
    @BindView(R.id.online_checkin_error_visa_expire_date_format_error) lateinit var visaExpireDateFormatErrorTextView: TextView
    @BindView(R.id.online_checkin_visa_expire_date_slash_between_year_and_month) lateinit var visaExpireDateSlashBetweenYearAndMonthImageView: ImageView
    @BindView(R.id.online_checkin_visa_expire_date_slash_between_month_and_date) lateinit var visaExpireDateSlashBetweenMonthAndDateImageView: ImageView

    /**
     * The stay type block follows the same pattern as the document block: a LinearLayout area with
     * a TextView showing the value.
     */
    @BindView(R.id.online_checkin_apis_stay_type_spinner_area) lateinit var stayTypeSpinnerArea: LinearLayout
    @BindView(R.id.online_checkin_apis_stay_type_text_view) lateinit var stayTypeTextView: TextView

    @BindView(R.id.online_checkin_apis_address_of_stay_area) lateinit var addressOfStayArea: LinearLayout
    /**
     * Unlike street, city and zip code, the state name is a plain TextView with no error TextView
     * of its own.
     */
    @BindView(R.id.online_checkin_apis_address_of_stay_state_name) lateinit var addressOfStayStateNameTextView: TextView
    @BindView(R.id.online_checkin_apis_address_of_stay_street) lateinit var addressOfStayStreetEditText: EditText
    @BindView(R.id.online_checkin_apis_address_of_stay_street_error_text) lateinit var addressOfStayStreetErrorTextView: TextView
    @BindView(R.id.online_checkin_apis_address_of_stay_city) lateinit var addressOfStayCityEditText: EditText
    @BindView(R.id.online_checkin_apis_address_of_stay_city_error_text) lateinit var addressOfStayCityErrorTextView: TextView
    @BindView(R.id.online_checkin_apis_address_of_stay_zip_code) lateinit var addressOfStayZipCodeEditText: EditText
    @BindView(R.id.online_checkin_apis_address_of_stay_zip_code_error_text) lateinit var addressOfStayZipCodeErrorTextView: TextView

    @BindView(R.id.online_checkin_apis_mail_address_and_stay_phone_number_area) lateinit var toUsaMailAddressAndStayPhoneNumberArea: LinearLayout
    @BindView(R.id.online_checkin_apis_mail_address_edit_text) lateinit var mailAddressEditText: EditText
    @BindView(R.id.online_checkin_apis_mail_address_error_text) lateinit var mailAddressErrorTextView: TextView
    /**
     * The confirmation mail field has its own error TextView, separate from the one for the first
     * mail field, so each can show a message independently.
     */
    @BindView(R.id.online_checkin_apis_confirmation_mail_address_edit_text) lateinit var confirmationMailAddressEditText: EditText
    @BindView(R.id.online_checkin_apis_confirmation_mail_address_error_text) lateinit var confirmationMailAddressErrorTextView: TextView
    /**
     * The four stayPriviNex fields are bound to IDs containing dial_in_code. Only this block binds
     * an area and a chevron ImageView; the emergency block below binds just the two text views.
     */
    @BindView(R.id.online_checkin_apis_dial_in_code_area) lateinit var stayPriviNexNumberArea: LinearLayout
    @BindView(R.id.online_checkin_apis_stay_dial_in_code_number_text_view) lateinit var stayPriviNexNumberTextView: TextView
    @BindView(R.id.online_checkin_apis_stay_dial_in_code_country_name_text_view) lateinit var stayPriviNexCountryNameTextView: TextView
    @BindView(R.id.online_checkin_apis_stay_dial_in_code_chevron_image_view) lateinit var stayPriviNexChevronImageView: ImageView
    @BindView(R.id.online_checkin_apis_stay_phone_number_edit_text) lateinit var stayPhoneNumberEditText: EditText
    @BindView(R.id.online_checkin_apis_stay_phone_number_error_text) lateinit var stayPhoneNumberErrorTextView: TextView

    @BindView(R.id.online_checkin_apis_emergency_contact_area) lateinit var toUsaEmergencyContactArea: LinearLayout
    @BindView(R.id.online_checkin_apis_emergency_phone_number_name_edit_text) lateinit var emergencyPhoneNumberNameEditText: EditText
    @BindView(R.id.online_checkin_apis_emergency_phone_number_name_error_text) lateinit var emergencyPhoneNumberNameErrorTextView: TextView
    /**
     * This field is bound to the ID ending in country_code_text_view, while its stay-block
     * counterpart is bound to one ending in country_name_text_view.
     */
    @BindView(R.id.online_checkin_apis_emergency_dial_in_code_country_code_text_view) lateinit var emergencyPriviNexCountryNameTextView: TextView
    @BindView(R.id.online_checkin_apis_emergency_dial_in_code_number_text_view) lateinit var emergencyPriviNexNumberTextView: TextView
    /**
     * As in the stay block, the emergency number is split between a dial-in code TextView and this
     * EditText, and each input has its own error TextView.
     */
    @BindView(R.id.online_checkin_apis_emergency_phone_number_edit_text) lateinit var emergencyPhoneNumberEditText: EditText
    @BindView(R.id.online_checkin_apis_emergency_phone_number_error_text) lateinit var emergencyPhoneNumberErrorTextView: TextView
}
