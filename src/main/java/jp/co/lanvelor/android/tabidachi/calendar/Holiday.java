package jp.co.lanvelor.android.tabidachi.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

/**
 * Japanese national holidays of a month, computed from the holiday law as it stands since 2020
 * (fixed days, "happy Monday" days, the equinox days by the usual 1980-2099 approximation,
 * substitute holidays and days between two holidays). Months are 0-11, as in java.util.Calendar.
 */
public final class Holiday {

    private Holiday() {
    }

    /** Days of the month (1-31) that are holidays, in order. */
    public static List<Integer> listHoliDays(int year, int month) {
        return new ArrayList<>(holidays(year, month));
    }

    /** The holidays of the month as dates at local midnight. */
    public static Date[] listHolidayDates(int year, int month) {
        List<Date> dates = new ArrayList<>();
        for (int day : holidays(year, month)) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, day);
            dates.add(c.getTime());
        }
        return dates.toArray(new Date[0]);
    }

    private static TreeSet<Integer> holidays(int year, int month) {
        TreeSet<Integer> days = new TreeSet<>(base(year, month));
        int length = lengthOf(year, month);
        // a holiday on a Sunday moves to the next day that is not a holiday
        for (int day : new TreeSet<>(days)) {
            if (dayOfWeek(year, month, day) == Calendar.SUNDAY) {
                int next = day + 1;
                while (days.contains(next)) next++;
                if (next <= length) days.add(next);
            }
        }
        // a weekday between two holidays is a holiday too
        for (int day = 2; day < length; day++) {
            if (!days.contains(day) && days.contains(day - 1) && days.contains(day + 1)
                    && dayOfWeek(year, month, day) != Calendar.SUNDAY) {
                days.add(day);
            }
        }
        return days;
    }

    private static List<Integer> base(int year, int month) {
        List<Integer> d = new ArrayList<>();
        int y = year - 1980;
        switch (month) {
            case Calendar.JANUARY: d.add(1); d.add(nthMonday(year, month, 2)); break;
            case Calendar.FEBRUARY: d.add(11); d.add(23); break;
            case Calendar.MARCH: d.add((int) (20.8431 + 0.242194 * y - y / 4)); break;
            case Calendar.APRIL: d.add(29); break;
            case Calendar.MAY: d.add(3); d.add(4); d.add(5); break;
            case Calendar.JULY: d.add(nthMonday(year, month, 3)); break;
            case Calendar.AUGUST: d.add(11); break;
            case Calendar.SEPTEMBER:
                d.add(nthMonday(year, month, 3));
                d.add((int) (23.2488 + 0.242194 * y - y / 4));
                break;
            case Calendar.OCTOBER: d.add(nthMonday(year, month, 2)); break;
            case Calendar.NOVEMBER: d.add(3); d.add(23); break;
            default: break;
        }
        return d;
    }

    private static int nthMonday(int year, int month, int n) {
        int first = dayOfWeek(year, month, 1);
        int firstMonday = 1 + (Calendar.MONDAY - first + 7) % 7;
        return firstMonday + 7 * (n - 1);
    }

    private static int dayOfWeek(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    private static int lengthOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
