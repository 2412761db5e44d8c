package jp.co.lanvelor.android.tabidachi.timeline

import jp.co.lanvelor.android.tabidachi.session.MemorySessionStore
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}
