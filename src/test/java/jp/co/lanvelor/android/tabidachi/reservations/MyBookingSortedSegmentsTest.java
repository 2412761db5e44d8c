/*
 * Checks the ordering and lookup rules of the singleton reservation segment set. Reservations come
 * out in order of their earliest segment, and segments sort by arrival when no offsets are set. A
 * segment matches only the flight it was booked on, and removal by PNR drops all of a booking's
 * segments. Each test builds segments and reservations with the two helpers and adds them to the
 * set, which clear empties first.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;

/** The shared segment set the booking list and the top page read their reservations from. */
public class MyBookingSortedSegmentsTest {

    private final SortedReservationSegmentTreeSet set = SortedReservationSegmentTreeSet.getInstance();

    /**
     * The set is a process-wide singleton and other tests also put bookings into it, so each test
     * starts by emptying it.
     */
    @Before
    public void clear() {
        set.clear();
    }

    /**
     * Every helper segment has a departure offset of 9 and lands two hours after it leaves.
     */
    private static ReservationSegment segment(String flightId, DateTime departure) {
        return ReservationSegment.reservationSegmentBuilder()
                .flightId(flightId)
                .departureDateTime(departure)
                .departureDateTimeOffset(9f)
                .arrivalDateTime(departure.plusHours(2))
                .build();
    }

    private static Reservation reservation(String pnr, ReservationSegment... segments) {
        return Reservation.reservationBuilder()
                .pnrRecordLocator(pnr)
                .isInternational(false)
                .segments(Arrays.asList(segments))
                .build();
    }

    @Test
    public void reservationsComeOutInOrderOfTheirEarliestSegment() {
        DateTime base = new DateTime(2030, 5, 1, 9, 0, DateTimeZone.UTC);
        Reservation later = reservation("LATER1", segment("NH 10", base.plusDays(3)));
        // EARLY1 comes first because its earliest segment, on day 1, precedes LATER1's on day 3,
        // even though EARLY1's last segment, on day 5, does not.
        Reservation earlier = reservation("EARLY1", segment("NH 20", base.plusDays(1)), segment("NH 21", base.plusDays(5)));
        set.addByReservation(later);
        set.addByReservation(earlier);

        List<Reservation> list = set.convertToReservationList();
        assertEquals(2, list.size());
        assertSame(earlier, list.get(0));
        assertSame(later, list.get(1));
        assertEquals("NH 20", set.getList().get(0).flightId);
        assertSame(later, set.findReservationByPNR("LATER1"));
    }

    @Test
    public void segmentsWithoutOffsetsAreSortedByArrivalWhenManyArriveTogether() {
        // Thirty-two bookings, leaving a minute apart; their flights land alternately at 12:00 and 13:00.
        DateTime base = new DateTime(2030, 5, 1, 9, 0, DateTimeZone.UTC);
        for (int i = 0; i < 32; i++) {
            // No departure offset is set here, unlike the helper. Even i lands at 12:00 (base plus
            // 3 hours) and odd i at 13:00. So i=1 leaves at 09:01 and lands at 13:00, while i=2
            // leaves at 09:02 and lands at 12:00, yet comes first.
            ReservationSegment segment = ReservationSegment.reservationSegmentBuilder()
                    .flightId("NH " + (100 + i))
                    .departureDateTime(base.plusMinutes(i))
                    .arrivalDateTime(base.plusHours(3 + i % 2))
                    .build();
            set.addByReservation(reservation(String.format("PNR%03d", i), segment));
        }

        List<ReservationSegment> list = set.getList();
        assertEquals(32, list.size());
        for (int i = 0; i < 32; i++) {
            // The first 16 entries must be the 12:00 arrivals and the last 16 the 13:00 ones.
            assertEquals(base.plusHours(i < 16 ? 3 : 4), list.get(i).arrivalDateTime);
        }
    }

    @Test
    public void aSegmentWithoutItsBookingIsNotTheSameFlight() {
        DateTime base = new DateTime(2030, 5, 1, 9, 0, DateTimeZone.UTC);
        ReservationSegment booked = segment("NH 20", base);
        // Only booked goes into a reservation, which is then discarded. A fresh segment with the
        // same flight id and departure must still not match it.
        reservation("EARLY1", booked);
        assertFalse(booked.equalsFlightIdAndDepartureDate(segment("NH 20", base)));
    }

    @Test
    public void removeByPnrDropsEverySegmentOfThatBooking() {
        DateTime base = new DateTime(2030, 5, 1, 9, 0, DateTimeZone.UTC);
        set.addByReservation(reservation("EARLY1", segment("NH 20", base), segment("NH 21", base.plusDays(2))));
        set.addByReservation(reservation("LATER1", segment("NH 10", base.plusDays(1))));

        set.removeByPNR("EARLY1");

        // Size counts segments: three before the removal, one after.
        assertEquals(1, set.size());
        assertNull(set.findReservationByPNR("EARLY1"));
        assertEquals("LATER1", set.convertToReservationList().get(0).pnrRecordLocator);
    }
}
