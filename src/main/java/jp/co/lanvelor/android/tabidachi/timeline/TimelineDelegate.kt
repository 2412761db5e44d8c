package jp.co.lanvelor.android.tabidachi.timeline

/** What a screen tells the timeline when the user opens it. */
interface TimelineDelegate {
    fun onTimelineOpened()
}
