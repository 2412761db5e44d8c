/*
 * Builds coloured calendar markers covering twelve months, starting from the first of the month
 * that contains a given date. One pass walks day by day and marks Saturdays with one colour and
 * Sundays with the holiday colour. The other pass walks month by month and turns the dates
 * returned by Holiday.listHolidayDates into events.
 */
package jp.co.lanvelor.android.tabidachi.calendar;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class CalendarEventFactory {

    // Color constants
    static final int SATURDAY = 0xffd6eaf7;
    /**
     * Both colours are opaque ARGB values, and HOLIDAY is also used for Sundays.
     */
    static final int HOLIDAY = 0xfff7c79d;

    public static List<Event> getWeekendsForUpcomingYear(DateTime startDate) {

        // Truncates to midnight on the 1st in the default time zone, so a start on the 15th still
        // covers its whole month. Because endDate is exclusive, the loop stops on the last day
        // before the same 1st a year later.
        DateTime currentDate = new DateTime(startDate.getYear(), startDate.getMonthOfYear(), 1, 0, 0);
        DateTime endDate = currentDate.plusMonths(12);

        List<Event> events = new ArrayList<Event>();

        while (currentDate.isBefore(endDate)) {
            if (currentDate.getDayOfWeek() == DateTimeConstants.SATURDAY)
                events.add(new Event(CalendarEventFactory.SATURDAY, currentDate.getMillis()));
            else if (currentDate.getDayOfWeek() == DateTimeConstants.SUNDAY)
                events.add(new Event(CalendarEventFactory.HOLIDAY, currentDate.getMillis()));
            currentDate = currentDate.plusDays(1);
        }

        return events;
    }

    public static List<Event> getHolidaysForUpcomingYear(DateTime startDate) {

        DateTime currentDate = new DateTime(startDate.getYear(), startDate.getMonthOfYear(), 1, 0, 0);
        DateTime endDate = currentDate.plusMonths(12);

        List<Event> events = new ArrayList<Event>();

        while (currentDate.isBefore(endDate)) {
            // ex. listHolidayDates(2017, Calendar.NOVEMBER)
            events.addAll(convertDatesToEvents(Holiday.listHolidayDates(currentDate.year().get(), convertJodaMonthToDateMonth(currentDate.getMonthOfYear()))));
            currentDate = currentDate.plusMonths(1);
        }

        return events;
    }

    private static List<Event> convertDatesToEvents(Date[] dates) {
        List<Event> events = new ArrayList<Event>();
        for (Date date : dates) {
            events.add(new Event(CalendarEventFactory.HOLIDAY, date.getTime()));
        }
        return events;
    }

    // Convert between Joda (Jan starts at 1) and java.util.Date (Jan starts at 0)
    private static int convertJodaMonthToDateMonth(int monthOfYear) {
        // For example, Joda's November is 11 and becomes 10 here.
        return monthOfYear - 1;
    }
}
