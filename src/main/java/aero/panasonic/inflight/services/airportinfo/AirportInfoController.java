/*
 * Turns lists of ICAO codes into batched requests to a bound data service over AIDL and routes the
 * replies back to the caller's listeners. Codes are queued in pendingIcaos and sent at most 250 at
 * a time, with requestTask marking the single batch in flight; each reply or error for that batch
 * can clear it and start the next one, and the complete listener fires once the queue is empty.
 * Outgoing requests wait in pendingRequests until the service connects, then pass through a
 * background HandlerThread whose handler makes the remote call. Service callbacks look up the
 * request by the id the service returned and post it back to that same thread before it reaches
 * the request object. onStop unregisters, unbinds and stops the thread, and replies arriving after
 * it are dropped by the null checks on requestThread.
 */
package aero.panasonic.inflight.services.airportinfo;

import aero.panasonic.inflight.services.ifedataservice.aidl.IAirportInfoCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;

/**
 * The AirportInfoController class.
 * It provides access to request City names via the airport ICAO codes from the IFE data service.
 *
 */
class AirportInfoController {

    private static final String TAG = AirportInfoController.class.getSimpleName();

    /**
     * Binds to the data service; its isBound decides whether dispatchRequest sends a request now
     * or queues it.
     */
    private IfeServiceConnection serviceConnection;
    /**
     * Background thread that owns the handler making remote calls and delivering results; it is
     * null after onStop.
     */
    private RequestThread requestThread;
    private Context context;
    private AirportInfoV1.AirportInfoResponseListener responseListener;
    private AirportInfoV1.AirportInfoRequestCompleteListener requestCompleteListener;
    /**
     * Requests made before the service connected; onServiceConnected drains them in order once the
     * callback is registered.
     */
    private ArrayList<RequestBase> pendingRequests;
    /**
     * Identifies this controller in every register, request and unregister call to the service;
     * the constructor takes it from hashCode.
     */
    private int clientToken;
    /**
     * Requests keyed by the id the service returned for them; a success or error callback removes
     * the entry, so each id is answered from the map at most once.
     */
    private Map<String, RequestBase> pendingRequestsById;
    /**
     * Null means no batch is in flight. It is set when a batch is submitted and cleared only when
     * that batch reports it is no longer pending or reports an error, so at most one batch reaches
     * the server at a time.
     */
    private volatile AirportInfoByIcaosRequest requestTask; // for batches of 250 per request
    /**
     * Codes waiting for a batch, in arrival order; requestCityNamesByIcao appends to it and
     * requestNextBatch takes up to 250 at a time from its front.
     */
    private Vector<String> pendingIcaos; // For synchronized access.

    /**
     * Request City names for a List of ICAO codes.
     * if the list is larger than 250 then multiple calls to the server will be made using a batch size of 250
     *
     * @param list of ICAO codes.
     */
    protected final void requestCityNamesByIcao(List<String> list) {


        // Duplicates and an empty list are queued as given; Vector synchronizes each call, so this
        // append does not interleave with a single queue operation on another thread.
        pendingIcaos.addAll(list);

        requestNextBatch();
    }

    /**
     * Submit the next batch of icaos to the server
     */
    protected final synchronized void requestNextBatch() {
        // While a batch is in flight, this call does nothing. The queue is drained later from
        // onAirportInfoReceived or onAirportInfoError, which clear requestTask before calling back
        // in here.
        if (requestTask == null) { // Ensure that only 1 requestTask is submitted at any given time

            // The batch reports to internalResponseListener rather than to the caller's listener,
            // so the controller can advance the queue around each forwarded reply.
            requestTask = new AirportInfoByIcaosRequest(this, internalResponseListener);
            List<String> requestList = new ArrayList<>();
            // Batch size is min(size, 250): with 600 queued codes the batches are 250, 250 and
            // then 100. With an empty queue endIndex is 0 and a batch with an empty list is still
            // submitted.
            int endIndex =  (pendingIcaos.size() <= 250) ?
                    pendingIcaos.size() : 250;
            List<String> requestBatch = pendingIcaos.subList(0, endIndex);

            // The copy is needed because subList is a view backed by pendingIcaos and would change
            // once the codes are removed on the next line.
            requestList.addAll(requestBatch);
            // removeAll drops every occurrence of each batched code, so a duplicate further back
            // in the queue is not sent in a later batch.
            pendingIcaos.removeAll(requestList);

            requestTask.setPendingIcaos(requestList);
            requestTask.executeAsync();
        }
    }

