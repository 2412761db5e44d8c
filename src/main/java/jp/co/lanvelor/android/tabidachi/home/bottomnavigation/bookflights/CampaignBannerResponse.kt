package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import com.google.gson.annotations.SerializedName

/**
 * 国際・国内共通ババナー詳細レスポンス
 * @property image バナー画像
 * @property title バァナータイトル
 * @property body バナー本文
 * @property url 遷移先
 * @property transitionType 遷移画面タイプ
 * @property bannerType バナータイプ
 * @property analyticsPageName アナリティクス用ページ名
 */
data class CampaignBannerResponse(
    /**
     * バナー画像部分
     */
    @SerializedName("image")
    val image: CampaignBannerImage,

    /**
     * バナー文字部分（アクセシビリティ・有り無し）
     */
    @SerializedName("title")
    val title: CampaignBannerTitleOrBody?,

    /**
     * バナー文字部分（アクセシビリティ・有り無し）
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
     * アナリティクス用ページ名
     */
    @SerializedName("analyticsPageName")
    val analyticsPageName: String
)
