package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.model.RCMessageBuilder;
import aero.panasonic.inflight.services.service.DataError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The delegate CrewMessagingV1 builds (its callers name it only under a garbled name): sends the
 * crew messaging requests to the paired seat as synchronous remote control messages, the way
 * TransactionRequestHandler does, and hands the seat's reply or an error to the listener.
 */
final class CrewMessagingRequestHandler {
    private final SeatController seatController;

    CrewMessagingRequestHandler(SeatPairingV1 seatPairingV1) {
        seatController = seatPairingV1.getSeatPairingController();
    }

    final void sendMessage(String message, CrewMessagingV1.CrewMessagingListener listener) {
        JSONObject arguments = new JSONObject();
        try {
            arguments.put("message", message);
        } catch (JSONException e) {
            listener.onError(CrewMessagingV1.Error.ERROR_BAD_REQUEST);
            return;
        }
        send("sendMessage", arguments, listener);
    }

    final void getMessageLimits(CrewMessagingV1.CrewMessagingListener listener) {
        send("getMessageLimits", new JSONObject(), listener);
    }

    final void getMessageHistory(CrewMessagingV1.CrewMessagingListener listener) {
        send("getMessageHistory", new JSONObject(), listener);
    }

    /** Anything but a queued message, or no controller at all, is reported as not paired. */
    private void send(String methodName, JSONObject arguments, CrewMessagingV1.CrewMessagingListener listener) {
        String request = RCMessageBuilder.buildRequest(methodName, arguments).toString();
        SeatMediaRemoteController.Status status = seatController != null
                ? seatController.sendSyncMessage(request, new ReplyCallback(listener))
                : null;
        if (status != SeatMediaRemoteController.Status.STATUS_QUEUED) {
            listener.onError(CrewMessagingV1.Error.ERROR_NOT_PAIRED);
        }
    }

    /** The seat pairing Error and CrewMessagingV1.Error share their first constants, in order. */
    private static CrewMessagingV1.Error toCrewError(Error error) {
        return CrewMessagingV1.Error.valueOf(error.name());
    }

    private static final class ReplyCallback implements SeatController.SyncRemoteControlMessageListener {
        private final CrewMessagingV1.CrewMessagingListener listener;

        ReplyCallback(CrewMessagingV1.CrewMessagingListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onSeatRemoteControlCommandSendError(DataError dataError) {
            listener.onError(toCrewError(Error.fromDataError(dataError)));
        }

        @Override
        public final void onSeatRemoteControlCommandDataError(int code) {
            listener.onError(toCrewError(Error.fromApitError(code)));
        }

        @Override
        public final void onSeatRemoteControlCommandSendSuccess(JSONObject response) {
            listener.onDataReceived(response);
        }
    }
}
