/*
 * Keeps two service bindings made in the constructor: one to the data service for live text news
 * requests and one to the IFE service for headline update events. executeRequest queues a request
 * in waitingRequests while no data service interface is held, or sends it and records it under the
 * returned id. newsCallback routes each answer back by that id through earlyAnswers. The
 * waitingRequests lock guards dataApi, so the connection callback and executeRequest agree on
 * whether a request is queued or sent. On disconnection, sent requests still pending fail with a
 * connection error, and finalize removes the registrations and unbinds both services.
 */
package aero.panasonic.inflight.services.news;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.ILiveTextNewsCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.utils.EarlyAnswers;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Does the work of NewsV1: sends the live text news requests to the data service and hands each
 * answer to its request, and passes the IFE service's headline updates to the update listener.
 * Requests made before the data service is connected wait and are sent on connection.
 */
class NewsController {
    private static final String TAG = NewsController.class.getSimpleName();

    private final Context context;
    /**
     * Taken from hashCode once, and passed on every register, send, cancel, unregister, subscribe
     * and unsubscribe call, so each service can tell this controller's traffic apart.
     */
    private final int clientToken;
    /** Update notices are posted here: the thread that built the controller, or the main thread. */
    Handler handler;
    NewsV1.LiveTextNewsUpdateListener liveTextNewsUpdateListener;

    /**
     * Null until the data service connects and again after it disconnects.
     */
    private IDataApi dataApi;
    /**
     * Requests made while dataApi is null; they are drained and sent on the next connection.
     */
    private final List<RequestBase<?>> waitingRequests = new ArrayList<>();
    /**
     * Sent requests keyed by the id the service returned; a concurrent map because the AIDL
     * callbacks arrive on binder threads.
     */
    private final Map<String, RequestBase<?>> pendingRequests = new ConcurrentHashMap<>();
    private final EarlyAnswers<RequestBase<?>> earlyAnswers = new EarlyAnswers<>(pendingRequests);
    private final LiveTextNewsUpdater updater = new LiveTextNewsUpdater(this);

    private final ILiveTextNewsCallback.Stub newsCallback = new ILiveTextNewsCallback.Stub() {
        @Override
        public void onLiveTextNewsRequestSuccess(String requestId, Bundle data) {
            // On success the matching request handles the data bundle itself, on the callback's
            // thread.
            earlyAnswers.answer(requestId, request -> request.handleResponse(data));
        }

        @Override
        public void onLiveTextNewsRequestError(String requestId, Bundle data) {
            // On error the notice is posted to the request's own handler; a request without one
            // gets no error notice.
            earlyAnswers.answer(requestId, request -> {
                if (request.handler != null) {
                    request.handler.post(new ErrorBundleRunnable(request, data));
                }
            });
        }
    };

