/*
 * Gson shape of one application notice, with the same fields as SpecialNoticeResponse except that
 * publicationDate is declared non-null here.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.google.gson.annotations.SerializedName

data class ApplicationNoticeResponse(
    @SerializedName("title")
    val title: NoticeLabelResponse,
    @SerializedName("data")
    val data: String,
    @SerializedName("publicationDate")
    val publicationDate: String,
    @SerializedName("analyticsPageName")
    val analyticsPageName: String,
    @SerializedName("transitionType")
    val transitionType: Int,
    @SerializedName("labelList")
    val labelList: List<NoticeLabelResponse>
)
