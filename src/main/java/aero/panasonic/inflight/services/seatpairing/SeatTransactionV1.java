/*
 * A public wrapper that hands pull, snapshot, status and push transaction calls to a
 * TransactionRequestHandler built from the given SeatPairingV1. Each method returns nothing and
 * passes guid, data and listener unchanged, so results come only through the listener.
 */
package aero.panasonic.inflight.services.seatpairing;

import org.json.JSONObject;

/**
 * Manage Transactions to and from the Seat
 */
public class SeatTransactionV1 {

    /**
     * Unlike the push listener, it does not extend SeatPairingV1.SeatParingListener.
     */
    public interface onTransactionsPullListener {
        void onTransactionPullSuccess(String transactionID, JSONObject data);
    }

    public interface onTransactionsPushListener extends SeatPairingV1.SeatParingListener {
        void onTransactionPushSuccess(String transactionID, JSONObject data);
    }

    // Constructors

    private TransactionRequestHandler delegate;

    /**
     * Public, unlike the media queue constructor; all work goes to TransactionRequestHandler.
     */
    public SeatTransactionV1(SeatPairingV1 pairing) {
        delegate = new TransactionRequestHandler(pairing);
    }

    // Pull

    public void sendPullTransactions(String guid, JSONObject data, onTransactionsPullListener listener) {
        // The same pull listener type serves pull, snapshot and status requests.
        delegate.pullTransactions(guid, data, listener);
    }

    public void sendPullSnapshot(String guid, JSONObject data, onTransactionsPullListener listener) {
        delegate.pullSnapshot(guid, data, listener);
    }

    public void sendGetTransactionStatus(String guid, JSONObject data, onTransactionsPullListener listener) {
        delegate.getTransactionStatus(guid, data, listener);
    }

    // Push

    public void sendPushTransactions(String guid, JSONObject data, onTransactionsPushListener listener) {
        delegate.pushTransactions(guid, data, listener);
    }

}
