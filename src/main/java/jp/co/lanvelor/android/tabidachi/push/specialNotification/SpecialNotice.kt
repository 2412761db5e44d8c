/*
 * Stored form of one special notice, read by Gson and written by Jackson in alphabetical property
 * order; it holds the same fields as SpecialNoticeResponse, but with NoticeLabel types and a
 * mutable isUnreadNotice flag.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.fasterxml.jackson.annotation.JsonPropertyOrder

import com.google.gson.annotations.SerializedName

import kotlin.collections.emptyList

@JsonPropertyOrder(alphabetic = true)
data class SpecialNotice(
    @SerializedName("title")
    val title: NoticeLabel,
    @SerializedName("data")
    val data: String,
    @SerializedName("publicationDate")
    val publicationDate: String?,
    @SerializedName("analyticsPageName")
    val analyticsPageName: String,
    @SerializedName("transitionType")
    val transitionType: Int,
    @SerializedName("labelList")
    val labelList: List<NoticeLabel>,
    @SerializedName("isUnreadNotice")
    var isUnreadNotice: Boolean
) {
    /**
     * String fields become "", including the nullable publicationDate; transitionType is 0, labels
     * are empty, isUnreadNotice is false, and the title comes from NoticeLabel's no-argument
     * constructor.
     */
    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    constructor() : this(NoticeLabel()!!, "", "", "", 0, emptyList(), false)

    /**
     * Unlike the generated data-class toString, this wraps string values in single quotes.
     */
    override fun toString(): String {
        return "SpecialNotice(title=$title, data='$data',publicationDate='$publicationDate', analyticsPageName='$analyticsPageName', transitionType=$transitionType, labelList=$labelList, isUnreadNotice=$isUnreadNotice)"
    }
}
