/*
 * Calls the notice-list service, built from the shared Retrofit instance, with the API key read
 * from string resources.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Fetches the notice list (POST noticeList) with the app's API key.
 */
open class SpecialNotificationApi(private val context: Context, private val retrofit: Retrofit) {

    /**
     * A service proxy is created on each call, and the caller awaits the Deferred HTTP response.
     */
    open fun fetchNoticeList(): Deferred<Response<NoticeListResponse>> =
        retrofit.create(SpecialNotificationService::class.java)
            .fetchNoticeList(context.getString(R.string.special_notification_api_key))
}
