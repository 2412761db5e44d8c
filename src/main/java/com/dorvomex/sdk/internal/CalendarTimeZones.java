package com.dorvomex.sdk.internal;

import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

/** Time-zone and small layout helpers of the SDK. */
public class CalendarTimeZones {

    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }

    /**
     * Sets target to today's date (in the given zone) with the hour, minute and second of source,
     * the time of day being read as a time in that zone.
     */
    public static void copyTimeOfDay(Calendar target, Calendar source, TimeZone timeZone) {
        long instant = target.getTimeInMillis();
        target.setTimeZone(timeZone);
        target.setTimeInMillis(instant);
        target.set(Calendar.HOUR_OF_DAY, source.get(Calendar.HOUR_OF_DAY));
        target.set(Calendar.MINUTE, source.get(Calendar.MINUTE));
        target.set(Calendar.SECOND, source.get(Calendar.SECOND));
        target.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND));
        target.getTimeInMillis();
    }

    public static int round(float value) {
        return Math.round(value);
    }

    public static int getViewHeight(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }
}
