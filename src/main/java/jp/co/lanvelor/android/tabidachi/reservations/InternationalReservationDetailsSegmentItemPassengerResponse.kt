/*
 * Pairs a passenger id, which getSeatNumber matches on, with that passenger's item.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsSegmentItemPassengerResponse(
        val passengerId: String? = null,
        val passengerItem: InternationalReservationDetailsSegmentItemPassengerItemResponse? = null
)
