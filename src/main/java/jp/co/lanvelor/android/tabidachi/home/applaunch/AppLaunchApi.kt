/*
 * Declares the Retrofit POST that fetches app launch info, sending an API key, a User-Agent and
 * the device's Android release as headers, and returning a Deferred response.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import android.os.Build
import retrofit2.http.Header
import retrofit2.http.POST
import kotlinx.coroutines.Deferred
import retrofit2.Response

interface AppLaunchApi {
    @POST("appLaunchInfo")
    fun fetchAppLaunchInfo(
        @Header("x-api-key") key: String,
        @Header("User-Agent") userAgent: String = "TravelApp-Android-5.0.33",
        @Header("User-OS-Version") userOSVersion: String = Build.VERSION.RELEASE,
    ): Deferred<Response<AppLaunchInfoResponse>>
}
