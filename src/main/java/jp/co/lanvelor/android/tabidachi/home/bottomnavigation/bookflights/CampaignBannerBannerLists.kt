/*
 * Groups campaign banners into a Japanese list and an English list, read from the ja and en JSON
 * keys, with value equality over both lists.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName

/**
 * 国内・国際共通バナー配列データクラス
 */
@JsonPropertyOrder(alphabetic = true)
class CampaignBannerBannerLists(
    /**
     * 日本語の国内・国際共通バナー配列データクラス
     */
    @SerializedName("ja")
    val ja: List<CampaignBanner>,

    /**
     * 英語の国内・国際共通バナー配列データクラス
     */
    @SerializedName("en")
    val en: List<CampaignBanner>
) {
    /**
     * When Gson builds the object through this constructor, an absent key leaves that list empty.
     */
    @Suppress("unused")
    constructor() : this(listOf(), listOf())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CampaignBannerBannerLists

        // List equality is order-sensitive and compares elements with CampaignBanner.equals, so
        // the same banners in a different order are not equal.
        if (ja != other.ja) return false
        if (en != other.en) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ja.hashCode()
        result = 31 * result + en.hashCode()
        return result
    }

    override fun toString(): String {
        return "CampaignBannerBannerLists(ja=$ja, en=$en)"
    }
}
