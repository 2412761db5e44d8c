package jp.co.lanvelor.android.tabidachi.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider

/**
 * The flight-status push permission a non-member chose on the notification settings screen. Until
 * a choice is stored (FIRST_TIME) it follows the OS notification setting, as that screen does.
 */
object NonMemberPushPermission {
    @JvmStatic
    fun isPushEnabled(context: Context?): Boolean {
        if (context == null) return false
        val stored = SharedPreferencesProvider.getInstance(context).getString(
            PushNotificationSettingActivity.PERMISSION_NON_MEMBER_FLIGHT_STATUS,
            PermissionType.FIRST_TIME.name
        ) ?: ""
        return when (PermissionType.parse(stored)) {
            PermissionType.PUSH_ON -> true
            PermissionType.PUSH_OFF -> false
            PermissionType.FIRST_TIME -> NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
}
