/*
 * Gson model of the forced-update part of the reply. Every field except shouldUpdate is nullable;
 * toAppLaunchInfo keeps absent sections null and drops function names it cannot parse.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.google.gson.annotations.SerializedName

data class ForcedUpdateInfoResponse(
    @SerializedName("shouldUpdate")
    val shouldUpdate: Boolean,
    @SerializedName("availableFunctionList")
    val availableFunctionList: List<String>?,
    @SerializedName("title")
    val title: ForcedUpdateInfoDataResponse?,
    @SerializedName("topDescription")
    val topDescription: ForcedUpdateInfoDataResponse?,
    @SerializedName("message")
    val message: ForcedUpdateInfoDataResponse?,
    @SerializedName("userOSVersion")
    val userOSVersion: ForcedUpdateInfoDataResponse?,
    @SerializedName("bottomDescription")
    val bottomDescription: ForcedUpdateInfoDataResponse?
)
