package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * publicationDate may be null here, unlike in ApplicationNoticeResponse.
 */
data class SpecialNoticeResponse(
    @SerializedFieldName("title")
    val title: NoticeLabelResponse,
    @SerializedFieldName("data")
    val data: String,
    @SerializedFieldName("publicationDate")
    val publicationDate: String?,
    @SerializedFieldName("analyticsPageName")
    val analyticsPageName: String,
    @SerializedFieldName("transitionType")
    val transitionType: Int,
    @SerializedFieldName("labelList")
    val labelList: List<NoticeLabelResponse>
)
