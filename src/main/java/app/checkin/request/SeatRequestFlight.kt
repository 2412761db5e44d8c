package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike SeatmapRequestFlight, this also carries didCheckin, did, totalFlightCount and
 * handlingHostType, and totalFlightCount is text rather than a number.
 */
data class SeatRequestFlight(
    @c_2("didCheckin")
    val didCheckin: Boolean,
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
