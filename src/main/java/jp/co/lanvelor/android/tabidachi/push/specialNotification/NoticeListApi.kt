/*
 * Declares a Retrofit POST to the noticeList endpoint that sends an API key header and a
 * User-Agent header, and returns a deferred NoticeResponse.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST

interface NoticeListApi {
    @POST("noticeList")
    fun fetchNoticeList(@Header("x-api-key") key: String, @Header("User-Agent") userAgent: String = "ExampleApp-Android-5.0.33"): Deferred<Response<NoticeResponse>>
}
