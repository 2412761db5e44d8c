/*
 * Turns events from a bound remote service into local broadcasts. The constructor adds this object
 * as its own listener and starts an asynchronous bind. When TestHelper connects, it stores the
 * remote API, sends any subscription that was requested before binding finished, and broadcasts
 * the current PA and decompression states. subscribe and unSubscribe keep eventIds, the list of
 * subscribed event ordinals, in step with the server. The callback stub passes incoming events
 * that match eventIds to onSystemEventUpdate, which broadcasts them. When an unsubscribe completes
 * with no ids left, remove() unbinds and drops the context, and no further broadcasts are sent.
 */
package aero.panasonic.inflight.services.systemevents;

import aero.panasonic.inflight.services.ifeservice.FlightDataDecompressionEventDetail;
import aero.panasonic.inflight.services.ifeservice.FlightDataPAEventDetail;
import aero.panasonic.inflight.services.ifeservice.FlightDataWeightOnWheelsEventDetail;
import aero.panasonic.inflight.services.ifeservice.NetworkConnectivityEventDetail;
import aero.panasonic.inflight.services.ifeservice.aidl.EventDetail;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemEventCallback;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The server sends callbacks to the clients through the EventCallback interface.
 *
 */
class SystemEventsController implements ISystemEventListener {

    public interface SystemEventListener {
        /**
         * callback when there is a change to the Capsense status
         * @param on True=on | False=OFF
         */
        void onCapsenseStateChanged(boolean on);
        /**
         * callback when there is a change to the PA status.
         * @param bIsPaState 1=on | 0=OFF | -1=Unknown
         */
        void onPaStatusChanged(int bIsPaState);
        /**
         * callback when there is a change to the decompression status.
         * @param bIsDecoSet Decompression Status true=Decompression | false=Compression
         */
        void onDecompressionChanged(boolean bIsDecoSet);
        /**
         * show error message.
         * @param msg the error message.
         */
        void onError(String msg);
    }

    /**
     * The remote API is null until onServiceConnected and is reset on disconnect or remove(), so
     * every remote call checks it first.
     */
    private IIfeServiceApi service = null;
    private Context context = null;
    /**
     * Set to this object's hashCode and sent with every subscribe and unsubscribe call to the
     * server.
     */
    private int instanceId = 0;
    private ArrayList<ISystemEventListener> listeners = null;
    /**
     * Holds SystemV1Events ordinals rather than enum values; subscribe checks contains before
     * adding, so no ordinal appears twice.
     */
    private ArrayList<Integer> eventIds = null;

    /**
     * serviceBound is true from onServiceConnected until a disconnect or remove();
     * subscribePending marks a subscribe that arrived while unbound so that onServiceConnected can
     * replay it.
     */
    private boolean serviceBound = false;
    private boolean subscribePending = false;

    /**
     * Acts both as the binding's ServiceConnection and as the object that answers the status
     * queries; remove() sets it to null.
     */
    private TestHelper serviceConnection = new TestHelper();
    private final ISystemEventCallback.Stub callback = new ISystemEventCallback.Stub() {
        @Override
        public void onSubscribeDone() throws RemoteException {
        }

        @Override
        public void onUnsubscribeDone() throws RemoteException {
            // The binding is released only when the last subscribed id has been removed, so a
            // partial unsubscribe keeps the service bound.
            Log.v(TAG, "unSubscribeDone: " + eventIds.size());
            if (eventIds.size() == 0) {
                Log.v(TAG, "calling remove()");
                remove();
            }
        }

        @Override
        public void onSystemEvent(List<EventDetail> eventDetails) throws RemoteException {
            // Each non-null detail is forwarded to each listener only if its event ordinal is in
            // eventIds; for example, with only PA (ordinal 0) subscribed, a DECOMPRESSION detail
            // (ordinal 1) is dropped.
            if (listeners != null) {
                Log.v(TAG, "onSystemEvent: " + eventDetails.size());
                // invoke update callbacks for all listeners
                for (final ISystemEventListener listener : listeners) {
                    for (EventDetail taskDetail : eventDetails) {
                        if (taskDetail != null) {
                            Log.v(TAG, "onSystemEvent: event = " +
                                    SystemV1Events.getSystemV1EventName(taskDetail.
                                            myEventId));
                            String eventName = SystemV1Events.getSystemV1EventName(
                                    taskDetail.myEventId);
                            if (eventIds.contains(taskDetail.myEventId.ordinal())) {
                                listener.onSystemEventUpdate(eventName, taskDetail);
                            }
                        }
                    }
                }
            }
        }

        // The PA and decompression push callbacks skip the eventIds filter and always broadcast
        // through buildDataBundle.
        @Override
        public void onPaStatusChanged(int paStatus) throws RemoteException {
            notifyPaStatus(paStatus);
        }

        @Override
        public void onDecompressionStatusChanged(boolean isDecompressionSet) throws RemoteException {
            notifyDecompressionStatus(isDecompressionSet);
        }
    };

