/*
 * Carries one flight segment's check-in state, carrier and flight identifiers, airports, departure
 * date, transit details and seat, mostly as plain strings.
 */
package app.analytics

data class GaldeVanFlight(
    val canIssueMbp: Boolean,
    val didCheckin: Boolean,
    val isRestrictedAsr: Boolean,
    var did: String,
    val operatingCarrierCode: String,
    val operatingFlightNumber: String,
    val marketingCarrierCode: String,
    val marketingFlightNumber: String,
    val departureDate: String,
    val departureAirport: GaldeVanDepartureAirport,
    val arrivalAirport: ArrivalAirport,
    val totalFlightCount: String,
    val transitType: String,
    val handlingHostType: String,
    val seat: GaldeVanSeat)
