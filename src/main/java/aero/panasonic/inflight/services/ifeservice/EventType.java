package aero.panasonic.inflight.services.ifeservice;

/**
 * Groups of events the on-board server sends; an event carries the group as its ordinal.
 */
public enum EventType {
    SYSTEM,
    FLIGHT_DATA,
    BROADCAST_MAPS,
    SEAT_PAIRING,
    SERVICE_DISCOVERY,
    SYSTEM_SERVICE,
    SHOPPING_AVAILABILITY,
    INVT_ADJST,
    CREW_ORDER,
    CMNT_ACTIVATION,
    CG_UPDATE,
    EPG,
    EX_CONNECT,
    LTN_UPDATE,
    STN_LISTING_CHANGED,
    PAC_INTERNAL,
    SURVEYS,
    UNKNOWN;

    /** An id outside the known range gives UNKNOWN. */
    public static EventType getEvent(int id) {
        EventType[] all = values();
        return id >= 0 && id < all.length ? all[id] : UNKNOWN;
    }
}
