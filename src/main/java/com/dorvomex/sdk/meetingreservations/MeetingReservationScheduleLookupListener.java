/*
 * Receives a schedule lookup's answer: the asked window with its booked spans, or a coded failure
 * with a title and message.
 */
package com.dorvomex.sdk.meetingreservations;

import com.dorvomex.sdk.meetingreservations.model.MeetingDuration;

import java.util.Calendar;
import java.util.List;

public interface MeetingReservationScheduleLookupListener {
    void onMeetingReservationScheduleLookupSuccess(Calendar start, Calendar end, List<MeetingDuration> meetingDurations);
    void onMeetingReservationScheduleLookupFailure(String code, String title, String message);
}
