/*
 * Converts a fetched campaign banner response into display models, using banners loaded from
 * storage for any language list that the response lacks. Each item is copied field by field, and a
 * missing title or body stays null.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

/**
 * キャンペーンバナーのレスポンスを表示用モデルに変換する
 */
class CampaignBannerMapper constructor(private val repository: CampaignBannerStorage) {

  /**
   * Reads storage on every access and yields an empty list when nothing is stored or the stored ja
   * list is null. secondaryBanners does the same for en.
   */
  private val primaryBanners: List<CampaignBanner>
    get() = repository.loadBanner()?.domestic?.ja ?: emptyList()

  private val secondaryBanners: List<CampaignBanner>
      get() = repository.loadBanner()?.domestic?.en ?: emptyList()

  private fun List<CampaignBannerResponse>?.toBanners(): List<CampaignBanner>? {
    if (this == null) return null
    return map {
      CampaignBanner(
        image = it.image.let { image ->
          CampaignBannerImage(
            url = image.url,
            accessibility = image.accessibility
          )
        },
        title = it.title.let { title ->
          title?.let { CampaignBannerTitleOrBody(it.text, it.accessibility) }
        },
        body = it.body.let { body ->
          body?.let { CampaignBannerTitleOrBody(it.text, it.accessibility) }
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
  ): BookFlightsCampaignBanner? {
    val secondaryLists = response.domestic.en?.toBanners()
    val primaryLists = response.domestic.ja?.toBanners()
    // A list counts as missing only when it is null. For example, if en is present and ja is null,
    // en comes from the response and ja comes from storage. An empty list from the response is
    // kept and is not replaced.
    if (secondaryLists == null && primaryLists == null) return null
    return BookFlightsCampaignBanner(
      domestic = CampaignBannerBannerLists(
        en = secondaryLists ?: secondaryBanners,
        ja = primaryLists ?: primaryBanners
      )
    )
  }
}
