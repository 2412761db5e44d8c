/*
 * Looks up the form views under a given root view and stores each one in the matching field of an
 * ApisActivityViewHolder, then clears those same fields on unbind. The constructor does every
 * lookup at once through ButterKnife's Utils, so a layout that lacks one of the ids, or holds a
 * view of another type there, makes construction throw instead of leaving a null field. Several of
 * these ids are also looked up by ApisActivity_ViewBinding, which attaches click handlers to them.
 * This class attaches no listeners, so the two bindings share only the layout ids. unbind may run
 * once per instance.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatciapis;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Handed out as an Unbinder. It holds the holder only from construction until the first unbind. It
 * writes straight into the holder's fields, so those fields must stay assignable from this package
 * and keep the declared view types.
 */
public final class ApisActivityViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled. unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private ApisActivityViewHolder target;


    /**
     * Must run on the main thread, as the UiThread annotation marks. Lookups run in order, and the
     * first missing or mistyped id throws IllegalStateException. Fields assigned before it stay
     * set, and later ones keep whatever value they had. For example, if the visa area id were
     * absent, the eighteen fields from passengerNameTextView through greenCardExpireDateCheckBox
     * would be filled, and then the visaArea lookup would throw.
     */
    @UiThread
    public ApisActivityViewHolder_ViewBinding(ApisActivityViewHolder target, View source) {
        this.target = target;

        // The quoted description is used only in the exception message when the id is missing or
        // has the wrong type. Nothing checks that it matches the field being assigned.
        target.passengerNameTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_passenger_name, "field 'passengerNameTextView'", TextView.class);
        // Title and area containers are bound as LinearLayout, so the layout must declare them as
        // LinearLayout or a subclass, or the lookup throws.
        target.apisInputAreaTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_input_area_title, "field 'apisInputAreaTitle'", LinearLayout.class);
        target.countryOfResidenceArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_country_of_residence_area, "field 'countryOfResidenceArea'", LinearLayout.class);
        // ApisActivity_ViewBinding gives the same view a click handler that calls
        // didClickCountryOfResidenceTextView, so this field and that listener refer to one
        // TextView.
        target.countryOfResidenceTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_country_of_residence, "field 'countryOfResidenceTextView'", TextView.class);
        target.toUsaArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_documents_and_address_of_stay_area, "field 'toUsaArea'", LinearLayout.class);
        // Also the click target for didClickApisButton in ApisActivity_ViewBinding, so changing
        // this id means changing it there too.
        target.documentTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_document_text_view, "field 'documentTextView'", TextView.class);
        target.documentSpinnerArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_document_spinner_area, "field 'documentSpinnerArea'", LinearLayout.class);
        // Green card block: a container, then the number input with its own error text. Then an
        // expiry date split into separate year, month and day inputs with two slash images between
        // them, followed by a format error text and a check box.
        target.greenCardArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_green_card_area, "field 'greenCardArea'", LinearLayout.class);
        target.greenCardNumberEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_green_card_number, "field 'greenCardNumberEditText'", EditText.class);
        target.greenCardNumberErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_green_card_number_error_text, "field 'greenCardNumberErrorTextView'", TextView.class);
        target.greenCardExpireDateLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_green_card_expire_date_label, "field 'greenCardExpireDateLabel'", TextView.class);
        // The three expiry parts are separate EditText views, so any code that reads the date has
        // to read and combine all three; nothing here joins them.
        target.greenCardExpireDateYearEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_green_card_expire_date_year, "field 'greenCardExpireDateYearEditText'", EditText.class);
        target.greenCardExpireDateMonthEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_green_card_expire_date_month, "field 'greenCardExpireDateMonthEditText'", EditText.class);
        target.greenCardExpireDateDateEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_green_card_expire_date_date, "field 'greenCardExpireDateDateEditText'", EditText.class);
        target.greenCardExpireDateSlashBetweenYearAndMonthImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_green_card_expire_date_slash_between_year_and_month, "field 'greenCardExpireDateSlashBetweenYearAndMonthImageView'", ImageView.class);
        target.greenCardExpireDateSlashBetweenMonthAndDateImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_green_card_expire_date_slash_between_month_and_date, "field 'greenCardExpireDateSlashBetweenMonthAndDateImageView'", ImageView.class);
        target.greenCardExpireDateFormatErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_error_green_card_expire_date_format_error, "field 'greenCardExpireDateFormatErrorTextView'", TextView.class);
        target.greenCardExpireDateCheckBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_green_card_expire_date_check_box, "field 'greenCardExpireDateCheckBox'", CheckBox.class);
        // The visa block binds the same kinds of views in the same order as the green card block:
        // container, number, error text, label, three date parts, two slashes, format error and
        // check box.
        target.visaArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_visa_area, "field 'visaArea'", LinearLayout.class);
        target.visaNumberEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_visa_number, "field 'visaNumberEditText'", EditText.class);
        target.visaNumberErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_visa_number_error_text, "field 'visaNumberErrorTextView'", TextView.class);
        target.visaExpireDateLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_visa_expire_date_label, "field 'visaExpireDateLabel'", TextView.class);
        target.visaExpireDateYearEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_visa_expire_date_year, "field 'visaExpireDateYearEditText'", EditText.class);
        target.visaExpireDateMonthEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_visa_expire_date_month, "field 'visaExpireDateMonthEditText'", EditText.class);
        target.visaExpireDateDateEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_visa_expire_date_date, "field 'visaExpireDateDateEditText'", EditText.class);
        target.visaExpireDateSlashBetweenYearAndMonthImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_visa_expire_date_slash_between_year_and_month, "field 'visaExpireDateSlashBetweenYearAndMonthImageView'", ImageView.class);
        target.visaExpireDateSlashBetweenMonthAndDateImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_visa_expire_date_slash_between_month_and_date, "field 'visaExpireDateSlashBetweenMonthAndDateImageView'", ImageView.class);
        target.visaExpireDateFormatErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_error_visa_expire_date_format_error, "field 'visaExpireDateFormatErrorTextView'", TextView.class);
        target.visaExpireDateCheckBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_visa_expire_date_check_box, "field 'visaExpireDateCheckBox'", CheckBox.class);
        // Stay type is shown in a TextView inside a spinner area. That TextView itself is the
        // click target for didClickStayButton in ApisActivity_ViewBinding.
        target.stayTypeSpinnerArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_stay_type_spinner_area, "field 'stayTypeSpinnerArea'", LinearLayout.class);
        target.stayTypeTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_stay_type_text_view, "field 'stayTypeTextView'", TextView.class);
        // Address of stay: street, city and zip code are EditText inputs, each paired with an
        // error TextView. The state name is a TextView that ApisActivity_ViewBinding makes
        // clickable through didClickStateNameTextView.
        target.addressOfStayArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_address_of_stay_area, "field 'addressOfStayArea'", LinearLayout.class);
        target.addressOfStayStreetEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_address_of_stay_street, "field 'addressOfStayStreetEditText'", EditText.class);
        target.addressOfStayStreetErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_address_of_stay_street_error_text, "field 'addressOfStayStreetErrorTextView'", TextView.class);
        target.addressOfStayCityEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_address_of_stay_city, "field 'addressOfStayCityEditText'", EditText.class);
        target.addressOfStayCityErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_address_of_stay_city_error_text, "field 'addressOfStayCityErrorTextView'", TextView.class);
        target.addressOfStayStateNameTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_address_of_stay_state_name, "field 'addressOfStayStateNameTextView'", TextView.class);
        target.addressOfStayZipCodeEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_address_of_stay_zip_code, "field 'addressOfStayZipCodeEditText'", EditText.class);
        target.addressOfStayZipCodeErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_address_of_stay_zip_code_error_text, "field 'addressOfStayZipCodeErrorTextView'", TextView.class);
        // Known traveler and redress numbers each have their own container, input and error text.
        // The info icons for them are bound only in ApisActivity_ViewBinding.
        target.knownTravelerNumberArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_known_traveler_number_area, "field 'knownTravelerNumberArea'", LinearLayout.class);
        target.knownTravelerNumberEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_known_traveler_number, "field 'knownTravelerNumberEditText'", EditText.class);
        target.knownTravelerNumberErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_known_traveler_number_error_text, "field 'knownTravelerNumberErrorTextView'", TextView.class);
        target.redressNumberArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_redress_number_area, "field 'redressNumberArea'", LinearLayout.class);
        target.redressNumberEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_redress_number, "field 'redressNumberEditText'", EditText.class);
        target.redressNumberErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_redress_number_error_text, "field 'redressNumberErrorTextView'", TextView.class);
        // The mail address and its confirmation are two separate inputs with separate error texts,
        // and this binding does no comparison between them.
        target.toUsaMailAddressAndStayPhoneNumberArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_mail_address_and_stay_phone_number_area, "field 'toUsaMailAddressAndStayPhoneNumberArea'", LinearLayout.class);
        target.mailAddressEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_mail_address_edit_text, "field 'mailAddressEditText'", EditText.class);
        target.mailAddressErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_mail_address_error_text, "field 'mailAddressErrorTextView'", TextView.class);
        target.confirmationMailAddressEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_confirmation_mail_address_edit_text, "field 'confirmationMailAddressEditText'", EditText.class);
        target.confirmationMailAddressErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_confirmation_mail_address_error_text, "field 'confirmationMailAddressErrorTextView'", TextView.class);
        // Stay phone group: country name and number TextViews and a chevron image tied to the
        // dial-in code ids, followed by the phone number input and its error text.
        target.stayPriviNexCountryNameTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_stay_dial_in_code_country_name_text_view, "field 'stayPriviNexCountryNameTextView'", TextView.class);
        // ApisActivity_ViewBinding wires this area id to didClickPriviNexTextView, so a tap
        // anywhere in the area reaches that handler.
        target.stayPriviNexNumberArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_dial_in_code_area, "field 'stayPriviNexNumberArea'", LinearLayout.class);
        target.stayPriviNexNumberTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_stay_dial_in_code_number_text_view, "field 'stayPriviNexNumberTextView'", TextView.class);
        target.stayPriviNexChevronImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_stay_dial_in_code_chevron_image_view, "field 'stayPriviNexChevronImageView'", ImageView.class);
        target.stayPhoneNumberEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_stay_phone_number_edit_text, "field 'stayPhoneNumberEditText'", EditText.class);
        target.stayPhoneNumberErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_stay_phone_number_error_text, "field 'stayPhoneNumberErrorTextView'", TextView.class);
        // No field here stores the emergency dial-in area id. ApisActivity_ViewBinding looks it up
        // directly to attach didClickEmergencyPriviNexTextView, while this holder keeps only the
        // emergency country name and number TextViews.
        target.toUsaEmergencyContactArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_emergency_contact_area, "field 'toUsaEmergencyContactArea'", LinearLayout.class);
        target.emergencyPriviNexCountryNameTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_emergency_dial_in_code_country_code_text_view, "field 'emergencyPriviNexCountryNameTextView'", TextView.class);
        target.emergencyPriviNexNumberTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_emergency_dial_in_code_number_text_view, "field 'emergencyPriviNexNumberTextView'", TextView.class);
        target.emergencyPhoneNumberEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_emergency_phone_number_edit_text, "field 'emergencyPhoneNumberEditText'", EditText.class);
        target.emergencyPhoneNumberErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_emergency_phone_number_error_text, "field 'emergencyPhoneNumberErrorTextView'", TextView.class);
        // The emergency contact name is its own EditText with a separate error text, apart from
        // the emergency phone number input.
        target.emergencyPhoneNumberNameEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_emergency_phone_number_name_edit_text, "field 'emergencyPhoneNumberNameEditText'", EditText.class);
        target.emergencyPhoneNumberNameErrorTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_emergency_phone_number_name_error_text, "field 'emergencyPhoneNumberNameErrorTextView'", TextView.class);
        // Also the click target for didClickRelationshipTextView in ApisActivity_ViewBinding.
        target.relationshipTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_relationship_text_view, "field 'relationshipTextView'", TextView.class);
        target.importantInformationSwitchText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_important_information_switch_text, "field 'importantInformationSwitchText'", TextView.class);
        // Bound as a Button here, while the same id gets the didClickApisRegisterButton listener
        // in ApisActivity_ViewBinding. The view must therefore be a Button for this lookup to
        // succeed.
        target.registerButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_checkin_under_area_button, "field 'registerButton'", Button.class);
    }

    /**
     * Clears every field the constructor set, so the holder no longer keeps the views. There are
     * no listeners to remove, because this class attaches none.
     */
    @Override
    public void unbind() {
        ApisActivityViewHolder target = this.target;
        // A second unbind fails here, before any field is touched, because the first call already
        // set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the instance counts as unbound while the holder is still
        // being cleared through the local copy.
        this.target = null;

        // Fields are nulled in the same order they were bound. Any holder code that uses them
        // after this point would dereference null.
        target.passengerNameTextView = null;
        target.apisInputAreaTitle = null;
        target.countryOfResidenceArea = null;
        target.countryOfResidenceTextView = null;
        target.toUsaArea = null;
        target.documentTextView = null;
        target.documentSpinnerArea = null;
        target.greenCardArea = null;
        target.greenCardNumberEditText = null;
        target.greenCardNumberErrorTextView = null;
        target.greenCardExpireDateLabel = null;
        target.greenCardExpireDateYearEditText = null;
        target.greenCardExpireDateMonthEditText = null;
        target.greenCardExpireDateDateEditText = null;
        target.greenCardExpireDateSlashBetweenYearAndMonthImageView = null;
        target.greenCardExpireDateSlashBetweenMonthAndDateImageView = null;
        target.greenCardExpireDateFormatErrorTextView = null;
        target.greenCardExpireDateCheckBox = null;
        target.visaArea = null;
        target.visaNumberEditText = null;
        target.visaNumberErrorTextView = null;
        target.visaExpireDateLabel = null;
        target.visaExpireDateYearEditText = null;
        target.visaExpireDateMonthEditText = null;
        target.visaExpireDateDateEditText = null;
        target.visaExpireDateSlashBetweenYearAndMonthImageView = null;
        target.visaExpireDateSlashBetweenMonthAndDateImageView = null;
        target.visaExpireDateFormatErrorTextView = null;
        target.visaExpireDateCheckBox = null;
        target.stayTypeSpinnerArea = null;
        target.stayTypeTextView = null;
        target.addressOfStayArea = null;
        target.addressOfStayStreetEditText = null;
        target.addressOfStayStreetErrorTextView = null;
        target.addressOfStayCityEditText = null;
        target.addressOfStayCityErrorTextView = null;
        target.addressOfStayStateNameTextView = null;
        target.addressOfStayZipCodeEditText = null;
        target.addressOfStayZipCodeErrorTextView = null;
        target.knownTravelerNumberArea = null;
        target.knownTravelerNumberEditText = null;
        target.knownTravelerNumberErrorTextView = null;
        target.redressNumberArea = null;
        target.redressNumberEditText = null;
        target.redressNumberErrorTextView = null;
        target.toUsaMailAddressAndStayPhoneNumberArea = null;
        target.mailAddressEditText = null;
        target.mailAddressErrorTextView = null;
        target.confirmationMailAddressEditText = null;
        target.confirmationMailAddressErrorTextView = null;
        target.stayPriviNexCountryNameTextView = null;
        target.stayPriviNexNumberArea = null;
        target.stayPriviNexNumberTextView = null;
        target.stayPriviNexChevronImageView = null;
        target.stayPhoneNumberEditText = null;
        target.stayPhoneNumberErrorTextView = null;
        target.toUsaEmergencyContactArea = null;
        target.emergencyPriviNexCountryNameTextView = null;
        target.emergencyPriviNexNumberTextView = null;
        target.emergencyPhoneNumberEditText = null;
        target.emergencyPhoneNumberErrorTextView = null;
        target.emergencyPhoneNumberNameEditText = null;
        target.emergencyPhoneNumberNameErrorTextView = null;
        target.relationshipTextView = null;
        target.importantInformationSwitchText = null;
        // Last field. Every field assigned in the constructor has a matching null assignment
        // above, and the two lists must be kept in step when a binding is added or removed.
        target.registerButton = null;
    }
}
