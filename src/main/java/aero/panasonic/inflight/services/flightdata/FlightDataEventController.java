/*
 * Keeps a client subscription to flight data events from the IFE service and forwards each update
 * to a FlightDataEventListener. The constructor binds to the service at once. When the binding
 * completes, FlightDataListener registers the shared callback under callback.hashCode() and
 * replays the ordinals in subscribedEvents, so subscribe may be called before the connection
 * exists. subscribe and unsubscribe change that shared list first and send the change only if the
 * service proxy is present. release unregisters, unbinds and drops all state, and finalize calls
 * it too.
 */
package aero.panasonic.inflight.services.flightdata;

import aero.panasonic.inflight.services.ifeservice.aidl.IFlightDataEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

class FlightDataEventController {

    private static final String TAG = "FlightDataEventController";
    private Context context;
    private FlightDataEventListener listener;
    private FlightDataListener serviceConnection;
    private List<Integer> subscribedEvents;

    /**
     * One callback object per controller. Its hashCode is the key for register, subscribe,
     * unsubscribe and unregister, so the same object must back all of them.
     */
    private final IFlightDataEventCallback.Stub callback = new IFlightDataEventCallback.Stub() {
        @Override
        public void onFlightDataEventUpdate(int change, String value) throws RemoteException {
            Log.i(TAG, "onFlightDataEventUpdate(" + change + ", " + value + ")");

            // listener is null after release, so updates that still arrive are logged and dropped.
            if(listener != null) {
                listener.onFlightDataEventUpdate(change, value);
            } else {
                Log.w(TAG, "mFlightDataEventListener is null");
            }

        }

        @Override
        public void onConnectionReset() throws RemoteException {
            if(listener != null) {
                listener.onConnectionReset();
            } else {
                Log.w(TAG, "mFlightDataEventListener is null");
            }
        }

        @Override
        public void onUnsuscribeDone() throws RemoteException {
            Log.v(TAG, "IFlightDataEventCallback.onUnsuscribeDone()");

        }
    };

    /**
     * <p> This method allows you to unsubscribe one or several event simultaneously.</p>
     * @param list
     */
    public final void unsubscribe(List<FlightDataV1Info> list) {
        Log.v(TAG, "unsubscribe for Flightdata " + list.size() + " events");
        // Must not be called after release, because serviceConnection is null then.
        serviceConnection.unsubscribeEvents(list);
    }

    /**
     * 
     * <p> This method returns all event to which client has subscribed.</p>
     */
    public final List<Integer> getSubscribedEvents() {
        // Returns the live list of ordinals, not a copy, so a caller's changes also change what is
        // replayed on connect. It is null after release.
        return subscribedEvents;
    }

    public final void release() {
        // This guard lets release run twice, for example an explicit call followed by finalize.
        if(serviceConnection != null) {
            // Unregistering comes before unbinding, while the connection still holds the service
            // proxy.
            serviceConnection.disconnect();
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
        context = null;
        listener = null;
        if(subscribedEvents != null) {
            subscribedEvents.clear();
            subscribedEvents = null;
        }
    }

    /**
     * <p> This method allows you to subscribe one or several event simultaneously. All event 
     * that listener will be notified when changed.</p>
     * @param list
     * 
     */
    public final void subscribe(List<FlightDataV1Info> list) {
        Log.v(TAG, "subscribe for Flightdata " + list.size() + " events");
        // Replaces the whole subscription rather than adding to it.
        serviceConnection.subscribeEvents(list);
    }

    public FlightDataEventController(Context context, FlightDataEventListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.serviceConnection = new FlightDataListener();
        this.subscribedEvents = new ArrayList<Integer>();

        ServiceUtil util = new ServiceUtil(this.context);
        // Binding completes later, in onServiceConnected. Until then, subscribe only records the
        // events.
        util.bindToIfeService(this.serviceConnection, 73);
    }

    @Override
    protected void finalize() throws Throwable {
        Log.v(TAG, "finalize()");
        super.finalize();
        release();
    }

    private final class FlightDataListener implements ServiceConnection {

        private IIfeServiceApi service = null;

        @Override
        public final void onServiceConnected(ComponentName className, final IBinder arg1) {
            Log.v(TAG, "FlightDataEventController.onServiceConnected(" + className + ")");
            service = IIfeServiceApi.Stub.asInterface(arg1);

            if(service != null) {
                Log.v(TAG, "bind to IfeService succeed");
                try {
                    service.registerFlightDataEventController(callback.hashCode(), callback);
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
                // Resends events recorded before the connection, or the last list after a
                // reconnect, so the client does not have to subscribe again.
                if(subscribedEvents.size() > 0) {
                    try {
                        service.subscribeFlightDataEvent(subscribedEvents, callback.hashCode(), callback);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName arg0) {
            Log.v(TAG, "FlightDataEventController.onServiceDisconnected(" + arg0 + ")");
            // Only drops the proxy. subscribedEvents is kept so the next onServiceConnected can
            // resend it.
            service = null;
        }

        public final void disconnect() {
            if(service != null) {
                try {
                    service.unregisterFlightDataEventController(callback.hashCode());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, "FlightDataServiceConnection.onServiceConnected() error!");
                }
                service = null;
            }
        }

        public final void subscribeEvents(List<FlightDataV1Info> list) {
            // Clearing first makes each call a replacement: subscribe [A, B] and then subscribe
            // [C] leaves only C's ordinal. Duplicates in the list stay duplicated.
            subscribedEvents.clear();
            for (FlightDataV1Info flightDataV1Info : list) {
                // Events are identified to the service by enum ordinal, so reordering
                // FlightDataV1Info changes the codes sent.
                subscribedEvents.add(flightDataV1Info.ordinal());
            }
            if(service != null) {
                try {
                    Log.i(TAG, "start subscribing: " + subscribedEvents.toString());
                    service.subscribeFlightDataEvent(subscribedEvents, callback.hashCode(), callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.w(TAG, "mIfeServiceApi is null");
            }
        }

        public final void unsubscribeEvents(List<FlightDataV1Info> list) {

            // The local record changes whether or not connected, so removed events are not
            // replayed on connect.
            List<Integer> subscription = new ArrayList<Integer>();
            for (FlightDataV1Info info : list) {
                subscription.add(info.ordinal());
                if(subscribedEvents.contains(info.ordinal())) {
                    // indexOf returns an int, so this is remove by index and deletes only the
                    // first match. An ordinal added twice needs two unsubscribes to disappear. The
                    // service is still sent every ordinal in the list, whether it was tracked or
                    // not.
                    subscribedEvents.remove(subscribedEvents.indexOf(info.ordinal()));
                }
            }
            if(service != null) {
                try {
                    Log.i(TAG, "start unsubscribing: " + subscription.toString());
                    service.unsubscribeFlightDataEvent(subscription, callback.hashCode(), callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.w(TAG, "mIfeServiceApi is null");
            }
        }
    }

    /**
     * Receives the events that the callback stub forwards.
     */
    interface FlightDataEventListener {

        /**
         * This method is called when a event is send.
         * 
         * @param change
         *            an int code that describe what is changed.
         * @param value
         *            the new value.
         */
        void onFlightDataEventUpdate(int change, String value);

        /**
         * Forwarded unchanged from the service's reset notice. The controller takes no other
         * action on a reset.
         */
        void onConnectionReset();

    }
}
