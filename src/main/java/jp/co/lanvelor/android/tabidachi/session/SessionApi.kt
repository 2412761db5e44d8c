/*
 * Retrofit endpoints that return awaitable login responses: fetchSession posts to the base URL,
 * and getMemberInfo posts the amcno, pass and scode form fields to getMemberInfoAPI.jsp.
 */
package jp.co.lanvelor.android.tabidachi.session

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SessionApi {
    @POST(".")
    fun fetchSession(): Deferred<Response<LoginResponse>>

    @FormUrlEncoded
    @POST("getMemberInfoAPI.jsp")
    fun getMemberInfo(
        @Field("amcno") amcno: String,
        @Field("pass") pass: String,
        @Field("scode") scode: String
    ): Deferred<Response<LoginResponse>>
}
