/*
 * Exposes crew messaging on top of seat pairing: the constructor wraps the given SeatPairingV1 in
 * a CrewMessagingRequestHandler, and each public call forwards to that handler together with a
 * listener. The listener receives JSON data on success or an Error constant on failure. Error maps
 * each constant to a readable message through the ErrorMessageIndex lookup table rather than
 * through the numeric code stored with it.
 */
package aero.panasonic.inflight.services.seatpairing;

import org.json.JSONObject;

public class CrewMessagingV1 {
    private final CrewMessagingRequestHandler messaging;

    public enum Error {
        ERROR_UNKNOWN(1500),
        ERROR_BAD_REQUEST(1501),
        ERROR_INTERNAL(1502),
        ERROR_TIMEOUT(1503),
        ERROR_BAD_RESPONSE(1504),
        ERROR_SERVICE_NOT_FOUND(1505),
        ERROR_NOT_PAIRED(1506),
        ERROR_PA_IN_PROGRESS(1507),
        ERROR_LIMIT_EXCEED(1508),
        ERROR_SIZE_EXCEED(1509);
        
        /**
         * Numeric code given to each constant, from 1500 for ERROR_UNKNOWN to 1509 for
         * ERROR_SIZE_EXCEED.
         */
        private int value;

        private Error(int value) {
            this.value = value;
        }

        /**
         * Indexes SeatRemoteControlV1.Error by position, not by code, so an id outside 0 to that
         * enum's size minus one throws ArrayIndexOutOfBoundsException.
         */
        public static SeatRemoteControlV1.Error getSeatMediaRemoteControlErrorById(int id) {
            return SeatRemoteControlV1.Error.values()[id];
        }

        /**
         * Returns the ordinal (0 to 9 here), not the stored 1500-range value; for example,
         * ERROR_TIMEOUT gives 3.
         */
        public final int getErrorId() {
            return ordinal();
        }

        /**
         * Looks up the message through errorIndex. A constant whose slot stays 0 falls to "Error
         * code not found."
         */
        public final String getErrorMessage() {
            // Example: ERROR_TIMEOUT has ordinal 3, errorIndex[3] holds 4, so case 4 returns the
            // delayed-response message.
            switch (ErrorMessageIndex.errorIndex[ordinal()]) {
                case 1:
                    return "The request has failed due to an unknown error.";
                case 2:
                    return "The request has failed due to missing or invalid parameters.";
                case 3:
                    return "The request has failed due to an inernal error.";
                case 4:
                    return "The request has failed due to a delayed response from the seatback monitor.";
                case 5:
                    return "The request has failed due to an unexpected response from the server.";
                case 6:
                    return "The request has failed due to crew messaging service not found";
                case 7:
                    return "The request has failed due to the device not being paired.";
                case 8:
                    return "The request has failed due to a passenger announcement being in progress on the seatback monitor. ";
                case 9:
                    return "The request has failed due to the message limit being exceeded.";
                case 10:
                    return "The request has failed due to the message size being exceeded.";
                default:
                    return "Error code not found.";
            }
        }
    }

    // Maps each error's ordinal to the index of its message
    static class ErrorMessageIndex {
        /**
         * Sized to the number of Error constants; every slot starts at 0 until the static block
         * fills it.
         */
        static final int[] errorIndex = new int[Error.values().length];

        static {
            // Each assignment has its own try so that a NoSuchFieldError for one constant leaves
            // only that slot at 0 and the rest of the table is still filled.
            try {
                errorIndex[Error.ERROR_UNKNOWN.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                errorIndex[Error.ERROR_BAD_REQUEST.ordinal()] = 2;
            } catch (NoSuchFieldError e2) {
            }
            try {
                errorIndex[Error.ERROR_INTERNAL.ordinal()] = 3;
            } catch (NoSuchFieldError e3) {
            }
            try {
                errorIndex[Error.ERROR_TIMEOUT.ordinal()] = 4;
            } catch (NoSuchFieldError e4) {
            }
            try {
                errorIndex[Error.ERROR_BAD_RESPONSE.ordinal()] = 5;
            } catch (NoSuchFieldError e5) {
            }
            try {
                errorIndex[Error.ERROR_SERVICE_NOT_FOUND.ordinal()] = 6;
            } catch (NoSuchFieldError e6) {
            }
            try {
                errorIndex[Error.ERROR_NOT_PAIRED.ordinal()] = 7;
            } catch (NoSuchFieldError e7) {
            }
            try {
                errorIndex[Error.ERROR_PA_IN_PROGRESS.ordinal()] = 8;
            } catch (NoSuchFieldError e8) {
            }
            try {
                errorIndex[Error.ERROR_LIMIT_EXCEED.ordinal()] = 9;
            } catch (NoSuchFieldError e9) {
            }
            try {
                errorIndex[Error.ERROR_SIZE_EXCEED.ordinal()] = 10;
            } catch (NoSuchFieldError e10) {
            }
        }
    }

    /**
     * Adds data and error callbacks to the base pairing listener; onError receives this class's
     * Error, not SeatRemoteControlV1.Error.
     */
    public interface CrewMessagingListener extends SeatPairingV1.SeatParingListener {
        void onDataReceived(JSONObject jSONObject);

        void onError(Error error);
    }

    /**
     * One handler is created per instance and shared by all three request methods.
     */
    public CrewMessagingV1(SeatPairingV1 seatPairing) {
        this.messaging = new CrewMessagingRequestHandler(seatPairing);
    }

    /**
     * The message and listener are passed through unchanged, and all results come back through the
     * listener.
     */
    public void sendMessage(String message, CrewMessagingListener crewMessagingListener) {
        this.messaging.sendMessage(message, crewMessagingListener);
    }

    public void getMessageLimits(CrewMessagingListener crewMessagingListener) {
        this.messaging.getMessageLimits(crewMessagingListener);
    }

    public void getMessageHistory(CrewMessagingListener crewMessagingListener) {
        this.messaging.getMessageHistory(crewMessagingListener);
    }
}
