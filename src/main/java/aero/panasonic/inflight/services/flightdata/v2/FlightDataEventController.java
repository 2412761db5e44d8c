/*
 * Binds to the IFE service as soon as it is constructed and passes flight data events to a
 * FlightDataEventListener through an AIDL callback stub. Subscription requests go through the
 * inner ServiceConnection, which keeps the requested event ids (enum ordinals) in a list shared
 * with the outer class. While the service is not bound, only that list changes, and
 * onServiceConnected sends it once the binding arrives. The callback's hashCode is the key for
 * register, subscribe, unsubscribe and unregister, so the one stub instance identifies this
 * controller in every call. close() unregisters, unbinds and clears all state, and the controller
 * is not reusable afterwards.
 */
package aero.panasonic.inflight.services.flightdata.v2;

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

/**
 * Flight data event controller to subscribe and receive flight data on version 2.
 */
class FlightDataEventController {
    private static final String TAG = FlightDataEventController.class.getSimpleName();

    /**
     * Kept until close() so the service can be unbound; it is null afterwards.
     */
    private Context context;

    /**
     * Receives the relayed events; close() clears it, and from then on updates are only logged.
     */
    private FlightDataEventListener eventListener;
    private IfeServiceConnection ifeServiceConnection;
    /**
     * Ordinals of the currently requested events, shared with IfeServiceConnection; it is what
     * onServiceConnected re-sends, and it is null after close().
     */
    private List<Integer> subscribedEvents;

    /**
     * Callback for listeners
     */
    private final IFlightDataEventCallback.Stub callback = new IFlightDataEventCallback.Stub() {

        @Override
        public void onConnectionReset() throws RemoteException {
            // Dropped when the listener has been cleared by close(), as data updates are.
            if (eventListener != null) {
                eventListener.onConnectionReset();
            }
        }

        @Override
        public void onFlightDataEventUpdate(int eventId, String flightData) throws RemoteException {
            Log.i(TAG, "V2 onFlightDataEventUpdate(" + eventId + ", " + flightData + ")");
            if (eventListener != null) {
                eventListener.onFlightDataEventUpdate(eventId, flightData);
            } else {
                Log.w(TAG, "mFlightDataEventListener is null");
            }
        }

        @Override
        public void onUnsuscribeDone() throws RemoteException {
            // This acknowledgement is only logged; no local state depends on it.
            Log.v(TAG, "IFlightDataEventCallback.onUnsuscribeDone()");
        }
    };

    /**
     * Flight data event controller to subscribe and receive flight data on version 2
     */
    public FlightDataEventController(Context context, FlightDataEventListener listener) {
        this.context = context;
        this.eventListener = listener;
        ifeServiceConnection = new IfeServiceConnection();
        subscribedEvents = new ArrayList<>();
        // Binding starts at once, but subscribe() may be called before the connection arrives,
        // because the ids are stored and sent from onServiceConnected.
        new ServiceUtil(this.context).bindToIfeService(ifeServiceConnection, 73);
    }


    /**
     * Service connection to retrieve the IfeService
     */
    private final class IfeServiceConnection implements ServiceConnection {
        /**
         * Null until onServiceConnected, and again after a disconnect or unregister(); each method
         * checks it before any remote call.
         */
        private IIfeServiceApi service = null;

