/*
 * Declares what an app supplies to look up a resource's bookings between two times, with
 * credentials, a timeout and a listener.
 */
package com.dorvomex.sdk.meetingreservations;

import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Venue;

import java.util.Calendar;

public interface MeetingReservationScheduleLookupHandler {
    String getAPIKey();
    String getAuthToken();
    int getTimeout();
    void getScheduleForResource(Venue venue, POI targetPOI, Calendar start, Calendar end,
                                MeetingReservationScheduleLookupListener meetingReservationScheduleLookupListener);
}
