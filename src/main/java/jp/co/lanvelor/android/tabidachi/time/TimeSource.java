package jp.co.lanvelor.android.tabidachi.time;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public interface TimeSource {
    DateTime utcNow();

    DateTime localNow();

    Locale locale();

    /** The names callers use beside the three above: each one is the local or UTC clock. */
    default DateTime now() {
        return localNow();
    }

    default DateTime getNow() {
        return localNow();
    }

    default DateTime nowUtc() {
        return utcNow();
    }

    default DateTime getCurrentTime() {
        return localNow();
    }

    default DateTime currentLocalDateTime() {
        return localNow();
    }

    default DateTimeZone zone() {
        return localNow().getZone();
    }

    default DateTimeZone timeZone() {
        return zone();
    }
}
