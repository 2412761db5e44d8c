/*
 * Holds a departure plus a marketing airline code and flight number, each null by default.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class FlightsResponse(
        val departure: DepartureResponse? = null,
        val marketingAirlineCode: String? = null,
        val marketingFlightNumber: String? = null
)
