/*
 * Gson model for a by-route status payload: an airport-info flag and the route flight list from
 * "fsList".
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import com.google.gson.annotations.SerializedName

data class DataByRoute(
    @SerializedName("existsAirportInfo") val existsAirportInfo: String?,
    @SerializedName("fsList") val fsList: List<FlightStatusInfoByRoute>?
)
