/*
 * Retrofit interface that POSTs a ConnectingGateRequest to autoRefresh/flightInfoList with an
 * x-api-key header and a default User-Agent, returning a Deferred response.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface FlightInfoApi {
    @POST("autoRefresh/flightInfoList")
    fun fetchDomesticFlightInfoList(
        @Header("x-api-key") key: String,
        @Header("User-Agent") userAgent: String = "SampleApp-Android-5.0.33",
        @Body body: ConnectingGateRequest
    ): Deferred<Response<ConnectingGateResponse>>
}
