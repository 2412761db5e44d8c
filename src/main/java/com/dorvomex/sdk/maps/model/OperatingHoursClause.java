/*
 * Holds one clause of operating hours read from JSON: a day string, start and end times stored
 * both as hour and minute integers and as text, and an hours string. The nested adapter fills
 * fields by key, skips unknown keys and never writes; write always throws.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class OperatingHoursClause {

    private String day;
    /**
     * The integer fields default to 0 when their keys are absent, so a clause missing startHour
     * and startMinute reads the same as one starting at 0:00.
     */
    private int endHour;
    private int endMinute;
    private String endTime;
    private String hours;
    private int startHour;
    private int startMinute;
    private String startTime;

    public static class OperatingHoursClauseDeserializer extends TypeAdapter<OperatingHoursClause> {

        @Override
        public void write(final JsonWriter out, final OperatingHoursClause value) throws IOException {
            throw new IOException("Shouldn't get here");
        }

        @Override
        public OperatingHoursClause read(final JsonReader in) throws IOException {
            final OperatingHoursClause value = new OperatingHoursClause();
            in.beginObject();
            while (in.hasNext()) {
                final String name = in.nextName();
                // The numeric and text forms are stored independently; nothing checks that
                // startHour and startMinute agree with startTime.
                switch (name) {
                    case "day":
                        value.day = in.nextString();
                        break;
                    case "startHour":
                        // nextInt also accepts a quoted integer such as "9". A fractional value
                        // such as 9.5 makes it throw NumberFormatException.
                        value.startHour = in.nextInt();
                        break;
                    case "endHour":
                        value.endHour = in.nextInt();
                        break;
                    case "startMinute":
                        value.startMinute = in.nextInt();
                        break;
                    case "endMinute":
                        value.endMinute = in.nextInt();
                        break;
                    case "startTime":
                        value.startTime = in.nextString();
                        break;
                    case "endTime":
                        value.endTime = in.nextString();
                        break;
                    case "hours":
                        value.hours = in.nextString();
                        break;
                    default:
                        // Skips the whole value of an unrecognized key, so the loop stays aligned
                        // on the next name.
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return value;
        }
    }

    public String getDay() {
        return day;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHours() {
        return hours;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public String getStartTime() {
        return startTime;
    }
}
