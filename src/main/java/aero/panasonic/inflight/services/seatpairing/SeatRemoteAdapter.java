/*
 * Turns a blocking sendRequest call from the sync layer into an asynchronous seat transaction and
 * then back into a result. The caller wraps its Bundle in a PendingRequest, registers it as in
 * flight and enqueues it on RequestThread. The thread's RequestHandler picks pushTransactions,
 * pullTransactions or pullSnapshot from the "methodname" key, builds the JSON body and sends it
 * under a generated message id kept in pendingRequests. A success callback or an error becomes
 * another message on the same looper, which puts one string into the request's one-slot queue and
 * wakes the caller. onStop quits the thread and releases each caller then in flight with an empty
 * string.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.sync.IRemoteSyncAdapter;
import aero.panasonic.inflight.services.sync.RemoteSyncAdapterManager;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the sync layer to seat transactions. Each sendRequest call blocks the calling thread
 * until the request thread hands back one response string, which is either the portal's JSON reply
 * or an error message, or until onStop answers it with an empty string.
 */
public class SeatRemoteAdapter implements IRemoteSyncAdapter {

    private static final String TAG = SeatRemoteAdapter.class.getSimpleName();
    private int priority = 1;
    private RemoteSyncAdapterManager.GroupName groupName;
    private SeatPairingV1 seatPairing;
    private int refId;
    private SeatTransactionV1 transaction;
    private RequestThread requestThread;
    /**
     * Callers currently blocked in awaitResponse. It is a concurrent set so onStop can iterate it
     * while callers on other threads add and remove themselves.
     */
    private final Set<PendingRequest> inFlightRequests = Collections.newSetFromMap(new ConcurrentHashMap<PendingRequest, Boolean>());

    SeatRemoteAdapter(SeatPairingV1 seatPairing, RemoteSyncAdapterManager.GroupName groupName) {
        this.seatPairing = seatPairing;
        this.groupName = groupName;
        // The reference id is this object's hashCode, taken once at construction.
        refId = hashCode();
        transaction = seatPairing.getSeatTransacionV1();
        // The thread starts here, but its handler exists only after onLooperPrepared runs on that
        // thread. Requests enqueued before then wait in pendingMessages.
        requestThread = new RequestThread(transaction,  "SeatRemoteAdapter");
        requestThread.start();
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        Log.v(TAG, "finalize()");
        // Runs the same shutdown as onStop when the adapter is garbage-collected, so a
        // still-running request thread is quit.
        onStop();
    }

