package aero.panasonic.inflight.services.seatpairing;

/**
 * Seat events the on-board server sends.
 */
public enum SeatEvents {
    S_SEAT_EVENTS_NOTIFY,
    S_PARENTAL_SET_SEAT_RATING,
    S_PARENTAL_RESET_SEAT_RATING
}
