package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import retrofit2.Call
import retrofit2.http.GET as f_2
import retrofit2.http.QueryMap as u_2

/**
 * Each endpoint takes a string map of query parameters and returns an unexecuted Call of its own
 * response type. The caller decides how to run it.
 */
interface FlightStatusApi {

    @f_2("flight")
    fun getFlightStatus(
        @u_2(encoded = true) queryMap: Map<String, String>
    ): Call<FlightStatusResponse>

    @f_2("airport")
    fun getAirportInfo(
        @u_2(encoded = true) queryMap: Map<String, String>
    ): Call<AirportInfoResponse>

    @f_2("route")
    fun getRouteStatus(
        @u_2(encoded = true) queryMap: Map<String, String>
    ): Call<RouteStatusResponse>
}
