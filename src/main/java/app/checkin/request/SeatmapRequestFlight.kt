package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Identifies a flight by carrier, flight number, date and airports, and carries no check-in flag.
 */
data class SeatmapRequestFlight(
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
    @c_2("transitType")
    val transitType: String,
)
