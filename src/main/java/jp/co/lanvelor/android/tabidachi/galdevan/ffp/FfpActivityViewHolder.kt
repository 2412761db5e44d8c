/*
 * Manages the views of the frequent-flyer form. initialize binds the views to the inflated root
 * and keeps its context, and it must run before bind or any method that reads a view or the
 * context. bind fills the passenger name and, from the first FQTV entry in CheckinInfoStore, the
 * program and number. Each edit of the number updates the register button. The activity toggles
 * the error styling after validating on submit.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.ffp

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.analytics.CheckinInfoStore
import app.checkin.flight.getFullName
import app.checkin.flight.getLocalizedPassengerName
import app.checkin.flight.AccessibilityHelper
import app.galdevan.validation.CursorFocusListener
import app.galdevan.validation.EditTextStyler
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnTextChanged
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class FfpActivityViewHolder {

    /**
     * Attached to the number field only when touch exploration is on.
     */
    private val focusChangeListener = CursorFocusListener

    @BindView(R.id.online_checkin_ffp_passenger_name_text_view)
    lateinit var passengerNameTextView: TextView

    @BindView(R.id.online_checkin_ffp_mileage_program_name_text_view)
    lateinit var mileageProgramNameTextView: TextView

    @BindView(R.id.online_checkin_ffp_ffp_number_edit_text)
    lateinit var ffpNumberEditText: EditText

    @BindView(R.id.online_checkin_ffp_ffp_number_error_text)
    lateinit var ffpNumberErrorText: TextView

    @BindView(R.id.online_checkin_ffp_ffp_register_button)
    lateinit var ffpRegisterButton: Button

    /**
     * Set in initialize, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Fires on every edit, including the programmatic setText in populateMileageProgram.
     */
    @OnTextChanged(R.id.online_checkin_ffp_ffp_number_edit_text)
    fun onTextChangedFfpNumberEditText() {
        updateRegisterButton()
    }

    fun bind() {
        val checkinInfo = CheckinInfoStore
        // With incomplete check-in data the views keep their layout defaults, and the button state
        // is not refreshed.
        if (!checkinInfo.checks.isAllInfoPresent()) {
            return
        }
        val passenger = checkinInfo.requirePassengerInfo()

        passengerNameTextView.text = passenger.getFullName()
        // Screen readers get a name localized according to whether the locale is Japanese.
        passengerNameTextView.contentDescription = passenger.getLocalizedPassengerName(context, LocaleUtil.isJapaneseLocale())

        populateMileageProgram()

        updateRegisterButton()
        AccessibilityHelper.moveAccessibilityFocus(ffpNumberEditText)
    }

    private fun populateMileageProgram() {
        val ffpList = CheckinInfoStore.requireFfpList()
        // Only the first FQTV entry is used, and any other entries are ignored.
        val anaFfp = ffpList.firstOrNull { ffp -> ffp.frequentFlyerCode == "FQTV" }

        // With no such entry the default program label is shown and the number stays empty.
        if (anaFfp == null) {
            mileageProgramNameTextView.text = context.getString(R.string.online_checkin_ffp_ana_mileage_club)
        } else {
            mileageProgramNameTextView.text = anaFfp.mileageProgram.mileageProgramName
            ffpNumberEditText.setText(anaFfp.ffpNumber)
        }
    }

    fun clearFfpNumberError() {
        EditTextStyler.setNormalStyle(ffpNumberEditText, ffpNumberErrorText)
    }

    /**
     * Passing false has the same effect as clearFfpNumberError.
     */
    fun setFfpNumberError(shouldShowError: Boolean) {
        if (shouldShowError) {
            EditTextStyler.setErrorStyle(
                    ffpNumberEditText,
                    ffpNumberErrorText,
                    context.getString(R.string.online_checkin_error_ffp_number_invalid)
            )
        } else {
            EditTextStyler.setNormalStyle(ffpNumberEditText, ffpNumberErrorText)
        }
    }

    /**
     * Checks only that the field is non-empty, so one character is enough to enable the button,
     * and format checking happens on submit. A non-empty field is also shown in bold.
     */
    fun updateRegisterButton() {
        ffpRegisterButton.text = context.getString(R.string.online_checkin_register_button_text)

        if (ffpNumberEditText.text.isNotEmpty()) {
            ffpRegisterButton.isClickable = true
            ffpRegisterButton.isEnabled = true
            ffpRegisterButton.isFocusable = true
            ffpNumberEditText.typeface = Typeface.DEFAULT_BOLD
            ffpRegisterButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            ffpRegisterButton.isClickable = false
            ffpRegisterButton.isEnabled = false
            ffpRegisterButton.isFocusable = false
            ffpNumberEditText.typeface = Typeface.DEFAULT
            ffpRegisterButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    fun initialize(
            rootView: View,
            isExploreByTouchEnabled: Boolean
    ) {
        ButterKnife.bind(this, rootView)
        context = rootView.context

        if (isExploreByTouchEnabled) {
            ffpNumberEditText.onFocusChangeListener = focusChangeListener
        }
    }
}
