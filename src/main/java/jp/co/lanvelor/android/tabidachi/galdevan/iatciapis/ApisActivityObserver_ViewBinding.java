/*
 * Connects the APIS form views to ApisActivityObserver. Two check boxes report their new checked
 * state to handlers taking a boolean, and twenty-four text views and edit texts call a no-argument
 * handler on every text change. Each id goes through one of two helpers, checked and text. A
 * missing id fails at bind time with IllegalStateException naming the method, and a view of the
 * wrong type fails the helper's cast with ClassCastException. Handlers run on the UI thread as the
 * views change, including changes made from code.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatciapis;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds the @OnCheckedChanged and @OnTextChanged methods of ApisActivityObserver to the APIS
 * form's fields, as ButterKnife.bind looks this class up by name: each method is named after the
 * field it watches.
 */
public class ApisActivityObserver_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a second unbind finds it null and throws.
   */
  private ApisActivityObserver target;

  @UiThread
  public ApisActivityObserver_ViewBinding(final ApisActivityObserver target, View source) {
    this.target = target;
    // checked() uses setOnCheckedChangeListener, which replaces any listener already on the box,
    // whereas text() adds a watcher alongside any existing ones.
    checked(source, R.id.online_checkin_apis_visa_expire_date_check_box, "method 'didCheckedChangeVisaCheckBox'", target::didCheckedChangeVisaCheckBox);
    checked(source, R.id.online_checkin_apis_green_card_expire_date_check_box, "method 'didCheckedChangeGreenCardCheckBox'", target::didCheckedChangeGreenCardCheckBox);
    // This handler, named for a spinner, is tied to a text view's text change, so it runs whenever
    // the user or code sets that view's text.
    text(source, R.id.online_checkin_apis_document_text_view, "method 'didSelectApisTypeSpinner'", target::didSelectApisTypeSpinner);
    text(source, R.id.online_checkin_apis_emergency_dial_in_code_country_code_text_view, "method 'emergencyPriviNexCountryCodeUnenteredValidation'", target::emergencyPriviNexCountryCodeUnenteredValidation);
    text(source, R.id.online_checkin_apis_emergency_phone_number_edit_text, "method 'emergencyPhoneNumberUnenteredValidation'", target::emergencyPhoneNumberUnenteredValidation);
    text(source, R.id.online_checkin_apis_emergency_phone_number_name_edit_text, "method 'emergencyPhoneNumberNameUnenteredValidation'", target::emergencyPhoneNumberNameUnenteredValidation);
    text(source, R.id.online_checkin_apis_mail_address_edit_text, "method 'emailAddressUnenteredValidation'", target::emailAddressUnenteredValidation);
    text(source, R.id.online_checkin_apis_confirmation_mail_address_edit_text, "method 'confirmationMailAddressUnenteredValidation'", target::confirmationMailAddressUnenteredValidation);
    text(source, R.id.online_checkin_apis_visa_number, "method 'visaNumberUnenteredValidation'", target::visaNumberUnenteredValidation);
    // Year, month and day of an expiry date are separate fields with one handler each, so a change
    // to one part calls only that part's handler.
    text(source, R.id.online_checkin_apis_visa_expire_date_year, "method 'visaExpireDateYearUnenteredValidation'", target::visaExpireDateYearUnenteredValidation);
    text(source, R.id.online_checkin_apis_visa_expire_date_month, "method 'visaExpireDateMonthUnenteredValidation'", target::visaExpireDateMonthUnenteredValidation);
    text(source, R.id.online_checkin_apis_visa_expire_date_date, "method 'visaExpireDateDateUnenteredValidation'", target::visaExpireDateDateUnenteredValidation);
    text(source, R.id.online_checkin_apis_green_card_number, "method 'greenCardNumberUnenteredValidation'", target::greenCardNumberUnenteredValidation);
    text(source, R.id.online_checkin_apis_green_card_expire_date_year, "method 'greenCardExpireDateYearUnenteredValidation'", target::greenCardExpireDateYearUnenteredValidation);
    text(source, R.id.online_checkin_apis_green_card_expire_date_month, "method 'greenCardExpireDateMonthUnenteredValidation'", target::greenCardExpireDateMonthUnenteredValidation);
    text(source, R.id.online_checkin_apis_green_card_expire_date_date, "method 'greenCardExpireDateDateUnenteredValidation'", target::greenCardExpireDateDateUnenteredValidation);
    text(source, R.id.online_checkin_apis_country_of_residence, "method 'countryOfResidenceUnenteredValidation'", target::countryOfResidenceUnenteredValidation);
    text(source, R.id.online_checkin_apis_stay_type_text_view, "method 'didSelectStayTypeSpinner'", target::didSelectStayTypeSpinner);
    text(source, R.id.online_checkin_apis_stay_dial_in_code_country_name_text_view, "method 'stayPriviNexCountryNameUnenteredValidation'", target::stayPriviNexCountryNameUnenteredValidation);
    text(source, R.id.online_checkin_apis_stay_phone_number_edit_text, "method 'stayPhoneNumberUnenteredValidation'", target::stayPhoneNumberUnenteredValidation);
    text(source, R.id.online_checkin_apis_address_of_stay_city, "method 'addressOfStayCityUnenteredValidation'", target::addressOfStayCityUnenteredValidation);
    text(source, R.id.online_checkin_apis_address_of_stay_state_name, "method 'addressOfStayStateNameUnenteredValidation'", target::addressOfStayStateNameUnenteredValidation);
    text(source, R.id.online_checkin_apis_address_of_stay_street, "method 'addressOfStayStreetUnenteredValidation'", target::addressOfStayStreetUnenteredValidation);
    text(source, R.id.online_checkin_apis_address_of_stay_zip_code, "method 'addressOfStayZipCodeUnenteredValidation'", target::addressOfStayZipCodeUnenteredValidation);
    text(source, R.id.online_checkin_apis_known_traveler_number, "method 'onTextChangeKnownTravelerNumber'", target::onTextChangeKnownTravelerNumber);
    text(source, R.id.online_checkin_apis_redress_number, "method 'onTextChangeRedressNumber'", target::onTextChangeRedressNumber);
  }

  /** A check box's change calls the handler with its new state. */
  private static void checked(View source, int id, String who, final CheckedHandler handler) {
    ((CompoundButton) Utils.findRequiredView(source, id, who)).setOnCheckedChangeListener(
        (button, isChecked) -> handler.onChecked(isChecked));
  }

  /** A field's text change calls the handler (ButterKnife's default @OnTextChanged callback). */
  private static void text(View source, int id, String who, final Runnable handler) {
    ((TextView) Utils.findRequiredView(source, id, who)).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Called once for each change, after the text has been updated; nothing is passed on, so
        // handlers read the new value from the view.
        handler.run();
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
  }

  /**
   * Boolean counterpart of Runnable for checked(), letting a method reference such as
   * target::didCheckedChangeVisaCheckBox receive the new checked state.
   */
  private interface CheckedHandler {
    void onChecked(boolean isChecked);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
