/*
 * Holds one booked span. The start and end Calendars are kept by reference, so later changes to
 * them show through.
 */
package com.dorvomex.sdk.meetingreservations.model;

import java.util.Calendar;

/** A booked span of a room. */
public class MeetingDuration {
    private final Calendar start;
    private final Calendar end;

    public MeetingDuration(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    public Calendar getStart() { return start; }

    public Calendar getEnd() { return end; }
}
