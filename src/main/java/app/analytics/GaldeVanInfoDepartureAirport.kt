package app.analytics

/**
 * Departure airport code and name, compared by value as a data class.
 */
data class GaldeVanInfoDepartureAirport(
    val departureAirportCode: String,
    val departureAirportName: String)
