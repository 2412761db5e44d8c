// Stand-in for the calendar view library (com.kizitonwose.calendarview 1.x, not served by the
// registry): the members the app's calendar screen calls.
package com.kizitonwose.calendarview.model;

/** Which month a cell of a month grid belongs to. */
public enum DayOwner {
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
