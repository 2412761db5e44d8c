/*
 * Builds and shows a caution dialog that the user cannot cancel, from an inflated binding. show()
 * inflates the layout and calls bind() to fill the view fields and wire the phone-number tap. It
 * then creates the dialog, attaches the close action and sets the locale-dependent notice. After
 * the dialog is showing, it moves accessibility focus to the heading. The lateinit view fields are
 * set only inside show(), so nothing may read them before show() runs.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic

import app.checkin.flight.AccessibilityHelper
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.RichBoardingPassCautionDialogBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class DomesticBoardingPassCautionDialog(
    val activity: Activity,
) {
    lateinit var closeButton: LinearLayout
    lateinit var richBoardingPassCautionDialogHeading: TextView
    lateinit var phoneNumber: TextView
    lateinit var discardAllButTheLatestText: LinearLayout

    /**
     * Copies the binding's views into the lateinit fields. It must run before show() touches
     * closeButton or the heading, or those reads throw UninitializedPropertyAccessException.
     */
    private fun bind(binding: RichBoardingPassCautionDialogBinding) {
        closeButton = binding.closeButton
        discardAllButTheLatestText = binding.discardNoticeArea
        richBoardingPassCautionDialogHeading = binding.heading
        phoneNumber = binding.phoneNumber

        phoneNumber.setOnClickListener { didClickPhoneNumber() }
    }

    /**
     * Hides the dialog's window decor from accessibility services. It then posts a task to run
     * after the pending layout pass, which focuses the heading and sends a focus event so a screen
     * reader starts reading there. Both steps need the window that exists only once the dialog is
     * shown.
     */
    private fun setAccessibilityHeadingForPreCautionsForUse(alertDialog: AlertDialog) {
        alertDialog.window?.decorView?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        alertDialog.window?.peekDecorView()?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        alertDialog.window?.decorView?.post {
            richBoardingPassCautionDialogHeading.requestFocus()
            richBoardingPassCautionDialogHeading.isFocusable = true
            richBoardingPassCautionDialogHeading.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Opens the dialer prefilled with the number from resources via a tel: URI. ACTION_DIAL does
     * not place the call itself, so no call permission is needed.
     */
    fun didClickPhoneNumber() {
        val phoneNumber = activity.resources.getString(R.string.rich_boarding_pass_caution_dialog_phone_number)
        val uri: Uri = Uri.parse("tel:$phoneNumber")
        val intent = Intent(Intent.ACTION_DIAL, uri)
        activity.startActivity(intent)
    }

    fun show() {
        val bindings = RichBoardingPassCautionDialogBinding.inflate(LayoutInflater.from(activity))
        val view = bindings.root

        bind(bindings)

        val alertDialog = AlertDialog.Builder(activity)
            .setView(view)
            .setCancelable(false)
            .create()

        // Closing also sets the host window brightness to full (1f). Assigning the attributes back
        // to window.attributes is the step that makes the window apply the change.
        closeButton.setOnClickListener {
            alertDialog.dismiss()
            activity.window.attributes.apply {
                screenBrightness = 1f
                activity.window.attributes = this
            }
        }
        // The discard notice is shown only under a Japanese locale and is removed from layout
        // otherwise.
        discardAllButTheLatestText.visibility = if (LocaleUtil.isJapaneseLocale()) View.VISIBLE else View.GONE
        alertDialog.show()
        // Called after alertDialog.show(), because before that the dialog has no decor view to
        // post to.
        setAccessibilityHeadingForPreCautionsForUse(alertDialog)
        AccessibilityHelper.setAccessibilityHeading(richBoardingPassCautionDialogHeading)
    }
}
