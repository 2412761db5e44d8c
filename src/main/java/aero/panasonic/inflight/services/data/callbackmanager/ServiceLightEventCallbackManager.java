/*
 * Tracks service light subscribers by reference id and pushes reading light and attendant call
 * changes to them. The class is itself the RemoteCallbackList, and each callback is registered
 * with its reference id as cookie. When a subscriber's process dies, onCallbackDied uses that
 * cookie to find and drop the matching map entry. Delivery walks the id map rather than a
 * broadcast, and a callback that throws is removed from both the map and the list.
 */
package aero.panasonic.inflight.services.data.callbackmanager;

import aero.panasonic.inflight.services.data.listener.Servicelights.ServiceLightEventListener;
import aero.panasonic.inflight.services.ifeservice.aidl.IPesEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceLightEventCallbackManager extends RemoteCallbackList<IPesEventCallback>{

    private static final String TAG = ServiceLightEventCallbackManager.class.getSimpleName();

    /**
     * One callback per reference id; this map, not the broadcast list, decides who is notified.
     */
    private Map<Integer, IPesEventCallback> callbackMap;

    public void subscribe(int referenceId, IPesEventCallback pesEventCallback) {
        Log.v(TAG, "subscribe() refId = " + referenceId);
        // Subscribing an id again replaces its old callback, which is unregistered before the new
        // one is registered.
        IPesEventCallback previous = callbackMap.put(referenceId, pesEventCallback);
        if (previous != null) {
            unregister(previous);
        }
        register(pesEventCallback, referenceId);
    }

    public ServiceLightEventCallbackManager() {
        callbackMap = new HashMap<>();
    }

    public void unsubscribe(int referenceId) {
        Log.v(TAG, "unsubscribe() refId = " + referenceId);
        IPesEventCallback callback = callbackMap.remove(referenceId);
        if (callback != null) {
            unregister(callback);
        }
    }

    @Override
    public void onCallbackDied(IPesEventCallback callback, Object cookie) {
        super.onCallbackDied(callback, cookie);
        // The cookie is the Integer reference id passed to register in subscribe, so the cast
        // recovers the id.
        clearCallback((int)cookie);
    }

    private void clearCallback(int refId) {
        Log.i(TAG, "clear() " + refId);
        unregister(callbackMap.remove(refId));
    }

    public ServiceLightEventListener getServiceLightEventListener() {
        return serviceLightEventListener;
    }

    private final ServiceLightEventListener serviceLightEventListener = new ServiceLightEventListener() {
        @Override
        public void onError(String errorMessage) {

        }

        @Override
        public void onPesReadingLightChanged(List<Integer> list) {
            triggerReadingLightsChangedEvents(list);
        }

        @Override
        public void onPesAttendantCallChanged(int attendantCallButtonLight) {
            triggerAttendantCallChangedEvents(attendantCallButtonLight);
        }
    };


    void triggerReadingLightsChangedEvents(List<Integer> optionalStatus) {
        Log.v(TAG, "triggerReadingLightsChangedEvents(): " + callbackMap.size());
        // Iterate over a copy, failing callbacks are removed from the map inside the loop
        for (Integer refId : new ArrayList<>(callbackMap.keySet())) {
            IPesEventCallback pesEventCallback = callbackMap.get(refId);
            try {
                // Only the first list element is sent, so the list must hold at least one; an
                // empty list throws IndexOutOfBoundsException.
                pesEventCallback.onPesReadingLightChanged(optionalStatus.get(0));
            } catch (RemoteException e) {
                e.printStackTrace();
                clearCallback(refId);
            }
        }
    }

    void triggerAttendantCallChangedEvents(int optionalStatus) {
        Log.v(TAG, "triggerAttendantCallChangedEvents() : " + callbackMap.size());
        // Iterate over a copy, failing callbacks are removed from the map inside the loop
        for (Integer id : new ArrayList<>(callbackMap.keySet())) {
            IPesEventCallback callback = callbackMap.get(id);
            try {
                callback.onPesAttendantCallChanged(optionalStatus);
            } catch (RemoteException e) {
                e.printStackTrace();
                clearCallback(id);
            }
        }
    }

    @Override
    public void kill() {
        // After kill the list accepts no new registrations, and clearing the map stops the trigger
        // methods, which read the map, from reaching the old callbacks.
        super.kill();
        callbackMap.clear();
    }
}
