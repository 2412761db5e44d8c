/*
 * Holds the application notice lists keyed "ja" and "en"; either list may be null.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.google.gson.annotations.SerializedName

data class ApplicationNoticeListResponse(
    @SerializedName("ja")
    val ja: List<ApplicationNoticeResponse>?,
    @SerializedName("en")
    val en: List<ApplicationNoticeResponse>?
)
