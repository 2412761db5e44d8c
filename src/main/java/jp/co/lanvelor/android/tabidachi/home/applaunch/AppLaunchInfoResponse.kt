/*
 * Gson model of the appLaunchInfo reply: the refresh interval in hours, the recommended
 * auto-update settings and the forced-update details.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.google.gson.annotations.SerializedName

data class AppLaunchInfoResponse(
    @SerializedName("appLaunchInterval")
    val appLaunchInterval: Int,
    @SerializedName("recommendUpdateIntervalByDay")
    val recommendUpdateIntervalByDay: Int,
    @SerializedName("recommendUpdateStartTime")
    val recommendUpdateStartTime: String,
    @SerializedName("forcedUpdateInfo")
    val forcedUpdateInfo: ForcedUpdateInfoResponse
)
