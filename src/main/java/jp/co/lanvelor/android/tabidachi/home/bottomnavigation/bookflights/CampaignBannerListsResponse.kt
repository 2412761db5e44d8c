package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import com.google.gson.annotations.SerializedName

/**
 * 国際・国内共通ババナー一覧レスポンス
 * @property ja 日本語対象のバナー
 * @property en 英語対象のバナー
 */
data class CampaignBannerListsResponse(
    /**
     * 日本語対象バナー
     */
    @SerializedName("ja")
    val ja: List<CampaignBannerResponse>?,

    /**
     * 英語対象バナー
     */
    @SerializedName("en")
    val en: List<CampaignBannerResponse>?
)
