/*
 * Connects weather requests to two bound services: a data service that answers requests and an IFE
 * service that signals updates. Callers enqueue send and cancel messages onto a background
 * HandlerThread, whose RequestHandler forwards them to IfeDataServiceConnection. That connection
 * holds requests until the data API is bound, then tracks sent ones by the timestamp the service
 * returns. Replies arrive on binder threads, are looked up by that timestamp and re-enqueued onto
 * the same worker thread, where responses are parsed and errors posted onward. Update events
 * travel separately through IfeServiceUpdateCallback to the main-looper handler.
 */
package aero.panasonic.inflight.services.weather;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.ILiveTextNewsCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.ILiveTextNewsUpdateCallback;
import aero.panasonic.inflight.services.service.IfeDataService;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class WeatherController {
    private static final String TAG = WeatherController.class.getSimpleName();
    private Context context;
    /**
     * Variable to store current {@link RequestThread} for WeatherV1 service
     */
    private RequestThread requestThread;
    /**
     * Weather live update callback and listener for service
     */
    private IfeServiceConnection ifeServiceConnection;
    /**
     * Taken from this object's identity hash and passed with each registration, subscription, send
     * and cancel call, so the services can tell clients apart.
     */
    private int clientId;
    /**
     * Read by IfeServiceUpdateRunnable on the main thread; while it is null, update events are
     * ignored.
     */
    WeatherV1.WeatherUpdateListener weatherUpdateListener;
    Handler handler;
    private IfeDataServiceConnection ifeDataServiceConnection;

    public WeatherController(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        clientId = this.hashCode();

        ifeServiceConnection = new IfeServiceConnection();
        ifeDataServiceConnection = new IfeDataServiceConnection();
        // The worker thread starts before either bind, and enqueue buffers messages until its
        // looper is ready, so requests made right after construction are not lost.
        requestThread = new RequestThread(ifeDataServiceConnection);
        requestThread.start();
        new ServiceUtil(this.context).bindToIfeService(ifeServiceConnection, 73);

        Intent serviceIntent = new Intent();
        serviceIntent.putExtra("data", "metadata");
        serviceIntent.setComponent(new ComponentName("aero.panasonic.inflight.app.seatback",
                "aero.panasonic.inflight.services.service.IfeDataService"));
        Intent localIntent = new Intent(this.context, IfeDataService.class);
        localIntent.putExtra("data", "metadata");

        // Tries the service in the other package named by the component first, then the
        // IfeDataService class in this app. Both bindings share ifeDataServiceConnection. If both
        // fail, the failure is only logged and later requests stay held in queuedRequests.
        if (this.context.bindService(serviceIntent, ifeDataServiceConnection, Context.BIND_AUTO_CREATE)) {
            Log.v(TAG, "bind to remote service");
        } else if (this.context.bindService(localIntent, ifeDataServiceConnection, Context.BIND_AUTO_CREATE)) {
            Log.v(TAG, "bind to local service");
        } else {
            Log.e(TAG, "bind error");
        }
    }

    /**
     * Accepts any RequestBase, not only current-weather ones. It only enqueues a send message, so
     * the remote call runs later on the worker thread.
     */
    final void sendCurrentWeatherRequest(RequestBase requestBase) {
        requestThread.enqueue(RequestHandler.MessageType.MSG_WEATHER_SEND_REQUEST, requestBase, null);
    }

    /**
     * The cancel is queued behind any earlier send of the same request on the single worker
     * thread, so a successful send has already stored its timestamp when the cancel runs.
     */
    final void cancelRequest(RequestBase requestBase) {
        requestThread.enqueue(RequestHandler.MessageType.MSG_WEATHER_CANCEL_REQUEST, requestBase, null);
    }

    public final void setWeatherUpdateListener(WeatherV1.WeatherUpdateListener weatherUpdateListener) {
        this.weatherUpdateListener = weatherUpdateListener;
    }

    /**
     * Runs on RequestThread's looper, so sends, cancels, response parsing and error dispatch for
     * all requests are serialized on one background thread.
     */
    private static final class RequestHandler extends Handler {

        private IfeDataServiceConnection ifeDataServiceConnection;

        RequestHandler(Looper looper, IfeDataServiceConnection ifeDataServiceConnection) {
            super(looper);
            this.ifeDataServiceConnection = ifeDataServiceConnection;
        }

        @Override
        public final void handleMessage(Message msg) {
            RequestBase requestBase = (RequestBase) msg.obj;
            Bundle data = msg.getData();
            MessageType msgType = MessageType.values()[msg.what];
            // A reply whose timestamp is no longer in sentRequests, for example after a cancel,
            // arrives with a null request and is dropped here.
            if (requestBase == null) {
                return;
            }
            switch (msgType) {

                case MSG_WEATHER_SEND_REQUEST:
                    ifeDataServiceConnection.sendRequest(requestBase);
                    break;

                case MSG_WEATHER_CANCEL_REQUEST:
                    ifeDataServiceConnection.cancelRequest(requestBase);
                    break;

                case MSG_WEATHER_NOTIFY_ERROR:
                    if (data != null) {
                        // Error bundles are not parsed on this thread; BundleErrorRunnable
                        // receives the bundle and runs on the request's own handler.
                        BundleErrorRunnable errorRunnable = new BundleErrorRunnable(requestBase, data);
                        Handler handler = requestBase.handler;
                        if (handler != null) {
                            handler.post(errorRunnable);
                        }
                    }
                    break;
                case MSG_WEATHER_NOTIFY_RESPONSE:
                    if (data != null) {
                        // Response parsing happens on this worker thread; the request then posts
                        // its results to its own handler.
                        requestBase.onResponse(data);
                    }
                    break;
                default:
                    break;
            }
        }

        public enum MessageType {
            MSG_WEATHER_SEND_REQUEST, MSG_WEATHER_CANCEL_REQUEST, MSG_WEATHER_NOTIFY_RESPONSE, MSG_WEATHER_NOTIFY_ERROR
        }

    }

    /**
     * HandlerThread whose handler exists only after the looper is prepared; pendingMessages covers
     * the gap between start() and onLooperPrepared.
     */
    private static final class RequestThread extends HandlerThread {
        private List<Message> pendingMessages;
        private RequestHandler requestHandler;
        private IfeDataServiceConnection ifeDataServiceConnection;

        RequestThread(IfeDataServiceConnection ifeDataServiceConnection) {
            super(TAG + "." + HandlerThread.class.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
            this.ifeDataServiceConnection = ifeDataServiceConnection;
            pendingMessages = new ArrayList<>();
        }

        /**
         * Called from caller threads and binder threads. Under the pendingMessages lock, a message
         * either joins the buffer or goes straight to the handler, so nothing overtakes buffered
         * messages during the switch-over.
         */
        final void enqueue(RequestHandler.MessageType type, RequestBase requestBase, Bundle data) {
            final Message message = Message.obtain();
            message.what = type.ordinal();
            message.obj = requestBase;
            if (data != null) {
                message.setData(data);
            }
            synchronized (pendingMessages) {
                if (requestHandler == null) {
                    pendingMessages.add(message);
                } else {
                    requestHandler.sendMessage(message);
                }
            }
        }

        @Override
        protected final void onLooperPrepared() {
            super.onLooperPrepared();
            // Creating the handler and draining the buffer under the same lock as enqueue keeps
            // buffered messages ahead of any sent afterwards, and remove(0) keeps their arrival
            // order.
            synchronized (pendingMessages) {
                requestHandler = new RequestHandler(getLooper(), ifeDataServiceConnection);
                while (!pendingMessages.isEmpty()) {
                    requestHandler.sendMessage(pendingMessages.remove(0));
                }
            }
        }

    }

    /**
     * Owns the data-service binding. queuedRequests holds requests made before the API is bound or
     * whose send failed. sentRequests maps each timestamp returned by the service to its request,
     * so replies and cancels can find it.
     */
    private class IfeDataServiceConnection implements ServiceConnection {
        private IDataApi dataApi;
        private List<RequestBase> queuedRequests = Collections.synchronizedList(new ArrayList<RequestBase>());
        private ConcurrentHashMap<String, RequestBase> sentRequests = new ConcurrentHashMap<>();
        /**
         * Invoked on binder threads. Removing the entry by timestamp delivers each reply at most
         * once, and the handling itself moves onto the worker thread.
         */
        private final ILiveTextNewsCallback.Stub liveTextNewsCallback = new ILiveTextNewsCallback.Stub() {
            @Override
            public void onLiveTextNewsRequestError(String requestTimestamp, Bundle data) throws RemoteException {
                requestThread.enqueue(RequestHandler.MessageType.MSG_WEATHER_NOTIFY_ERROR, sentRequests.remove(requestTimestamp),
                        data);
            }

            @Override
            public void onLiveTextNewsRequestSuccess(String requestTimestamp, Bundle data)
                    throws RemoteException {
                requestThread.enqueue(RequestHandler.MessageType.MSG_WEATHER_NOTIFY_RESPONSE, sentRequests.remove(requestTimestamp),
                        data);
            }
        };

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            Log.v(TAG, "onServiceConnected() " + name);
            dataApi = IDataApi.Stub.asInterface(service);
            if (dataApi == null) {
                return;
            }
            Log.v(TAG, "connect to IfeDataService succeed");

            try {
                // The callback is registered before held requests are resent, so their replies
                // have somewhere to arrive.
                dataApi.registerLiveTextNewsCallback(liveTextNewsCallback, clientId);

                // Held requests are re-enqueued rather than sent directly, so they go out on the
                // worker thread in their original order. The list is cleared under the same lock
                // that sendRequest uses to add.
                synchronized (queuedRequests) {
                    if (requestThread != null) {
                        for (RequestBase requestBase : queuedRequests) {
                            requestThread.enqueue(RequestHandler.MessageType.MSG_WEATHER_SEND_REQUEST, requestBase, null);
                        }
                    }
                    queuedRequests.clear();
                }

            } catch (RemoteException e) {
                e.printStackTrace();
                Log.v(TAG, "register Live Text News callback error");
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            Log.v(TAG, "onServiceDisconnected() " + name);
            // Later sends are held in queuedRequests again until a reconnect replays them;
            // sentRequests is left as it is.
            dataApi = null;
        }

        final void sendRequest(RequestBase requestBase) {
            synchronized (queuedRequests) {
                // The dataApi check and the add happen under the lock the replay in
                // onServiceConnected also takes, so a request cannot land in the list just after
                // it was drained.
                if (dataApi == null || requestBase == null) {
                    Log.v(TAG, "add to pending");
                    queuedRequests.add(requestBase);
                    return;
                }
            }
            try {
                Log.v(TAG, "send request");
                LtnRequestParcelable requestParcelable = requestBase.toParcelable();
                // The returned timestamp becomes the request's key; replies and cancelRequest both
                // look the request up by it.
                requestBase.timestamp = dataApi.sendLiveTextNewsRequest(requestParcelable, clientId);
                sentRequests.put(requestBase.timestamp, requestBase);
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "remote call error");
                // After a failed remote call the request goes back among the held ones, to be
                // resent on the next onServiceConnected.
                queuedRequests.add(requestBase);
            }
        }

        final void cancelRequest(RequestBase requestBase) {

            // Until the data service is bound, only drops the held request.
            if (dataApi == null || requestBase == null) {
                queuedRequests.remove(requestBase);
                return;
            }
            try {
                // Removing the map entry as well means a reply that still arrives maps to null and
                // is dropped by RequestHandler.
                dataApi.cancelLiveTextNewsRequest(requestBase.timestamp, clientId);
                this.sentRequests.remove(requestBase.timestamp);
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "remote call error");
            }
        }
    }

    /**
     * Subscribes to update events from the IFE service once bound. Disconnection is only logged,
     * and the subscription is not renewed here.
     */
    class IfeServiceConnection implements ServiceConnection {
        private ILiveTextNewsUpdateCallback.Stub updateCallback = new IfeServiceUpdateCallback(this);
        private IIfeServiceApi ifeServiceApi;
        // Outer controller, reached by the update callback
        final WeatherController weatherController = WeatherController.this;

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            Log.v(TAG, "onServiceConnected() " + name);
            ifeServiceApi = IIfeServiceApi.Stub.asInterface(service);
            if (ifeServiceApi == null) {
                return;
            }
            Log.v(TAG, "connect to IfeService succeed");

            try {
                ifeServiceApi.subscribeLiveTextNewsUpdateEvent(clientId, updateCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "subscribe Live Text News Update event error");
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            Log.v(TAG, "onServiceDisconnected() " + name);
        }
    }
}
