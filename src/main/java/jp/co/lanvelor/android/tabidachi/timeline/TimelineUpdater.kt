/*
 * Reloads stored timelines into the timeline editor and syncs them with reservation segments. It
 * also converts between timeline events, segments and timelines through TimelineCache lookups.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet

/**
 * 行程情報の格納と読み込みを行います
 */
class TimelineUpdater(
        private val timelineRegistrationManager: TimelineListStore,
        private val timelineInfoUpdater: TimelineCache.TimelineEditor
) : TimelineDelegate {

    /** Opening the timeline reloads it, as refresh() does. */
    override fun onTimelineOpened() = refresh()

    /**
     * Both lookups may return null when TimelineCache finds no match.
     */
    fun toReservationSegment(timelineEvent: TimelineEvent): ReservationSegment? =
            TimelineCache.findSegmentForTimelineEvent(timelineEvent)
    
    fun toTimeline(segment: ReservationSegment): Timeline? =
            TimelineCache.findTimelineForSegment(segment)

    fun refresh() {
        // Loading runs before syncing, so syncTimelines is given the timelines just read from the
        // store.
        val loadedTimelinesList = timelineRegistrationManager.getTimelines()

        timelineInfoUpdater.loadTimelines(loadedTimelinesList)
        // The shared sorted segment set must already hold a list, because the !! throws if it is
        // null.
        timelineInfoUpdater.syncTimelines(SortedReservationSegmentTreeSet.getInstance().list!!, timelineRegistrationManager)
    }
}
