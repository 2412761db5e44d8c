package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

/**
 * キャンペーンバナーのレスポンスを表示用モデルに変換する
 */
class CampaignBannerMapper constructor(private val repository: CampaignBannerStorage) {

  /**
   * Reads storage on every access. If nothing is stored, or a list is null, the result is an empty
   * list.
   */
  private val primaryBanners: List<CampaignBanner>
    get() = repository.loadBanner()?.bannerLists?.domesticPrimaryBanners ?: emptyList()

  private val secondaryBanners: List<CampaignBanner>
      get() = repository.loadBanner()?.bannerLists?.domesticSecondaryBanners ?: emptyList()

  /**
   * Null stays null so mapResponse can tell a missing list from an empty one. An empty list is
   * kept as it is and is not replaced by stored banners.
   */
  private fun List<CampaignBannerResponse>?.toBanners(): List<CampaignBanner>? {
    if (this == null) return null
    return map {
      CampaignBanner(
        image = it.image.let { image ->
          CampaignBannerImage(
            resId = image.resId,
            description = image.description
          )
        },
        title = it.title.let { title ->
          title?.let { CampaignBannerTitleOrBody(it.text, it.color) }
        },
        body = it.body.let { body ->
          body?.let { CampaignBannerTitleOrBody(it.text, it.color) }
        },
        url = it.url,
        transitionType = it.transitionType,
        bannerType = it.bannerType,
        analyticsPageName = it.analyticsPageName
      )
    }
  }

  /**
   * ネットワーク通信結果からレスポンス用モデルを変換する
   * どちらのリストも取得できなければ null、片方のみなら保存済みのバナーで補う
   */
  fun mapResponse(
    response: BookFlightsCampaignBannerResponse
  ): CampaignBannerData? {
    // The English list fills the secondary slot and the Japanese list fills the primary slot.
    val secondaryLists = response.domestic.englishBanners?.toBanners()
    val primaryLists = response.domestic.japaneseBanners?.toBanners()
    if (secondaryLists == null && primaryLists == null) return null
    // A missing list falls back to the stored one, or to empty if nothing is stored.
    return CampaignBannerData(
      bannerLists = CampaignBannerBannerLists(
        domesticSecondaryBanners = secondaryLists ?: secondaryBanners,
        domesticPrimaryBanners = primaryLists ?: primaryBanners
      )
    )
  }
}
