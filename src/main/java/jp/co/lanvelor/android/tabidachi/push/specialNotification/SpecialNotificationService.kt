/*
 * Declares a Retrofit endpoint that posts to noticeList and returns the notice list.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST

interface SpecialNotificationService {

    /**
     * Wrapping in Response leaves error statuses for the caller to check.
     */
    @POST("noticeList")
    fun fetchNoticeList(
        @Header("x-api-key") apiKey: String,
        @Header("User-Agent") userAgent: String = "ExampleApp-Android-4.5.7"
    ): Deferred<Response<NoticeListResponse>>

}
