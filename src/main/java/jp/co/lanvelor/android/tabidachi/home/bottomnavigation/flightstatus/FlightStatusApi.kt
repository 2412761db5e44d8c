/*
 * Declares Retrofit GET endpoints for flight, airport and route status; each sends a query map
 * built by the caller and returns a Call whose body parses into its own response type.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface FlightStatusApi {

    /**
     * With encoded = true, keys and values are sent as given, so callers must percent-encode them
     * first.
     */
    @GET("flight")
    fun getFlightStatus(
        @QueryMap(encoded = true) queryMap: Map<String, String>
    ): Call<FlightStatusResponse>

    @GET("airport")
    fun getAirportInfo(
        @QueryMap(encoded = true) queryMap: Map<String, String>
    ): Call<AirportInfoResponse>

    @GET("route")
    fun getRouteStatus(
        @QueryMap(encoded = true) queryMap: Map<String, String>
    ): Call<RouteStatusResponse>
}
