package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * 運航状況用API通信インターフェイス
 *
 */
interface FlightStatusService {

    /**
     * ルートごとの検索
     */
    @GET("route")
    fun searchByRoute(@QueryMap(encoded = true) queryMap: Map<String, String>): Call<SearchByRouteResult>

    /**
     * 便毎の検索
     */
    @GET("flight")
    fun searchByFlight(@QueryMap(encoded = true) queryMap: Map<String, String>): Call<SearchByFlightResult>

    /**
     * 空港情報の検索
     */
    @GET("airport")
    fun searchAirportInfo(@QueryMap(encoded = true) queryMap: Map<String, String>): Call<SearchAirportInfoResult>
}
