/*
 * Shows at most one pending AMC status dialog, chosen from the two preference flags that
 * AmcStatusChecker sets, and closes a LoginActivity host once the user is done. The dialogs come
 * from the application's service locator in init. showPendingDialog removes the flag it acts on
 * before showing the dialog, so each setting of a flag yields one display.
 */
package jp.co.lanvelor.android.tabidachi.session

import android.app.Activity
import android.content.DialogInterface
import android.content.SharedPreferences

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.AchievementDialogHelper
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.NeighborhoodDialog

class AmcStatusDialogPresenter(private val activity: Activity) {

    private val achievementDialog: AchievementDialogHelper
    private val neighborhoodDialog: NeighborhoodDialog
    private val preferences: SharedPreferences

    init {
        val serviceLocator = ANAApplication.getAppComponent(activity)
        achievementDialog = serviceLocator.getAmcStatusAchievementDialog()
        neighborhoodDialog = serviceLocator.getAmcStatusNeighborhoodDialog()
        preferences = SharedPreferencesProvider.getSharedPreferences(activity)
    }

    fun showPendingDialog() {
        val shouldShowAchievement = preferences.getBoolean(
            "SHOULD_SHOW_AMC_STATUS_ACHIEVEMENT_DIALOG",
            false
        )
        val shouldShowNeighborhood = preferences.getBoolean(
            "SHOULD_SHOW_AMC_STATUS_NEIGHBORHOOD_DIALOG",
            false
        )
        // The achievement flag takes precedence. When both flags are set, the neighborhood flag
        // stays stored and is shown by a later call.
        when {
            shouldShowAchievement -> {
                preferences.edit()
                    .remove("SHOULD_SHOW_AMC_STATUS_ACHIEVEMENT_DIALOG")
                    .apply()
                val dialog = achievementDialog.createDialog(activity)
                // On a LoginActivity, dismissing the dialog finishes the activity; other hosts
                // stay open.
                if (activity is LoginActivity) {
                    dialog.setOnDismissListener { onAchievementDialogDismissed(it) }
                }
                dialog.show()
            }
            shouldShowNeighborhood -> {
                preferences.edit()
                    .remove("SHOULD_SHOW_AMC_STATUS_NEIGHBORHOOD_DIALOG")
                    .apply()
                val dialog = neighborhoodDialog.createDialog(activity)
                if (activity is LoginActivity) {
                    dialog.setOnDismissListener { onNeighborhoodDialogDismissed(it) }
                }
                dialog.show()
            }
            else -> {
                // With nothing pending, a LoginActivity is finished at once instead of waiting for
                // a dismissal.
                if (activity is LoginActivity) {
                    activity.finish()
                }
            }
        }
    }

    private fun onAchievementDialogDismissed(dialogInterface: DialogInterface) {
        activity.finish()
    }

    private fun onNeighborhoodDialogDismissed(dialogInterface: DialogInterface) {
        activity.finish()
    }
}
