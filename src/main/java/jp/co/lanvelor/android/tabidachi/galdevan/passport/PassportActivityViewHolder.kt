/*
 * Keeps the passport entry form's views for PassportActivity and drives their state: error styling
 * through EditTextStyler, and the submit button's enabled flag. Every field-change callback
 * recomputes that flag from the whole form. bindViews fills the lateinit view fields and the
 * context used for error strings, and setUp then shows the booked passenger's name. The show*Error
 * methods only switch a field and its error line between error and normal style; the caller
 * decides when.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.passport

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.analytics.CheckinInfoStore
import app.checkin.flight.getFullName
import app.galdevan.validation.CursorFocusListener
import app.galdevan.validation.EditTextStyler
import butterknife.ButterKnife
import jp.co.lanvelor.android.tabidachi.R

/**
 * Holds the passport form views (bound by PassportActivityViewHolder_ViewBinding) for
 * PassportActivity: the field error styles and the submit button, which is enabled only while
 * every required field has a value. bindViews must be called before any other method.
 */
class PassportActivityViewHolder {
    /**
     * Filled by ButterKnife.bind in bindViews; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var passengerNameTextView: TextView
    lateinit var scanPassportButton: LinearLayout
    lateinit var readablePassportInfo: LinearLayout
    lateinit var firstNameEditText: EditText
    lateinit var firstNameErrorTextView: TextView
    lateinit var middleNameEditText: EditText
    lateinit var middleNameErrorTextView: TextView
    lateinit var lastNameEditText: EditText
    lateinit var lastNameErrorTextView: TextView
    lateinit var notIn60CharactersInTotalErrorTextView: TextView
    lateinit var dateOfBirthYearEditText: EditText
    lateinit var dateOfBirthMonthEditText: EditText
    lateinit var dateOfBirthDateEditText: EditText
    lateinit var dateOfBirthErrorTextView: TextView
    lateinit var genderRadioGroup: RadioGroup
    lateinit var genderMaleButton: RadioButton
    lateinit var genderFemaleButton: RadioButton
    lateinit var nationalityTextView: TextView
    lateinit var passportNumberEditText: EditText
    lateinit var passportNumberErrorTextView: TextView
    lateinit var expireDateYearEditText: EditText
    lateinit var expireDateMonthEditText: EditText
    lateinit var expireDateDateEditText: EditText
    lateinit var expireDateErrorTextView: TextView
    lateinit var countryOfIssueTextView: TextView
    lateinit var importantInformationSwitchText: TextView
    lateinit var submitButton: Button

    /**
     * Taken from the bound view so that error messages resolve against its resources.
     */
    private lateinit var context: Context

    fun bindViews(view: View, isExploreByTouchEnabled: Boolean) {
        ButterKnife.bind(this, view)
        context = view.context
        // With touch exploration on, each of the ten edit texts gets CursorFocusListener as its
        // focus listener, replacing any it had; otherwise none is set.
        if (isExploreByTouchEnabled) {
            editTexts().forEach { it.onFocusChangeListener = CursorFocusListener }
        }
    }

    // Shows the passenger booked on the flight; the form starts empty.
    fun setUp() {
        // Without complete check-in info the name text stays as the layout set it, and
        // requirePassengerInfo is not called.
        if (CheckinInfoStore.checks.isAllInfoPresent()) {
            passengerNameTextView.text = CheckinInfoStore.requirePassengerInfo().getFullName()
        }
        // Run even when no name is shown, so the button starts disabled on the empty form.
        updateSubmitButton()
    }

    fun clearInputFocus() {
        editTexts().forEach { it.clearFocus() }
    }

    fun showNameLengthError(shouldShowError: Boolean) {
        // When false, only the shared line is hidden; the three name fields keep their style until
        // their own show*Error calls reset them.
        notIn60CharactersInTotalErrorTextView.visibility = if (shouldShowError) View.VISIBLE else View.GONE
        if (shouldShowError) {
            // All three name fields point at the same error line, so the same message is written
            // to it three times.
            listOf(firstNameEditText, middleNameEditText, lastNameEditText).forEach {
                EditTextStyler.setErrorStyle(it, notIn60CharactersInTotalErrorTextView,
                    context.getString(R.string.online_checkin_error_not_in_60_characters_in_total))
            }
        }
    }

