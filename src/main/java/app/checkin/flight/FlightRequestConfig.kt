/*
 * Holds the fields needed to build a flight request, with every value kept as a String, airports
 * included.
 */
package app.checkin.flight

data class FlightRequestConfig(
    val did: String,
    val operatingCarrierCode: String, // Operating airline
    val operatingFlightNumber: String, // Operating flight number
    val departureDate: String,
    val departureAirport: String,
    val arrivalAirport: String,
    val totalFlightCount: String,
    val transitType: String,
    val handlingHostType: String
)
