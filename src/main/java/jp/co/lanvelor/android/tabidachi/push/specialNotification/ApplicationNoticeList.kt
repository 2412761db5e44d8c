/*
 * Holds notices in two languages, read from the JSON keys ja and en into separate lists. The
 * no-arg constructor leaves both lists empty. Equality and hashing compare the lists element by
 * element, using ApplicationNotice's own equals.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName

@JsonPropertyOrder(alphabetic = true)
data class ApplicationNoticeList(
        @SerializedName("ja") val japaneseNotices: List<ApplicationNotice>,
        @SerializedName("en") val englishNotices: List<ApplicationNotice>
) {

    constructor() : this(emptyList(), emptyList())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApplicationNoticeList

        if (japaneseNotices != other.japaneseNotices) return false
        if (englishNotices != other.englishNotices) return false
        return true
    }

    override fun hashCode(): Int {
        var result = japaneseNotices.hashCode()
        result = 31 * result + englishNotices.hashCode()
        return result
    }

    override fun toString(): String {
        // The ja and en labels here match the JSON keys, not the property names.
        return "ApplicationNoticeList(ja=$japaneseNotices, en=$englishNotices)"
    }
}
