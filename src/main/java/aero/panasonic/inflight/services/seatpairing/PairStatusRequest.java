/*
 * Asks for the seat's pairing status and applies the reply to the controller's PairingState, then
 * notifies the client through postToClient. onSeatDataSuccess reads the reply's numeric "code".
 * With 2003 it stores the seat id, number and class, marks the state PAIRED and reports pairing
 * complete. With 2004 it marks the state unpaired and NOT_PAIRED. Any other code, and any
 * transport error, sets PAIR_STATUS_UNKNOWN, and only the code path also reports an error to the
 * listener.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.ifedataservice.aidl.SeatPairingRequestParcelable;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pair status request
 */
class PairStatusRequest extends SeatRequest<SeatPairingV1.SeatPairingCompleteListener>{

    /**
     * Shared log tag for every message this class writes.
     */
    private static final String TAG = "onEventFromSeat";

    /**
     * Constructor
     * @param seatController
     */
    public PairStatusRequest(SeatController seatController) {
        // Built with the pair-status request type and no listener; the null third argument is
        // passed to SeatRequest.
        super(seatController, RequestType.REQUEST_PED_PAIR_STATUS, null);
    }

    /**
     * Notify pair status
     * @param pairStatus
     */
    private void notifyPairStatus(final SeatPairingV1.PairStatus pairStatus)
    {
        Log.d(TAG, "mClientHandler == null : "+(handler == null));

        // The state change runs inside postToClient, so it takes effect in the order it was
        // posted, after any update posted before it.
        postToClient(new Runnable() {
            @Override
            public void run() {
                // A null PairingState is only logged, and the status update is skipped.
                final SeatController.PairingState info = seatController.getPairingState();
                Log.d(TAG, "info == null is "+(info == null));
                if(info != null)
                    info.setPairStatus(pairStatus);
            }
        });
    }

    /**
     * Handle json data if received without errors
     *
     * @param seatControllerData
     */
    @Override
    final void onSeatDataSuccess(Bundle seatControllerData) {
        // The base class handles the reply first; the pairing-state updates below follow it.
        super.onSeatDataSuccess(seatControllerData);
        try {
            final JSONObject seatPairingData = new JSONObject(seatControllerData.getString("data_response"));
            Log.d(TAG, "seatPairingData code = " + seatPairingData.optInt("code"));

            // optInt yields 0 when "code" is absent, so such replies take the default branch.
            final int code = seatPairingData.optInt("code");
            switch (code)
            {
                // Reply fields are read with optString, so a missing field is stored as an empty
                // string rather than failing the update.
                case 2003:
                    if (seatController != null)
                    {
                        seatController.getPairingState().setSeatId(seatPairingData.optString("auth_token"));
                        seatController.getPairingState();
                        seatPairingData.optString("hash_key");
                        seatController.getPairingState().setSeatNumber(seatPairingData.optString("seat_number"));
                        seatController.getPairingState().setPaired(true);
                        seatController.getPairingState().setPairStatus(SeatPairingV1.PairStatus.PAIRED);
                        seatController.getPairingState().setSeatClass(seatPairingData.optString("seat_class"));
                    }
                    // Completion is posted even when seatController is null and no pairing state
                    // was recorded.
                    postToClient(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onSeatPairingComplete();
                        }
                    });
                    break;
                // Two posts in sequence: first the paired flag is cleared, then the status becomes
                // NOT_PAIRED; no listener callback is made.
                case 2004:
                    postToClient(new Runnable() {
                        @Override
                        public void run() {
                            final SeatController.PairingState info = seatController.getPairingState();
                            if (info != null)
                                info.setPaired(false);
                        }
                    });
                    notifyPairStatus(SeatPairingV1.PairStatus.NOT_PAIRED);
                    break;
                // Example: code 4000 yields SEAT_PAIRING_ERROR_BAD_REQUEST, while 0 (missing) or
                // 5000 yields SEAT_PAIRING_ERROR_UNKNOWN; either way the status becomes
                // PAIR_STATUS_UNKNOWN first.
                default:
                    notifyPairStatus(SeatPairingV1.PairStatus.PAIR_STATUS_UNKNOWN);
                    postToClient(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null)
                                listener.onSeatPairingError( code == 4000 ? SeatPairingV1.Error.SEAT_PAIRING_ERROR_BAD_REQUEST : SeatPairingV1.Error.SEAT_PAIRING_ERROR_UNKNOWN);
                        }
                    });
                    break;
            }
        } catch (JSONException e) {
            // Unparseable replies are only logged; neither the status nor the listener is updated.
            Log.e(TAG, "Error in pair status request");
        }
    }

    protected final SeatPairingRequestParcelable toParcelable()
    {
        // Only the request type carries information; the remaining five fields are empty strings.
        return new SeatPairingRequestParcelable(super.getRequestType(),"","","","","");
    }

    @Override
    final void onSeatDataError(DataError dataError)
    {
        Log.e(TAG, "onSeatDataError() : "+dataError.name());
        // The base error handling runs before the status is reset, and this path sends no error to
        // the listener here.
        super.onSeatDataError(dataError);
        notifyPairStatus(SeatPairingV1.PairStatus.PAIR_STATUS_UNKNOWN);
    }
}
