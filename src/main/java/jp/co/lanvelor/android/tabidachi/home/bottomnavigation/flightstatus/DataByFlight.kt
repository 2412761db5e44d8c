/*
 * Gson model for a by-flight status payload: an airport-info flag and the flight list read from
 * "fsList".
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import com.google.gson.annotations.SerializedName

data class DataByFlight(
    @SerializedName("existsAirportInfo") val existsAirportInfo: String?,
    @SerializedName("fsList") val flights: List<FlightStatusInfoByFlight>?
)
