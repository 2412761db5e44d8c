/*
 * Carries a segment id and its segment item, both nullable and null by default.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsSegmentResponse(
        val segmentId: String? = null,
        val segmentItem: InternationalReservationDetailsSegmentItemResponse? = null
)
