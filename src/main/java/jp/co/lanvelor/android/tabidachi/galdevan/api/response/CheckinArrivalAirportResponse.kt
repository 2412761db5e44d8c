package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Serializable is needed because CheckinFlightResponse holds this as its arrivalAirport. Without
 * it, serializing the flight response fails.
 */
data class CheckinArrivalAirportResponse(
  @c_2("arrivalAirportCode") val arrivalAirportCode: String,
  @c_2("arrivalAirportName") val arrivalAirportName: String,
) : Serializable