    @Override
    public RemoteSyncAdapterManager.GroupName getGroupName() {
        return groupName;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public int getRefId() {
        return refId;
    }

    @Override
    public boolean isActive() {
        // Active and available are the same test: the pairing session reports PAIRED.
        return isAvailable();
    }

    @Override
    public boolean isAvailable() {
        return seatPairing.getPairStatus() == SeatPairingV1.PairStatus.PAIRED;
    }

    /**
     * Quits the looper before detaching the handler, which drops any queued send, cancel, response
     * and error messages. Each caller still in inFlightRequests is then offered null, which
     * offerResponse turns into an empty string.
     */
    public void onStop() {
        if (requestThread != null)
        {
            requestThread.quit();
            requestThread.detachHandler();
            requestThread = null;
        }
        for (PendingRequest request : inFlightRequests) {
            request.offerResponse(null);
        }
        if (transaction != null)
        {
            transaction = null;
        }
    }

    @Override
    public String sendRequest(Bundle data) {
        requestThread.getHandler();
        PendingRequest request = new PendingRequest();
        request.setData(data);
        // Blocks until the request thread or onStop answers. The result is the portal's JSON text,
        // an error message, an empty string when stopped, or null if the wait is interrupted.
        return request.awaitResponse();
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Ties one request Bundle to the one-slot queue its caller waits on. The same object travels
     * as Message.obj through RequestThread and RequestHandler and sits in pendingRequests until
     * the portal answers.
     */
    private final class PendingRequest {
        private Bundle data;
        private SeatRemoteAdapter adapter = SeatRemoteAdapter.this;
        /**
         * Capacity 1, because each request takes exactly one response: either the portal reply
         * or an error message. Any later response is dropped.
         */
        private BlockingQueue<String> responses = new ArrayBlockingQueue<String>(1);

        /**
         * Waits without a timeout for the single response. An interrupt is logged and yields null
         * instead.
         */
        private String takeResponse() {
            String response;
            try {
                response = responses.take();
            } catch (InterruptedException e) {
                Log.exception(e);
                response = null;
            }
            return response;
        }

        /**
         * Joins inFlightRequests before enqueuing so onStop can reach the request while it is
         * still queued. The finally block removes it whether the wait returns or throws.
         */
        protected final String awaitResponse() {
            adapter.inFlightRequests.add(this);
            try {
                adapter.requestThread.enqueue(this);
                return takeResponse();
            } finally {
                adapter.inFlightRequests.remove(this);
            }
        }

        /**
         * Null becomes an empty string because the queue rejects null. offer does not block, so
         * once the slot is filled any later answer, such as a portal reply after onStop, is
         * dropped.
         */
        protected final void offerResponse(String response) {
            responses.offer(response == null ? "" : response);
        }

        public final Bundle getData()
        {
            return data;
        }

        protected final void setData(Bundle data)
        {
            this.data = data;
        }
    }

    /**
     * Looper thread that owns the RequestHandler. enqueue, notifyResponse, notifyError,
     * detachHandler and onLooperPrepared all lock this thread object, so a message either goes
     * straight to the handler or into pendingMessages before the flush, never in between.
     */
    private static final class RequestThread extends HandlerThread {
        private SeatTransactionV1 transaction;
        /**
         * Volatile because it is read by getHandler without the lock, while onLooperPrepared and
         * detachHandler write it from different threads.
         */
        private volatile RequestHandler handler = null;
        /**
         * Messages posted before the looper is ready, kept in arrival order until onLooperPrepared
         * drains them.
         */
        private List<Message> pendingMessages = new ArrayList<Message>();

        protected final synchronized void enqueue(PendingRequest requestSync) {
            Log.v(TAG, "sendRequestToHandler() "+ requestSync.getData());

            // The what field holds the MessageId ordinal, which handleMessage maps back through
            // MessageId.values(). The request's Bundle becomes the message data that the send
            // helpers read.
            Message msg = new Message();
            msg.obj = requestSync;
            msg.what = RequestHandler.MessageId.MsgSendRequest.ordinal();
            msg.setData(requestSync.getData());
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                pendingMessages.add(msg);
            }
        }

        /**
         * Turns a portal reply into a MsgNotifyResponse message, so the reply reaches the waiting
         * caller from the handler's looper. A null request, as when a callback's message id is no
         * longer in pendingRequests, is only logged.
         */
        protected final synchronized void notifyResponse(PendingRequest requestSync, String responseSync) {

            Log.v(TAG, "notifyResponse()");
            if (requestSync == null)
            {
                Log.w(TAG, "requestSync == null");
                return;
            }
            Message msg = new Message();
            msg.obj = requestSync;
            Bundle bundle = new Bundle();
            // With a null response no data is attached. handleMessage then reads a null RESPONSE
            // from the empty Bundle that Message.getData creates, and the caller receives an empty
            // string.
            if (responseSync != null)
            {
                bundle.putString("RESPONSE", responseSync);
                msg.setData(bundle);
            }
            msg.what = RequestHandler.MessageId.MsgNotifyResponse.ordinal();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                pendingMessages.add(msg);
            }
        }

        /**
         * Packs the Error's id and message into a MsgNotifyError message. Only ERROR_MSG is handed
         * to the caller, as its response string.
         */
        public final synchronized void notifyError(PendingRequest requestSync, Error errorSync) {

            Log.v(TAG, "notifyError()");
            if (requestSync == null)
            {
                Log.w(TAG, "requestSync == null");
                return;
            }
            Message msg = new Message();
            msg.obj = requestSync;
            Bundle bundle = new Bundle();
            bundle.putInt("ERROR_ID", errorSync.getErrorId());
            bundle.putString("ERROR_MSG", errorSync.getErrorMessage());
            msg.setData(bundle);
            msg.what = RequestHandler.MessageId.MsgNotifyError.ordinal();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                pendingMessages.add(msg);
            }
        }

