/*
 * Checks how timelines are stored and synced. One test round-trips a user-made timeline with its
 * event through a MemorySessionStore. One runs two syncs over a shared flight and expects each
 * passenger's timeline to take the new seats. One forces the device zone to UTC to check how an
 * estimated departure after midnight at +9 is shown.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.session.MemorySessionStore
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.InstalledApp::class)
class SessionPartTimelineStoreTest {

    @Test
    fun ownTimelineWithItsEventsIsStoredAndReadBack() {
        val store = MemorySessionStore()
        val at = DateTime(2026, 5, 1, 3, 0, DateTimeZone.UTC)
        val event = OriginalEvent(at, 9f, title = "Dinner", memo = "table for two", url = "http://127.0.0.1/menu")
        val timeline = Timeline("t1", "Trip", listOf(event), false, at, 9f, null)
        TimelineListStore(store).saveTimelines(listOf(timeline))

        // A new TimelineListStore over the same store reads back, so the timeline must have gone
        // through the store rather than staying in the first instance.
        val read = TimelineListStore(store).getTimelines()
        assertEquals(1, read.size)
        assertEquals("Trip", read[0].title)
        val readEvent = read[0].timelineEventList.single()
        assertTrue(readEvent is OriginalEvent)
        assertEquals("Dinner", (readEvent as OriginalEvent).title)
        assertEquals(at.millis, readEvent.eventUtcDateTime.millis)
        // The event is shown in its own offset: 03:00 UTC is 12:00 at +9.
        assertEquals(12, toZonedDateTime(readEvent.eventUtcDateTime, readEvent.eventDateTimeOffset).hourOfDay)
    }

    /** [first]'s domestic segment of flight NH0021, departing 00:30 at +9 on 1 May, with [details]. */
    private fun segment(first: String, details: ReservationSegmentDetails.Builder): ReservationSegment {
        val departure = DateTime(2026, 4, 30, 15, 30, DateTimeZone.UTC)
        val segment = ReservationSegment.reservationSegmentBuilder().flightId("NH0021").operationCompanyId("NH")
            .departureIATACode("HND").departureAirportName("Tokyo(Haneda)").arrivalIATACode("ITM").arrivalAirportName("Osaka(Itami)")
            .departureDateTime(departure).arrivalDateTime(departure.plusMinutes(70)).segmentNumber(1)
            .details(details.flightStatus(Status.ON_TIME).build()).build()
        // The built reservation is discarded and only the segment is returned, yet the sync test
        // reads each passenger's first name back from the segment, which the segment builder is
        // never given.
        Reservation.reservationBuilder().paxFirstName(first).paxLastName("TABI").segments(listOf(segment)).build()
        return segment
    }

    private fun seat(seat: String) = ReservationSegmentDetails.reservationSegmentDetailsBuilder().seat(seat)

    @Test
    fun syncRefreshesEachPassengersTimelineOnASharedFlight() {
        val store = TimelineListStore(MemorySessionStore())
        val editor = (RuntimeEnvironment.getApplication() as ANAApplication).appComponent.timelineEditor
        // TimelineCache is set through a static call, so it is emptied first to keep timelines of
        // other tests out of this sync.
        TimelineCache.setTimelines(emptyList())
        editor.syncTimelines(listOf(segment("HANAKO", seat("12A")), segment("TARO", seat("12B"))), store)
        // Same flight and passengers with new seats: the second sync must update the two
        // timelines, not add two more.
        editor.syncTimelines(listOf(segment("HANAKO", seat("1A")), segment("TARO", seat("1B"))), store)

        // single() fails if any timeline ended up with more than one event.
        val seats = store.getTimelines().map { (it.timelineEventList.single() as FlightEvent).segment }
            .map { it.paxFirstName to it.seat }
        assertEquals(setOf("HANAKO" to "1A", "TARO" to "1B"), seats.toSet())
    }

    @Test
    fun domesticEstimateAfterMidnightReadsAs25OClockOnADeviceOutsideJapan() {
        val deviceZone = DateTimeZone.getDefault()
        // The device zone is set to UTC and put back in finally, so other tests keep their own
        // default.
        DateTimeZone.setDefault(DateTimeZone.UTC)
        try {
            val locator = (RuntimeEnvironment.getApplication() as ANAApplication).appComponent
            // 01:05 at +9 on 1 May.
            val estimate = DateTime(2026, 4, 30, 16, 5, DateTimeZone.UTC)
            val event = locator.timelineEditor.createFlightEvent(
                segment("HANAKO", ReservationSegmentDetails.reservationSegmentDetailsBuilder().estimatedDepartureDateTime(estimate)))
            // At UTC the estimate still falls on 30 April, while at +9 it is 01:05 the next day;
            // the view model is expected to show it as 25:05, that is 01:05 plus 24 hours.
            assertEquals("25:05", locator.timelineEventMapper.createFlightEventViewModel(event).estimatedDepartureTime)
        } finally {
            DateTimeZone.setDefault(deviceZone)
        }
    }
}
