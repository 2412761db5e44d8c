/*
 * Keeps launch data in shared preferences: the full AppLaunchInfo as Gson JSON, the time it was
 * saved, the refresh interval in hours and a forced-update app version. AppLaunchHandler writes
 * through it after a fetch, and reads the saved info and version when deciding whether to fetch or
 * where to navigate.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class AppLaunchInfoRepository(
    private val context: Context,
    private val timeSource: TimeSource
) {
    private val gson = Gson()
    private val preferences: SharedPreferences =
        SharedPreferencesProvider.getPreferences(context)

    fun saveAppLaunchInfo(appLaunchInfo: AppLaunchInfo) {
        val json = gson.toJson(appLaunchInfo)
        // The saved time is what AppLaunchHandler.isRefreshRequired parses back to measure the
        // hours elapsed.
        preferences.edit().putString("APP_LAUNCH_INFO_5_0_3", json).apply()
        // 最終更新日時も更新
        preferences.edit().putString("APP_LAUNCH_INFO_LAST_UPDATE_TIME", timeSource.now().toString()).apply()
    }

    fun setAppLaunchUpdateInterval(interval: Int) {
        preferences.edit().putInt("APP_LAUNCH_INFO_UPDATE_INTERVAL", interval).apply()
    }

    fun getAppLaunchInfo(): AppLaunchInfo? {
        val type = AppLaunchInfoTypeToken().type
        val json = preferences.getString("APP_LAUNCH_INFO_5_0_3", null)
        // Gson returns null for a null string, so when nothing is saved the result is null.
        return gson.fromJson(json, type)
    }

    fun setForcedUpdateAppVersion(appVersion: String) {
        preferences.edit().putString("FORCED_UPDATE_APP_VERSION", appVersion).apply()
    }

    fun getForcedUpdateAppVersion(): String? {
        return preferences.getString("FORCED_UPDATE_APP_VERSION", null)
    }

    fun clearForcedUpdateAppVersion() {
        preferences.edit().remove("FORCED_UPDATE_APP_VERSION").apply()
    }
}
