/*
 * Builds AlertDialogs with the app's look. The title is drawn in an inflated custom view instead
 * of the default title area. The OK and Cancel buttons are restyled each time the dialog is shown.
 * Callers use it like a normal AlertDialog.Builder; create() adds the show listener that does the
 * styling.
 */
package jp.co.lanvelor.android.tabidachi.util

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver

import jp.co.lanvelor.android.tabidachi.R

class StyledAlertDialogBuilder(context: Context) : AlertDialog.Builder(context) {
    /**
     * Ensure OK / Cancel buttons are styled correctly when the dialog is shown.
     */
    override fun create(): AlertDialog {
        val dialog = super.create()
        // The buttons can only be fetched once the dialog is showing, so styling waits for the
        // show listener.
        dialog.setOnShowListener { di ->
            styleButtons(dialog, di)
        }
        return dialog
    }

    /**
     * Override to default parent Title style by removing default & using inflated view.
     */
    override fun setTitle(titleId: Int): AlertDialog.Builder {
        // The built-in title is cleared and the ana_dialog view becomes the content view. Any
        // later setView call on this builder replaces it and the title with it.
        return super.setTitle(null).setView(
            LayoutInflater.from(context)
                .inflate(R.layout.ana_dialog, null, false)
                .apply {
                    findViewById<TextView>(R.id.ana_dialog_title).setText(titleId)
                },
        )
    }

    private fun styleButtons(dialog: AlertDialog, di: DialogInterface) {
        // The negative and positive buttons get the same styling: blue bold text, 14sp, no forced
        // capitals, and slight letter spacing.
        val negativeButton: Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.apply {
            setTextColor(ColorResolver.resolve(R.color.dark_light_blue, context))
            textSize = 14f
            isAllCaps = false
            typeface = Typeface.DEFAULT_BOLD
            letterSpacing = 0.04f
        }

        val positiveButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.apply {
            setTextColor(ColorResolver.resolve(R.color.dark_light_blue, context))
            textSize = 14f
            isAllCaps = false
            typeface = Typeface.DEFAULT_BOLD
            letterSpacing = 0.04f
        }
    }
}
