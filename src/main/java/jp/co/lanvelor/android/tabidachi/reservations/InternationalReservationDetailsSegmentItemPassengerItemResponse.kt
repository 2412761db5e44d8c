/*
 * Wraps a passenger's optional seat selection within a segment item.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsSegmentItemPassengerItemResponse(
        val seatSelection: InternationalReservationDetailsSegmentItemSeatSelectionResponse? = null
)
