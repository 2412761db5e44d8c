package jp.co.lanvelor.android.tabidachi.baggagetracking

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both status fields are plain strings, and nothing here checks their values.
 */
data class BaggageTrackingSearchBaggageRouteResponse(
        @c_2("flightNumber") var flightNumber: String,
        @c_2("depAirport") var depAirport: String,
        @c_2("arrAirport") var arrAirport: String,
        @c_2("depStatus") var depStatus: String,
        @c_2("arrStatus") var arrStatus: String
)
