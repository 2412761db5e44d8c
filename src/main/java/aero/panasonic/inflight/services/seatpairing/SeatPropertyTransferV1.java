package aero.panasonic.inflight.services.seatpairing;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * This class contains APIs for setting seat properties for the
 * local seat device by sending data using a simple key-value mechanism. The data
 * are formatted in a  JSONObject by the caller.
 *
 */
@SuppressWarnings({"unused"})
public class SeatPropertyTransferV1 {


    private SeatPropertyRequest seatPropertyRequest;

    /**
     * Key for display message
     */
    public final static String KEY_PERSONALIZED_DISPLAY_MESSAGE =
            "display_message";

    /**
     * User Preferences
     */
    public final static String KEY_USER_PREFERENCES = "user_preferences";

    /**
     * User Profile
     */
    public final static String KEY_USER_PROFILE = "user_profile";

    // Only these exact keys may appear in a request. Matching is case-sensitive, so
    // "Display_Message" is rejected.
    private String[] allowedKeys = {KEY_PERSONALIZED_DISPLAY_MESSAGE,
            KEY_USER_PREFERENCES, KEY_USER_PROFILE};


    SeatPropertyTransferV1(SeatPairingV1 seatPairingV1) {
        seatPropertyRequest = new SeatPropertyRequest(seatPairingV1);
    }

    private boolean isAllowedKey(String key) {
        for(String allowedKey : allowedKeys){
            if(allowedKey.equals(key))
                return true;
        }
        return false;
    }

    /**
     * Requests the seatback monitor to set the seat properties for the
     * locally connected seat device
     * @param data <b><i>JSONObject</i></b>
     * @param callback <b><i>SeatPropertyTransferListener</i></b>
     * @return Status <b><i>Status</i></b> enum object
     */
    public SeatPairingV1.Status sendRequestToSetSeatProperty(JSONObject data,
                                               final SeatPropertyTransferV1
                                                       .SeatPropertyTransferListener callback){
        // A null data object throws NullPointerException here.
        Iterator<String> iter = data.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            // One disallowed key rejects the whole object before anything is sent, and the
            // callback is not invoked.
            if(!isAllowedKey(key)) {
                return SeatPairingV1.Status.SEAT_PAIRING_RESULT_INVALID_PARAMS;
            }
        }
        // An empty object passes the check and is still sent.
        seatPropertyRequest.setSeatProperty(data, callback);
        return SeatPairingV1.Status.SEAT_PARING_RESULT_QUEUED;
    }


    /**
     * Callback for setting the seat properties for the locally connected seat
     * device
     */
    public interface SeatPropertyTransferListener {

        /**
         *Callback method returning successful transfer of seat property information
         */
        void onSeatPropertyTransferSuccess();
        /**
         * Callback method when error ocurred while setting the seat property information for the locally connected seat device
         * @param errorCode <b><i>Error</i></b> enum object
         */
        void onSeaPropertyTransferError(Error errorCode);
    }

}