    /**
     * In-flight request callback.
     */
    private AirportInfoV1.AirportInfoResponseListener internalResponseListener = new AirportInfoV1.AirportInfoResponseListener() {
        /**
         * In-flight on error callback.
         *
         * @param e On error.
         */
        @Override
        public void onAirportInfoError(AirportInfoV1.AirportInfoError e){

            // The failed batch is no longer in flight, so the queue can move on.
            requestTask = null;

            // execute the airport info error method
            //if it was set from the API
            if (responseListener != null) {
                responseListener.onAirportInfoError(e);
            } else {
                Log.e(TAG, "onAirportInfoError(), but the listener is not set");
            }

            // Remaining codes start the next batch. Completion is reported only once the queue is
            // empty.
            if (!pendingIcaos.isEmpty()) {
                requestNextBatch();
            } else if (requestCompleteListener != null && requestTask == null) {
                requestCompleteListener.onAirportInfoRequestComplete();
            }

        }

        /**
         * In-flight on result callback.
         *
         * @param requestedIcaos
         * @param jsonObject                    JSON result object.
         */
        @Override
        public void onAirportInfoReceived(JSONArray jsonObject, List<String> requestedIcaos) {

            if (responseListener != null) {

                // The caller sees this reply before this callback starts any next batch.
                responseListener.onAirportInfoReceived(jsonObject, requestedIcaos);

            } else {
                Log.w(TAG, "onAirportInfoReceived(), but the listener is not set");
            }
            // The slot is freed only when the batch reports it is no longer pending; while it
            // still is, this reply is just forwarded and the queue waits.
            if(!requestTask.isPending()){
                Log.w(TAG, "onAirportInfoReceived(), no requests are pending");
                // Cleared before requestNextBatch, because that method starts a batch only when
                // requestTask is null.
                requestTask = null;

                if(!pendingIcaos.isEmpty()){
                    Log.w(TAG, "onAirportInfoReceived(), executing pending icaos. :"+pendingIcaos.size());
                    requestNextBatch();
                } else {

                    Log.w(TAG, "onAirportInfoReceived(), no pending icaos. "+requestCompleteListener+", "+requestTask);
                    if (requestCompleteListener != null && requestTask == null) {
                        requestCompleteListener.onAirportInfoRequestComplete();
                    }
                }
            }
        }
    };

    /**
     * @param listener
     *
     */
    protected final void setAirportInfoResponseListener(AirportInfoV1.AirportInfoResponseListener listener) {
        // May be set or replaced at any time; replies arriving while it is null are logged and
        // dropped, but the queue still advances.
        responseListener = listener;
    }

    /**
     * @param listener
     *
     */
    protected final void setAirportInfoRequestCompleteListener(AirportInfoV1.AirportInfoRequestCompleteListener listener) {
        requestCompleteListener = listener;
    }

    /**
     * Provides access to the applications {@link ContentResolver}.
     *
     * @return the applications {@link ContentResolver}
     */
    public final ContentResolver getContentResolver() {
        return context.getContentResolver();
    }

