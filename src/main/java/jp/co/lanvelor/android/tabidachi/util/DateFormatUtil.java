package jp.co.lanvelor.android.tabidachi.util;

import java.lang.String;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.lanvelor.android.tabidachi.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * DateFormatUtil provides utilities for date formatting
 */

public class DateFormatUtil {

    /**
     * formatFullDate converts an {#link DateTime} object into a {#link String} using fullDateFormat.
     *
     * @param dateTime reference for the full date
     * @return a string representing the full date
     */
    public static String formatFullDate(DateTime dateTime) {
        // The language check runs on every call, so a locale change applies at the next call. The
        // formatter locale is pinned to the pattern's language, not the device region.
        DateTimeFormatter dateTimeFormatter = LocaleUtil.isJapaneseLocale()
                ? DateTimeFormat.forPattern("yyyy年M月d日(E)").withLocale(Locale.JAPAN)
                : DateTimeFormat.forPattern("E d MMM yyyy").withLocale(Locale.ENGLISH);

        return dateTimeFormatter.print(dateTime);
    }

    /**
     * shortDate converts an {#link DateTime} object into a {#link String} using shortDateFormat.
     *
     * @param dateTime reference for the short date
     * @return a string representing the short date
     */
    public static String formatShortDate(DateTime dateTime) {
        // Same locale rule as formatFullDate, with the year left out.
        DateTimeFormatter dateTimeFormatter = LocaleUtil.isJapaneseLocale()
                ? DateTimeFormat.forPattern("M月d日(E)").withLocale(Locale.JAPAN)
                : DateTimeFormat.forPattern("E d MMM").withLocale(Locale.ENGLISH);

        return dateTimeFormatter.print(dateTime);
    }

    /**
     * Reformat a string representing a date to a new format
     * E.g 2017-07-21 to 2017年7月21日
     *
     * @param dateString string to format
     * @param fromPattern current format
     * @param toPattern target format
     * @return a string representing the date in the required format
     */
    public static String reformatDate(String dateString, String fromPattern, String toPattern) {
        // Any failure returns dateString unchanged. This covers a bad pattern, unparseable text
        // and null input.
        String result = dateString;
        // Uses the default locale, so month or day names in either pattern follow the device
        // language. It is lenient, so out-of-range fields roll over instead of failing. Parsing
        // also ignores any text after the matched prefix.
        SimpleDateFormat format = new SimpleDateFormat();
        try {
            format.applyPattern(fromPattern);
            Date tempDate = format.parse(dateString);
            format.applyPattern(toPattern);
            result = format.format(tempDate);
        }
        catch (Exception e) {
            // This Consummation is intentional
        }
        return result;
    }

    /**
     * Return the pattern that represent the dateString Language
     *
     * @param dateString string that represent the date pattern
     * @return a pattern that represent the date
     */
    public static String getDatePattern(String dateString, Context context) {
        String result;
        // A null dateString throws NullPointerException here. Any text without the year marker
        // gets the English pattern.
        if (dateString.contains(context.getString(R.string.boarding_timeline_year))) {
            result = context.getString(R.string.date_format_original_pattern_japanese);
        }else {
            result = context.getString(R.string.date_format_original_pattern_english);
        }
        return result;
    }
}
