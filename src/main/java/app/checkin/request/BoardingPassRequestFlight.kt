package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Has the same fields as SeatRequestFlight minus didCheckin; totalFlightCount and
 * operatingFlightNumber are strings rather than numbers.
 */
data class BoardingPassRequestFlight(
    @c_2("did")
    val did: String,
    @c_2("operatingCarrierCode")
    val operatingCarrierCode: String,
    @c_2("operatingFlightNumber")
    val operatingFlightNumber: String,
    @c_2("departureDate")
    val departureDate: String,
    @c_2("departureAirport")
    val departureAirport: String,
    @c_2("arrivalAirport")
    val arrivalAirport: String,
    @c_2("totalFlightCount")
    val totalFlightCount: String,
    @c_2("transitType")
    val transitType: String,
    @c_2("handlingHostType")
    val handlingHostType: String,
)
