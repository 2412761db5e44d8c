package jp.co.lanvelor.android.tabidachi.calendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * Japanese national holidays of a month, for the calendar's holiday colouring (isHoliday and
 * CalendarEventFactory). Months are 0-11 as in java.util.Date. Fixed-date and Happy Monday
 * holidays, the two equinoxes, substitute holidays (a holiday on Sunday moves to the next
 * non-holiday) and citizens' holidays (a day between two holidays).
 */
public final class Holiday {

    private Holiday() {
    }

    /** Days of month (1-31) that are holidays in the given year and 0-based month. */
    public static List<Integer> listHoliDays(int year, int month) {
        List<Integer> days = new ArrayList<>();
        for (LocalDate date : holidaysOf(year)) {
            if (date.getMonthOfYear() == month + 1) {
                days.add(date.getDayOfMonth());
            }
        }
        return days;
    }

    /** The holidays of the given year and 0-based month, at local midnight. */
    public static Date[] listHolidayDates(int year, int month) {
        List<Date> dates = new ArrayList<>();
        for (LocalDate date : holidaysOf(year)) {
            if (date.getMonthOfYear() == month + 1) {
                dates.add(date.toDate());
            }
        }
        return dates.toArray(new Date[0]);
    }

    private static TreeSet<LocalDate> holidaysOf(int year) {
        TreeSet<LocalDate> days = new TreeSet<>();
        days.add(new LocalDate(year, 1, 1));
        days.add(nthMonday(year, 1, 2));
        days.add(new LocalDate(year, 2, 11));
        if (year >= 2020) {
            days.add(new LocalDate(year, 2, 23));
        } else if (year <= 2018) {
            days.add(new LocalDate(year, 12, 23));
        }
        days.add(new LocalDate(year, 3, equinoxDay(year, 20.8431)));
        days.add(new LocalDate(year, 4, 29));
        days.add(new LocalDate(year, 5, 3));
        days.add(new LocalDate(year, 5, 4));
        days.add(new LocalDate(year, 5, 5));
        days.add(nthMonday(year, 7, 3));
        if (year >= 2016) {
            days.add(new LocalDate(year, 8, 11));
        }
        days.add(nthMonday(year, 9, 3));
        days.add(new LocalDate(year, 9, equinoxDay(year, 23.2488)));
        days.add(nthMonday(year, 10, 2));
        days.add(new LocalDate(year, 11, 3));
        days.add(new LocalDate(year, 11, 23));

        // A day with a holiday on each side is a holiday too.
        TreeSet<LocalDate> between = new TreeSet<>();
        for (LocalDate day : days) {
            LocalDate next = day.plusDays(2);
            if (days.contains(next) && !days.contains(day.plusDays(1))
                    && day.plusDays(1).getDayOfWeek() != DateTimeConstants.SUNDAY) {
                between.add(day.plusDays(1));
            }
        }
        days.addAll(between);

        // A holiday on Sunday gives the next day that is not a holiday.
        TreeSet<LocalDate> substitutes = new TreeSet<>();
        for (LocalDate day : days) {
            if (day.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                LocalDate substitute = day.plusDays(1);
                while (days.contains(substitute) || substitutes.contains(substitute)) {
                    substitute = substitute.plusDays(1);
                }
                substitutes.add(substitute);
            }
        }
        days.addAll(substitutes);
        return days;
    }

    private static LocalDate nthMonday(int year, int month, int n) {
        LocalDate first = new LocalDate(year, month, 1);
        int offset = (DateTimeConstants.MONDAY - first.getDayOfWeek() + 7) % 7;
        return first.plusDays(offset + (n - 1) * 7);
    }

    // Valid for 1980-2099.
    private static int equinoxDay(int year, double base) {
        return (int) Math.floor(base + 0.242194 * (year - 1980) - Math.floor((year - 1980) / 4.0));
    }
}
