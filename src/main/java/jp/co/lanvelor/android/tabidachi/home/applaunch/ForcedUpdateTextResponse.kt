package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * The Japanese and English variants of one text as the launch API sends them; either may be
 * absent.
 */
data class ForcedUpdateTextResponse(
    @SerializedFieldName("ja")
    val ja: String = "",
    @SerializedFieldName("en")
    val en: String = ""
)
