package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * Same shape as SpecialNoticeResponse, except publicationDate is required here rather than
 * nullable.
 */
data class ApplicationNoticeResponse(
    @SerializedFieldName("title")
    val title: NoticeLabelResponse,
    @SerializedFieldName("data")
    val data: String,
    @SerializedFieldName("publicationDate")
    val publicationDate: String,
    @SerializedFieldName("analyticsPageName")
    val analyticsPageName: String,
    @SerializedFieldName("transitionType")
    val transitionType: Int,
    @SerializedFieldName("labelList")
    val labelList: List<NoticeLabelResponse>
)
