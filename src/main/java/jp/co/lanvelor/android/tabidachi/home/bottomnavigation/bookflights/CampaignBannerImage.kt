/*
 * Holds a banner image's URL and its accessibility text, with hand-written equality, hashing and
 * string form over both fields.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName

/**
 * 国内・国際（国内連携線）バナーImageデータクラス
 */
@JsonPropertyOrder(alphabetic = true)
class CampaignBannerImage(
    /**
     * 画像URL
     */
    @SerializedName("url")
    val url: String,

    /**
     * アクセシビリティ
     */
    @SerializedName("accessibility")
    val accessibility: String
) {
    /**
     * With Gson, a missing url or accessibility key keeps the empty string set here.
     */
    @Suppress("unused")
    constructor() : this("", "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CampaignBannerImage

        if (url != other.url) return false
        if (accessibility != other.accessibility) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // Combines the two string hashes as 31 times the url hash plus the accessibility hash; for
        // example, hashes of 2 and 5 give 67.
        result = 31 * result + accessibility.hashCode()
        return result
    }

    override fun toString(): String {
        return "CampaignBannerImage(url='$url', accessibility='$accessibility')"
    }
}