    /**
     * Standard constructor.
     *
     * @param context : the {@link Context}
     */
    public AirportInfoController(Context context) {

        this.context = context;
        clientToken = hashCode();
        pendingRequests = new ArrayList<>();
        // Synchronized because it is written on the handler thread in sendRequest and read and
        // removed on binder threads in the service callbacks.
        pendingRequestsById = Collections.synchronizedMap(new HashMap<String, RequestBase>());
        serviceConnection = new IfeServiceConnection();
        requestThread = new RequestThread(serviceConnection);
        // Started before binding; any message sent before its looper is ready is held in the
        // thread's own queue.
        requestThread.start();
        pendingIcaos = new Vector<String>();
        requestTask = null; // used to define when request to server is in progress - must be either null or an AirportInfoByIcaosRequest
        ServiceUtil serviceUtil = new ServiceUtil(this.context);
        // Binding is asynchronous; until onServiceConnected sets dataApi, dispatchRequest keeps
        // requests in pendingRequests.
        serviceUtil.bindToIfeDataService("airportinfo", serviceConnection);
    }

    /**
     * Sends through the handler thread when the service is bound, otherwise holds the request in
     * pendingRequests for onServiceConnected to resend. After onStop the thread is null and the
     * request is dropped with a log.
     */
    protected final void dispatchRequest(RequestBase request) {
        if (requestThread == null) {
            Log.e(TAG, "Request Handler Thread is not created.");
            return;
        }
        if (serviceConnection.isBound()) {
            requestThread.sendRequest(request);
        } else {
            pendingRequests.add(request);
        }
    }

    /**
     * Maps a service error onto the public enum. A network error is reported as BAD_RESPONSE, and
     * any value without a case stays UNKNOWN.
     */
    static AirportInfoV1.AirportInfoError toAirportInfoError(DataError dataError) {
        AirportInfoV1.AirportInfoError error = AirportInfoV1.AirportInfoError.AIRPORT_INFO_ERROR_UNKNOWN;
        switch (dataError) {
            case DATA_ERROR_UNKNOWN_ERROR:
                error = AirportInfoV1.AirportInfoError.AIRPORT_INFO_ERROR_UNKNOWN;
                break;
            case DATA_ERROR_REQUIRED_FIELD_MISSING:
                error = AirportInfoV1.AirportInfoError.AIRPORT_INFO_ERROR_BAD_REQUEST;
                break;
            case DATA_ERROR_NETWORK_ERROR:
                error = AirportInfoV1.AirportInfoError.AIRPORT_INFO_ERROR_BAD_RESPONSE;
                break;
            case DATA_ERROR_SERVICE_NOT_FOUND:
                error = AirportInfoV1.AirportInfoError.AIRPORT_INFO_ERROR_SERVICE_NOT_FOUND;
                break;
        }
        return error;
    }

    /**
     * Clean-up.
     */
    public final void onStop() {
        Log.v(TAG, "onStop()");
        if (serviceConnection != null) {
            // Unregistering before unbinding lets the service drop the callback for this
            // clientToken while the binder is still usable.
            serviceConnection.unregister();
            context.unbindService(serviceConnection);
        }
        if (requestThread != null) {
            // quit ends the looper; clearHandler then removes messages still queued of every
            // MessageId kind.
            requestThread.quit();
            requestThread.clearHandler();
            requestThread = null;
        }
        serviceConnection = null;
        // With this null, onAirportInfoSuccess stops forwarding replies even if a callback arrives
        // late.
        internalResponseListener = null;
        responseListener = null;
        context = null;
    }

    /**
     * Background thread whose handler makes remote calls and delivers results, so neither runs on
     * the caller's thread or a binder thread. Messages posted before onLooperPrepared creates the
     * handler are kept in queuedMessages and flushed in order.
     */
    private static final class RequestThread extends HandlerThread {

        private RequestHandler handler;
        private AirportInfoController.IfeServiceConnection serviceConnection;
        /**
         * Its monitor also guards the handler's creation, so a message from sendRequest is either
         * queued before the flush or sent to the new handler, never lost between the two.
         */
        private List<Message> queuedMessages;

