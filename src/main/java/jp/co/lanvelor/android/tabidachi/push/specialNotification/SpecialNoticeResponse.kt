/*
 * Gson shape of one special notice as received; SpecialNotice holds the same fields with
 * NoticeLabel types, plus an unread flag.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.google.gson.annotations.SerializedName

data class SpecialNoticeResponse(
    @SerializedName("title")
    val title: NoticeLabelResponse,
    @SerializedName("data")
    val data: String,
    @SerializedName("publicationDate")
    val publicationDate: String?,
    @SerializedName("analyticsPageName")
    val analyticsPageName: String,
    @SerializedName("transitionType")
    val transitionType: Int,
    @SerializedName("labelList")
    val labelList: List<NoticeLabelResponse>
)
