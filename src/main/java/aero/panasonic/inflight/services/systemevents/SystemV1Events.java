/*
 * Lists the system event kinds. Their ordinals are the numeric event IDs exchanged with the event
 * server, and their names label local broadcasts, so reordering the constants changes the IDs on
 * the wire.
 */
package aero.panasonic.inflight.services.systemevents;

public enum SystemV1Events {
    PA,
    DECOMPRESSION,
    LOCAL_NETWORK_AVAILABILITY,
    NO_OP,
    WEIGHT_ON_WHEELS,
    ZONAL_PA;

    /**
     * Gives string labels for the first five constants; ZONAL_PA has none.
     */
    enum EventName {
        S_PA ("PA"),
        S_DECOMPRESSION ("DECOMPRESSION"),
        S_LOCAL_NETWORK_AVAILABILITY ("LOCAL_NETWORK_AVAILABILITY"),
        S_NO_OP ("NO_OP"),
        S_WEIGHT_ON_WHEELS ("WEIGHT_ON_WHEELS");

        private String mEventName;

        EventName(String eventName) {
            mEventName = eventName;
        }
        @Override
        public final String toString() {
            return mEventName;
        }
    }

    /**
     * Returns the event name for given event number
     * @param event System V1 event enum
     * @return Returns system event name.
     */
    public static String getSystemV1EventName(SystemV1Events event) {
        // PA and DECOMPRESSION take their label from EventName, and the others take their constant
        // name; both give the same text, for example PA gives "PA". A null event throws
        // NullPointerException at the switch.
        String eventName = null;
        switch (event) {
            case PA:
                eventName = EventName.S_PA.toString();
                break;

            case DECOMPRESSION:
                eventName = EventName.S_DECOMPRESSION.toString();
                break;

            case LOCAL_NETWORK_AVAILABILITY:
                eventName = LOCAL_NETWORK_AVAILABILITY.name();
                break;

            case NO_OP:
                eventName = NO_OP.name();
                break;

            case WEIGHT_ON_WHEELS:
                eventName = WEIGHT_ON_WHEELS.name();
                break;

            case ZONAL_PA:
                eventName = ZONAL_PA.name();
                break;
        }

        return eventName;
    }
    /**
     * Returns the event num for given event type
     * @param event System V1 event enum
     * @return Returns numeric ID associated with the system event.
     */
    public static int getSystemV1EventNum(SystemV1Events event) {
        // Each case returns the constant's ordinal, for example WEIGHT_ON_WHEELS gives 4, the same
        // value as calling event.ordinal().
        int eventNum = 0;

        switch (event) {
            case PA:
                eventNum = PA.ordinal();
                break;

            case DECOMPRESSION:
                eventNum = DECOMPRESSION.ordinal();
                break;

            case LOCAL_NETWORK_AVAILABILITY:
                eventNum = LOCAL_NETWORK_AVAILABILITY.ordinal();
                break;

            case NO_OP:
                eventNum = NO_OP.ordinal();
                break;

            case WEIGHT_ON_WHEELS:
                eventNum = WEIGHT_ON_WHEELS.ordinal();
                break;

            case ZONAL_PA:
                eventNum = ZONAL_PA.ordinal();
                break;
        }

        return eventNum;
    }
}
