/*
 * Reports whether push notifications are enabled and caches the answer in shared preferences under
 * PERMISSION_NON_MEMBER_FLIGHT_STATUS. While the stored status is FIRST_TIME, the system setting
 * is queried and PUSH_ON or PUSH_OFF is stored. Later calls return the stored value without asking
 * the system again.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.app.Activity
import android.content.SharedPreferences
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider

object ReservationTimeChecker {
    /**
     * Writes the enum's name, replacing FIRST_TIME, so later isPushEnabled calls take the PUSH_ON
     * or PUSH_OFF branch.
     */
    private fun syncPermissionStatus(activity: Activity, sharedPreferences: SharedPreferences): Boolean {
        val isEnabled = ANAApplication.getAppComponent(activity).appSystemHelper.areNotificationsEnabled(activity)
        val permissionStatus = when {
            isEnabled -> PermissionType.PUSH_ON
            else -> PermissionType.PUSH_OFF
        }
        sharedPreferences.edit()?.putString("PERMISSION_NON_MEMBER_FLIGHT_STATUS", permissionStatus.name)?.apply()

        return isEnabled
    }

    fun isPushEnabled(activity: Activity?): Boolean {
        // A null activity gives false without reading or writing preferences.
        if (activity == null) {
            return false
        }

        val sharedPreferences = SharedPreferencesProvider(activity)
        // An absent key reads as "FIRST_TIME", which triggers the system check; a null string
        // becomes "" before parsing.
        val status = PermissionType.parse(
            sharedPreferences.getString(
                "PERMISSION_NON_MEMBER_FLIGHT_STATUS",
                "FIRST_TIME"
            ) ?: ""
        )
        return when (status) {
            PermissionType.FIRST_TIME -> syncPermissionStatus(activity, sharedPreferences)
            PermissionType.PUSH_ON -> true
            PermissionType.PUSH_OFF -> false
        }
    }
}
