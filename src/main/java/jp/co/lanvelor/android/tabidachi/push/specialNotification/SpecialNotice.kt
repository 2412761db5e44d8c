package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.fasterxml.jackson.annotation.JsonPropertyOrder

import com.google.gson.annotations.SerializedName as SerializedFieldName

import kotlin.collections.emptyList

/**
 * Properties are written in alphabetical order by Jackson.
 */
@JsonPropertyOrder(alphabetic = true)
data class SpecialNotice(
    @SerializedFieldName("title")
    val title: NoticeLabel,
    @SerializedFieldName("data")
    val data: String,
    @SerializedFieldName("publicationDate")
    val publicationDate: String?,
    @SerializedFieldName("analyticsPageName")
    val analyticsPageName: String,
    @SerializedFieldName("transitionType")
    val transitionType: Int,
    @SerializedFieldName("labelList")
    val labelList: List<NoticeLabel>,
    @SerializedFieldName("isUnreadNotice")
    var isUnreadNotice: Boolean
) {
    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    constructor() : this(NoticeLabel()!!, "", "", "", 0, emptyList(), false)

    override fun toString(): String {
        // String fields are quoted, so empty values stay visible in logs.
        return "SpecialNotice(title=$title, data='$data',publicationDate='$publicationDate', analyticsPageName='$analyticsPageName', transitionType=$transitionType, labelList=$labelList, isUnreadNotice=$isUnreadNotice)"
    }
}
