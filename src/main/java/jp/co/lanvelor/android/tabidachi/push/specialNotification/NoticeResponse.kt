package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * Each notice group holds separate Japanese and English lists. Either list may be null.
 */
data class NoticeResponse (
    @SerializedFieldName("noticeUpdateInterval")
    val noticeUpdateInterval: Int,
    @SerializedFieldName("specialNotice")
    val specialNotice: SpecialNoticeListResponse,
    @SerializedFieldName("applicationNotice")
    val applicationNotice: ApplicationNoticeListResponse
)
