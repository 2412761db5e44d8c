/*
 * Holds one banner entry: an image, an optional title and body, a destination URL, two integer
 * type codes and an analytics page name. Gson maps each JSON key through @SerializedName, and
 * Jackson writes the properties in alphabetical order. equals, hashCode and toString are written
 * by hand over all seven properties, so two banners with the same values compare equal.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName

/**
 * 国内・国際（国内連携線）バナーデータクラス
 */
@JsonPropertyOrder(alphabetic = true)
class CampaignBanner(
    /**
     * バナー画像部分
     */
    @SerializedName("image")
    val image: CampaignBannerImage,

    /**
     * バナ＾タイトル部分
     */
    @SerializedName("title")
    val title: CampaignBannerTitleOrBody?,

    /**
     * バナー本文部分
     */
    @SerializedName("body")
    val body: CampaignBannerTitleOrBody?,

    /**
     * 遷移先
     */
    @SerializedName("url")
    val url: String,

    /**
     * 遷移画面タイプ
     */
    @SerializedName("transitionType")
    val transitionType: Int,

    /**
     * バナータイプ
     */
    @SerializedName("bannerType")
    val bannerType: Int,

    /**
     * TCの記録用タグ
     */
    @SerializedName("analyticsPageName")
    val analyticsPageName: String
) {
    /**
     * Gson uses a no-argument constructor when one exists, so any key missing from the JSON keeps
     * the default set here: empty strings, zero for both codes, and a null title and body.
     */
    @Suppress("unused")
    constructor() : this(CampaignBannerImage(), null, null, "", 0, 0, "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass never equals a
        // CampaignBanner.
        if (javaClass != other?.javaClass) return false

        other as CampaignBanner

        if (image != other.image) return false
        if (title != other.title) return false
        if (body != other.body) return false
        if (url != other.url) return false
        if (transitionType != other.transitionType) return false
        if (bannerType != other.bannerType) return false
        if (analyticsPageName != other.analyticsPageName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        // A null title or body adds 0 here, which matches equals treating two nulls as equal.
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + url.hashCode()
        result = 31 * result + transitionType
        result = 31 * result + bannerType
        result = 31 * result + analyticsPageName.hashCode()
        return result
    }

    override fun toString(): String {
        return "CampaignBanner(image=$image, title=$title, body=$body, url='$url', transitionType=$transitionType, bannerType=$bannerType, analyticsPageName='$analyticsPageName')"
    }
}
