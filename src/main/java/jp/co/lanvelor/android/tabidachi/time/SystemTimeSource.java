/*
 * Supplies the real clock and locale: current time in UTC, current time in the device's default
 * zone, and the default locale, each read fresh per call.
 */
package jp.co.lanvelor.android.tabidachi.time;

import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class SystemTimeSource implements TimeSource {
    @Override
    public DateTime utcNow() {
        return DateTime.now(DateTimeZone.UTC);
    }

    @Override
    public DateTime localNow() {
        return DateTime.now(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }

    @Override
    public Locale locale() {
        return Locale.getDefault();
    }
}
