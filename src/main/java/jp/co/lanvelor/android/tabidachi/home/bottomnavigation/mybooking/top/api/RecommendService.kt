package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET as f_2
import retrofit2.http.Header as i_2
import retrofit2.http.QueryMap as u_2

interface RecommendService {
    /**
     * The caller awaits the Deferred and checks isSuccessful itself.
     */
    @f_2("recommendInfoList")
    fun fetchRecommendInfoList(
            @i_2("x-api-key") apiKey: String,
            @u_2(encoded = true) queryMap: Map<String, String>
    ): Deferred<Response<RecommendResponse>>

}
