package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * Either language list may be absent from the payload, so both are nullable and callers must
 * handle null.
 */
data class ApplicationNoticeListResponse(
    @SerializedFieldName("ja")
    val ja: List<ApplicationNoticeResponse>?,
    @SerializedFieldName("en")
    val en: List<ApplicationNoticeResponse>?
)
