/*
 * Turns the time left until a segment's security check limit into display text. It gives "--:--"
 * when there is no segment or the limit has passed, hours and minutes when under one day, and
 * otherwise a count of calendar days. hasNoColon lets callers tell the day-count form apart from
 * the other two.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import java.util.Locale;

import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;

import kotlin.jvm.JvmStatic;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Seconds;

import jp.co.lanvelor.android.tabidachi.time.TimeSource;

public class CheckInCountdownFormatter {

  private TimeSource clock;
  private ReservationSegment segment;

  public CheckInCountdownFormatter(TimeSource clock, ReservationSegment segment) {
    this.clock = clock;
    this.segment = segment;
  }

  /**
   * Counts whole calendar days between the two local dates, ignoring time of day; e.g. now 23:00
   * on the 1st and limit 01:00 on the 3rd gives "2".
   */
  private String formatDaysBetween(DateTime then, DateTime now) {
    return String.valueOf(Days.daysBetween(now.toLocalDate(), then.toLocalDate()).getDays());
  }

  public String formatTimeRemaining() {

    if (segment == null) {
      return "--:--";
    }

    // get the time remaining in seconds
    DateTime securityCheckLimit = segment.securityCheckLimit();
    DateTime now = clock.getCurrentTime();
    int delta = Seconds.secondsBetween(now, securityCheckLimit).getSeconds();

    if (delta <= 0) {
      return "--:--";
    }

    // Example: a delta of 9000 s gives hours 2 and minutes 30, so "2:30".
    if (delta < 24 * 60 * 60) {
      int hours = delta / 3600;
      int minutes = (delta / 60) % 60;
      return String.format(Locale.getDefault(), "%d:%d", hours, minutes);
    }

    // <24 hr check limit -> format hh:mm
    // >= 24 hr check limit -> format # days remaining
    return formatDaysBetween(securityCheckLimit, now);
  }

  @JvmStatic
  public static boolean hasNoColon(String fragment) {
    return !fragment.contains(":");
  }
}
