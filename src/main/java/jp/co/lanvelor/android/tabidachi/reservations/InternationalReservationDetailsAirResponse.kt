/*
 * Wraps an international reservation's air details as an optional list of bounds.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsAirResponse(
    val bounds: List<InternationalReservationDetailsBoundsResponse>? = null
)
