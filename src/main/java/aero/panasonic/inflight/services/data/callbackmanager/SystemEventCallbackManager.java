/*
 * Delivers system events, PA status and decompression status, to remote clients, sending each
 * event only to the refIds that asked for it. A client subscribes with a refId, a list of event
 * codes and a callback. The refId is added to each event's subscriber set, and the callback is
 * registered with the refId as cookie. The listener from getSystemEventListener feeds the dispatch
 * methods. A callback is dropped when its binder dies, when delivery throws RemoteException, or
 * once unsubscribe leaves its refId in no event set.
 */
package aero.panasonic.inflight.services.data.callbackmanager;

import aero.panasonic.inflight.services.data.listener.SystemEventListener;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemEventCallback;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;
import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemEventCallbackManager extends RemoteCallbackList<ISystemEventCallback> {

    private static final String TAG = SystemEventCallbackManager.class.getSimpleName();
    private Map<Integer, ISystemEventCallback> callbacks;
    /**
     * Event code, compared against SystemV1Events ordinals, mapped to the set of refIds subscribed
     * to it.
     */
    private Map<Integer, Set<Integer>> eventSubscribers;

    private final SystemEventListener systemEventListener = new SystemEventListener() {
        @Override
        public void onError(String errorMessage) {

        }

        @Override
        public void onPaStatusChanged(int paStatus) {
            dispatchPaStatusChanged(paStatus);
        }

        @Override
        public void onDecompressionStatusChanged(boolean decompressionStatus) {
            dispatchDecompressionChanged(decompressionStatus);
        }
    };

    public SystemEventListener getSystemEventListener() {
        return systemEventListener;
    }

    public SystemEventCallbackManager() {
        callbacks = new HashMap<>();
        eventSubscribers = new HashMap<>();
    }

    /**
     * The cookie is the Integer refId given to register in subscribe.
     */
    @Override
    public void onCallbackDied(ISystemEventCallback callback, Object cookie) {
        super.onCallbackDied(callback, cookie);
        removeCallback(((Integer)cookie).intValue());
    }

    /**
     * Removes the refId from every event set as well as from the callbacks map; sets left empty
     * here stay in the map.
     */
    private void removeCallback(int refId) {
        Log.i(TAG, "clear() " + refId);
        unregister(callbacks.remove(refId));
        for (Set subscribers: eventSubscribers.values()) {
            subscribers.remove(refId);
        }
    }

    /**
     * Events accumulate across calls: subscribe(3, [0]) then subscribe(3, [1]) leaves refId 3 in
     * both sets, and the second callback replaces and unregisters the first.
     */
    public void subscribe(int refId, List<Integer> events, ISystemEventCallback callback) {
        Log.v(TAG, "subscribe() refId = " + refId + ", events = " + events.toString());
        for (Integer intValue : events) {
            if (!eventSubscribers.containsKey(intValue)) {
                eventSubscribers.put(intValue, new HashSet());
            }
            eventSubscribers.get(intValue).add(Integer.valueOf(refId));
        }
        ISystemEventCallback previous = callbacks.put(refId, callback);
        if (previous != null) {
            unregister(previous);
        }
        register(callback, refId);
    }

    /**
     * Removes the refId only from the listed events and deletes sets left empty. The callback is
     * released only once no event still lists the refId. For example, with refId 3 in events 0 and
     * 1, unsubscribe(3, [0]) keeps it and a later unsubscribe(3, [1]) releases it. The given
     * callback is then told via onUnsubscribeDone, and a RemoteException from that call is only
     * printed.
     */
    public void unsubscribe(int refId, List<Integer> events, ISystemEventCallback callback) {
        Log.v(TAG, "unsubscribe() refId = " + refId + ", events = " + events.toString());
        for (Integer intValue : events) {
            if (eventSubscribers.containsKey(intValue)) {
                eventSubscribers.get(intValue).remove(refId);
                if (eventSubscribers.get(intValue).isEmpty()) {
                    eventSubscribers.remove(intValue);
                }
            }
        }
        removeIfUnused(refId);
        if (callback != null) {
            try {
                callback.onUnsubscribeDone();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early if any event set still holds the refId; otherwise the callback is removed from
     * the map and unregistered.
     */
    private void removeIfUnused(int refId) {
        for (Set subscribers : eventSubscribers.values()) {
            if (subscribers.contains(Integer.valueOf(refId))) {
                return;
            }
        }
        ISystemEventCallback removed = callbacks.remove(Integer.valueOf(refId));
        if (removed != null) {
            unregister(removed);
        }
    }


    /**
     * Clears both maps after super.kill() so no stale refIds remain for dispatch.
     */
    public void kill() {
        super.kill();
        callbacks.clear();
        eventSubscribers.clear();
    }


    /**
     * Only refIds in the DECOMPRESSION set are called. The loop uses a copy of that set because
     * removeCallback removes entries from it when a delivery fails.
     */
    void dispatchDecompressionChanged(boolean decompressed) {
        Log.v(TAG, "triggerDecompressionChangedEvent() " + decompressed);
        if (eventSubscribers.containsKey(SystemV1Events.DECOMPRESSION.ordinal()) && eventSubscribers.get(SystemV1Events.DECOMPRESSION.ordinal()) != null) {
            for (Integer key : new ArrayList<>(eventSubscribers.get(SystemV1Events.DECOMPRESSION.ordinal()))) {
                ISystemEventCallback callback = callbacks.get(key);
                try {
                    callback.onDecompressionStatusChanged(decompressed);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    removeCallback(key.intValue());
                }
            }
        }
    }

    /**
     * Same delivery as decompression, but to the PA subscriber set with the int status.
     */
    void dispatchPaStatusChanged(int status) {
        Log.v(TAG, "triggerPaEvent() " + status);
        if (eventSubscribers.containsKey(SystemV1Events.PA.ordinal()) && eventSubscribers.get(SystemV1Events.PA.ordinal()) != null) {
            for (Integer key : new ArrayList<>(eventSubscribers.get(SystemV1Events.PA.ordinal()))) {
                ISystemEventCallback callback = callbacks.get(key);
                try {
                    callback.onPaStatusChanged(status);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    removeCallback(key.intValue());
                }
            }
        }
    }
}