    fun showFirstNameError(shouldShowError: Boolean) =
        showError(firstNameEditText, firstNameErrorTextView, shouldShowError, R.string.online_checkin_error_invalid_characters)

    fun showMiddleNameError(shouldShowError: Boolean) =
        showError(middleNameEditText, middleNameErrorTextView, shouldShowError, R.string.online_checkin_error_invalid_characters)

    fun showLastNameError(shouldShowError: Boolean) =
        showError(lastNameEditText, lastNameErrorTextView, shouldShowError, R.string.online_checkin_error_invalid_characters)

    fun showPassportNumberError(shouldShowError: Boolean) =
        showError(passportNumberEditText, passportNumberErrorTextView, shouldShowError, R.string.online_checkin_error_enter_alphanumeric_characters_only)

    // The three parts of a date share one error line.
    fun showBirthDateError(shouldShowError: Boolean) {
        // With shouldShowError false, all three parts are reset to normal, so one call clears the
        // whole date.
        listOf(dateOfBirthYearEditText, dateOfBirthMonthEditText, dateOfBirthDateEditText).forEach {
            showError(it, dateOfBirthErrorTextView, shouldShowError, R.string.online_checkin_error_format_does_not_match)
        }
    }

    fun showExpirationDateError(shouldShowError: Boolean) {
        listOf(expireDateYearEditText, expireDateMonthEditText, expireDateDateEditText).forEach {
            showError(it, expireDateErrorTextView, shouldShowError, R.string.online_checkin_error_format_does_not_match)
        }
    }

    /**
     * The message string is resolved only when shown; false restores the normal style through
     * EditTextStyler.
     */
    private fun showError(editText: EditText, errorTextView: TextView, shouldShowError: Boolean, messageResId: Int) {
        if (shouldShowError) {
            EditTextStyler.setErrorStyle(editText, errorTextView, context.getString(messageResId))
        } else {
            EditTextStyler.setNormalStyle(editText, errorTextView)
        }
    }

    /**
     * Each text and choice callback recomputes the whole form, not just one field, so the result
     * does not depend on the order in which events arrive.
     */
    fun firstNameUnenteredValidation() = updateSubmitButton()
    fun middleNameUnenteredValidation() = updateSubmitButton()
    fun lastNameUnenteredValidation() = updateSubmitButton()
    fun dateOfBirthYearUnenteredValidation() = updateSubmitButton()
    fun dateOfBirthMonthUnenteredValidation() = updateSubmitButton()
    fun dateOfBirthDateUnenteredValidation() = updateSubmitButton()
    fun onGenderMaleButtonCheckedChanged() = updateSubmitButton()
    fun onGenderFemaleButtonCheckedChanged() = updateSubmitButton()
    fun afterNationalityTextChanged() = updateSubmitButton()
    fun passportNumberUnenteredValidation() = updateSubmitButton()
    fun expireDateYearUnenteredValidation() = updateSubmitButton()
    fun expireDateMonthUnenteredValidation() = updateSubmitButton()
    fun expireDateDateUnenteredValidation() = updateSubmitButton()
    fun afterCountryOfIssueTextChanged() = updateSubmitButton()

    /**
     * Every field but the middle name is required; the submit button is enabled only once each has
     * a value and a gender is chosen. The format checks run on submit.
     */
    fun updateSubmitButton() {
        // Removing middleNameEditText leaves nine required edit texts; List minus drops the first
        // element equal to it, here the view itself.
        val required = editTexts() - middleNameEditText
        // Example: nine fields filled, Male checked, and nationality and country of issue set
        // gives true. Clearing the expiry day, or leaving checkedRadioButtonId at NO_ID (-1),
        // gives false. Text is only tested for being non-empty, so a lone space counts.
        submitButton.isEnabled = required.all { it.text.isNotEmpty() } &&
            genderRadioGroup.checkedRadioButtonId != View.NO_ID &&
            nationalityTextView.text.isNotEmpty() && countryOfIssueTextView.text.isNotEmpty()
    }

    /**
     * Rebuilt from the lateinit fields on each call, so it may only be used after bindViews. The
     * order is name, birth date, passport number, expiry.
     */
    private fun editTexts() = listOf(
        firstNameEditText, middleNameEditText, lastNameEditText,
        dateOfBirthYearEditText, dateOfBirthMonthEditText, dateOfBirthDateEditText,
        passportNumberEditText, expireDateYearEditText, expireDateMonthEditText, expireDateDateEditText
    )
}
