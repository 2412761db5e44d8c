/*
 * Finds one passenger's seat number on one segment by walking segment, passenger and seat
 * selection in turn, and returns null wherever a step is missing.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsSeatsResponse(
        val segments: List<InternationalReservationDetailsSegmentResponse>? = null
) {
        fun getSeatNumber(flightId: String, passengerId: String): String? {
                // The flight id is matched against segmentId, and the first match wins.
                val segmentItem = segments?.firstOrNull { it.segmentId == flightId } ?: return null
                val foundPassengerItem = segmentItem.segmentItem?.passengers?.firstOrNull { it.passengerId == passengerId } ?: return null
                return foundPassengerItem.passengerItem?.seatSelection?.run {
                        if (!isConfirmedStatus()) return null
                        // A null or empty couch seat falls back to the first listed seat, which
                        // may be null.
                        if (couchSeatNumber?.isNotEmpty() != true) {
                                seatNumbers?.firstOrNull()
                        } else {
                                couchSeatNumber
                        }
                }
        }
}
