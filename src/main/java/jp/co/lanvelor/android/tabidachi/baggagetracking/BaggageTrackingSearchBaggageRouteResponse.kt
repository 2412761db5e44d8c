/*
 * Holds one leg of a tracked bag's route as Gson parses it: the flight number, both airports and a
 * status string for each end.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import com.google.gson.annotations.SerializedName

data class BaggageTrackingSearchBaggageRouteResponse(
        @SerializedName("flightNumber") var flightNumber: String,
        @SerializedName("depAirport") var depAirport: String,
        @SerializedName("arrAirport") var arrAirport: String,
        @SerializedName("depStatus") var depStatus: String,
        @SerializedName("arrStatus") var arrStatus: String
)
