/*
 * Top-level Gson shape of the notice payload: an integer update interval, plus special and
 * application notice lists that are each split by language.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.google.gson.annotations.SerializedName

data class NoticeResponse (
    @SerializedName("noticeUpdateInterval")
    val noticeUpdateInterval: Int,
    @SerializedName("specialNotice")
    val specialNotice: SpecialNoticeListResponse,
    @SerializedName("applicationNotice")
    val applicationNotice: ApplicationNoticeListResponse
)