        public RequestThread(AirportInfoController.IfeServiceConnection serviceConnection) {
            super(TAG + ".HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
            this.serviceConnection = serviceConnection;
            queuedMessages = new ArrayList<>();
            if (serviceConnection == null) {
                Log.e(TAG, "ifeDataServiceConnection is null!");
            }
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (queuedMessages) {
                handler = new RequestHandler(getLooper(), serviceConnection);
                Log.v(TAG, "onLooperPrepared().. " + handler + ": MessageQueue size: " + queuedMessages.size());
                while (!queuedMessages.isEmpty()) {
                    Message queuedMessage = queuedMessages.remove(0);
                    handler.sendMessage(queuedMessage);
                }
            }
        }

        /**
         * Drops pending messages of each MessageId kind and then the handler itself; onStop calls
         * it after quit.
         */
        protected void clearHandler() {
            if (handler != null) {
                handler.removeMessages(RequestHandler.MessageId.MsgNotifyResponse.ordinal());
                handler.removeMessages(RequestHandler.MessageId.MsgCancelRequest.ordinal());
                handler.removeMessages(RequestHandler.MessageId.MsgSendRequest.ordinal());
                handler.removeMessages(RequestHandler.MessageId.MsgNotifyError.ordinal());
                handler = null;
            }
        }

        /**
         * sendRequest request to the server.
         *
         * @param request callback.
         */
        public void sendRequest(RequestBase request) {
            Log.v(TAG, "sendAirportInfoRequest() " + request.getRequestType());

            Message message = new Message();
            message.obj = request;
            Bundle data = new Bundle();
            RequestType requestType = request.getRequestType();

            // Only REQUEST_AIRPORT_INFO_BY_ICAOS is posted; any other request type falls through
            // the empty default and is not sent.
            switch (requestType) {
                case REQUEST_AIRPORT_INFO_BY_ICAOS:
                    Log.v(TAG, "sendAirportInfoRequest() " + handler);
                    message.setData(data);
                    // what carries the MessageId ordinal, which handleMessage turns back into the
                    // enum by index.
                    message.what = RequestHandler.MessageId.MsgSendRequest.ordinal();
                    synchronized (queuedMessages) {
                        if (handler != null) {
                            Log.v(TAG, "sendAirportInfoRequest() to handler" + request.getRequestType());
                            handler.sendMessage(message);
                        } else {
                            queuedMessages.add(message);
                        }
                    }
                    break;
                default:

            }
        }

        /**
         *
         * @param request
         * @param response
         */
        protected void notifyResponse(RequestBase request, Bundle response) {
            Log.v(TAG, "notifyResponse()");

            if (request == null) {
                Log.v(TAG, "Request is null");
                return;
            }

            Message message = new Message();
            message.obj = request;
            Bundle data = new Bundle();
            // The service's reply bundle is nested under RESPONSE, the key handleMessage reads
            // back on the handler thread.
            data.putParcelable("RESPONSE", response);
            message.setData(data);
            message.what = RequestHandler.MessageId.MsgNotifyResponse.ordinal();
            // Posting moves delivery from the binder thread that called back onto the handler
            // thread.
            handler.sendMessage(message);
        }

        /**
         *
         * @param request
         * @param errorId
         * @param errorMsg
         */
        protected void notifyError(RequestBase request, int errorId, String errorMsg) {
            Log.v(TAG, "notifyError(): " + errorMsg);

            if (request == null) {
                return;
            }

            Message message = new Message();
            message.obj = request;
            Bundle data = new Bundle();
            // errorId is an AirportInfoError ordinal, since getErrorId returns ordinal(), and
            // handleMessage rebuilds the enum from it.
            data.putInt("ERROR_ID", errorId);
            data.putString("ERROR_MSG", errorMsg);
            message.setData(data);
            message.what = RequestHandler.MessageId.MsgNotifyError.ordinal();
            handler.sendMessage(message);
        }
    }

