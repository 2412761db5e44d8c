/*
 * Binds the views of an online check-in screen layout to typed fields, so other code can read and
 * change them without looking each one up by id. The class holds no logic: every member is a
 * lateinit property annotated with ButterKnife's @BindView, whose argument is the generated R.id
 * constant of a view in the layout. The fields are filled only when ButterKnife binds this object
 * against a view hierarchy. Until then, reading any of them throws
 * UninitializedPropertyAccessException. The views fall into groups by id prefix: APIS details,
 * frequent flyer program, seat, passport, user hints, important information and the bottom next
 * area.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin

import jp.co.lanvelor.android.tabidachi.R
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import butterknife.BindView

import app.galdevan.validation.BaseViewBinder

class GaldeVanActivityViewHolder(view: View) : BaseViewBinder(view) {
    /**
     * From here through the APIS section, most entries come in pairs: a LinearLayout bound from an
     * id ending in _area, and a TextView bound from the same id without that suffix, for example
     * the relationship_to_emergency_area row and the relationship_to_emergency text. Renaming an
     * id in the layout means changing the matching annotation here, since the R.id constant is
     * generated from the layout.
     */
    @BindView(R.id.online_checkin_apis_relationship_to_emergency_area) lateinit var apisAreaRelationshipToEmergencyArea: LinearLayout
    @BindView(R.id.online_checkin_apis_relationship_to_emergency) lateinit var apisAreaRelationshipToEmergencyTextView: TextView
    @BindView(R.id.online_checkin_apis_emergency_phone_number_area) lateinit var apisAreaEmergencyPhoneNumberArea: LinearLayout
    @BindView(R.id.online_checkin_apis_emergency_phone_number) lateinit var apisAreaEmergencyPhoneNumberTextView: TextView
    @BindView(R.id.online_checkin_apis_emergency_name_area) lateinit var apisAreaEmergencyNameArea: LinearLayout
    @BindView(R.id.online_checkin_apis_emergency_name) lateinit var apisAreaEmergencyNameTextView: TextView
    @BindView(R.id.online_checkin_apis_other_email_address_area) lateinit var apisAreaOtherEmailAddressArea: LinearLayout
    @BindView(R.id.online_checkin_apis_other_email_address) lateinit var apisAreaOtherEmailAddress: TextView
    /**
     * Unlike its neighbours, this container's id has area_ inside the name as well as at the end,
     * so the id of its text view on the next line is not found by simply dropping a suffix.
     */
    @BindView(R.id.online_checkin_apis_area_email_address_main_area) lateinit var apisAreaEmailAddressMainArea: LinearLayout
    @BindView(R.id.online_checkin_apis_email_address) lateinit var apisAreaEmailAddress: TextView
    @BindView(R.id.online_checkin_apis_other_stay_phone_number_area) lateinit var apisAreaOtherStayPhoneNumberArea: LinearLayout
    @BindView(R.id.online_checkin_apis_other_stay_phone_number) lateinit var apisAreaOtherStayPhoneNumberTextView: TextView
    @BindView(R.id.online_checkin_apis_stay_phone_number_area) lateinit var apisAreaStayPhoneNumberArea: LinearLayout
    @BindView(R.id.online_checkin_apis_stay_phone_number) lateinit var apisAreaStayPhoneNumberTextView: TextView
    /**
     * Wraps the email rows and the phone rows together, so it has no TextView of its own.
     */
    @BindView(R.id.online_checkin_apis_area_email_address_and_phone_number_area) lateinit var apisAreaEmailAddressAndPhoneAumberArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_zip_code_area) lateinit var apisAreaZipCodeArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_zip_code) lateinit var apisAreaZipCodeTextView: TextView
    @BindView(R.id.online_checkin_apis_module_state_area) lateinit var apisAreaStateArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_state_name) lateinit var apisAreaStateNameTextView: TextView
    @BindView(R.id.online_checkin_apis_module_city_area) lateinit var apisAreaCityArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_city) lateinit var apisAreaCityTextView: TextView
    @BindView(R.id.online_checkin_apis_module_street_area) lateinit var apisAreaStreetArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_street) lateinit var apisAreaStreetTextView: TextView
    /**
     * The address-of-stay, green card, visa, transit and registered entries are containers with no
     * single text view bound to them; their contents are reached through the separately bound
     * fields around them.
     */
    @BindView(R.id.online_checkin_apis_module_address_of_stay_area) lateinit var apisAreaAddressOfStayArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_country_of_residence_area) lateinit var apisAreaCountryOfResidenceArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_country_of_residence) lateinit var apisAreaCountryOfResidenceTextView: TextView
    @BindView(R.id.online_checkin_apis_module_green_card_expire_date_area) lateinit var apisAreaGreenCardExpireDateArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_green_card_expire_date) lateinit var apisAreaGreenCardExpireDateTextView: TextView
    @BindView(R.id.online_checkin_apis_module_green_card_number_area) lateinit var apisAreaGreenCardNumberArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_green_card_number) lateinit var apisAreaGreenCardNumberTextView: TextView
    @BindView(R.id.online_checkin_apis_module_green_card_area) lateinit var apisAreaGreenCardArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_visa_expire_date_area) lateinit var apisAreaVisaExpireDateArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_visa_expire_date) lateinit var apisAreaVisaExpireDateTextView: TextView
    @BindView(R.id.online_checkin_apis_module_visa_number_area) lateinit var apisAreaVisaNumberArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_visa_number) lateinit var apisAreaVisaNumberTextView: TextView
    @BindView(R.id.online_checkin_apis_module_visa_area) lateinit var apisAreaVisaArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_redress_number_area) lateinit var apisAreaRedressNumberArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_redress_number) lateinit var apisAreaRedressNumberTextView: TextView
    @BindView(R.id.online_checkin_apis_module_known_traveler_number_area) lateinit var apisAreaKnownTravelerNumberArea: LinearLayout
    @BindView(R.id.online_checkin_apis_module_known_traveler_number) lateinit var apisAreaKnownTravelerNumberTextView: TextView
    @BindView(R.id.online_checkin_apis_module_transit_area) lateinit var apisAreaTransitArea: LinearLayout
    /**
     * Despite the TextView in the name, the bound view is a LinearLayout, so only LinearLayout and
     * View members can be used on it; the same holds for the other unregistered label fields below
     * that are typed LinearLayout.
     */
    @BindView(R.id.online_checkin_apis_module_unregistered_label) lateinit var apisAreaUnregisteredLabelTextView: LinearLayout
    @BindView(R.id.online_checkin_apis_module_registered_area) lateinit var apisAreaRegisteredArea: LinearLayout
    @BindView(R.id.online_checkin_apis_optional) lateinit var apisOptionalLabelArea: LinearLayout
    /**
     * The frequent flyer program block is one container and two text views, for program name and
     * number; unlike the APIS pairs, each text is not wrapped in its own area.
     */
    @BindView(R.id.online_checkin_ffp_module_ffp_text_area) lateinit var ffpArea: LinearLayout
    @BindView(R.id.online_checkin_ffp_module_mileage_program_name) lateinit var ffpAreaMileageProgramNameTextView: TextView
    @BindView(R.id.online_checkin_ffp_module_ffp_number) lateinit var ffpAreaFfpNumberTextView: TextView
    /**
     * These module buttons, and the one in the passport module, are declared as Button, so the
     * layout must use Button or a subclass of it under these ids.
     */
    @BindView(R.id.online_checkin_apis_module_apis_button) lateinit var apisButton: Button
    @BindView(R.id.online_checkin_ffp_module_ffp_button) lateinit var ffpButton: Button
    @BindView(R.id.online_checkin_seat_title) lateinit var seatTitleTextView: TextView
    @BindView(R.id.online_checkin_cancellation_button_area) lateinit var cancellationButtonArea: LinearLayout
    @BindView(R.id.online_checkin_passport_module_passport_name_text) lateinit var passportAreaPassportNameTextView: TextView
    @BindView(R.id.online_checkin_passport_module_unregistered_label) lateinit var passportAreaUnregisteredLabelTextView: LinearLayout
    @BindView(R.id.online_checkin_important_information_to_usa_area) lateinit var importantInformationToUsaArea: LinearLayout
    @BindView(R.id.online_checkin_user_hints_body) lateinit var userHintsBody: LinearLayout
    @BindView(R.id.online_checkin_important_information_please_confirm_passport_information) lateinit var pleaseConfirmPassportInformationTextView: TextView
    @BindView(R.id.online_checkin_important_information_second_message_text) lateinit var importantInformationSecondMessageTextView: TextView
    @BindView(R.id.online_checkin_seat_module_unregistered_label) lateinit var seatAreaUnregisteredLabelTextView: LinearLayout
    @BindView(R.id.online_checkin_user_hints_is_not_available_message) lateinit var isNotAvailableTextView: TextView
    @BindView(R.id.online_checkin_passenger_name) lateinit var passengerNameTextView: TextView
    @BindView(R.id.online_checkin_user_hints_visa_green_card_information) lateinit var visaGreenCardInformationTextView: TextView
    /**
     * Collapse and expand containers are bound for both the important information and the user
     * hints sections, alongside their bodies; this holder keeps no expanded or collapsed state, so
     * whatever code shows or hides them must track it.
     */
    @BindView(R.id.online_checkin_important_information_collapse) lateinit var importantInformationCollapse: LinearLayout
    @BindView(R.id.online_checkin_apis_module_please_register_passport) lateinit var apisPleaseRegisterPassportTextView: TextView
    @BindView(R.id.online_checkin_passport_module_gender_text) lateinit var passportAreaGenderTextView: TextView
    @BindView(R.id.online_checkin_user_hints_second_message) lateinit var userHintsSecondMessageTextView: TextView
    @BindView(R.id.online_checkin_important_information_body) lateinit var importantInformationBody: LinearLayout
    @BindView(R.id.online_checkin_user_hints_collapse) lateinit var userHintsCollapse: LinearLayout
    @BindView(R.id.online_checkin_passport_module_nationality_text) lateinit var passportAreaNationalityTextView: TextView
    /**
     * Three top-level sections (this one, important information and user hints) are bound as the
     * androidx CardView rather than LinearLayout, and the layout must use that CardView class for
     * these ids.
     */
    @BindView(R.id.online_checkin_apis_module_area) lateinit var apisArea: CardView
    @BindView(R.id.online_checkin_important_information_cannot_be_updated) lateinit var cannotBeUpdatedTextView: TextView
    @BindView(R.id.online_checkin_passport_module_passport_button) lateinit var passportButton: Button
    @BindView(R.id.online_checkin_flight_area) lateinit var flightArea: LinearLayout
    @BindView(R.id.online_checkin_user_hints_expand) lateinit var userHintsExpand: LinearLayout
    @BindView(R.id.online_checkin_passport_module_date_of_birth_text) lateinit var passportAreaDateOfBirthTextView: TextView
    @BindView(R.id.online_checkin_passport_module_expire_date_text) lateinit var passportAreaExpireDateTextView: TextView
    @BindView(R.id.online_checkin_important_information_expand) lateinit var importantInformationExpand: LinearLayout
    /**
     * The field name differs from the id: the next button is bound from the under_area_button id,
     * so search by id, not by field name, when matching it to the layout.
     */
    @BindView(R.id.online_checkin_under_area_button) lateinit var nextButton: Button
    @BindView(R.id.online_checkin_passport_module_passport_number_text) lateinit var passportAreaPassportNumberTextView: TextView
    @BindView(R.id.online_checkin_passport_module_country_of_issue_text) lateinit var passportAreaCountryOfIssueTextView: TextView
    @BindView(R.id.online_checkin_important_information_area) lateinit var importantInformationArea: CardView
    @BindView(R.id.online_checkin_user_hints_area) lateinit var userHintsArea: CardView
    @BindView(R.id.online_checkin_seat_inside_module_area) lateinit var seatInsideArea: LinearLayout
    /**
     * Each passport value from here down to the gender entry has its own unregistered label
     * container, alongside the text views bound above and the module-wide unregistered label bound
     * earlier.
     */
    @BindView(R.id.online_checkin_passport_module_passport_name_unregistered_label) lateinit var passportAreaNameUnregisteredLabelArea: LinearLayout
    @BindView(R.id.online_checkin_passport_module_nationality_unregistered_label) lateinit var passportAreaNationalityUnregisteredLabelArea: LinearLayout
    @BindView(R.id.oonline_checkin_passport_module_country_of_issue_unregistered_label) lateinit var passportAreaCountryOfIssueUnregisteredLabelArea: LinearLayout
    @BindView(R.id.online_checkin_passport_module_expire_date_unregistered_label) lateinit var passportAreaExpireDateUnregisteredLabelArea: LinearLayout
    @BindView(R.id.online_checkin_passport_module_passport_unregistered_label) lateinit var passportAreaPassportNumberUnregisteredLabelArea: LinearLayout
    @BindView(R.id.online_checkin_passport_module_date_of_birth_unregistered_label) lateinit var passportAreaDateOfBirthUnregisteredLabelArea: LinearLayout
    @BindView(R.id.online_checkin_passport_module_gender_unregistered_label) lateinit var passportAreaGenderUnregisteredLabelArea: LinearLayout
    @BindView(R.id.online_checkin_next_area) lateinit var nextArea: LinearLayout
    /**
     * Typed as plain View, so any view class in the layout satisfies the binding for this id.
     */
    @BindView(R.id.online_checkin_next_area_shadow) lateinit var nextAreaShadow: View
}
