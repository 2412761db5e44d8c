package jp.co.lanvelor.android.tabidachi.timeline

import jp.co.lanvelor.android.tabidachi.time.TimeSource

/** The Java and My Booking callers' names for the timeline tap debounce of TimelineTimeUtils. */
object TimelineHelper {

    /** The current time when more than a second passed since [lastAccessTime], else null. */
    @JvmStatic
    fun checkAccessTime(timeSource: TimeSource, lastAccessTime: Long): Long? =
        timeIfDebounceElapsed(timeSource, lastAccessTime)

    @JvmStatic
    fun findFocusTimelineId(timeSource: TimeSource, lastTimelineId: Long): Long? =
        timeIfDebounceElapsed(timeSource, lastTimelineId)
}
