package jp.co.lanvelor.android.tabidachi.calendar;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import jp.co.lanvelor.android.tabidachi.time.TimeSource;

public class CalendarConfigurationManager {

    /**
     * Both event lists cover twelve months from the first of the current month, so dates outside
     * that range are not colored.
     */
    public static void configureCompactCalendarView(CompactCalendarView view, TimeSource timeSource) {
        view.setFirstDayOfWeek(1);

        // Set current date to today, inheriting from timeSource instead of the default current date
        view.setCurrentDate(timeSource.localNow().toDate());

        // Only weekends and holidays color the calendar views, not weekdays
        view.addEvents(CalendarEventFactory.getWeekendsForUpcomingYear(timeSource.localNow()));
        view.addEvents(CalendarEventFactory.getHolidaysForUpcomingYear(timeSource.localNow()));
    }
}
