package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * Either language list may be missing, so both are nullable.
 */
data class SpecialNoticeListResponse(
    @SerializedFieldName("ja")
    val ja: List<SpecialNoticeResponse>?,
    @SerializedFieldName("en")
    val en: List<SpecialNoticeResponse>?
)
