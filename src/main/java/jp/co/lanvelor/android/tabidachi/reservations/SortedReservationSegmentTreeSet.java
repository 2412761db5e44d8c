/*
 * Keeps reservation segments in one shared sorted set, ordered by the TreeSet's natural ordering
 * of ReservationSegment, and derives lists of segments and of their parent reservations from it.
 * The private constructor and getInstance make the static instance the only one built here, so
 * every caller adds to and removes from the same set. Reservations go in segment by segment
 * through addByReservation. Removal works by PNR locator, or by rebuilding a reservation without
 * one flight and adding it again. Reads copy into new lists, so callers may change the returned
 * lists without touching the set.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import jp.co.lanvelor.android.tabidachi.calendar.DateTimeExtensionKt;

import org.joda.time.DateTime;

import jp.co.lanvelor.android.tabidachi.time.TimeSource;

public class SortedReservationSegmentTreeSet extends TreeSet<ReservationSegment> {

    /**
     * Shared helper that getShouldTopDisplaySegmentList delegates to; it is package-visible and
     * not final, so code in the package can replace it.
     */
    static SortedReservationSegmentTreeSetExtensions sortedReservationSegmentTreeSetExtensions = new SortedReservationSegmentTreeSetExtensions();

    private static SortedReservationSegmentTreeSet sortedReservationSegmentTreeSet = new SortedReservationSegmentTreeSet();

    public static SortedReservationSegmentTreeSet getInstance() {
        return sortedReservationSegmentTreeSet;
    }

    private SortedReservationSegmentTreeSet() {
    }

    /**
     * True only when the segment has a parent, a flight id and a departure time, the parent's
     * locator equals the given one, and the departure falls on the same date as departureDate by
     * isDateEqualTo; the null checks come first so missing data yields false instead of an
     * exception.
     */
    private boolean isSameFlight(String pnrRecordLocator, String flightId, DateTime departureDate, ReservationSegment reservationSegment) {
        return reservationSegment.parentReservation != null &&
                reservationSegment.parentReservation.pnrRecordLocator.equals(pnrRecordLocator) &&
                reservationSegment.flightId != null &&
                reservationSegment.flightId.equals(flightId) &&
                reservationSegment.departureDateTime != null &&
                DateTimeExtensionKt.isDateEqualTo(reservationSegment.departureDateTime, departureDate);
    }

    public void addByReservation(Reservation reservation) {
        // Adds each segment of the reservation; a segment that compares equal to one already held
        // is not added again, since a TreeSet keeps one element per ordering position.
        addAll(reservation.segments);
    }

    /**
     * Walks the shared set in sorted order and keeps the first parent reservation seen for each
     * locator, so each reservation appears once, placed by its earliest segment; e.g. segments A1,
     * B1, A2 give [A, B].
     */
    public List<Reservation> convertToReservationList() {
        List<Reservation> reservations = new ArrayList<>();
        List<String> pnrList = new ArrayList<>();
        for (ReservationSegment segment : sortedReservationSegmentTreeSet) {
            final Reservation reservation = segment.parentReservation;
            if (!pnrList.contains(reservation.pnrRecordLocator)) {
                reservations.add(reservation);
                pnrList.add(reservation.pnrRecordLocator);
            }
        }
        return reservations;
    }

    @Nullable
    public Reservation findReservationByPNR(@Nullable String pnrRecordLocator) {
        // Returns the parent of the first segment in sorted order whose locator equals the
        // argument; a null argument matches none and yields null.
        for (ReservationSegment segment : this) {
            if (segment.parentReservation.pnrRecordLocator.equals(pnrRecordLocator)) {
                return segment.parentReservation;
            }
        }
        return null;
    }

    public List<ReservationSegment> getList() {
        // Copies the set in its sorted order; when every segment carries a departure time offset
        // that order is returned as is, otherwise the copy is re-sorted with SegmentComparator. An
        // empty set counts as all having offsets and gives an empty list.
        List<ReservationSegment> segmentList = new ArrayList<>(this);
        if (hasTimeOffsetInEachSegment(segmentList)) {
            return segmentList;
        }
        Collections.sort(segmentList, new SegmentComparator());
        return segmentList;
    }

    /**
     * Passes the list from getList rather than the raw set, so the helper sees the same order
     * other callers get.
     */
    public List<ReservationSegment> getShouldTopDisplaySegmentList(TimeSource timeSource) {
        return sortedReservationSegmentTreeSetExtensions.getShouldTopDisplaySegmentList(getList(), timeSource);
    }

    boolean hasTimeOffsetInEachSegment(List<ReservationSegment> segmentList) {
        // Uses &= instead of an early return, so every segment is visited; the result is true for
        // an empty list.
        boolean hasRawTimeOffsetInEachSegment = true;
        for (ReservationSegment segment : segmentList) {
            hasRawTimeOffsetInEachSegment &= segment.departureDateTimeOffset != null;
        }
        return hasRawTimeOffsetInEachSegment;
    }

    public void removeByPNR(String pnrRecordLocator) {
        // Removes through the iterator, because removing from the set directly while looping over
        // it would throw ConcurrentModificationException; segments without a parent are kept.
        for (Iterator<ReservationSegment> it = this.iterator(); it.hasNext(); ) {
            ReservationSegment segment = it.next();
            if (segment.parentReservation != null && segment.parentReservation.pnrRecordLocator.equals(pnrRecordLocator)) {
                it.remove();
            }
        }
    }

    public void removeBySegment(String pnrRecordLocator, String flightId, DateTime departureDate) {
        // Loops over a snapshot from getList, so the set itself can be changed inside the loop.
        for (ReservationSegment segment : getList()) {
            if (isSameFlight(pnrRecordLocator, flightId, departureDate, segment)) {
                // Keeps every segment of the parent reservation except those with the same flight
                // id and departure date as the matched one.
                List<ReservationSegment> reservationSegments = new ArrayList<>();
                for (ReservationSegment reservationSegment : segment.parentReservation.segments) {
                    if (!reservationSegment.equalsFlightIdAndDepartureDate(segment)) {
                        reservationSegments.add(reservationSegment);
                    }
                }
                Reservation newReservation = Reservation.reservationBuilder().copy(segment.parentReservation).segments(reservationSegments).build();
                // All of the old reservation's segments are dropped before the rebuilt one is
                // added, so none of the removed flight's segments stay in the set.
                removeByPNR(newReservation.pnrRecordLocator);
                addByReservation(newReservation);
            }
        }
    }
}
