// Stand-in for the calendar view library (com.kizitonwose.calendarview 1.x, not served by the
// registry): the members the app's calendar screen calls.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.LocalDate;

/** One cell of a month grid. */
public final class CalendarDay {
    private final LocalDate date;
    private final DayOwner owner;

    public CalendarDay(LocalDate date, DayOwner owner) {
        this.date = date;
        this.owner = owner;
    }

    public LocalDate getDate() {
        return date;
    }

    public DayOwner getOwner() {
        return owner;
    }

    public int getDay() {
        return date.getDayOfMonth();
    }
}
