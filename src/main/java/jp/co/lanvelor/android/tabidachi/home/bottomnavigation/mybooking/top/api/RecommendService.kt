/*
 * Retrofit GET to recommendInfoList, with the key in the x-api-key header. Query values are sent
 * as given, so commas between categories are not percent-encoded.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

interface RecommendService {
    @GET("recommendInfoList")
    fun fetchRecommendInfoList(
            @Header("x-api-key") apiKey: String,
            @QueryMap(encoded = true) queryMap: Map<String, String>
    ): Deferred<Response<RecommendResponse>>

}
