/*
 * Tests the booking calendar's month grid and holiday lists. clockAt returns a TimeSource whose
 * UTC and local times are both the given instant, with the Japanese locale, so "today" is fixed.
 * The first test sets the static selected date before computing the grid, which then marks that
 * day selected.
 */
package jp.co.lanvelor.android.tabidachi.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jp.co.lanvelor.android.tabidachi.time.TimeSource;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class BookingCalendarTest {

    private static TimeSource clockAt(DateTime now) {
        return new TimeSource() {
            public DateTime utcNow() { return now; }
            public DateTime localNow() { return now; }
            public Locale locale() { return Locale.JAPAN; }
        };
    }

    @Test
    public void monthGridHasBlanksHolidaysAndDisabledPastDays() {
        // The selected date is static state that stays set after the test.
        CalendarSelectedDateValueHolder.selectedDate = new DateTime(2025, 11, 20, 0, 0);
        List<DateViewModel> grid = CalendarCalculator.Companion.dateViewModelsOfMonth(
                new DateTime(2025, 11, 1, 0, 0), clockAt(new DateTime(2025, 11, 10, 9, 0)));

        // 1 Nov 2025 is a Saturday: six leading blanks, 30 days, six rows of seven.
        assertEquals(42, grid.size());
        assertTrue(grid.get(5).isBlank());
        // Index 6 follows the six blanks that put Saturday 1 Nov in the last column of the first
        // row.
        DateViewModel first = grid.get(6);
        assertEquals(1, first.getDateTime().getDayOfMonth());
        // 1 Nov comes before the clock's 10 Nov, so it is disabled.
        assertTrue(first.isDisabled());
        assertTrue(grid.get(6 + 2).isHoliday());          // 3 Nov, Culture Day
        assertTrue(grid.get(6 + 23).isHoliday());         // 24 Nov, for 23 Nov on a Sunday
        // Index 6 + 9 is 10 Nov, the clock's own day.
        assertFalse(grid.get(6 + 9).isDisabled());        // today stays selectable
        // Index 6 + 19 is 20 Nov, the selected date set above.
        assertTrue(grid.get(6 + 19).isSelected());
    }

    @Test
    public void substituteAndCitizensHolidays() {
        // The expected days show the month argument counts from zero: 8 gives September's days and
        // 4 gives May's.
        assertEquals(Arrays.asList(16, 22, 23), Holiday.listHoliDays(2024, 8));
        assertEquals(Arrays.asList(21, 22, 23), Holiday.listHoliDays(2026, 8));
        assertEquals(Arrays.asList(3, 4, 5, 6), Holiday.listHoliDays(2025, 4));
        assertTrue(new DateTime(2025, 1, 13, 0, 0).isBefore(new DateTime(2025, 1, 14, 0, 0)));
        assertTrue(DateTimeExtensionKt.isHoliday(new DateTime(2025, 1, 13, 12, 0)));
        assertFalse(DateTimeExtensionKt.isHoliday(new DateTime(2025, 1, 14, 12, 0)));
    }
}
