/*
 * Gson model of one forced-update section, holding its display text and its accessibility text.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.google.gson.annotations.SerializedName

data class ForcedUpdateInfoDataResponse(
    @SerializedName("text")
    val text: ForcedUpdateTextResponse,
    @SerializedName("accessibility")
    val accessibility: ForcedUpdateTextResponse
)
