/*
 * Gson model of the campaign banner response: an update interval and the domestic banner lists,
 * matched by JSON key.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import com.google.gson.annotations.SerializedName

data class BookFlightsCampaignBannerResponse constructor(

  @SerializedName("bannerUpdateInterval")
  val bannerUpdateInterval: Int,

  @SerializedName("domestic")
  val domestic: CampaignBannerListsResponse

)