        public RequestThread(SeatTransactionV1 transaction, String name) {
            super(name);
            this.transaction = transaction;
        }

        public final Handler getHandler() {
            return handler;
        }

        /**
         * Removes every queued message of the four kinds and clears the handler. Callers waiting
         * on dropped messages are released by onStop, not here.
         */
        public final synchronized void detachHandler() {
            if (handler != null)
            {
                handler.removeMessages(RequestHandler.MessageId.MsgSendRequest.ordinal());
                handler.removeMessages(RequestHandler.MessageId.MsgCancelRequest.ordinal());
                handler.removeMessages(RequestHandler.MessageId.MsgNotifyResponse.ordinal());
                handler.removeMessages(RequestHandler.MessageId.MsgNotifyError.ordinal());
                handler = null;
            }
        }

        @Override
        protected final synchronized void onLooperPrepared() {
            super.onLooperPrepared();

            handler = new RequestHandler(getLooper(), transaction, this);

            while (!pendingMessages.isEmpty())
            {
                handler.sendMessage(pendingMessages.remove(0));
            }
        }
    }

    /**
     * Runs on RequestThread's looper. It starts seat transactions for MsgSendRequest and answers
     * waiting requests for MsgNotifyResponse and MsgNotifyError.
     */
    final static class RequestHandler extends Handler {
        public enum MessageId {
            MsgSendRequest,
            MsgCancelRequest,
            MsgNotifyResponse,
            MsgNotifyError,
        }

        private final RequestThread requestThread;
        /**
         * Requests whose transaction was sent but whose reply has not yet arrived, keyed by the
         * generated message id that the transaction callbacks pass back.
         */
        private ConcurrentHashMap<String, PendingRequest> pendingRequests = new ConcurrentHashMap<String, PendingRequest>();
        private SeatTransactionV1.onTransactionsPullListener pull_listener;
        private SeatTransactionV1.onTransactionsPushListener push_listener;
        private SeatTransactionV1 transaction;
        /**
         * Static, so message ids stay distinct across all adapters in the process.
         */
        private static AtomicInteger messageCounter = new AtomicInteger();


        public RequestHandler(Looper looper, SeatTransactionV1 transaction, RequestThread requestThread) {
            super(looper);

            // The pull listener serves both pullTransactions and pullSnapshot. Each success
            // callback removes the entry for its message id and forwards the JSON reply as text.
            pull_listener = new SeatTransactionV1.onTransactionsPullListener() {
                @Override
                public final void onTransactionPullSuccess(String messageId, JSONObject portalResponse) {
                    requestThread.notifyResponse(pendingRequests.remove(messageId), portalResponse.toString());
                }
            };

            push_listener = new SeatTransactionV1.onTransactionsPushListener() {
                @Override
                public final void onTransactionPushSuccess(String messageId, JSONObject portalResponse) {
                    requestThread.notifyResponse(pendingRequests.remove(messageId), portalResponse.toString());
                }
            };

            this.transaction = transaction;
            this.requestThread = requestThread;
        }

        @Override
        public final void handleMessage(Message msg) {
            // msg.what is a MessageId ordinal set by RequestThread. MsgCancelRequest has no case
            // here, so such a message does nothing.
            MessageId message = MessageId.values()[msg.what];
            PendingRequest requestSync = (PendingRequest) msg.obj;
            Bundle parameters = msg.getData();

            switch (message) {
                case MsgSendRequest: {
                    // Message ids join the method name and the shared counter, e.g.
                    // "pullTransactions-7". A missing method name gives "null-" followed by the
                    // count.
                    String messageId = parameters.getString("methodname") + "-";
                    messageId += messageCounter.incrementAndGet();

                    String methodname = parameters.getString("methodname");
                    boolean success = false;

                    // A missing methodname leaves success false, so it ends in the same
                    // bad-request error as an unknown name, by way of the check below.
                    if (methodname != null) {
                        if (methodname.equalsIgnoreCase("pushTransactions")) {
                            success = sendPush(messageId, parameters);
                        } else if (methodname.equalsIgnoreCase("pullTransactions")) {
                            success = sendPull(messageId, parameters);
                        } else if (methodname.equalsIgnoreCase("pullSnapshot")) {
                            success = sendPullSnapshot(messageId, parameters);
                        } else {
                            requestThread.notifyError(requestSync, Error.ERROR_BAD_REQUEST);
                            return;
                        }
                    }
                    // The request is kept only when the send helper accepted its parameters.
                    // Otherwise the caller gets the bad-request message.
                    if (success) {
                        pendingRequests.put(messageId, requestSync);
                    } else {
                        requestThread.notifyError(requestSync, Error.ERROR_BAD_REQUEST);
                    }
                    return;
                }
                // These cases run on the looper and fill the caller's one-slot queue, which wakes
                // the thread blocked in awaitResponse.
                case MsgNotifyResponse:
                    if (requestSync != null) {
                        requestSync.offerResponse(parameters.getString("RESPONSE"));
                    }
                    break;
                case MsgNotifyError:
                    if (requestSync != null) {
                        requestSync.offerResponse(parameters.getString("ERROR_MSG"));
                    }
                    break;
            }
        }

        /**
         * Requires base_transaction_id and group_name. count comes from getInt, which yields 0
         * when absent, and is sent only when positive, so 0 or -1 leaves it out of the JSON.
         */
        private boolean sendPull(String requestId, Bundle parameters) {
            String base_transaction_id = parameters.getString("base_transaction_id");
            if (base_transaction_id == null) {
                return false;
            }
            String groupname = parameters.getString("group_name");
            if (groupname == null) {
                return false;
            }
            int count = parameters.getInt("count");
            try {
                JSONObject json = new JSONObject();
                json.put("base_transaction_id", base_transaction_id);
                json.put("group_name", groupname);
                if (count > 0) {
                    json.put("count", count);
                }

                transaction.sendPullTransactions(requestId, json, pull_listener);
            } catch (JSONException e) {
                Log.exception(e);
                return false;
            }
            return true;
        }

        /**
         * Needs only group_name and answers through the pull listener.
         */
        private boolean sendPullSnapshot(String requestId, Bundle parameters) {

            String groupname = parameters.getString("group_name");
            if (groupname == null) {
                return false;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("group_name", groupname);
                transaction.sendPullSnapshot(requestId, json, pull_listener);
            } catch (JSONException e) {
                Log.exception(e);
                return false;
            }
            return true;

        }

        /**
         * Requires all of group_name, h_id, t_id and transactions. transactions must parse as one
         * JSON object, so a malformed string or a JSON array makes the JSONObject constructor
         * throw and the request is refused.
         */
        private boolean sendPush(String requestId, Bundle parameters) {
            Log.v(TAG, "sendPushTransaction: " + parameters);

            String groupName = parameters.getString("group_name");
            if (groupName == null) {
                return false;
            }
            String h_id = parameters.getString("h_id");
            if (h_id == null) {
                return false;
            }
            String t_id = parameters.getString("t_id");
            if (t_id == null) {
                return false;
            }
            String transactionsString = parameters.getString("transactions");
            if (transactionsString == null) {
                return false;
            }

            try {
                JSONObject json = new JSONObject();
                json.put("group_name", groupName);
                json.put("h_id", h_id);
                json.put("t_id", t_id);
                json.put("transactions", new JSONObject(transactionsString));
                transaction.sendPushTransactions(requestId, json, push_listener);

            } catch (JSONException e) {
                Log.exception(e);
                return false;
            }
            return true;
        }
    }
}
