/*
 * Declares a Retrofit POST to campaignBannerList that sends an API key header and a User-Agent
 * defaulting to a fixed string; callers await the Deferred Response.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST

interface BookFlightsCampaignBannerService {
    @POST("campaignBannerList")
    fun fetchCampaignBannerList(
        @Header("x-api-key") apiKey: String,
        @Header("User-Agent") userAgent: String = "TravelApp-Android-4.5.7"
    ): Deferred<Response<CampaignBannerListResponse>>
}
