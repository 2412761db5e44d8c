/*
 * Holds one text value with its accessibility string, both defaulting to empty, for a banner title
 * or body. equals compares both fields, and hashCode combines them as 31 times the text hash plus
 * the accessibility hash, so equal objects always hash equal.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName

@JsonPropertyOrder(alphabetic = true)
class CampaignBannerTitleOrBody(

    @SerializedName("text")
    val text: String = "",

    @SerializedName("accessibility")
    val accessibility: String = "",
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CampaignBannerTitleOrBody

        if (text != other.text) return false
        if (accessibility != other.accessibility) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + accessibility.hashCode()
        return result
    }

    override fun toString(): String {
        return "CampaignBannerTitleOrBody(text='$text', accessibility='$accessibility')"
    }
}
