/*
 * Sends transaction sync requests (pull, snapshot, push, status) to the paired seat through
 * SeatController. Each outcome reaches the caller's listener tagged with the request key: a reply,
 * a send error, a data error, or a failure to queue. Errors become {"error":{"code":N}} objects
 * and arrive through the same onTransactionPullSuccess or onTransactionPushSuccess methods as real
 * replies, so listeners tell them apart by the "error" member.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.model.RCMessageBuilder;
import aero.panasonic.inflight.services.service.DataError;

import org.json.JSONException;
import org.json.JSONObject;

final class TransactionRequestHandler {
    private SeatController seatController;


    // 1506 is the code reported when no seat is paired.
    private static JSONObject errorResponse(Error response) {
        // Any other Error value falls to the default and yields code 0; this class only passes
        // ERROR_NOT_PAIRED.
        int responseCode = 0;

        switch (response) {
            case ERROR_NOT_PAIRED:
                responseCode = 1506;
                break;
            default:
                break;
        }
        return buildErrorJson(responseCode);
    }


    /**
     * Example: 1506 gives {"error":{"code":1506}}. If a put fails, the stack trace is printed and
     * the returned object may lack the error member.
     */
    private static JSONObject buildErrorJson(int errorId) {
        JSONObject errorResponse = new JSONObject();
        try {
            JSONObject error = new JSONObject();

            error.put("code", errorId);

            errorResponse.put("error", error);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorResponse;
    }

    /**
     * Sends the request and returns without waiting, and the reply arrives later through
     * PullCallback. If there is no controller, or the send status is anything but STATUS_QUEUED,
     * the listener is called at once on the calling thread with the not-paired code 1506.
     */
    public final void pullTransactions(String requestKey, JSONObject jsonObject, SeatTransactionV1.onTransactionsPullListener onTransactionsPullListener) {
        String pullTransaction = RCMessageBuilder.buildRequest("pullTransactions", jsonObject).toString();
        SeatController controller = this.seatController;
        SeatMediaRemoteController.Status sendStatus = controller != null
                ? controller.sendSyncMessage(pullTransaction, new PullCallback(requestKey, onTransactionsPullListener))
                : null;
        if (sendStatus == null || sendStatus != SeatMediaRemoteController.Status.STATUS_QUEUED) {
            onTransactionsPullListener.onTransactionPullSuccess(requestKey, errorResponse(Error.ERROR_NOT_PAIRED));
        }
    }

    /**
     * Same flow as pullTransactions with the "pullSnapshot" method name; results also go to the
     * pull listener.
     */
    public final void pullSnapshot(String requestKey, JSONObject jsonObject, SeatTransactionV1.onTransactionsPullListener onTransactionsPullListener) {
        String pullSnapshot = RCMessageBuilder.buildRequest("pullSnapshot", jsonObject).toString();
        SeatController controller = this.seatController;
        SeatMediaRemoteController.Status sendStatus = controller != null
                ? controller.sendSyncMessage(pullSnapshot, new PullCallback(requestKey, onTransactionsPullListener))
                : null;
        if (sendStatus == null || sendStatus != SeatMediaRemoteController.Status.STATUS_QUEUED) {
            onTransactionsPullListener.onTransactionPullSuccess(requestKey, errorResponse(Error.ERROR_NOT_PAIRED));
        }
    }

    /**
     * Same flow with "pushTransactions" and PushCallback, so results and errors reach
     * onTransactionPushSuccess.
     */
    public final void pushTransactions(String requestKey, JSONObject jsonObject, SeatTransactionV1.onTransactionsPushListener onTransactionsPushListener) {
        String pushTransaction = RCMessageBuilder.buildRequest("pushTransactions", jsonObject).toString();
        SeatController controller = this.seatController;
        SeatMediaRemoteController.Status sendStatus = controller != null
                ? controller.sendSyncMessage(pushTransaction, new PushCallback(requestKey, onTransactionsPushListener))
                : null;
        if (sendStatus == null || sendStatus != SeatMediaRemoteController.Status.STATUS_QUEUED) {
            onTransactionsPushListener.onTransactionPushSuccess(requestKey, errorResponse(Error.ERROR_NOT_PAIRED));
        }
    }

    /**
     * Status queries reuse the pull listener and PullCallback; only the method name differs from
     * pullTransactions.
     */
    public final void getTransactionStatus(String requestKey, JSONObject jsonObject, SeatTransactionV1.onTransactionsPullListener onTransactionsPullListener) {
        String getTransactionStatus = RCMessageBuilder.buildRequest("getTransactionStatus", jsonObject).toString();
        SeatController controller = this.seatController;
        SeatMediaRemoteController.Status sendStatus = controller != null
                ? controller.sendSyncMessage(getTransactionStatus, new PullCallback(requestKey, onTransactionsPullListener))
                : null;
        if (sendStatus == null || sendStatus != SeatMediaRemoteController.Status.STATUS_QUEUED) {
            onTransactionsPullListener.onTransactionPullSuccess(requestKey, errorResponse(Error.ERROR_NOT_PAIRED));
        }
    }

    /**
     * Binds one request key to the pull listener so all three controller outcomes reach
     * onTransactionPullSuccess. Success passes the raw reply, while errors pass an object built
     * from the send error's id or the data error code.
     */
    private final class PullCallback implements SeatController.SyncRemoteControlMessageListener {
        private TransactionRequestHandler handler;
        private SeatTransactionV1.onTransactionsPullListener pullListener;
        private String requestKey;

        protected PullCallback(String requestKey, SeatTransactionV1.onTransactionsPullListener onTransactionsPullListener) {
            handler = TransactionRequestHandler.this;
            pullListener = onTransactionsPullListener;
            this.requestKey = requestKey;
        }

        @Override
        public final void onSeatRemoteControlCommandSendError(DataError dataError) {
            // The DataError id becomes the code, so an id of 5 gives {"error":{"code":5}}.
            pullListener.onTransactionPullSuccess(this.requestKey, buildErrorJson(dataError.getErrorId()));
        }

        @Override
        public final void onSeatRemoteControlCommandDataError(int dataError) {
            pullListener.onTransactionPullSuccess(this.requestKey, buildErrorJson(dataError));
        }

        @Override
        public final void onSeatRemoteControlCommandSendSuccess(JSONObject response) {
            pullListener.onTransactionPullSuccess(this.requestKey, response);
        }
    }

    /**
     * Counterpart of PullCallback for pushes: the same three outcomes, delivered to
     * onTransactionPushSuccess with the same error object shape.
     */
    private final class PushCallback implements SeatController.SyncRemoteControlMessageListener {
        private TransactionRequestHandler handler;
        private SeatTransactionV1.onTransactionsPushListener pushListener;
        private final String requestKey;

        protected PushCallback(String requestKey, SeatTransactionV1.onTransactionsPushListener onTransactionsPushListener) {
            handler = TransactionRequestHandler.this;
            pushListener = onTransactionsPushListener;
            this.requestKey = requestKey;
        }

        @Override
        public final void onSeatRemoteControlCommandSendError(DataError dataError) {
            pushListener.onTransactionPushSuccess(this.requestKey, buildErrorJson(dataError.getErrorId()));
        }

        @Override
        public final void onSeatRemoteControlCommandDataError(int dataError) {
            pushListener.onTransactionPushSuccess(this.requestKey, buildErrorJson(dataError));
        }

        @Override
        public final void onSeatRemoteControlCommandSendSuccess(JSONObject response) {
            pushListener.onTransactionPushSuccess(this.requestKey, response);
        }
    }

    /**
     * The controller is taken from SeatPairingV1 once, here. Every request method reads this
     * reference and treats null as not paired.
     */
    public TransactionRequestHandler(SeatPairingV1 seatPairingV1) {
        seatController = seatPairingV1.getSeatPairingController();
    }
}
