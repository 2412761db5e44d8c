// Stand-in for the calendar view library (com.kizitonwose.calendarview 1.x, not served by the
// registry): the members the app's calendar screen calls.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.YearMonth;

/** One month of the calendar. */
public final class CalendarMonth {
    private final YearMonth yearMonth;

    public CalendarMonth(YearMonth yearMonth) {
        this.yearMonth = yearMonth;
    }

    public YearMonth getYearMonth() {
        return yearMonth;
    }

    public int getYear() {
        return yearMonth.getYear();
    }

    public int getMonth() {
        return yearMonth.getMonthValue();
    }
}
