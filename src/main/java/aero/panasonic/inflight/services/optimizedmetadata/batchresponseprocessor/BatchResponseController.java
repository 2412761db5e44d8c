/*
 * Collects the parts of a batched metadata response for one request id and delivers a single
 * merged result to that request's listener on a background thread. The response strings must
 * already be stored in BatchResponseMapper under the id before the JsonRequest is handed to
 * onBatchResponseMapperReady. That method records the request in a shared map and posts a message
 * to a background HandlerThread. Messages posted before the thread's looper exists wait in a
 * shared queue and are flushed once the looper is ready. The handler drains the mapper's queue for
 * the id, merges its "data" and "error" entries, removes the request from the map, and calls
 * either onDataReceived or onError.
 */
package aero.panasonic.inflight.services.optimizedmetadata.batchresponseprocessor;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchResponseController {
    private static final String TAG = BatchResponseController.class.getSimpleName();
    /**
     * Lazily created single instance; its handler thread starts as soon as it is built.
     */
    private static BatchResponseController instance;

    /**
     * Requests waiting for delivery, keyed by request id. The map is shared with the handler
     * thread, which removes each entry once it has answered it, so it is a concurrent map.
     */
    private Map<String, JsonRequest> requests;
    /**
     * Messages posted before the background looper exists; shared with the thread and flushed in
     * onLooperPrepared.
     */
    private Queue<Message> pendingMessages;
    private ResponseHandlerThread    handlerThread;

    private BatchResponseController() {
        requests = new ConcurrentHashMap<>();
        pendingMessages = new ConcurrentLinkedQueue<>();
        handlerThread = new ResponseHandlerThread(requests, pendingMessages);
        // start() prepares the looper asynchronously, so the handler can still be null when the
        // first request arrives; processBatchResponse covers that gap with pendingMessages.
        handlerThread.start();
    }

    public static BatchResponseController getInstance() {
        if (instance == null) {
            instance = new BatchResponseController();
        }
        return instance;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.v(TAG, "finalize()");
        //removing the pending messages
        if (handlerThread != null) {
            handlerThread.quit();
            if (handlerThread.requestHandler != null) {
                handlerThread.requestHandler.removeMessages(RequestHandler.MessageId.MsgNotifyResponse.ordinal());
                handlerThread.requestHandler.removeMessages(RequestHandler.MessageId.MsgProcessBatchResponse.ordinal());
                handlerThread.requestHandler.removeCallbacksAndMessages(null);
                handlerThread.requestHandler = null;
            }
            handlerThread = null;
        }
    }

    /**
     * The request is stored before the message is posted so the handler can look it up by id when
     * the message runs. A thrown IllegalThreadStateException is logged rather than passed to the
     * caller.
     */
    public void onBatchResponseMapperReady(String requestId, JsonRequest request) {
        requests.put(requestId, request);
        try {
            Log.v(TAG, "Started response parser handler thread.");
            handlerThread.processBatchResponse(requestId);
        } catch (IllegalThreadStateException e) {
            Log.exception(e);
        }
    }

    /**
     * Background thread whose looper runs RequestHandler; it holds the same map and pending queue
     * as the controller.
     */
    final static class ResponseHandlerThread extends HandlerThread {
        private RequestHandler requestHandler = null;
        private Map<String, JsonRequest> requests = null;
        private Queue<Message> pendingMessages = null;

        public ResponseHandlerThread(Map<String, JsonRequest> requests, Queue<Message> pendingMessages) {
            super(TAG + ".HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
            this.requests = requests;
            this.pendingMessages = pendingMessages;
        }

        @Override
        protected final void onLooperPrepared() {
            Log.v(TAG, "Called onLooperPrepared");
            super.onLooperPrepared();
            // Locking on the thread object pairs with processBatchResponse. A message is either
            // queued before this flush runs or sent straight to the new handler, so none is left
            // stranded in pendingMessages.
            synchronized (this) {
                requestHandler = new RequestHandler(getLooper(), requests);
                // check pending messages
                while ((pendingMessages != null) && !pendingMessages.isEmpty()) {
                    Log.v(TAG, "Remove from Pending Queue");
                    requestHandler.sendMessage(pendingMessages.remove());
                }
            }
        }

        protected final void processBatchResponse(String requestId) {
            Log.v(TAG, "processBatchResponse " + String.valueOf(requestId));
            Message message = new Message();
            Bundle bundle = new Bundle();
            // The id travels in the message bundle under "requestId", the key handleMessage reads
            // back.
            bundle.putString("requestId", requestId);
            message.setData(bundle);
            // what carries the enum ordinal, and handleMessage maps it back through values(), so
            // both sides stay in step if MessageId is reordered.
            message.what = RequestHandler.MessageId.MsgProcessBatchResponse.ordinal();
            synchronized (this) {
                if (requestHandler != null) {
                    requestHandler.sendMessage(message);
                } else {
                    pendingMessages.add(message);//add to the queue
                }
            }
        }
    }

    /**
     * Handler on the background looper that turns one request id's queued response strings into a
     * single listener callback.
     */
    static final class RequestHandler extends Handler {

        public enum MessageId {
            MsgProcessBatchResponse, MsgNotifyResponse
        }

        private Map<String, JsonRequest> requests;

        public RequestHandler(Looper looper, Map<String, JsonRequest> requests) {
            super(looper);
            this.requests = requests;
        }

        @Override
        public final void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage() " + msg.toString());
            // Only MsgProcessBatchResponse has an action; a MsgNotifyResponse message matches no
            // case and does nothing.
            MessageId msgType = MessageId.values()[msg.what];
            String requestId = msg.getData().getString("requestId");
            switch (msgType) {
                case MsgProcessBatchResponse:
                    processResponses(requestId);
            }

        }

        private void processResponses(String requestId) {
            Log.v(TAG, "Request received for: " + String.valueOf(requestId));
            JSONObject response = new JSONObject();
            JSONArray data = new JSONArray();
            JSONArray error = new JSONArray();
            // Removing the queue from the mapper means each request id's responses are consumed
            // once.
            Queue<String> responses = BatchResponseMapper.getInstance().remove(requestId);
            while (!responses.isEmpty()) {
                String fileURI = responses.remove();
                if (fileURI != null) {
                    try {
                        // Each queued string is parsed as a JSON object; a string that fails to
                        // parse is logged and skipped, and the remaining strings are still merged.
                        JSONObject response1 = new JSONObject(fileURI);
                        if (response1.has("data")) {
                            Log.v(TAG, "Creating data object");
                            String dataString = response1.optString("data");
                            // A content URI is copied through as the "data" value unchanged.
                            // Otherwise "data" is read as an array and its items are appended to
                            // the shared data array, so the key ends up listing every part's items
                            // in queue order. Example: parts {"data":[1,2]} and {"data":[3]} give
                            // {"data":[1,2,3]}. An empty array appends nothing and does not set
                            // the key.
                            if (dataString.startsWith("content://")) {
                                response.put("data", dataString);
                            } else {
                                JSONArray jsonArray = response1.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Log.v(TAG, "Putting object: " + jsonArray.get(i));
                                    data.put(jsonArray.get(i));
                                    response.put("data", data);
                                }
                            }
                        }

                        if (response1.has("error")) {
                            Log.v(TAG, "Creating Error object");
                            // "error" may be an array, whose items are appended one by one, or a
                            // single object, which is appended as one item; a value of any other
                            // type is ignored.
                            if(response1.get("error") instanceof JSONArray) {
                                JSONArray jsonArray = response1.getJSONArray("error");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Log.v(TAG, "Putting object: " + jsonArray.get(i));
                                    error.put(jsonArray.get(i));
                                }
                            } else if(response1.get("error") instanceof JSONObject) {
                                Log.v(TAG, "Putting object: " + response1.get("error"));
                                error.put(response1.get("error"));
                            }
                            if (error.length() > 0) {
                                response.put("error", error);
                            }
                        }
                    } catch (JSONException e) {
                        Log.exception(e);
                    }
                }
            }
            if (requests != null) {
                JsonRequest request = requests.remove(requestId);
                // Any "data" key counts as success, even when errors were also collected, and the
                // whole merged object, errors included, goes to onDataReceived.
                if (response.has("data")) {
                    request.getListener().onDataReceived(new Bundle(), response);
                } else {
                    try {
                        JSONObject error2;
                        // On failure only the first collected error is reported: its integer
                        // "code" if it has one, otherwise -1, which is also sent when no error was
                        // collected. Example: errors [{"code":404},{"code":500}] lead to
                        // onError(404).
                        if(error.length() > 0) {
                            error2 = error.getJSONObject(0);
                        } else {
                            error2 = new JSONObject();
                        }
                        int errorcode = -1;
                        if(error2.has("code")) {
                            errorcode = error2.getInt("code");
                        }

                        request.getListener().onError(errorcode);
                    } catch (JSONException e) {
                        Log.exception(e);
                    }
                }
            }
        }

    }
}
