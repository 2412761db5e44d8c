package aero.panasonic.inflight.services.extv;

/**
 * Status of a live TV channel, as the program guide's "status" field names it.
 */
public enum Status {
    ACTIVE,
    INACTIVE
}
