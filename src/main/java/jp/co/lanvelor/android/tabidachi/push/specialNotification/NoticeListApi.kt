package jp.co.lanvelor.android.tabidachi.push.specialNotification

import kotlinx.coroutines.Deferred
import retrofit2.Response
import xc.i_2
import xc.o_2

interface NoticeListApi {
    /**
     * Callers must supply the API key; the User-Agent header has a default.
     */
    @o_2("noticeList")
    fun fetchNoticeList(@i_2("x-api-key") key: String, @i_2("User-Agent") userAgent: String = "ExampleApp-Android-5.0.33"): Deferred<Response<NoticeResponse>>
}