        @Override
        public final void onServiceConnected(ComponentName className, IBinder arg1) {
            Log.v(TAG, "FlightDataEventController.onServiceConnected(" + className + ")");
            service = IIfeServiceApi.Stub.asInterface(arg1);
            if (service != null) {
                Log.v(TAG, "bind to IfeService succeed");
                try {
                    // Registration comes first; a failure here is only printed, and the
                    // subscription below is still attempted.
                    service.registerFlightDataEventController(callback.hashCode(), callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Sends ids stored while unbound, e.g. subscribe([A, B]) before binding leaves
                // [A.ordinal(), B.ordinal()] here to be subscribed now.
                int size = subscribedEvents.size();
                if (size > 0) {
                    try {
                        service.subscribeFlightDataEvent(subscribedEvents, callback.hashCode(), callback);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName className) {
            Log.v(TAG, "FlightDataEventController.onServiceDisconnected(" + className + ")");
            // The id list is kept, so a later onServiceConnected subscribes to it again.
            service = null;
        }

        /**
         * Subscribe to IFE Flightdata events
         */
        public final void replaceSubscription(List<FlightDataV2Info> flightDataEvents) {
            // The previous set is unsubscribed before the new one is stored, so subscribe()
            // replaces rather than adds: subscribing [A] and then [B] leaves only B's ordinal.
            // Duplicates in the input stay as repeated ids.
            try {
                if (service != null) {
                    service.unsubscribeFlightDataEvent(subscribedEvents, callback.hashCode(), callback);
                }
            } catch (RemoteException e2) {
                e2.printStackTrace();
            }
            // Cleared even when the remote unsubscribe failed, so the local list always matches
            // the latest request.
            subscribedEvents.clear();

            for (FlightDataV2Info e : flightDataEvents) {
                subscribedEvents.add(e.ordinal());
            }

            if (service != null) {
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

        /**
         * Unsubscribe to IFE Flightdata events
         */
        public final void unsubscribeEvents(List<FlightDataV2Info> flightDataEvents) {
            if (service != null) {
                try {
                    // The full requested list goes to the service, even events not held locally.
                    // Locally only the first matching entry of each id is removed. With no
                    // service, only the local list changes.
                    List events = new ArrayList<>();
                    for (FlightDataV2Info e : flightDataEvents) {
                        events.add(e.ordinal());
                        if (subscribedEvents.contains(e.ordinal())) {
                            subscribedEvents.remove(subscribedEvents.indexOf(e.ordinal()));
                        }
                    }
                    Log.i(TAG, "start unsubscribing: " + events.toString());
                    service.unsubscribeFlightDataEvent(events, callback.hashCode(), callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                for (FlightDataV2Info e : flightDataEvents) {
                    subscribedEvents.remove(Integer.valueOf(e.ordinal()));
                }
                Log.w(TAG, "mIfeServiceApi is null");
            }
        }

        /**
         * Uses the same hashCode key as registration; once service is null, later subscription
         * calls change only the local list.
         */
        public final void unregister() {
            if (service != null) {
                try {
                    service.unregisterFlightDataEventController(callback.hashCode());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, "FlightDataServiceConnection.onServiceConnected() error!");
                }
                service = null;
            }
        }
    }

    /**
     * Get the subscribed events
     */
    public final List<Integer> getSubscribedEvents() {
        // Returns the live list, not a copy, so a caller's changes alter what is re-sent on a
        // later connection.
        return subscribedEvents;
    }

    /**
     * Unsubscribe events
     */
    public final void unsubscribe(List<FlightDataV2Info> flightDataEvents) {
        // flightDataEvents must not be null, because its size is logged before delegating.
        Log.v(TAG, "unsubscribe for Flightdata " + flightDataEvents.size() + " events");
        ifeServiceConnection.unsubscribeEvents(flightDataEvents);
    }

    /**
     * Subscribe events
     */
    public final void subscribe(List<FlightDataV2Info> flightDataEvents) {
        Log.v(TAG, "subscribe for Flightdata " + flightDataEvents.size() + " events");
        ifeServiceConnection.replaceSubscription(flightDataEvents);
    }

    /**
     * Close flightdata controller
     */
    public final void close() {
        // The unregister call is made while still bound, and the binding is dropped after it. The
        // null checks make a second call, such as the one from finalize(), do nothing further.
        if (ifeServiceConnection != null) {
            ifeServiceConnection.unregister();
            context.unbindService(ifeServiceConnection);
            ifeServiceConnection = null;
        }
        context = null;
        eventListener = null;
        if (subscribedEvents != null) {
            subscribedEvents.clear();
            subscribedEvents = null;
        }
    }

    /**
     * Implemented by the owner passed to the constructor; calls arrive through the AIDL callback
     * stub.
     */
    interface FlightDataEventListener {
        void onConnectionReset();

        void onFlightDataEventUpdate(int id, String flightData);
    }

    /**
     * Releases the binding and the registration if the owner never called close().
     */
    @Override
    protected void finalize() throws Throwable {
        Log.v(TAG, "finalize()");
        super.finalize();
        close();
    }
}