    private String serviceInstanceId;
    private static final String TAG = "SystemEventsController";

    /**
     * Class constructor
     * Initialize the registered instance name, application context and instance map
     * @param serviceId instance service ID
     */
    SystemEventsController(Context ctx, String serviceId) {
        context = ctx;
        instanceId = this.hashCode();
        this.serviceInstanceId = serviceId;
        listeners = new ArrayList<>();
        eventIds = new ArrayList<>();
        // The list was created on the line above, so this check always passes and the controller
        // becomes its only listener.
        if (listeners != null && !listeners.contains(this)) {
            Log.v(TAG, "Adding a listener");
            listeners.add(this);
        }
        Log.v(TAG, "SystemEventsController calling bindService");
        // Binding is asynchronous; the service API becomes usable only when
        // TestHelper.onServiceConnected runs.
        new ServiceUtil(context).bindToIfeService(serviceConnection, 73);
    }

    /**
     * Uses the same intent layout as onSystemEventUpdate, but the event name comes from the enum's
     * toString and the given state is stored as is; nothing is sent once remove() has cleared the
     * context.
     */
    private void buildDataBundle(SystemV1Events event, int state) {
        Log.v(TAG, "broadcastSystemEvent() event = " + event.toString() + ", value = " + state);
        Log.v(TAG, "broadcastSystemEvent() context = " + context);
        if (context != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("state", state);
            // local event broadcast
            intent.setAction("aero.panasonic.inflight.services.systemV1.SYSTEM_EVENT");
            intent.putExtra("eventName", event.toString());
            intent.putExtra("data", bundle);
            intent.putExtra("serviceInstanceId", serviceInstanceId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    final void notifyDecompressionStatus(final boolean status) {
        // Booleans are encoded as 1 for true and 0 for false in the broadcast state.
        buildDataBundle(SystemV1Events.DECOMPRESSION, status ? 1 : 0);
    }

    final boolean getDecompressionStatus() {
        return serviceConnection.getDecompressionStatus();
    }

    final int getPaStatus() {
        return serviceConnection.getPaStatus();
    }

    final void notifyPaStatus(final int state) {
        buildDataBundle(SystemV1Events.PA, state);
    }

    /**
     * Notify the callback of change to systemV1 event
     * @param eventName The system event name
     * @param data The event details.
     */
    @Override
    public void onSystemEventUpdate(String eventName, Parcelable data) {
        // broadcast change to registered activity
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        Log.d(TAG, "onSystemEventUpdate");
        // Names are matched ignoring case, and data is cast to the detail class for that event.
        if (eventName.equalsIgnoreCase(SystemV1Events.getSystemV1EventName(SystemV1Events.PA))) {
            FlightDataPAEventDetail flightDataPAEventDetail = (FlightDataPAEventDetail) data;
            // Only PA states 1 and 0 are copied; any other value, such as -1, is broadcast with an
            // empty bundle. Events that match no branch, such as NO_OP or ZONAL_PA, are also
            // broadcast without a state.
            if (flightDataPAEventDetail.getState() == 1) {
                Log.d(TAG, "onSystemEventUpdate: PA = 1");
                bundle.putInt("state", 1);
            } else if (flightDataPAEventDetail.getState() == 0) {
                Log.d(TAG, "onSystemEventUpdate: PA = 0");
                bundle.putInt("state", 0);
            }
        } else if (eventName.equalsIgnoreCase
                (SystemV1Events.getSystemV1EventName(SystemV1Events.DECOMPRESSION))) {
            FlightDataDecompressionEventDetail flightDataDecompressionEventDetail =
                    (FlightDataDecompressionEventDetail) data;
            bundle.putInt("state", flightDataDecompressionEventDetail.getState() ? 1 : 0);
        } else if (eventName.equalsIgnoreCase
                (SystemV1Events.getSystemV1EventName(SystemV1Events.WEIGHT_ON_WHEELS))) {
            FlightDataWeightOnWheelsEventDetail flightDataWeightOnWheelsEventDetail =
                    (FlightDataWeightOnWheelsEventDetail) data;
            bundle.putInt("state", flightDataWeightOnWheelsEventDetail.getState());
        } else if (eventName.equalsIgnoreCase
                (SystemV1Events.getSystemV1EventName(SystemV1Events.LOCAL_NETWORK_AVAILABILITY))) {
            NetworkConnectivityEventDetail flightDataNetworkConnectivityEventDetail =
                    (NetworkConnectivityEventDetail) data;
            bundle.putInt("state", flightDataNetworkConnectivityEventDetail.getState() ? 1 : 0);
        }

        // local event broadcast
        intent.setAction("aero.panasonic.inflight.services.systemV1.SYSTEM_EVENT");
        intent.putExtra("eventName", eventName);
        intent.putExtra("data", bundle);
        intent.putExtra("serviceInstanceId", serviceInstanceId);
        // The intent is built in any case, but it is sent only while a context is held.
        if (context != null) {
            Log.d(TAG, "Broadcast " + intent.getAction());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Unbind from the ife service and release the context.
     */
    protected final void remove() {
        // The flag is cleared before unbinding so that this connection is unbound at most once;
        // the connection, service and context are then dropped together.
        if (context != null) {
            if (serviceConnection != null) {
                Log.d(TAG, "SystemEventsController calling unbindService");
                if (serviceBound) {
                    serviceBound = false;
                    context.unbindService(serviceConnection);
                }
                serviceConnection = null;
                service = null;
            }
            context = null;
        }
    }
    /**
     * This class is used to interact with the server and setup our service connection.
     *
     */
    final class TestHelper implements ServiceConnection {

        /**
         * where we set the serviceBound indicating a service is connected.
         * @param className the component name. can be ignored.
         * @param service binder of the ife service api.
         */
        @Override
        public final void onServiceConnected(final ComponentName className, final IBinder service) {

            // Marked bound before the API is resolved, so a subscribe made from here on goes
            // straight to the server.
            serviceBound = true;
            Log.d(TAG, "Service connected");
            SystemEventsController.this.service = IIfeServiceApi.Stub.asInterface(service);
            if (SystemEventsController.this.service != null) {
                Log.v(TAG, "initialize IfeServiceApi succeed!");
                // A pending request is replayed with the whole eventIds list, which covers every
                // subscribe made while unbound.
                if (subscribePending) {
                    Log.v(TAG, "Subscribing to the server after service is bound. " + subscribePending);

                    try {
                        if (SystemEventsController.this.service != null && serviceBound) {
                            SystemEventsController.this.service.subscribe(
                                    eventIds, instanceId,
                                    callback);
                        } else {
                            subscribePending = true;
                        }
                    } catch (RemoteException exception) {
                        Log.exception(exception);
                    }
                }

                // Broadcasts the current states right after connecting, so receivers get a value
                // without waiting for the first change.
                notifyPaStatus(getPaStatus());
                notifyDecompressionStatus(getDecompressionStatus());
            } else {
                Log.e(TAG, "initialize IfeServiceApi error!");
            }
        }

        /**
         * where we unset the serviceBound indicating a service is stopped unexpectedly.
         * @param className the component name. can be ignored.
         */
        @Override
        public final void onServiceDisconnected(final ComponentName className) {
            Log.i(TAG, "IFEService stopped unexpectedly");
            Log.v(TAG, "SystemEventsController calling unbindService");
            // After this, service is null and serviceBound is false, so later subscribes go
            // pending again until a new connection arrives.
            if (context != null && serviceConnection != null) {
                context.unbindService(serviceConnection);
            }
            service = null;
            serviceBound = false;
        }

        final boolean getDecompressionStatus() {
            // Returns false when there is no service or the remote call fails.
            boolean retval = false;
            if (service != null) {
                try {
                    retval = service.getDecompressionStatus();
                } catch (RemoteException exception) {
                    exception.printStackTrace();
                    Log.e(TAG, "calling remote method getDecompressionStatus() "
                            + "error: " + exception.getLocalizedMessage());
                }
            }
            return retval;
        }

        final int getPaStatus() {
            Log.v(TAG, "getPaStatus()");
            Log.v(TAG, "mService != null ? " + (service != null));
            // Returns -1, the unknown PA state, when there is no service or the remote call fails.
            int retval = -1;
            if (service != null) {
                try {
                    retval = service.getPaStatus();
                } catch (RemoteException exception) {
                    exception.printStackTrace();
                    Log.e(TAG, "calling remote method getPaStatus() error: "
                            + exception.getLocalizedMessage());
                }
            }
            return retval;
        }
    }

    /**
     * This function is used to subscribe to the event server.
     * @param eventsList an array of events to subscribe to.
     */
    protected final void subscribe(final List<SystemV1Events> eventsList) {
        // New ordinals are merged into eventIds and the whole list is sent, not just the new ones;
        // with an empty list and nothing subscribed before, nothing is sent.
        ArrayList<Integer> events = new ArrayList<>();
        for (int i = 0; i < eventsList.size(); ++i) {
            events.add(eventsList.get(i).ordinal());
        }
        for (Integer eventId : events) {
            if (!eventIds.contains(eventId)) {
                eventIds.add(eventId);
            }
        }
        if (eventIds.size() > 0) {
            Log.v(TAG, "Subscribing to the server from SystemEventsController" + serviceBound);
            try {
                if (service != null && serviceBound) {
                    Log.v(TAG, "Subscribing to the server from SystemEventsController");
                    service.subscribe(eventIds, instanceId, callback);
                } else
                    subscribePending = true;
            } catch (RemoteException exception) {
                Log.exception(exception);
            }
        }
    }

    /**
     * UnSubscribe the listener from the event with given event ID.
     * @param eventsList an array of events to unsubscribe from.
     */
    protected final void unSubscribe(final List<SystemV1Events> eventsList) {
        ArrayList<Integer> events = new ArrayList<>();
        for (int i = 0; i < eventsList.size(); ++i) {
            events.add(eventsList.get(i).ordinal());
        }
        for (Integer eventId : events) {
            if (eventIds.contains(eventId)) {
                // The argument is an Integer, so remove(Object) is called and the value is
                // removed, not the element at that index.
                eventIds.remove(eventId);
            }
        }
        // Only the ids asked for are sent, even ones that were never subscribed; while unbound,
        // nothing is sent and nothing is queued.
        try {
            if (service != null) {
                service.unsubscribe(events, instanceId, callback);
            }
        } catch (RemoteException exception) {
            Log.exception(exception);
        }
    }
}
