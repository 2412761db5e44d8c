/*
 * Fills a GaldeVanActivityViewHolder with 91 views found by id in one view tree. They cover the
 * passenger name and flight area, the seat area, passport fields, apis details, ffp fields, the
 * next and cancellation area at the bottom, and two expandable information cards. The constructor
 * does every lookup in sequence, and unbind() nulls the same fields in the same order, so the
 * holder's view fields are usable only between those two calls. One binding object supports a
 * single unbind(); to get the views back, the holder must be bound again.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Implements Butter Knife's Unbinder, so an owner can keep it as an Unbinder and release the views
 * without knowing the holder type.
 */
public final class GaldeVanActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Private and written only by the constructor and unbind(), so a null value means the views have
   * already been released through this object.
   */
  private GaldeVanActivityViewHolder target;

  /**
   * Must run on the UI thread, with source already holding the full layout. Lookups are not
   * deferred, so views placed in source under these ids after construction are never picked up.
   */
  @UiThread
  public GaldeVanActivityViewHolder_ViewBinding(GaldeVanActivityViewHolder target,
      View source) {
    // The target is stored before any lookup. If a later lookup throws, the constructor fails and
    // there is no binding to unbind, yet every field assigned before the failure stays set on the
    // holder.
    this.target = target;

    // Each findRequiredViewAsType call searches source by id and casts the result to the named
    // class. If the id is absent or the view has another type, it throws IllegalStateException
    // with the quoted field string in the message. For example, an id holding a Button passes for
    // TextView.class because Button extends TextView. A CardView at a LinearLayout.class slot
    // fails, because CardView is a FrameLayout.
    target.passengerNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passenger_name, "field 'passengerNameTextView'", TextView.class);
    target.flightArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_flight_area, "field 'flightArea'", LinearLayout.class);
    // seatAreaUnregisteredLabelTextView is cast to LinearLayout, not TextView. The element at its
    // id must therefore be a LinearLayout or a subclass, whatever the field name suggests.
    target.seatTitleTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_title, "field 'seatTitleTextView'", TextView.class);
    target.seatAreaUnregisteredLabelTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_module_unregistered_label, "field 'seatAreaUnregisteredLabelTextView'", LinearLayout.class);
    // Only the seat container itself is captured here. None of its children is bound by this
    // class.
    target.seatInsideArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_inside_module_area, "field 'seatInsideArea'", LinearLayout.class);
    // Passport section: an overall label container, then seven pairs, each a LinearLayout label
    // area followed by its TextView. The pairs are name, date of birth, gender, nationality,
    // passport number, expiry date and country of issue. The label container is also typed
    // LinearLayout despite its TextView-style name.
    target.passportAreaUnregisteredLabelTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_unregistered_label, "field 'passportAreaUnregisteredLabelTextView'", LinearLayout.class);
    target.passportAreaNameUnregisteredLabelArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_passport_name_unregistered_label, "field 'passportAreaNameUnregisteredLabelArea'", LinearLayout.class);
    target.passportAreaPassportNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_passport_name_text, "field 'passportAreaPassportNameTextView'", TextView.class);
    target.passportAreaDateOfBirthUnregisteredLabelArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_date_of_birth_unregistered_label, "field 'passportAreaDateOfBirthUnregisteredLabelArea'", LinearLayout.class);
    target.passportAreaDateOfBirthTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_date_of_birth_text, "field 'passportAreaDateOfBirthTextView'", TextView.class);
    target.passportAreaGenderUnregisteredLabelArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_gender_unregistered_label, "field 'passportAreaGenderUnregisteredLabelArea'", LinearLayout.class);
    target.passportAreaGenderTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_gender_text, "field 'passportAreaGenderTextView'", TextView.class);
    target.passportAreaNationalityUnregisteredLabelArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_nationality_unregistered_label, "field 'passportAreaNationalityUnregisteredLabelArea'", LinearLayout.class);
    target.passportAreaNationalityTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_nationality_text, "field 'passportAreaNationalityTextView'", TextView.class);
    target.passportAreaPassportNumberUnregisteredLabelArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_passport_unregistered_label, "field 'passportAreaPassportNumberUnregisteredLabelArea'", LinearLayout.class);
    target.passportAreaPassportNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_passport_number_text, "field 'passportAreaPassportNumberTextView'", TextView.class);
    target.passportAreaExpireDateUnregisteredLabelArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_expire_date_unregistered_label, "field 'passportAreaExpireDateUnregisteredLabelArea'", LinearLayout.class);
    target.passportAreaExpireDateTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_expire_date_text, "field 'passportAreaExpireDateTextView'", TextView.class);
    target.passportAreaCountryOfIssueUnregisteredLabelArea = Utils.findRequiredViewAsType(source, R.id.oonline_checkin_passport_module_country_of_issue_unregistered_label, "field 'passportAreaCountryOfIssueUnregisteredLabelArea'", LinearLayout.class);
    target.passportAreaCountryOfIssueTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_country_of_issue_text, "field 'passportAreaCountryOfIssueTextView'", TextView.class);
    // No click listener is attached here, so click handling for this Button is set up outside this
    // binding. Ids are R fields: an id removed from every layout breaks the build at its lookup,
    // while an id dropped from this layout but kept in another still compiles and throws here at
    // run time.
    target.passportButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_passport_module_passport_button, "field 'passportButton'", Button.class);
    // The apis root is a CardView. The user hints and important information roots are the only
    // other CardViews, so those three ids must all be CardView elements.
    target.apisArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_area, "field 'apisArea'", CardView.class);
    target.apisOptionalLabelArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_optional, "field 'apisOptionalLabelArea'", LinearLayout.class);
    // Like the other unregistered label fields, this one is cast to LinearLayout. Only
    // apisPleaseRegisterPassportTextView on the next line is a TextView.
    target.apisAreaUnregisteredLabelTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_unregistered_label, "field 'apisAreaUnregisteredLabelTextView'", LinearLayout.class);
    target.apisPleaseRegisterPassportTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_please_register_passport, "field 'apisPleaseRegisterPassportTextView'", TextView.class);
    // From here most apis fields are bound as area/text pairs: a LinearLayout area first, then the
    // TextView with the same name stem, starting with country of residence.
    target.apisAreaRegisteredArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_registered_area, "field 'apisAreaRegisteredArea'", LinearLayout.class);
    target.apisAreaCountryOfResidenceArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_country_of_residence_area, "field 'apisAreaCountryOfResidenceArea'", LinearLayout.class);
    target.apisAreaCountryOfResidenceTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_country_of_residence, "field 'apisAreaCountryOfResidenceTextView'", TextView.class);
    // The visa and green card groups each have an outer area LinearLayout before their number and
    // expiry pairs, giving five bindings per group.
    target.apisAreaVisaArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_visa_area, "field 'apisAreaVisaArea'", LinearLayout.class);
    target.apisAreaVisaNumberArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_visa_number_area, "field 'apisAreaVisaNumberArea'", LinearLayout.class);
    target.apisAreaVisaNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_visa_number, "field 'apisAreaVisaNumberTextView'", TextView.class);
    target.apisAreaVisaExpireDateArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_visa_expire_date_area, "field 'apisAreaVisaExpireDateArea'", LinearLayout.class);
    target.apisAreaVisaExpireDateTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_visa_expire_date, "field 'apisAreaVisaExpireDateTextView'", TextView.class);
    target.apisAreaGreenCardArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_green_card_area, "field 'apisAreaGreenCardArea'", LinearLayout.class);
    target.apisAreaGreenCardNumberArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_green_card_number_area, "field 'apisAreaGreenCardNumberArea'", LinearLayout.class);
    target.apisAreaGreenCardNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_green_card_number, "field 'apisAreaGreenCardNumberTextView'", TextView.class);
    target.apisAreaGreenCardExpireDateArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_green_card_expire_date_area, "field 'apisAreaGreenCardExpireDateArea'", LinearLayout.class);
    target.apisAreaGreenCardExpireDateTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_green_card_expire_date, "field 'apisAreaGreenCardExpireDateTextView'", TextView.class);
    // The transit area and the address of stay area are bare LinearLayouts with no matching
    // TextView field.
    target.apisAreaTransitArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_transit_area, "field 'apisAreaTransitArea'", LinearLayout.class);
    target.apisAreaAddressOfStayArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_address_of_stay_area, "field 'apisAreaAddressOfStayArea'", LinearLayout.class);
    // Street, city, state and zip code follow as four area/text pairs.
    target.apisAreaStreetArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_street_area, "field 'apisAreaStreetArea'", LinearLayout.class);
    target.apisAreaStreetTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_street, "field 'apisAreaStreetTextView'", TextView.class);
    target.apisAreaCityArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_city_area, "field 'apisAreaCityArea'", LinearLayout.class);
    target.apisAreaCityTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_city, "field 'apisAreaCityTextView'", TextView.class);
    target.apisAreaStateArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_state_area, "field 'apisAreaStateArea'", LinearLayout.class);
    target.apisAreaStateNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_state_name, "field 'apisAreaStateNameTextView'", TextView.class);
    target.apisAreaZipCodeArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_zip_code_area, "field 'apisAreaZipCodeArea'", LinearLayout.class);
    target.apisAreaZipCodeTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_zip_code, "field 'apisAreaZipCodeTextView'", TextView.class);
    // This outer email and phone area comes before its main and other email areas.
    // apisAreaEmailAddress and apisAreaOtherEmailAddress are TextViews even though their names
    // lack the TextView suffix.
    target.apisAreaEmailAddressAndPhoneAumberArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_area_email_address_and_phone_number_area, "field 'apisAreaEmailAddressAndPhoneAumberArea'", LinearLayout.class);
    target.apisAreaEmailAddressMainArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_area_email_address_main_area, "field 'apisAreaEmailAddressMainArea'", LinearLayout.class);
    target.apisAreaOtherEmailAddressArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_other_email_address_area, "field 'apisAreaOtherEmailAddressArea'", LinearLayout.class);
    target.apisAreaEmailAddress = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_email_address, "field 'apisAreaEmailAddress'", TextView.class);
    target.apisAreaOtherEmailAddress = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_other_email_address, "field 'apisAreaOtherEmailAddress'", TextView.class);
    // Two stay phone number pairs follow, then emergency name, emergency phone number and
    // relationship to emergency as three more area/text pairs.
    target.apisAreaStayPhoneNumberArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_stay_phone_number_area, "field 'apisAreaStayPhoneNumberArea'", LinearLayout.class);
    target.apisAreaStayPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_stay_phone_number, "field 'apisAreaStayPhoneNumberTextView'", TextView.class);
    target.apisAreaOtherStayPhoneNumberArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_other_stay_phone_number_area, "field 'apisAreaOtherStayPhoneNumberArea'", LinearLayout.class);
    target.apisAreaOtherStayPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_other_stay_phone_number, "field 'apisAreaOtherStayPhoneNumberTextView'", TextView.class);
    target.apisAreaEmergencyNameArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_emergency_name_area, "field 'apisAreaEmergencyNameArea'", LinearLayout.class);
    target.apisAreaEmergencyNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_emergency_name, "field 'apisAreaEmergencyNameTextView'", TextView.class);
    target.apisAreaEmergencyPhoneNumberArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_emergency_phone_number_area, "field 'apisAreaEmergencyPhoneNumberArea'", LinearLayout.class);
    target.apisAreaEmergencyPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_emergency_phone_number, "field 'apisAreaEmergencyPhoneNumberTextView'", TextView.class);
    target.apisAreaRelationshipToEmergencyArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_relationship_to_emergency_area, "field 'apisAreaRelationshipToEmergencyArea'", LinearLayout.class);
    target.apisAreaRelationshipToEmergencyTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_relationship_to_emergency, "field 'apisAreaRelationshipToEmergencyTextView'", TextView.class);
    // Known traveler number and redress number close the apis group as area/text pairs, followed
    // by apisButton.
    target.apisAreaKnownTravelerNumberArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_known_traveler_number_area, "field 'apisAreaKnownTravelerNumberArea'", LinearLayout.class);
    target.apisAreaKnownTravelerNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_known_traveler_number, "field 'apisAreaKnownTravelerNumberTextView'", TextView.class);
    target.apisAreaRedressNumberArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_redress_number_area, "field 'apisAreaRedressNumberArea'", LinearLayout.class);
    target.apisAreaRedressNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_redress_number, "field 'apisAreaRedressNumberTextView'", TextView.class);
    target.apisButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_apis_module_apis_button, "field 'apisButton'", Button.class);
    // The ffp group is one LinearLayout text area, two TextViews and a Button.
    target.ffpArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_ffp_module_ffp_text_area, "field 'ffpArea'", LinearLayout.class);
    target.ffpAreaMileageProgramNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_ffp_module_mileage_program_name, "field 'ffpAreaMileageProgramNameTextView'", TextView.class);
    target.ffpAreaFfpNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_ffp_module_ffp_number, "field 'ffpAreaFfpNumberTextView'", TextView.class);
    target.ffpButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_ffp_module_ffp_button, "field 'ffpButton'", Button.class);
    // Fetched with findRequiredView and no cast, so any View type is accepted at this id.
    target.nextAreaShadow = Utils.findRequiredView(source, R.id.online_checkin_next_area_shadow, "field 'nextAreaShadow'");
    target.nextArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_next_area, "field 'nextArea'", LinearLayout.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_under_area_button, "field 'nextButton'", Button.class);
    // Only the LinearLayout area is bound; no button inside it gets a field here.
    target.cancellationButtonArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_cancellation_button_area, "field 'cancellationButtonArea'", LinearLayout.class);
    // Each information card binds a CardView root, a LinearLayout body, a second message TextView,
    // and separate expand and collapse LinearLayouts, followed by extra views of its own.
    target.userHintsArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_area, "field 'userHintsArea'", CardView.class);
    target.userHintsBody = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_body, "field 'userHintsBody'", LinearLayout.class);
    target.userHintsSecondMessageTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_second_message, "field 'userHintsSecondMessageTextView'", TextView.class);
    target.userHintsExpand = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_expand, "field 'userHintsExpand'", LinearLayout.class);
    target.userHintsCollapse = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_collapse, "field 'userHintsCollapse'", LinearLayout.class);
    target.isNotAvailableTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_is_not_available_message, "field 'isNotAvailableTextView'", TextView.class);
    target.visaGreenCardInformationTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_visa_green_card_information, "field 'visaGreenCardInformationTextView'", TextView.class);
    target.importantInformationArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_important_information_area, "field 'importantInformationArea'", CardView.class);
    target.importantInformationBody = Utils.findRequiredViewAsType(source, R.id.online_checkin_important_information_body, "field 'importantInformationBody'", LinearLayout.class);
    target.importantInformationSecondMessageTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_important_information_second_message_text, "field 'importantInformationSecondMessageTextView'", TextView.class);
    target.importantInformationExpand = Utils.findRequiredViewAsType(source, R.id.online_checkin_important_information_expand, "field 'importantInformationExpand'", LinearLayout.class);
    target.importantInformationCollapse = Utils.findRequiredViewAsType(source, R.id.online_checkin_important_information_collapse, "field 'importantInformationCollapse'", LinearLayout.class);
    target.pleaseConfirmPassportInformationTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_important_information_please_confirm_passport_information, "field 'pleaseConfirmPassportInformationTextView'", TextView.class);
    // These are the last two lookups. If either throws, at least 89 earlier fields have already
    // been assigned on the holder.
    target.importantInformationToUsaArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_important_information_to_usa_area, "field 'importantInformationToUsaArea'", LinearLayout.class);
    target.cannotBeUpdatedTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_important_information_cannot_be_updated, "field 'cannotBeUpdatedTextView'", TextView.class);
  }

  /**
   * Drops the holder's references into the view tree. Valid once per binding; a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    GaldeVanActivityViewHolder target = this.target;
    // The class offers no way to ask whether it is still bound, so a caller that might unbind
    // twice has to track that itself.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding counts as spent as soon as the check passes.
    this.target = null;

    // Nulls all 91 fields in constructor order. A lookup added to the constructor needs a matching
    // line here, or the holder keeps that view after unbinding.
    target.passengerNameTextView = null;
    target.flightArea = null;
    target.seatTitleTextView = null;
    target.seatAreaUnregisteredLabelTextView = null;
    target.seatInsideArea = null;
    target.passportAreaUnregisteredLabelTextView = null;
    target.passportAreaNameUnregisteredLabelArea = null;
    target.passportAreaPassportNameTextView = null;
    target.passportAreaDateOfBirthUnregisteredLabelArea = null;
    target.passportAreaDateOfBirthTextView = null;
    target.passportAreaGenderUnregisteredLabelArea = null;
    target.passportAreaGenderTextView = null;
    target.passportAreaNationalityUnregisteredLabelArea = null;
    target.passportAreaNationalityTextView = null;
    target.passportAreaPassportNumberUnregisteredLabelArea = null;
    target.passportAreaPassportNumberTextView = null;
    target.passportAreaExpireDateUnregisteredLabelArea = null;
    target.passportAreaExpireDateTextView = null;
    target.passportAreaCountryOfIssueUnregisteredLabelArea = null;
    target.passportAreaCountryOfIssueTextView = null;
    target.passportButton = null;
    target.apisArea = null;
    target.apisOptionalLabelArea = null;
    target.apisAreaUnregisteredLabelTextView = null;
    target.apisPleaseRegisterPassportTextView = null;
    target.apisAreaRegisteredArea = null;
    target.apisAreaCountryOfResidenceArea = null;
    target.apisAreaCountryOfResidenceTextView = null;
    target.apisAreaVisaArea = null;
    target.apisAreaVisaNumberArea = null;
    target.apisAreaVisaNumberTextView = null;
    target.apisAreaVisaExpireDateArea = null;
    target.apisAreaVisaExpireDateTextView = null;
    target.apisAreaGreenCardArea = null;
    target.apisAreaGreenCardNumberArea = null;
    target.apisAreaGreenCardNumberTextView = null;
    target.apisAreaGreenCardExpireDateArea = null;
    target.apisAreaGreenCardExpireDateTextView = null;
    target.apisAreaTransitArea = null;
    target.apisAreaAddressOfStayArea = null;
    target.apisAreaStreetArea = null;
    target.apisAreaStreetTextView = null;
    target.apisAreaCityArea = null;
    target.apisAreaCityTextView = null;
    target.apisAreaStateArea = null;
    target.apisAreaStateNameTextView = null;
    target.apisAreaZipCodeArea = null;
    target.apisAreaZipCodeTextView = null;
    target.apisAreaEmailAddressAndPhoneAumberArea = null;
    target.apisAreaEmailAddressMainArea = null;
    target.apisAreaOtherEmailAddressArea = null;
    target.apisAreaEmailAddress = null;
    target.apisAreaOtherEmailAddress = null;
    target.apisAreaStayPhoneNumberArea = null;
    target.apisAreaStayPhoneNumberTextView = null;
    target.apisAreaOtherStayPhoneNumberArea = null;
    target.apisAreaOtherStayPhoneNumberTextView = null;
    target.apisAreaEmergencyNameArea = null;
    target.apisAreaEmergencyNameTextView = null;
    target.apisAreaEmergencyPhoneNumberArea = null;
    target.apisAreaEmergencyPhoneNumberTextView = null;
    target.apisAreaRelationshipToEmergencyArea = null;
    target.apisAreaRelationshipToEmergencyTextView = null;
    target.apisAreaKnownTravelerNumberArea = null;
    target.apisAreaKnownTravelerNumberTextView = null;
    target.apisAreaRedressNumberArea = null;
    target.apisAreaRedressNumberTextView = null;
    target.apisButton = null;
    target.ffpArea = null;
    target.ffpAreaMileageProgramNameTextView = null;
    target.ffpAreaFfpNumberTextView = null;
    target.ffpButton = null;
    target.nextAreaShadow = null;
    target.nextArea = null;
    target.nextButton = null;
    target.cancellationButtonArea = null;
    target.userHintsArea = null;
    target.userHintsBody = null;
    target.userHintsSecondMessageTextView = null;
    target.userHintsExpand = null;
    target.userHintsCollapse = null;
    target.isNotAvailableTextView = null;
    target.visaGreenCardInformationTextView = null;
    target.importantInformationArea = null;
    target.importantInformationBody = null;
    target.importantInformationSecondMessageTextView = null;
    target.importantInformationExpand = null;
    target.importantInformationCollapse = null;
    target.pleaseConfirmPassportInformationTextView = null;
    target.importantInformationToUsaArea = null;
    // After this line every view field of the holder reads null, so holder code that runs later
    // must not touch them until it is bound again.
    target.cannotBeUpdatedTextView = null;
  }
}