    /**
     * Runs on RequestThread's looper: MsgSendRequest makes the remote call, and the two notify
     * kinds hand a reply or an error to the request object.
     */
    private static final class RequestHandler extends Handler {

        private AirportInfoController.IfeServiceConnection serviceConnection;

        public RequestHandler(Looper looper, AirportInfoController.IfeServiceConnection serviceConnection) {
            super(looper);
            this.serviceConnection = serviceConnection;
            if (serviceConnection == null) {
                Log.e(TAG, "ifeDataServiceConnection is null!");
            }
        }

        public enum MessageId {
            MsgSendRequest,
            MsgNotifyResponse,
            MsgNotifyError,
            MsgCancelRequest
        }

        @Override
        public void handleMessage(Message message) {
            Log.v(TAG, "handleMessage() " + message.toString());

            // Relies on what being a MessageId ordinal, as set by RequestThread.
            MessageId id = MessageId.values()[message.what];
            Bundle data = message.getData();
            RequestBase request = (RequestBase) message.obj;

            switch (id) {
                case MsgSendRequest:
                    serviceConnection.sendRequest(request);
                    break;
                case MsgNotifyResponse:
                    // The reply bundle is passed on even if it is null; only a null request skips
                    // delivery.
                    Bundle response = (Bundle) data.getParcelable("RESPONSE");
                    if (request != null) {request.onAirportInfoReceived(response); }
                    break;
                case MsgNotifyError:
                    if (request != null) {
                        int errorId = data.getInt("ERROR_ID");
                        // The error is rebuilt from its ordinal; for example, id 4 gives
                        // AIRPORT_INFO_ERROR_SERVICE_NOT_FOUND and id 3 gives
                        // AIRPORT_INFO_ERROR_BAD_RESPONSE.
                        AirportInfoV1.AirportInfoError error = AirportInfoV1.AirportInfoError.values()[errorId];
                        request.onAirportInfoError(error);
                    }
                    break;
            }
        }
    }

    /**
     * Non-static, so its callbacks reach the controller's thread, pending map, requestTask and
     * listener. isBound reports dataApi as non-null, which after onServiceConnected holds only
     * when the callback registration succeeded.
     */
    private class IfeServiceConnection implements ServiceConnection {

        private final String className = IfeServiceConnection.class.getSimpleName();
        private IDataApi dataApi = null;

        /**
         * The service calls this on a binder thread; each reply is matched to its request and
         * posted to the handler thread rather than handled here.
         */
        private IAirportInfoCallback callback = new IAirportInfoCallback.Stub() {
            @Override
            public void onAirportInfoSuccess(Bundle airportInfoBundleResponse) throws RemoteException {
                Log.v(className, "onAirportInfoSuccess(): " + airportInfoBundleResponse);
                // The service echoes request_id and request_type in each success bundle, and the
                // reply is routed by that id.
                final String requestId = airportInfoBundleResponse.getString("request_id");
                final String requestType = airportInfoBundleResponse.getString("request_type");
                if (requestId == null || requestType == null) {
                    Log.e(className, "requestId=" + requestId + ", requestType=" + requestType);
                    Log.e(className, "requestType or/and requestType is null from aidl call onAirportInfoSuccess()");
                    // A reply missing either field becomes a BAD_RESPONSE error only if its id
                    // still maps to a pending request; removing the entry keeps it from being
                    // answered twice.
                    if (requestThread != null && pendingRequestsById.get(requestId) != null) {
                        AirportInfoV1.AirportInfoError error = AirportInfoV1.AirportInfoError.AIRPORT_INFO_ERROR_BAD_RESPONSE;
                        requestThread.notifyError(pendingRequestsById.remove(requestId), error.getErrorId(), error.name());
                    }
                } else if (requestThread != null && internalResponseListener != null) {
                    if (pendingRequestsById.get(requestId) != null) {
                        requestThread.notifyResponse(pendingRequestsById.remove(requestId), airportInfoBundleResponse);
                    } else if (requestTask != null) {
                        requestThread.notifyResponse(requestTask, airportInfoBundleResponse);
                    }
                }

            }

            @Override
            public void onAirportInfoError(String requestId,
                                 int errorId,
                                 String errorMessage) throws RemoteException {

                Log.e(className, "onAirportInfoError()");
                // Errors are delivered only for ids that are still pending, after the service's
                // DataError id is mapped to the public enum.
                if (requestThread != null && pendingRequestsById.get(requestId) != null) {
                    DataError dataError = DataError.getDataErrorById(errorId);
                    AirportInfoV1.AirportInfoError error = toAirportInfoError(dataError);
                    requestThread.notifyError(pendingRequestsById.remove(requestId), error.getErrorId(), errorMessage);
                } else {
                    Log.w(className, "pendingAirportInfoRequest is null, probably the request was cancelled");
                }
            }
        };

