/*
 * Declares a Retrofit service with two POST calls: one fetches an access token, and one runs a
 * baggage search whose request object is sent as the body. Both send an API key header and a fixed
 * default User-Agent, and each returns a Deferred Response for a coroutine to await.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BaggageTrackingApi {

    @POST("accessToken")
    fun fetchBaggageTrackingAccessToken(
        @Header("x-api-key") key: String,
        @Header("User-Agent") userAgent: String = "ANAApp-Android-5.0.33"
    ): Deferred<Response<AccessTokenResponse>>

    @POST("baggage/search")
    fun fetchBaggageTrackingBaggageInfo(
        @Header("x-api-key") key: String,
        @Header("User-Agent") userAgent: String = "ANAApp-Android-5.0.33",
        @Body requestBody: BaggageTrackingSearchBaggageRequest
    ): Deferred<Response<BaggageTrackingSearchBaggageResponse>>
}
