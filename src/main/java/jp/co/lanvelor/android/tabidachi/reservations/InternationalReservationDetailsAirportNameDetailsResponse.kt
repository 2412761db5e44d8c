/*
 * Pairs a language code with an airport name, and either may be null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsAirportNameDetailsResponse(
    val language: String? = null,
    val airportName: String? = null
)
