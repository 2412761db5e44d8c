/*
 * Shows a confirmation dialog for discarding the chosen image. Confirming finishes the given
 * activity with RESULT_CANCELED, and the negative button only closes the dialog.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass

import android.app.Activity
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.StyledAlertDialogBuilder

class BoardingPassDiscardDialog(
    val activity: Activity
) {
    fun show() {
        // The dialog is built as non-cancelable, so a back press or an outside tap does not
        // dismiss it and the user must choose a button.
        StyledAlertDialogBuilder(activity)
            .setTitle(R.string.rich_boarding_pass_discard_image)
            .setPositiveButton(R.string.rich_boarding_pass_discard) { _, _ ->
                with(activity) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
            .setNegativeButton(R.string.rich_boarding_pass_cancel, null)
            .setCancelable(false)
            .create()
            .show()
    }
}