        private IfeServiceConnection() {
        }

        public final boolean isBound() {
            return dataApi != null;
        }

        /**
         * Runs on the handler thread. The remote call returns the id the service assigned, which
         * is set on the request before the request is stored under it.
         */
        public final void sendRequest(RequestBase request) {
            try {
                Log.v(className, request.toString());
                final String requestId = dataApi.requestAirportInfoByIcao(request.toParcelable(), clientToken);
                request.setRequestId(requestId);

            } catch (RemoteException e) {
                Log.exception(e);
                Log.e(className, "aidl call error!");
                if (requestThread != null) {
                    // A failed remote call is reported to this request as SERVICE_NOT_FOUND
                    // through the same handler-thread error path that service errors use.
                    AirportInfoV1.AirportInfoError error = AirportInfoV1.AirportInfoError.AIRPORT_INFO_ERROR_SERVICE_NOT_FOUND;
                    requestThread.notifyError(request, error.getErrorId(), error.name());
                }
                return;
            }

            // Only reached when the remote call succeeds. The request is stored under the id it
            // returned.
            pendingRequestsById.put(request.getRequestId(), request);
        }

        /**
         * Operation to perform when the service is connected.
         *
         * @param name    the connected {@link ComponentName} identifier
         * @param service the connected {@link IBinder} object
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v(className, "onServiceConnected(" + name + ")");
            // A null binder leaves dataApi as it was.
            if (service != null) {
                dataApi = IDataApi.Stub.asInterface(service);
            }
            if (dataApi != null) {
                Log.v(className, "Service bound succeed!");

                try {
                    // Registering under clientToken is what lets the service route replies for
                    // this controller to callback.
                    dataApi.registerAirportInfo(callback, clientToken);
                    Log.v(className, "register callback succeed!");
                } catch (RemoteException e) {
                    Log.exception(e);
                    Log.e(className, "aidl call error!");
                    // Requests stay queued until a connection registers the callback.
                    dataApi = null;
                    return;
                }

            }

            // Requests queued while unbound are posted in their original order, and the list is
            // then cleared so none is sent twice.
            if (pendingRequests != null && requestThread != null) {

                for (RequestBase request : pendingRequests) {
                    requestThread.sendRequest(request);
                }
                pendingRequests.clear();
            }
        }

        /**
         * Operation to perform when the service is disconnected.
         *
         * @param name the disconnected {@link ComponentName} identifier
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.v(className, "onServiceDisconnected(" + name + ")");
            // Later dispatchRequest calls queue requests again until onServiceConnected runs.
            dataApi = null;
        }

        /**
         * Un-register the listener callback.
         */
        public final void unregister() {
            Log.v(className, "unregister()");
            // Skipped when never bound or after a disconnect; a RemoteException is only logged, so
            // onStop still goes on to unbind.
            if (dataApi != null) {
                try {
                    dataApi.unregisterAirportInfo(clientToken);

                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(className, e.toString());
                }
            }
        }
    }
}
