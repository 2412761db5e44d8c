/*
 * Receives a booking's outcome: success, or a coded failure with a title and message.
 */
package com.dorvomex.sdk.meetingreservations;

public interface MeetingReservationListener {
    void onMeetingReservationSuccess();
    void onMeetingReservationFailure(String code, String title, String message);
}
