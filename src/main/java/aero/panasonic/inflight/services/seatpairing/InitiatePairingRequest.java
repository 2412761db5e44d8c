/*
 * Sends a seat-pairing initiation request for one seat and turns the service's reply into listener
 * callbacks. The constructor fixes the request type and stores the seat, tag, push-bookmarks
 * command and requested modes, which toParcelable packs for sending. A transport failure arrives
 * at onSeatDataError and a service reply at onSeatDataSuccess. Both run the base handler first,
 * then map the outcome to a SeatPairingV1 value and post the listener call through postToClient. A
 * reply saying a pairing session already exists is handled like success: it writes the seat
 * details into the controller's PairingState before reporting completion.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.ifedataservice.aidl.SeatPairingRequestParcelable;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class InitiatePairingRequest extends SeatRequest<SeatPairingV1.SeatInitiatePairingCompleteListener> {
    private static final String TAG = "getErrorById";
    /**
     * Requested pairing modes; the list reference is stored as passed and handed to toParcelable
     * unchanged.
     */
    private List<String> pairingModes;
    /**
     * Seat this request targets; it is also the fallback seat number when a session-exists reply
     * carries no seat_number.
     */
    private String seatNumber;
    private String pushBookmarksCommand;
    private String tag;

    public InitiatePairingRequest(SeatController seatControllerCaller, String seatNumber, String tag, String pushBookmarksCommand, List<String> pairModes, SeatPairingV1.SeatInitiatePairingCompleteListener listener) {
        super(seatControllerCaller, RequestType.REQUEST_INITIATE_PAIRING, listener);
        this.seatNumber = seatNumber;
        this.tag = tag;
        this.pushBookmarksCommand = pushBookmarksCommand;
        this.pairingModes = pairModes;
    }

    final String getSeatNumber() {
        return seatNumber;
    }

    @Override
    final void onSeatDataError(DataError errorId) {
        super.onSeatDataError(errorId);

        // Any DataError not listed in the switch keeps this unknown initiate-pairing value.
        SeatPairingV1.Error error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_UNKNOWN;

        // Five transport failures (server error, network error, no connection, forbidden and
        // timeout) all collapse to one connection error, so the listener cannot tell them apart.
        switch (errorId) {
            case DATA_ERROR_SERVER_ERROR:
            case DATA_ERROR_NETWORK_ERROR:
            case DATA_ERROR_NO_CONNECTION_ERROR:
            case DATA_ERROR_ACCESS_FORBIDDEN:
            case DATA_ERROR_TIMEOUT:
                error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_CONNECTION_ERROR;
                break;
            case DATA_ERROR_SERVICE_NOT_FOUND:
                error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_SERVICE_NOT_FOUND;
                break;
            default:
                break;
        }
        // The switch reassigns error, so a final copy is needed for the anonymous Runnable to
        // capture it.
        final SeatPairingV1.Error finalError = error;

        postToClient(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onSeatPairingError(finalError);
            }
        });
    }

    @Override
    final void onSeatDataSuccess(Bundle response) {
        super.onSeatDataSuccess(response);
        try {
            // The reply JSON is read from the data_response string in the bundle; text that does
            // not parse throws JSONException and ends in the unknown-error callback in the catch
            // block.
            final JSONObject jsonObject = new JSONObject(response.getString("data_response"));
            // optInt gives 0 when code is absent, which matches no case and so reports the unknown
            // initiate-pairing error.
            int statusCode = jsonObject.optInt("code");
            boolean isSessionIsAlreadyExists = false;

            // 2001 is the plain success code; unlike the session-exists path it leaves
            // PairingState untouched.
            if (statusCode == 2001) {
                postToClient(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens inside the Runnable, so it runs when the posted task
                        // runs rather than when the reply arrives.
                        List<SeatPairingV1.PairingMode> capability = parsePairingModes(jsonObject);
                        if (listener != null){
                            // Both complete overloads fire, the one taking the parsed mode list
                            // first.
                            listener.onSeatInitiatePairingComplete(capability);
                            listener.onSeatInitiatePairingComplete();
                        }
                    }
                });
            } else { // handle error
                SeatPairingV1.Error error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_UNKNOWN;

                // Unlisted codes keep the unknown value; several codes map to general
                // SEAT_PAIRING_* constants rather than initiate-specific ones, for example 4001
                // gives SEAT_PAIRING_ERROR_INVALID_PASSCODE.
                switch (statusCode) {
                    case 5001:
                        error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_SEAT_IN_USE;
                        break;
                    case 5002:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_SEAT_BAD_RESPONSE;
                        break;
                    case 5003:
                        error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_SEAT_NOT_FOUND;
                        break;
                    case 4000:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_BAD_REQUEST;
                        break;
                    case 5004:
                        error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_SEAT_TIMEOUT;
                        break;
                    case 5005:
                        error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_SEAT_NOT_RESPONDING;
                        break;
                    case 5010:
                        error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_PA_IN_PROGRESS;
                        break;
                    case 4005:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_SEAT_IN_USE;
                        break;
                    case 4002:
                        error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_DEVICE_ALREADY_PAIRED;
                        break;
                    case 4004:
                        error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_PAIR_SESSION_EXISTS;
                        break;
                    case 4001:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_INVALID_PASSCODE;
                        break;
                    case 4003:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_SEAT_REJECTED_PAIRING_REQUEST;
                        break;
                    case 4006:
                        error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_TEMPORARILY_BLOCKED;
                        break;
                    default:
                        break;
                }
                // Code 4004 is the one error code that is turned into a success path.
                if (error == SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_PAIR_SESSION_EXISTS) {
                    isSessionIsAlreadyExists = true;
                }
                final SeatPairingV1.Error finalError = error;
                if (isSessionIsAlreadyExists) {
                    // When seatController is null, no callback of any kind is posted for a 4004
                    // reply.
                    if (seatController != null) {
                        postToClient(new Runnable() {
                            @Override
                            public void run() {
                                SeatController.PairingState userConfig = seatController.getPairingState();

                                if (userConfig != null) {
                                    // The auth_token value is stored as the seat id; optString
                                    // yields an empty string when it is missing.
                                    userConfig.setSeatId(jsonObject.optString("auth_token"));
                                    String hashKey = jsonObject.optString("hash_key");
                                    // A seat_number in the reply takes precedence over the number
                                    // this request was created with.
                                    if(jsonObject.has("seat_number")){
                                        userConfig.setSeatNumber(jsonObject.optString("seat_number"));
                                    }else{
                                        userConfig.setSeatNumber(getSeatNumber());
                                    }
                                    // The paired flag and PAIRED status are set before the
                                    // listener is told of completion, so the listener sees the
                                    // updated state.
                                    userConfig.setPaired(true);
                                    userConfig.setPairStatus(SeatPairingV1.PairStatus.PAIRED);
                                    userConfig.setSeatClass(jsonObject.optString("seat_class"));
                                }
                                // PairingState is updated even when the listener is null; only the
                                // callbacks are skipped.
                                if (listener != null) {
                                    List<SeatPairingV1.PairingMode> capability = parsePairingModes(jsonObject);
                                    listener.onSeatInitiatePairingComplete(capability);
                                    listener.onSeatInitiatePairingComplete();
                                }
                            }
                        });
                    }
                } else {
                    postToClient(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onSeatPairingError(finalError);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            // Any reply that fails to parse is reported as the general unknown pairing error, not
            // the initiate-specific one.
            SeatPairingV1.Error error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_UNKNOWN;

            postToClient(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onSeatPairingError(error);
                }
            });
        }
    }

    /**
     * This function parse the pairing modes json data from server.
     * @param jsonObject the pairing mode json data
     * @return pairingModes list
     */
    private static List<SeatPairingV1.PairingMode> parsePairingModes(JSONObject jsonObject) {
        // optString returns an empty string when the key is missing, which yields an empty list.
        String capabilitiesString = jsonObject.optString("seat_pairing_capabilities");
        Log.d(TAG, "capability from server:" + capabilitiesString);
        List<SeatPairingV1.PairingMode> pairingModes = new ArrayList<>();
        if (capabilitiesString.isEmpty() == false){
            // Comma-separated values are split; for example "A,B" gives two fromString calls and
            // up to two modes. split does not trim, so "A, B" passes " B" with its leading space,
            // and trailing empty parts are dropped.
            if(capabilitiesString.contains(",")) {
                String[] capabilities = capabilitiesString.split(",");
                if (capabilities.length > 0) {
                    for (int i = 0; i < capabilities.length; i++){
                        // A value that fromString rejects with an exception is logged and skipped,
                        // leaving the other modes in the list.
                        try{
                            pairingModes.add(SeatPairingV1.PairingMode.fromString(capabilities[i]));
                        }catch (Exception e){
                            Log.d(TAG, "seat_pairing_capabilities wrong ");
                        }
                    }
                }
            }else{
                // A value with no comma is converted as a single mode.
                pairingModes.add(SeatPairingV1.PairingMode.fromString(capabilitiesString));
            }
        }
        return pairingModes;
    }

    protected final SeatPairingRequestParcelable toParcelable() {
        // Uses the constructor overload that carries the mode list; the slot after seatNumber,
        // where PairingWithPasscodeRequest puts its passcode, gets an empty string here.
        return new SeatPairingRequestParcelable(super.getRequestType(), seatNumber,"", tag, pushBookmarksCommand, pairingModes, ""/*broadcaster_id*/);
    }
}
