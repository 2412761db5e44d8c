/*
 * Delivers flight data updates to remote callbacks, each subscribed under a reference id for a
 * chosen set of FlightDataV2Info items. Subscribing registers the callback in a RemoteCallbackList
 * and adds it to one set per requested item. An update for an item is broadcast to the registered
 * callbacks found in that item's set. Updates arrive either as named events, translated through
 * FLIGHT_DATA_EVENTS_MAP, or directly as FlightDataV2Info values.
 */
package aero.panasonic.inflight.services.data.callbackmanager;

import aero.panasonic.inflight.services.data.fs.event.Event;
import aero.panasonic.inflight.services.data.listener.FlightDataEventListener;
import aero.panasonic.inflight.services.flightdata.v2.FlightDataV2Info;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightDataEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlightDataCallbackManager {

    private static final String TAG = FlightDataCallbackManager.class.getSimpleName();

    private Map<Integer, IFlightDataEventCallback> mReferenceCallbackMap;
    /**
     * Filled in the constructor with an empty set for every FlightDataV2Info value, so lookups by
     * a non-null value never return null.
     */
    private Map<FlightDataV2Info, Set<IFlightDataEventCallback>> eventCallbacksByInfo;
    private RemoteCallbackList<IFlightDataEventCallback> mCallbacks;

    public FlightDataCallbackManager() {
        mReferenceCallbackMap = new HashMap<>();
        eventCallbacksByInfo = new HashMap<>();

        for (FlightDataV2Info flightDataInfo : FlightDataV2Info.values()) {
            eventCallbacksByInfo.put(flightDataInfo, new HashSet<IFlightDataEventCallback>());
        }
        mCallbacks = new RemoteCallbackList<>();
    }

    public void subscribe(final List<Integer> events, int referenceId,
                          IFlightDataEventCallback subscriberCallback) {
        mCallbacks.register(subscriberCallback);
        mReferenceCallbackMap.put(referenceId, subscriberCallback);
        // Event integers are ordinals into FlightDataV2Info.values(); a value outside 0 to
        // values().length - 1 throws ArrayIndexOutOfBoundsException after the callback is already
        // registered and mapped.
        for (final Integer event : events) {
            eventCallbacksByInfo.get(FlightDataV2Info.values()[event]).add(subscriberCallback);
        }
    }

    /**
     * Removes the callback from the listed items only; it stays registered and mapped, so it keeps
     * getting updates for its other items.
     */
    public void unsubscribe(final List<Integer> events, int referenceId) {
        if (mReferenceCallbackMap.containsKey(referenceId)) {
            IFlightDataEventCallback callback = mReferenceCallbackMap.get(referenceId);
            for (int event : events) {
                eventCallbacksByInfo.get(FlightDataV2Info.values()[event]).remove(callback);
            }
        }
    }

    /**
     * The callback may stay in item sets, but broadcasts only visit registered callbacks, so it
     * stops receiving updates.
     */
    public void unsubscribe(int referenceId) {
        if (mReferenceCallbackMap.containsKey(referenceId)) {
            IFlightDataEventCallback callback = mReferenceCallbackMap.remove(referenceId);
            mCallbacks.unregister(callback);
        }
    }

    /**
     * Translates event names to items; only the flight id name is mapped.
     */
    public static Map<String, FlightDataV2Info> FLIGHT_DATA_EVENTS_MAP = new HashMap<>();

    static {
        FLIGHT_DATA_EVENTS_MAP.put("core.flightdata.flight_id", FlightDataV2Info.FLIGHT_ID);
    }

    public FlightDataEventListener getFlightDataEventListener() {
        return flightDataEventListener;
    }

    private final FlightDataEventListener flightDataEventListener = new FlightDataEventListener() {
        @Override
        public void onError(String errorMessage) {

        }

        @Override
        public void onEventUpdate(Event event) {
            triggerFlightDataEvent(event);
        }

        @Override
        public void onFlightDataInfoUpdate(FlightDataV2Info info, String data) {
            Log.d(TAG,"onFlightDataInfoUpdate() " + info.name());
            triggerFlightDataInfoUpdate(info, data);
        }
    };

    public void triggerFlightDataEvent(Event event) {
        FlightDataV2Info info = FLIGHT_DATA_EVENTS_MAP.get(event.getEventName());
        triggerFlightDataInfoUpdate(info, event.getData());
    }

    /**
     * Example: a callback subscribed with FLIGHT_ID's ordinal in its list is in that set, so an
     * event named core.flightdata.flight_id reaches it as
     * onFlightDataEventUpdate(FLIGHT_ID.ordinal(), data).
     */
    public void triggerFlightDataInfoUpdate(FlightDataV2Info info, String data) {
        Log.d(TAG, "triggerFlightDataInfoUpdate");
        Set<IFlightDataEventCallback> flightDataEventCallbacks = eventCallbacksByInfo.get(info);
        final int i = mCallbacks.beginBroadcast();
        for (int j = 0; j < i; j++) {
            IFlightDataEventCallback callbackToUpdate = mCallbacks.getBroadcastItem(j);
            if (flightDataEventCallbacks.contains(callbackToUpdate)) {
                try {
                    callbackToUpdate.onFlightDataEventUpdate(info.ordinal(), data);
                } catch (RemoteException ex) {
                    // A failing callback is unregistered but kept in the id map and in the item
                    // sets.
                    mCallbacks.unregister(callbackToUpdate);
                    Log.exception(ex);
                    Log.e(TAG, "flight data callback error " +
                            callbackToUpdate.toString());
                }
            }
        }
        mCallbacks.finishBroadcast();
    }
}
