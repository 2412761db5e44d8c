/*
 * Formats the time left before a segment's security-check limit, measured from timeSource's local
 * now. A limit at or before now gives "--:--". Under a day gives hours and minutes, and a day or
 * more gives a whole count of calendar days.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import java.util.Locale;

import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;

class SecurityCheckTimePresenter {
    /**
     * Counted in minutes (1440), because it is compared against a minute difference.
     */
    private static final int TWENTY_FOUR_HOURS = 24 * 60;
    private ReservationSegment segment;
    private TimeSource timeSource;

    SecurityCheckTimePresenter(TimeSource timeSource, ReservationSegment segment) {
        this.timeSource = timeSource;
        this.segment = segment;
    }

    String timeLeft() {
        DateTime securityCheckLimitTime = this.segment.securityCheckLimit();
        DateTime now = this.timeSource.localNow();

        Minutes minutesDifference = Minutes.minutesBetween(now, securityCheckLimitTime);
        int minutesCount = minutesDifference.getMinutes();

        if (minutesCount <= 0) {
            return "--:--";
        }

        if (minutesCount < TWENTY_FOUR_HOURS) {
            // For example, 125 minutes gives "02:05".
            int hours = minutesCount / 60;
            int minutes = minutesCount % 60;
            return String.format(Locale.getDefault(), "%02d:%02d", hours, minutes);
        } else {
            LocalDate localDateNow = now.toLocalDate();
            LocalDate securityCheckDate = securityCheckLimitTime.toLocalDate();
            // Counts calendar dates, not 24-hour blocks. From 23:00 on day 1 to 00:00 on day 3 is
            // 25 hours but gives "2".
            Days daysDifference = Days.daysBetween(localDateNow, securityCheckDate);
            return String.valueOf(daysDifference.getDays());
        }
    }
}
