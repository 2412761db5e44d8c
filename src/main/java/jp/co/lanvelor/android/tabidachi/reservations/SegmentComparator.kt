/*
 * Orders reservation segments by arrival wall-clock time, ignoring each arrival's zone offset, and
 * puts missing arrivals last. Ties fall back to PNR and then segment number, so 0 means the same
 * PNR and segment number.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import java.util.Comparator
import org.joda.time.format.DateTimeFormat

class SegmentComparator : Comparator<ReservationSegment> {
    override fun compare(segment1: ReservationSegment, segment2: ReservationSegment): Int {
        //fail comparison if segment is not ReservationSegment
        if (segment2.javaClass != ReservationSegment::class.java) {
            // When segment2's runtime class is not exactly ReservationSegment, a subclass
            // included, segment1 is placed after it whatever its own values.
            return 1
        }

        val reservationSegmentUTC1 = convertJstToUtc(segment1)
        val reservationSegmentUTC2 = convertJstToUtc(segment2)

        val segmentDateTimeA = reservationSegmentUTC1.arrivalDateTime
        val segmentDateTimeB = reservationSegmentUTC2.arrivalDateTime

        // Missing arrivals sort after present ones. Two missing arrivals compare as equal without
        // the tie-breaks below.
        if (segmentDateTimeA == null && segmentDateTimeB == null) {
            return 0
        }
        if (segmentDateTimeA == null) {
            return 1
        } else if (segmentDateTimeB == null) {
            return -1
        }
        if (segmentDateTimeA.isBefore(segmentDateTimeB)) {
            return -1
        }
        if (reservationSegmentUTC1.arrivalDateTime.isAfter(reservationSegmentUTC2.arrivalDateTime)) {
            return 1
        }

        // segment arrival time is same, and is the same segment
        val pnr1 = reservationSegmentUTC1.parentReservation?.pnrRecordLocator
        val pnr2 = reservationSegmentUTC2.parentReservation?.pnrRecordLocator
        // Equal arrivals are ordered by PNR (a missing one last) and then by segment number, as
        // ReservationSegment.compareTo orders equal departures; 0 only when both are the same.
        if (pnr1 == null || pnr2 == null) {
            if (pnr1 != pnr2) return if (pnr1 == null) 1 else -1
        } else if (pnr1 != pnr2) {
            return pnr1.compareTo(pnr2)
        }
        return reservationSegmentUTC1.segmentNumber.compareTo(reservationSegmentUTC2.segmentNumber)
    }

    /**
     * Rereads the arrival's wall-clock date and time, in its own zone, as UTC, dropping seconds
     * and the offset. For example, 10:30 at +09:00 becomes 10:30 at +00:00, so arrivals are
     * compared by local clock time, not by instant.
     */
    private fun convertJstToUtc(segment: ReservationSegment): ReservationSegment {
        if (segment.arrivalDateTime == null) {
            return segment
        }
        val jstDateText = DateTimeFormat.forPattern("yyyy-MM-dd").print(segment.arrivalDateTime)
        val jstTimeText = DateTimeFormat.forPattern("HH:mm").print(segment.arrivalDateTime)
        return ReservationSegment.reservationSegmentBuilder().copy(segment).arrivalDateTime("${jstDateText}T${jstTimeText}+0000").build()
    }
}
