/*
 * Picks segments for top display. It drops flights already past at the current UTC time, keeps the
 * first four distinct PNRs in list order, and returns every remaining segment of those PNRs in its
 * original order.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import jp.co.lanvelor.android.tabidachi.reservations.util.ReservationSegmentUtils
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class SortedReservationSegmentTreeSetExtensions {
    fun getShouldTopDisplaySegmentList(segmentList: List<ReservationSegment>, timeSource: TimeSource): MutableList<ReservationSegment> {
        val activeSegments = segmentList.filter { segment -> ReservationSegmentUtils.isNotPastFlight(segment, (timeSource.utcNow())) }
        val pnrRecordLocators = activeSegments.map { it.parentReservation.pnrRecordLocator }
            .distinct()
            .take(4)
        return activeSegments.filter { segment -> pnrRecordLocators.contains(segment.parentReservation.pnrRecordLocator) }.toMutableList()
    }
}
