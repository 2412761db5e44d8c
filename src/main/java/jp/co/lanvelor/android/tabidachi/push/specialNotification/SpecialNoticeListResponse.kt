/*
 * Gson shape for special notices by language; either the "ja" or the "en" list may be null.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.google.gson.annotations.SerializedName

data class SpecialNoticeListResponse(
    @SerializedName("ja")
    val ja: List<SpecialNoticeResponse>?,
    @SerializedName("en")
    val en: List<SpecialNoticeResponse>?
)