    private final ServiceConnection dataServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v(TAG, "data service connected " + name);
            List<RequestBase<?>> waiting;
            // Setting dataApi and copying the queue under the same lock as executeRequest's check
            // means a concurrent request either lands in this copy or sees the new interface.
            synchronized (waitingRequests) {
                dataApi = IDataApi.Stub.asInterface(service);
                // asInterface gives null for a null binder; the queue is then kept for a later
                // connection.
                if (dataApi == null) {
                    return;
                }
                waiting = new ArrayList<>(waitingRequests);
                waitingRequests.clear();
            }
            try {
                // The callback is registered before the queued requests are sent, so their answers
                // have a receiver.
                dataApi.registerLiveTextNewsCallback(newsCallback, clientToken);
            } catch (RemoteException e) {
                Log.exception(e);
            }
            // Sent outside the lock, as executeRequest takes the lock itself and makes remote
            // calls.
            for (RequestBase<?> request : waiting) {
                executeRequest(request);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (waitingRequests) {
                dataApi = null;
            }
            // Each pending request is removed and failed; a null from remove skips one answered or
            // canceled meanwhile. Waiting requests are left for the next connection.
            for (String id : pendingRequests.keySet()) {
                RequestBase<?> request = pendingRequests.remove(id);
                if (request != null && request.handler != null) {
                    request.handler.post(new ErrorRunnable(request, NewsV1.Error.LIVE_TEXT_NEWS_ERROR_CONNECTION_ERROR));
                }
            }
        }
    };

    NewsController(Context context) {
        this.context = context;
        this.clientToken = hashCode();
        // Falls back to the main looper when the building thread has none.
        this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        ServiceUtil serviceUtil = new ServiceUtil(context);
        serviceUtil.bindToIfeDataService("news", dataServiceConnection);
        // updater is the ServiceConnection for the IFE service.
        serviceUtil.bindToIfeService(updater, Context.BIND_AUTO_CREATE);
    }

    final void executeRequest(RequestBase<?> request) {
        IDataApi api;
        synchronized (waitingRequests) {
            api = dataApi;
            if (api == null) {
                waitingRequests.add(request);
                return;
            }
        }
        // The sendStarted and sendEnded calls bracket the remote send, with sendEnded in finally
        // so it runs even when the send throws.
        earlyAnswers.sendStarted();
        try {
            request.id = api.sendLiveTextNewsRequest(request.toParcelable(), clientToken);
            // With a null id nothing is recorded, so the request can neither be answered nor
            // canceled by id.
            if (request.id != null) {
                earlyAnswers.sent(request.id, request);
            }
        } catch (RemoteException e) {
            Log.exception(e);
            if (request.handler != null) {
                request.handler.post(new ErrorRunnable(request, NewsV1.Error.LIVE_TEXT_NEWS_ERROR_CONNECTION_ERROR));
            }
        } finally {
            earlyAnswers.sendEnded();
        }
    }

    final void cancelRequest(RequestBase<?> request) {
        synchronized (waitingRequests) {
            // A request still queued is only dropped; the service never saw it.
            if (waitingRequests.remove(request)) {
                return;
            }
        }
        // The remote cancel happens only if this call removed the request, so an answered or
        // already canceled request is not canceled twice.
        if (request.id != null && pendingRequests.remove(request.id) != null && dataApi != null) {
            try {
                dataApi.cancelLiveTextNewsRequest(request.id, clientToken);
            } catch (RemoteException e) {
                Log.exception(e);
            }
        }
    }

    final void setLiveTextNewsUpdateListener(NewsV1.LiveTextNewsUpdateListener listener) {
        liveTextNewsUpdateListener = listener;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // The news callback and the update subscription are removed before the bindings are
            // dropped.
            if (dataApi != null) {
                dataApi.unregisterLiveTextNewsCallback(clientToken);
            }
            updater.unsubscribe();
            context.unbindService(dataServiceConnection);
            context.unbindService(updater);
        } catch (RemoteException | IllegalArgumentException e) {
            Log.exception(e);
        } finally {
            super.finalize();
        }
    }

    /**
     * Connection to the IFE service, which sends an event when the headlines change. On each
     * (re)connection the listener is told once, as updates may have been missed meanwhile.
     */
    static final class LiveTextNewsUpdater implements ServiceConnection {
        final NewsController this$0;
        private final NewsController$LiveTextNewsUpdater$1 callback;
        private IIfeServiceApi ifeServiceApi;

        LiveTextNewsUpdater(NewsController controller) {
            this.this$0 = controller;
            this.callback = new NewsController$LiveTextNewsUpdater$1(this);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Replaced on each connection.
            ifeServiceApi = IIfeServiceApi.Stub.asInterface(service);
            if (ifeServiceApi == null) {
                return;
            }
            try {
                ifeServiceApi.subscribeLiveTextNewsUpdateEvent(this$0.clientToken, callback);
            } catch (RemoteException e) {
                Log.exception(e);
            }
            // Posted after subscribing, once per connection, on the controller's handler.
            if (this$0.handler != null) {
                this$0.handler.post(new NewsController$LiveTextNewsUpdater$4(this));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so unsubscribe makes no remote call while disconnected.
            ifeServiceApi = null;
        }

        /**
         * Called from the controller's finalize.
         */
        void unsubscribe() throws RemoteException {
            if (ifeServiceApi != null) {
                ifeServiceApi.unsubscribeLiveTextNewsUpdateEvent(this$0.clientToken);
            }
        }
    }
}
