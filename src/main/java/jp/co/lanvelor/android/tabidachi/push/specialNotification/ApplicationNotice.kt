/*
 * A single notice entry read from JSON through Gson, with its title and labels held as NoticeLabel
 * values and a mutable unread flag. The no-arg constructor builds an instance with empty strings,
 * a zero transition type, an empty label list and false for unread. equals, hashCode and toString
 * are written by hand, but they cover all seven properties, so two notices that differ only in
 * unreadNotice are not equal.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName

/**
 * Jackson writes the properties in alphabetical order, while Gson maps fields through the
 * SerializedName keys, so the two libraries can produce different JSON layouts.
 */
@JsonPropertyOrder(alphabetic = true)
data class ApplicationNotice(
        @SerializedName("title") val title: NoticeLabel,
        @SerializedName("data") val data: String,
        @SerializedName("publicationDate") val publicationDate: String,
        @SerializedName("analyticsPageName") val analyticsPageName: String,
        @SerializedName("transitionType") val transitionType: Int,
        @SerializedName("labelList") val labelList: List<NoticeLabel>,
        @SerializedName("isUnreadNotice") var unreadNotice: Boolean
) {

    constructor() : this(NoticeLabel(), "", "", "", 0,
            emptyList(), false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApplicationNotice

        if (title != other.title) return false
        if (data != other.data) return false
        if (publicationDate != other.publicationDate) return false
        if (analyticsPageName != other.analyticsPageName) return false
        if (transitionType != other.transitionType) return false
        if (labelList != other.labelList) return false
        // unreadNotice is a var and takes part in equals and hashCode, so changing it after a
        // notice is stored in a hash set or used as a map key breaks lookups of that notice.
        return unreadNotice == other.unreadNotice
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + publicationDate.hashCode()
        result = 31 * result + analyticsPageName.hashCode()
        // transitionType is already an Int, so it is folded into the hash directly.
        result = 31 * result + transitionType
        result = 31 * result + labelList.hashCode()
        result = 31 * result + unreadNotice.hashCode()
        return result
    }

    override fun toString(): String {
        // The label isUnreadNotice matches the JSON key, not the property name.
        return "ApplicationNotice(title=$title, data='$data', publicationDate='$publicationDate', analyticsPageName='$analyticsPageName', transitionType=$transitionType, labelList=$labelList, isUnreadNotice=$unreadNotice)"
    }
}
