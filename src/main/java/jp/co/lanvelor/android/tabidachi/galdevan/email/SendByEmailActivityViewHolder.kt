/*
 * Binds the send-by-email form's two address fields, their error labels and the submit button, and
 * keeps the button enabled only while both fields hold text. initialize must run first: it binds
 * the views, keeps the context and builds requiredTextEnteredMap, which the text-change handlers
 * and updateSubmitButton both read. Each text change in either field updates that field's entry in
 * the map and recomputes the button state. updateValidationState is called from outside with the
 * results of the address checks and only restyles the fields and their error labels.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.email

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnTextChanged
import app.checkin.flight.AccessibilityHelper
import app.galdevan.validation.CursorFocusListener
import app.galdevan.validation.EditTextStyler
import jp.co.lanvelor.android.tabidachi.R

class SendByEmailActivityViewHolder {

    @BindView(R.id.online_checkin_send_by_email_mail_address_edit_text)
    lateinit var mailAddressEditText: EditText

    @BindView(R.id.online_checkin_send_by_email_mail_address_error_text)
    lateinit var mailAddressErrorText: TextView

    @BindView(R.id.online_checkin_send_by_email_confirm_mail_address_edit_text)
    lateinit var confirmMailAddressEditText: EditText

    @BindView(R.id.online_checkin_send_by_email_confirm_mail_address_error_text)
    lateinit var confirmMailAddressErrorText: TextView

    @BindView(R.id.online_checkin_send_by_email_submit_button)
    lateinit var sendByEmailSubmitButton: Button

    /**
     * Keyed by the two edit texts' view ids, one entry per required field, where false means that
     * field is still empty. The handlers write with view.id, which equals the id used as the key
     * here, so they overwrite these entries and never add new ones.
     */
    lateinit var requiredTextEnteredMap: MutableMap<Int, Boolean>
    @SuppressLint("StaticFieldLeak")
    private lateinit var context: Context

    private val focusChangeListener: CursorFocusListener = CursorFocusListener

    fun initialize(view: View, isExploreByTouchEnabled: Boolean) {
        ButterKnife.bind(this, view)
        context = view.context

        // Both fields start as not entered, so the updateSubmitButton call below leaves the button
        // disabled until the user types into both fields.
        requiredTextEnteredMap = mutableMapOf(
            Pair(R.id.online_checkin_send_by_email_mail_address_edit_text, false),
            Pair(R.id.online_checkin_send_by_email_confirm_mail_address_edit_text, false)
        )

        updateSubmitButton()

        // Set listeners
        if (isExploreByTouchEnabled) {
            // The shared focus listener is attached only when explore-by-touch is enabled;
            // otherwise this class sets no focus listener on the fields.
            mailAddressEditText.onFocusChangeListener = focusChangeListener
            confirmMailAddressEditText.onFocusChangeListener = focusChangeListener
        }

        AccessibilityHelper.setAccessibilityDelegate(mailAddressEditText)
        AccessibilityHelper.setAccessibilityDelegate(confirmMailAddressEditText)
    }

    fun updateSubmitButton() {
        sendByEmailSubmitButton.text = sendByEmailSubmitButton.context.getString(R.string.online_checkin_send_by_email_submit)

        // A single empty field is enough to disable the button. For example, {address: true,
        // confirm: false} disables it, and only {true, true} enables it. Clickable, focusable and
        // enabled are always switched together.
        if (requiredTextEnteredMap.containsValue(false)) {
            sendByEmailSubmitButton.isClickable = false
            sendByEmailSubmitButton.isFocusable = false
            sendByEmailSubmitButton.isEnabled = false
        } else {
            sendByEmailSubmitButton.isClickable = true
            sendByEmailSubmitButton.isFocusable = true
            sendByEmailSubmitButton.isEnabled = true
        }
    }

    @OnTextChanged(R.id.online_checkin_send_by_email_mail_address_edit_text)
    fun afterMailAddressTextChanged() {
        // Bold marks a field that has content and the default typeface marks an empty one, so
        // clearing the field switches it back.
        mailAddressEditText.setTypeface(if (mailAddressEditText.text.isEmpty()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD)
        requiredTextEnteredMap[mailAddressEditText.id] = mailAddressEditText.text.isNotEmpty()
        updateSubmitButton()
    }

    @OnTextChanged(R.id.online_checkin_send_by_email_confirm_mail_address_edit_text)
    fun afterConfirmMailAddressTextChanged() {
        confirmMailAddressEditText.setTypeface(if (confirmMailAddressEditText.text.isEmpty())
            Typeface.DEFAULT
        else
            Typeface.DEFAULT_BOLD)
        requiredTextEnteredMap[confirmMailAddressEditText.id] = !confirmMailAddressEditText.text.isNullOrEmpty()
        updateSubmitButton()
    }

    fun updateValidationState(isValidEmailAddress: Boolean, isValidConfirmEmailAddress: Boolean, isSameMailAddress: Boolean) {

        // Mail Address
        if (!isValidEmailAddress) {
            EditTextStyler.setErrorStyle(mailAddressEditText, mailAddressErrorText, context.getString(R.string.online_checkin_error_invalid_characters))
        } else {
            EditTextStyler.setNormalStyle(mailAddressEditText, mailAddressErrorText)
        }

        // Confirm Mail Address
        if (!isValidConfirmEmailAddress) {
            EditTextStyler.setErrorStyle(confirmMailAddressEditText, confirmMailAddressErrorText, context.getString(R.string.online_checkin_error_invalid_characters))
        } else {
            // The mismatch error appears only when both addresses pass the character check. If the
            // first address is invalid, the confirm field keeps its normal style even when the two
            // differ. Invalid characters in the confirm field take precedence over a mismatch.
            if (isValidEmailAddress && !isSameMailAddress) {
                EditTextStyler.setErrorStyle(confirmMailAddressEditText, confirmMailAddressErrorText, context.getString(R.string.online_checkin_error_addresses_do_not_match))
            } else {
                EditTextStyler.setNormalStyle(confirmMailAddressEditText, confirmMailAddressErrorText)
            }
        }
    }
}
