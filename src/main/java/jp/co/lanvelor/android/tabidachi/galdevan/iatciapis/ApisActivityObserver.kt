/*
 * Forwards checkbox and text-change events from the APIS form's views to an ApisFormBinder,
 * passing the same view holder on every call so the binder can read and update the views itself.
 * The constructor stores the binder and holder, then the init block uses ButterKnife to bind this
 * object's annotated handlers to the holder's root view. No handler has logic of its own: each one
 * maps a single input event to a single binder method.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatciapis

import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnTextChanged

import jp.co.lanvelor.android.tabidachi.galdevan.ApisDocumentType

/**
 * [ApisActivity]のイベントを[ApisFormBinder]に通知するためのクラス
 */
class ApisActivityObserver(
        viewDisplayController: ApisFormBinder,
        viewHolder: ApisActivityViewHolder
) {
    /**
     * Receives every forwarded event; this class keeps no other state.
     */
    private val displayController = viewDisplayController
    /**
     * Passed unchanged to every binder call, and its view is the root that ButterKnife binds
     * against.
     */
    private val viewHolder = viewHolder

    /**
     * The visa and green card checkboxes share one binder method and differ only in the
     * ApisDocumentType argument.
     */
    @OnCheckedChanged
    fun didCheckedChangeVisaCheckBox(isChecked: Boolean) {
        displayController.onDocumentCheckedChanged(viewHolder, ApisDocumentType.VISA, isChecked)
    }

    @OnCheckedChanged
    fun didCheckedChangeGreenCardCheckBox(isChecked: Boolean) {
        displayController.onDocumentCheckedChanged(viewHolder, ApisDocumentType.GREEN_CARD, isChecked)
    }

    /**
     * A spinner selection is observed through a text change, and it triggers a visibility update
     * for the document fields rather than a check on a single field.
     */
    @OnTextChanged
    fun didSelectApisTypeSpinner() {
        displayController.updateDocumentFieldsVisibility(viewHolder)
    }

    /**
     * From here the handlers named as validations each forward to a binder method for that field;
     * any checking happens in the binder.
     */
    @OnTextChanged
    fun emergencyPriviNexCountryCodeUnenteredValidation() {
        displayController.onEmergencyPriviNexChanged(viewHolder)
    }

    @OnTextChanged
    fun emergencyPhoneNumberUnenteredValidation() {
        displayController.onEmergencyPhoneNumberChanged(viewHolder)
    }

    @OnTextChanged
    fun emergencyPhoneNumberNameUnenteredValidation() {
        displayController.onEmergencyContactNameChanged(viewHolder)
    }

    @OnTextChanged
    fun emailAddressUnenteredValidation() {
        displayController.onMailAddressChanged(viewHolder)
    }

    @OnTextChanged
    fun confirmationMailAddressUnenteredValidation() {
        displayController.onConfirmationMailAddressChanged(viewHolder)
    }

    @OnTextChanged
    fun visaNumberUnenteredValidation() {
        displayController.onVisaNumberChanged(viewHolder)
    }

    @OnTextChanged
    fun visaExpireDateYearUnenteredValidation() {
        displayController.onVisaExpireYearChanged(viewHolder)
    }

    @OnTextChanged
    fun visaExpireDateMonthUnenteredValidation() {
        displayController.onVisaExpireMonthChanged(viewHolder)
    }

    @OnTextChanged
    fun visaExpireDateDateUnenteredValidation() {
        displayController.onVisaExpireDayChanged(viewHolder)
    }

    @OnTextChanged
    fun greenCardNumberUnenteredValidation() {
        displayController.onGreenCardNumberChanged(viewHolder)
    }

    @OnTextChanged
    fun greenCardExpireDateYearUnenteredValidation() {
        displayController.onGreenCardExpireYearChanged(viewHolder)
    }

    @OnTextChanged
    fun greenCardExpireDateMonthUnenteredValidation() {
        displayController.onGreenCardExpireMonthChanged(viewHolder)
    }

    @OnTextChanged
    fun greenCardExpireDateDateUnenteredValidation() {
        displayController.onGreenCardExpireDayChanged(viewHolder)
    }

    @OnTextChanged
    fun countryOfResidenceUnenteredValidation() {
        displayController.onCountryOfResidenceChanged(viewHolder)
    }

    /**
     * The stay type selection recomputes the stay address state as a whole rather than handling
     * one field.
     */
    @OnTextChanged
    fun didSelectStayTypeSpinner() {
        displayController.updateStayAddressState(viewHolder)
    }

    @OnTextChanged
    fun stayPriviNexCountryNameUnenteredValidation() {
        displayController.onStayPriviNexChanged(viewHolder)
    }

    @OnTextChanged
    fun stayPhoneNumberUnenteredValidation() {
        displayController.onStayPhoneNumberChanged(viewHolder)
    }

    @OnTextChanged
    fun addressOfStayCityUnenteredValidation() {
        displayController.onCityChanged(viewHolder)
    }

    @OnTextChanged
    fun addressOfStayStateNameUnenteredValidation() {
        displayController.onStateNameChanged(viewHolder)
    }

    @OnTextChanged
    fun addressOfStayStreetUnenteredValidation() {
        displayController.onStreetAddressChanged(viewHolder)
    }

    @OnTextChanged
    fun addressOfStayZipCodeUnenteredValidation() {
        displayController.onZipCodeChanged(viewHolder)
    }

    /**
     * Known traveler and redress numbers are forwarded the same way as the other text fields.
     */
    @OnTextChanged
    fun onTextChangeKnownTravelerNumber() {
        displayController.onKnownTravelerNumberChanged(viewHolder)
    }

    @OnTextChanged
    fun onTextChangeRedressNumber() {
        displayController.onRedressNumberChanged(viewHolder)
    }

    /**
     * コンストラクタ
     */
    init {
        // The init block comes after the field declarations, and Kotlin runs initializers in
        // source order, so both fields are already assigned when the handlers are bound.
        ButterKnife.bind(this, viewHolder.view)
    }
}
