/*
 * Names three screen modes: adding an event, adding from a favorite, or editing.
 */
package jp.co.lanvelor.android.tabidachi.timeline

enum class TimelineEventScreenType {
    ADD_EVENT,
    ADD_EVENT_FROM_FAVORITE,
    EDIT_EVENT
}
