package jp.co.lanvelor.android.tabidachi.time;

import java.util.Locale;

import org.joda.time.DateTime;

public interface TimeSource {
    DateTime utcNow();

    DateTime localNow();

    Locale locale();
}
