/*
 * Sends favorites commands (load, add, remove, clear, fetch all) to the paired seat and turns
 * seat-originated favorites events into listener callbacks. Each outgoing request builds a JSON
 * payload, wraps it with RCMessageBuilder and hands it to the SeatController as a sync message,
 * with a fresh ResponseHandler per call carrying that call's listener. Incoming events arrive
 * through onEventFromSeat, because the constructor registers this handler as the controller's
 * favorites listener. They are forwarded only after a request listener has been set.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.model.RCMessageBuilder;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FavoritesTransferSeatHandler implements SeatController.FavoritesTransferSeatControllListener {

    /**
     * Taken from SeatPairingV1 at construction and shared by every outgoing request; sendToSeat
     * checks it for null before use.
     */
    private SeatController seatController;
    /**
     * Receives events that the seat starts; stays null until
     * setFavoritesTransferRequestFromSeatListener is called, and until then onEventFromSeat drops
     * those events.
     */
    private FavoritesTransferV1.FavoritesTransferRequestFromSeatListener requestListener;

    /**
     * Class constructor
     * @param seatPairing
     */
    public FavoritesTransferSeatHandler(SeatPairingV1 seatPairing) {
        // Registering this handler here is what routes seat favorites events to onEventFromSeat.
        seatController = seatPairing.getSeatPairingController();
        seatController.setFavoritesListener(this);
    }

    /**
     * Sends a request(data) through the Seat Pairing channel
     * @param data  the data to send
     * @param listener  listener for the transfer event
     */
    private void sendToSeat(final String data, final FavoritesTransferV1.FavoritesTransferListener listener) {
        // With no controller the caller gets ERROR_NOT_PAIRED directly on its listener and nothing
        // is sent; otherwise the outcome comes back later through the ResponseHandler.
        if (seatController != null)
            seatController.sendSyncMessage(data, new ResponseHandler(listener));
        else
            listener.onFavoritesTransferError(Error.ERROR_NOT_PAIRED);
    }

    //=====Requests To Seat=====//
    /**
     * Sends the given iolJSONArray to the connected seat to load its contents
     */
    public final void requestLoadItemsToSeat(JSONArray iolJSONArray, @Nullable JSONObject extrasJSONObject, FavoritesTransferV1.FavoritesTransferListener listener) {
        // Payload shape is {"items": [...], "extras": {...}}; the extras key is left out when
        // extrasJSONObject is null.
        JSONObject favoritesData = new JSONObject();
        try {
            favoritesData.put("items", iolJSONArray);
            if(extrasJSONObject != null)
                favoritesData.put("extras", extrasJSONObject);
        } catch (JSONException e) {
            // A failed put is only logged; the message is still sent with whatever keys were added
            // before the failure.
            Log.exception(e);
        }

        // The command string chosen here is the only difference from the add and remove requests,
        // which build the same payload.
        sendToSeat(RCMessageBuilder.buildFavoritesControl("loadItems", favoritesData).toString(), listener);
    }

    /**
     * Request that seat addes the given iolJSONArray to the connected seat
     */
    public final void requestAddItemsToSeat(JSONArray iolJSONArray, @Nullable JSONObject extrasJSONObject, FavoritesTransferV1.FavoritesTransferListener listener) {
        JSONObject favoritesData = new JSONObject();
        try {
            favoritesData.put("items", iolJSONArray);
            if (extrasJSONObject != null)
                favoritesData.put("extras", extrasJSONObject);
        } catch (JSONException e) {
            Log.exception(e);
        }

        // Identical payload to requestLoadItemsToSeat, sent under the "addItems" command.
        sendToSeat(RCMessageBuilder.buildFavoritesControl("addItems", favoritesData).toString(), listener);
    }

    /**
     * Request that seat removes the given iolJSONArray from the connected seat
     */
    public final void requestRemoveItemsFromSeat(JSONArray iolJSONArray, @Nullable JSONObject extrasJSONObject, FavoritesTransferV1.FavoritesTransferListener listener) {
        JSONObject favoritesData = new JSONObject();
        try {
            favoritesData.put("items", iolJSONArray);
            if (extrasJSONObject != null)
                favoritesData.put("extras", extrasJSONObject);
        } catch (JSONException e) {
            Log.exception(e);
            Log.e("SeatPairing", e.getMessage());
        }

        // Identical payload again, sent under the "removeItems" command.
        sendToSeat(RCMessageBuilder.buildFavoritesControl("removeItems", favoritesData).toString(), listener);
    }

    /**
     * Request that seat clears it's favorites list
     */
    public final void requestClearItemsFromSeat(@Nullable JSONObject extrasJSONObject, FavoritesTransferV1.FavoritesTransferListener listener) {
        // Without extras the payload stays null and that null is what reaches
        // buildFavoritesControl; clearing sends no item list either way.
        JSONObject favoritesData = null;
        if(extrasJSONObject != null)
        {
            try {
                favoritesData = new JSONObject();
                favoritesData.put("extras", extrasJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        sendToSeat(RCMessageBuilder.buildFavoritesControl("clearItems", favoritesData).toString(), listener);
    }

    /**
     * Request that seat send a JSONObject with all of it's items as per extrasJSONObject criteria
     */
    public final void requestAllItemsFromSeat(@Nullable JSONObject extrasJSONObject, FavoritesTransferV1.FavoritesTransferListener listener) {
        // Reads the seat list as the "seat_favorites_list" property rather than through a
        // favorites control command; the list arrives as the JSON passed to
        // onFavoritesTransferSuccess.
        sendToSeat(RCMessageBuilder.buildGetProperty("seat_favorites_list", extrasJSONObject).toString(), listener);
    }

    //-----Requests From Seat-----//

    @Override
    public void onSeatPairingStatusChanged(SeatPairingV1.PairStatus pairStatus) {}

    @Override
    public void onConnectionReset() {
        // A reset only logs; no pending listener is notified from here.
        Log.v("SeatPairing", "FAVORITES onConnectionReset() ");
    }

    /**
     * Handles the event received on the connection channel
     * @param sendOrEventMessage
     */
    @Override
    public void onEventFromSeat(JSONObject sendOrEventMessage) {

        Log.v("SeatPairing", "FAVORITES LIST EVENT: " + sendOrEventMessage.toString());
        try {
            // A missing "value" throws before the listener check, so such messages end in the
            // catch below.
            String value = sendOrEventMessage.getString("value");
            JSONObject payload;
            JSONArray items = null;
            JSONObject extras = null;
            // Unknown values fall through the switch unhandled. Add and remove need payload.items,
            // while fetch-all needs payload.extras; a missing key throws and the event is dropped.
            if(requestListener != null) {
                switch (value) {
                    case "favorites_add_items":
                        payload = sendOrEventMessage.getJSONObject("payload");
                        items = payload.getJSONArray("items");
                        requestListener.onFavoritesTransferRequestAddItemReceived(items);
                        break;
                    case "favorites_remove_items":
                        payload = sendOrEventMessage.getJSONObject("payload");
                        items = payload.getJSONArray("items");
                        requestListener.onFavoritesTransferRequestRemoveItemReceived(items);
                        break;
                    case "favorites_request_items":
                        payload = sendOrEventMessage.getJSONObject("payload");
                        extras = payload.getJSONObject("extras");
                        requestListener.onFavoritesTransferRequestFetchAllReceived(extras);
                        break;
                }
            }
        } catch (JSONException e)
        {
            // Malformed events are logged and dropped; no callback reaches the listener.
            Log.e("SeatPairing", e.getMessage());
        }
    }

    /** Response Handler
     * Receives the seat's response to a favorites request and forwards it to the listener
     */
    private final class ResponseHandler implements SeatController.SyncRemoteControlMessageListener {
        /**
         * May be null, in which case every response is ignored.
         */
        private FavoritesTransferV1.FavoritesTransferListener listener;

        /** Response handler Constructor
         */
        protected ResponseHandler(FavoritesTransferV1.FavoritesTransferListener listener)
        {
            this.listener = listener;
        }

        /**
         * Passes the seat's response JSON through unchanged.
         */
        @Override
        public final void onSeatRemoteControlCommandSendSuccess(JSONObject json)
        {
            if(listener != null)
                listener.onFavoritesTransferSuccess(json);
        }

        /**
         * A transport-level failure is mapped to a favorites Error through Error.fromDataError.
         */
        @Override
        public final void onSeatRemoteControlCommandSendError(DataError dataError)
        {
            if(listener != null)
                listener.onFavoritesTransferError(Error.fromDataError(dataError));
        }

        /**
         * Handle the error code if reported by apit server
         * @param error
         */
        @Override
        public final void onSeatRemoteControlCommandDataError(int error)
        {
            // Numeric errors go through Error.fromApitError, a separate path from transport
            // DataError failures.
            if(listener != null)
                listener.onFavoritesTransferError(Error.fromApitError(error));
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding of seat events.
     */
    final void setFavoritesTransferRequestFromSeatListener(FavoritesTransferV1.FavoritesTransferRequestFromSeatListener listener)
    {
        requestListener = listener;
    }
}
