package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Serializable is needed because CheckinFlightResponse holds this as its departureAirport. Without
 * it, serializing the flight response fails.
 */
data class CheckinDepartureAirportResponse(
  @c_2("departureAirportCode") val departureAirportCode: String,
  @c_2("departureAirportName") val departureAirportName: String
) : Serializable
