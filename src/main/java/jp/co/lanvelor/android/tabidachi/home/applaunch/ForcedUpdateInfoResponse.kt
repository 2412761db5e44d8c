package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * Only shouldUpdate is required. Null sections stay null after toAppLaunchInfo, and unrecognised
 * function names are dropped.
 */
data class ForcedUpdateInfoResponse(
    @SerializedFieldName("shouldUpdate")
    val shouldUpdate: Boolean,
    @SerializedFieldName("availableFunctionList")
    val availableFunctionList: List<String>?,
    @SerializedFieldName("title")
    val title: ForcedUpdateInfoDataResponse?,
    @SerializedFieldName("topDescription")
    val topDescription: ForcedUpdateInfoDataResponse?,
    @SerializedFieldName("message")
    val message: ForcedUpdateInfoDataResponse?,
    @SerializedFieldName("userOSVersion")
    val userOSVersion: ForcedUpdateInfoDataResponse?,
    @SerializedFieldName("bottomDescription")
    val bottomDescription: ForcedUpdateInfoDataResponse?
)
