/*
 * Builds the confirmation dialog shown before leaving an edit screen with unsaved changes.
 * createDiscardDialog assembles an AlertDialog with a custom layout, a discard button wired to
 * createDiscardListener and a cancel button. It then attaches setShowListener, which gives both
 * buttons the same styling once the dialog is shown. Confirming records an analytics event and
 * finishes the calling activity, while cancelling only closes the dialog.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.R

class DiscardChangesDialog(private val analytics: AnalyticsTracker) {

    /**
     * isEvent picks which analytics string is tracked: true for the event edit screen, false for
     * the favorite title edit screen.
     */
    private fun createDiscardListener(activity: Activity, isEvent: Boolean) = DialogInterface.OnClickListener { dialog, _ ->
        analytics.trackEvent(
                if (isEvent)
                    R.string.analytics_timeline_event_edit_dialog_discard
                else
                    R.string.analytics_timeline_favorite_edit_title_dialog_discard,
        )
        // The dialog is dismissed before the activity is finished, so its window closes before its
        // host goes away.
        dialog.dismiss()
        activity.finish()
    }

    /**
     * Styling runs in the show listener because the dialog's buttons are only available once it is
     * shown. Both buttons get the same color resource, bold 14sp text without all caps, and a
     * right margin of minus 2 dp.
     */
    private fun setShowListener(dialog: AlertDialog) = dialog.setOnShowListener {
        val btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        btn.setTextColor(ColorResolver.resolveColor(R.color.timeline_link_text_color, btn.context))
        val param = btn.layoutParams as ViewGroup.MarginLayoutParams
        param.setMargins(0, 0, DisplayUtils.dpToPx(btn.context, -2), 0)
        btn.layoutParams = param
        btn.textSize = 14.0f
        btn.typeface  = Typeface.DEFAULT_BOLD
        btn.isAllCaps = false

        val btnP = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        btnP.setTextColor(ColorResolver.resolveColor(R.color.timeline_link_text_color, btnP.context))
        val paramP = btnP.layoutParams as ViewGroup.MarginLayoutParams
        paramP.setMargins(0, 0, DisplayUtils.dpToPx(btnP.context, -2), 0)
        btnP.layoutParams = paramP
        btnP.textSize = 14.0f
        btnP.typeface  = Typeface.DEFAULT_BOLD
        btnP.isAllCaps = false
    }

    fun createDiscardDialog(activity: Activity, isFromEvent: Boolean): AlertDialog = AlertDialog.Builder(activity)
            .setView(R.layout.timeline_add_or_edit_discard_changes_dialog)
            .setPositiveButton(R.string.timeline_discard_text, createDiscardListener(activity, isFromEvent))
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(true)
            .create()
            .also(this::setShowListener)
}
