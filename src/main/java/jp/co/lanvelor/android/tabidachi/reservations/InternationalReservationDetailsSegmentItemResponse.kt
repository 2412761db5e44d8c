/*
 * Holds the passenger list searched when resolving a seat number.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsSegmentItemResponse(
        val passengers: List<InternationalReservationDetailsSegmentItemPassengerResponse>? = null
)
