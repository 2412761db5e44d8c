/*
 * Formats and parses calendars as ISO-8601 text with a numeric offset, and writes string lists
 * into JSON arrays. Each call builds its own SimpleDateFormat, so no formatter instance is shared
 * between threads.
 */
package com.dorvomex.sdk.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Date formats and JSON helpers of the meeting-reservation API calls (ISO-8601 with offset). */
public class SdkUtil {
    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";

    public static String formatCalendar(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat(ISO_FORMAT, Locale.US);
        // Formatting in the calendar's own zone writes that zone's offset, not the device default.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    public static Calendar parseCalendar(String formatted) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(ISO_FORMAT, Locale.US);
        // The parsed instant goes into a Calendar in the device's default zone, so the offset from
        // the text is not kept.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(formatted));
        return calendar;
    }

    public static void putList(JSONObject json, String key, List<String> values) throws JSONException {
        JSONArray array = new JSONArray();
        // A null list still writes an empty array under the key.
        if (values != null) {
            for (String value : values) {
                array.put(value);
            }
        }
        json.put(key, array);
    }
}
