/*
 * Drops reservation segments that the repository records as deleted. nonDeletedSegments fetches
 * the deleted identifiers once and keeps each segment for which isDeletedSegment finds no
 * identifier matching the given locator, the segment's flight and its departure day.
 */
package jp.co.lanvelor.android.tabidachi.reservations.api

import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SegmentIdentifier

// A segment counts as deleted when locator, flight and departure day (yyyyMMdd) all match a stored identifier
private fun isDeletedSegment(pnrRecordLocator: String, segment: ReservationSegment, deletedSegmentList: List<SegmentIdentifier>): Boolean {
    // Scans the identifiers and stops at the first match, so an empty deleted list keeps every
    // segment.
    deletedSegmentList.forEach { target ->
        if(pnrRecordLocator == target.pnrRecordLocator &&
            segment.flightId == target.flightId &&
            segment.departureDateTime.format("yyyyMMdd") == target.departureDateTime) return true
    }
    return false
}

fun nonDeletedSegments(pnrRecordLocator: String, segments: List<ReservationSegment>, reservationRepository : ReservationRepository): List<ReservationSegment> {
    val deletedSegmentList = reservationRepository.fetchDeletedSegmentIdentifierList()

    val list = mutableListOf<ReservationSegment>()
    // The kept segments stay in their input order.
    segments.forEach { segment ->
        if(!isDeletedSegment(pnrRecordLocator, segment, deletedSegmentList)) list.add(segment)
    }

    return list
}
