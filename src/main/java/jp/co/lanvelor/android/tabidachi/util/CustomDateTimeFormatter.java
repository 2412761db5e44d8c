/*
 * Converts date text between patterns and formats Joda dates for display, picking a Japanese or
 * English pattern and locale from the default language.
 */
package jp.co.lanvelor.android.tabidachi.util;

import java.lang.String;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CustomDateTimeFormatter {
    /**
     * Parses with currentFormat, then reuses the same formatter with newFormat, e.g. "2020-01-05",
     * "yyyy-MM-dd", "dd/MM" gives "05/01"; an unparsable text or bad pattern returns dateText
     * unchanged.
     */
    public static java.lang.String formatStringToString(java.lang.String dateText, java.lang.String currentFormat, java.lang.String newFormat) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        try {
            dateFormat.applyPattern(currentFormat);
            Date date = dateFormat.parse(dateText);
            dateFormat.applyPattern(newFormat);
            return dateFormat.format(date);
        } catch (Exception ignored) {
            return dateText;
        }
    }

    public static java.lang.String formatDateTimeToString(DateTime dateTime) {
        // Locale here is this package's helper class, not java.util.Locale. Japanese gives output
        // like "2020年1月5日(日)", any other language gives English like "Sun, 5 Jan 2020".
        java.util.Locale appLocale = Locale.currentLanguageIsJapanese() ? java.util.Locale.JAPAN :  java.util.Locale.ENGLISH;
        java.lang.String pattern = "E, d MMM yyyy";
        if (Locale.currentLanguageIsJapanese()) {
            pattern = "yyyy年M月d日(E)";
        }
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(pattern).withLocale(appLocale);
        return dateTimeFormatter.print(dateTime);
    }
}
