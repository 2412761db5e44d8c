package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * Each section pairs the displayed text with its accessibility text.
 */
data class ForcedUpdateInfoDataResponse(
    @SerializedFieldName("text")
    val text: ForcedUpdateTextResponse,
    @SerializedFieldName("accessibility")
    val accessibility: ForcedUpdateTextResponse
)
