/*
 * Declares what an app supplies to book a resource: credentials, a timeout, and a scheduling call
 * that reports to a MeetingReservationListener.
 */
package com.dorvomex.sdk.meetingreservations;

import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Venue;

import java.util.Calendar;
import java.util.List;

public interface MeetingReservationHandler {
    String getAPIKey();
    String getAuthToken();
    int getTimeout();
    void scheduleResource(Venue venue, POI targetPOI, Calendar start, Calendar end, String subject,
                          List<String> attendees, MeetingReservationListener meetingReservationListener);
}
