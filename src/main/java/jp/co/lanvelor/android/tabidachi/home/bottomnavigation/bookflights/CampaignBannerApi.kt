/*
 * Retrofit definition of the campaign banner request: a POST to campaignBannerList with an API key
 * header and a default User-Agent. It returns a Deferred so coroutine callers can await the raw
 * Response.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST

interface CampaignBannerApi {

  /**
   * キャンペーンバナーの取得
   */
  @POST("campaignBannerList")
  fun fetchCampaignBannerList(
      @Header("x-api-key") key: String,
      @Header("User-Agent") userAgent: String = "SkyTripClient-Android-5.0.33"
  ): Deferred<Response<BookFlightsCampaignBannerResponse>>
}
