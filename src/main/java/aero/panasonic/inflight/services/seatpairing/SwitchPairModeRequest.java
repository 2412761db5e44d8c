package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.ifedataservice.aidl.SeatPairingRequestParcelable;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

class SwitchPairModeRequest extends SeatRequest<SeatPairingV1.SeatShowPasscodeCompleteListener> {
    private static final String TAG = "getErrorId";
    /**
     * Passed to the service as given; the class neither parses nor validates it.
     */
    private String pairMode;
    /**
     * Callbacks go through this field, not through the base class's listener.
     */
    private SeatPairingV1.SeatShowPasscodeCompleteListener listener;

    public SwitchPairModeRequest(SeatController seatControllerCaller, String pairMode, SeatPairingV1.SeatShowPasscodeCompleteListener listener) {
        super(seatControllerCaller, RequestType.REQUEST_SWITCH_PAIR_MODE, listener);
        this.listener = listener;
        this.pairMode = pairMode;
    }

    @Override
    final void onSeatDataError(DataError errorId) {
        // The base handling runs, then the transport error is reported to the listener.
        super.onSeatDataError(errorId);
        // No DataError mapping is done; every transport failure reaches the listener as
        // SEAT_PAIRING_ERROR_UNKNOWN.
        postToClient(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onSeatShowPasscodeError(SeatPairingV1.Error.SEAT_PAIRING_ERROR_UNKNOWN);
            }
        });
    }

    protected final SeatPairingRequestParcelable toParcelable() {
        return new SeatPairingRequestParcelable(super.getRequestType(), pairMode);
    }

    /**
     * Called when the service performed the request successfully.
     *
     * @param response the response returned.
     */
    @Override
    final void onSeatDataSuccess(Bundle response) {
        super.onSeatDataSuccess(response);
        try {
            Log.d(TAG, "onSeatDataSuccess");
            JSONObject jsonObject = new JSONObject(response.getString("data_response"));
            // Declared final so the error Runnable can read it; a missing code reads as 0 and ends
            // as the unknown error.
            final int statusCode = jsonObject.optInt("code");
            Log.d(TAG, "statusCode=" + String.valueOf(statusCode));
            // 2007 is the only success code for this request.
            if (statusCode == 2007) {
                postToClient(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onSeatShowPasscodeComplete();
                    }
                });
            } else {
                postToClient(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The mapping runs inside the Runnable, so it is skipped entirely when
                            // no listener is set.
                            SeatPairingV1.Error error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_UNKNOWN;
                            switch (statusCode) {
                                case 4000:
                                    error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_BAD_REQUEST;
                                    break;
                                // Here 4004 means the device is already paired, while
                                // InitiatePairingRequest treats 4004 as an existing session.
                                case 4004:
                                    error = SeatPairingV1.Error.SEAT_PAIRING_ERROR_DEVICE_ALREADY_PAIRED;
                                    break;
                                case 4009:
                                    error = SeatPairingV1.Error.SHOW_PASSCODE_ERROR;
                                    break;
                                case 5003:
                                    error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_SEAT_NOT_FOUND;
                                    break;
                                case 5010:
                                    error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_PA_IN_PROGRESS;
                                    break;
                                // 5011 maps to service-not-found, a code the other two pairing
                                // requests do not handle.
                                case 5011:
                                    error = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_SERVICE_NOT_FOUND;
                                    break;
                                default:
                                    break;
                            }
                            Log.d(TAG, "onSeatShowPasscodeError");
                            listener.onSeatShowPasscodeError(error);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON is only logged; no listener callback is posted for
            // it.
            Log.exception(e);
        }
    }
}
