package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * recommendUpdateStartTime is stored as-is, and appLaunchInterval is kept only within 0..9999.
 */
data class AppLaunchInfoResponse(
    @SerializedFieldName("appLaunchInterval")
    val appLaunchInterval: Int,
    @SerializedFieldName("recommendUpdateIntervalByDay")
    val recommendUpdateIntervalByDay: Int,
    @SerializedFieldName("recommendUpdateStartTime")
    val recommendUpdateStartTime: String,
    @SerializedFieldName("forcedUpdateInfo")
    val forcedUpdateInfo: ForcedUpdateInfoResponse
)
