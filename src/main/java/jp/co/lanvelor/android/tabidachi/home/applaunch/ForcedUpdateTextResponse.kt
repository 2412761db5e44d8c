package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.google.gson.annotations.SerializedName

/**
 * The Japanese and English variants of one text as the launch API sends them; either may be
 * absent.
 */
data class ForcedUpdateTextResponse(
    @SerializedName("ja")
    val ja: String = "",
    @SerializedName("en")
    val en: String = ""
)
