package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.ifedataservice.aidl.SeatPairingRequestParcelable;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

final class PairingWithPasscodeRequest extends SeatRequest<SeatPairingV1.SeatPairingCompleteListener> {

    private String seatNumber;
    /**
     * Sent as given in toParcelable; the class does not read or check it otherwise.
     */
    private String passcode;
    private String pushBookmarksCommand;
    private String tag;

    public PairingWithPasscodeRequest(SeatController seatControllerCaller, String seatNumber, String passcode, String tag, String pushBookmarksCommand, SeatPairingV1.SeatPairingCompleteListener listener) {
        super(seatControllerCaller, RequestType.REQUEST_INITIATE_PAIRING_WITH_PASSCODE, listener);
        this.seatNumber = seatNumber;
        this.passcode = passcode;
        this.tag = tag;
        this.pushBookmarksCommand = pushBookmarksCommand;
    }

    final String getSeatNumber() {
        return seatNumber;
    }

    @Override
    final void onSeatDataError(DataError errorId) {
        super.onSeatDataError(errorId);

        // DataErrors not listed in the switch keep this general unknown error.
        SeatPairingV1.Error error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_UNKNOWN;

        // Transport failures map to SEAT_PAIRING_ERROR_INTERNAL here, whereas
        // InitiatePairingRequest reports them as a connection error.
        switch (errorId) {
            case DATA_ERROR_SERVER_ERROR:
            case DATA_ERROR_NETWORK_ERROR:
            case DATA_ERROR_NO_CONNECTION_ERROR:
            case DATA_ERROR_ACCESS_FORBIDDEN:
            case DATA_ERROR_TIMEOUT:
                error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_INTERNAL;
                break;
            case DATA_ERROR_SERVICE_NOT_FOUND:
                error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_SERVICE_NOT_FOUND;
                break;
            default:
                break;
        }

        // A copy is needed because the anonymous Runnable can only capture an effectively final
        // local, and error is reassigned above.
        final SeatPairingV1.Error finalError = error;

        postToClient(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onSeatPairingError(finalError);
            }
        });

    }

    protected final SeatPairingRequestParcelable toParcelable() {
        // Uses the overload without a mode list; the passcode fills the slot that
        // InitiatePairingRequest sends empty.
        return new SeatPairingRequestParcelable(super.getRequestType(), seatNumber, passcode, tag, pushBookmarksCommand, ""/*broadcaster_id*/);
    }

    @Override
    final void onSeatDataSuccess(Bundle response) {
        super.onSeatDataSuccess(response);

        try {
            JSONObject jsonObject = new JSONObject(response.getString("data_response"));
            // A missing code reads as 0 and falls through to the unknown error.
            int statusCode = jsonObject.optInt("code");

            // Only 2000 counts as accepted here, unlike the 2001 success code of the initiate
            // request.
            if (statusCode == 2000) {
                // Passcode acepted. Pair mode.
                final JSONObject finalJSONObject = jsonObject;
                postToClient(new Runnable() {
                    @Override
                    public void run() {
                        // The controller's PairingState is read when the Runnable runs, and it is
                        // updated even when no listener is set.
                        SeatController.PairingState userConfig = seatController.getPairingState();

                        if (userConfig != null) {
                            userConfig.setSeatId(finalJSONObject.optString("auth_token"));
                            String hashKey = finalJSONObject.optString("hash_key");
                            // The reply's seat_number wins; otherwise the number this request was
                            // built with is stored.
                            if(finalJSONObject.has("seat_number")){
                                userConfig.setSeatNumber(finalJSONObject.optString("seat_number"));
                            }else{
                                userConfig.setSeatNumber(getSeatNumber());
                            }
                            // The paired flag and PAIRED status are both set before
                            // onSeatPairingComplete fires.
                            userConfig.setPaired(true);
                            userConfig.setPairStatus(SeatPairingV1.PairStatus.PAIRED);
                            userConfig.setSeatClass(finalJSONObject.optString("seat_class"));
                        }

                        if (listener != null)
                            listener.onSeatPairingComplete();
                    }
                });
            } else { // handle error
                SeatPairingV1.Error error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_UNKNOWN;

                // Codes absent from this switch, including 4004, which the initiate request treats
                // as an existing session, report the unknown error.
                switch(statusCode) {
                    case 4001:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_INVALID_PASSCODE;
                        break;
                    case 4000:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_BAD_REQUEST;
                        break;
                    case 5004:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_SEAT_TIMEOUT;
                        break;
                    case 5005:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_SEAT_NOT_RESPONDING;
                        break;
                    case 5002:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_SEAT_BAD_RESPONSE;
                        break;
                    case 4003:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_SEAT_REJECTED_PAIRING_REQUEST;
                        break;
                    case 5010:
                        // 5010 reuses the initiate-pairing PA_IN_PROGRESS constant; the mapping
                        // mixes both error families.
                        error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_PA_IN_PROGRESS;
                        break;
                    case 4005:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_SEAT_IN_USE;
                        break;
                    case 4006:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_TEMPORARILIY_BLOCKED;
                        break;
                    case 4002:
                        error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_DEVICE_ALREADY_PAIRED;
                        break;
                    default:
                        break;
                }

                final SeatPairingV1.Error finalError = error;

                postToClient(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onSeatPairingError(finalError);
                    }
                });
            }
        } catch (JSONException e) {
            // Reply text that fails to parse is reported as the general unknown error.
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
}
