/*
 * Relays settings change events to remote clients that subscribed by a reference id. An external
 * source calls the listener returned by getSettingsEventListener, and each of its change methods
 * fans out to the matching notify method, which invokes the same method on every subscribed
 * callback. The callbacks map and the inherited RemoteCallbackList registrations are kept in step,
 * with the refId as the cookie. Either a dead binder or a RemoteException during delivery removes
 * that refId from both.
 */
package aero.panasonic.inflight.services.data.callbackmanager;

import aero.panasonic.inflight.services.data.listener.settings.SettingsEventListener;
import aero.panasonic.inflight.services.ifeservice.aidl.ISettingsEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingsEventCallbackManager extends RemoteCallbackList<ISettingsEventCallback> {

    private static final String TAG = SettingsEventCallbackManager.class.getSimpleName();
    /**
     * Maps each refId to its current callback, with at most one callback per refId. The notify
     * methods iterate this map, not the inherited list.
     */
    private Map<Integer, ISettingsEventCallback> callbacks;

    /**
     * Adapter handed out by getSettingsEventListener; each change event is forwarded to the notify
     * method of the same name, while errors produce no callback.
     */
    private final SettingsEventListener settingsEventListener = new SettingsEventListener() {
        @Override
        public void onError(String errorMessage) {
        }

        @Override
        public void onFallbackStatusChanged() {
            notifyFallbackStatusChanged();
        }

        @Override
        public void onStreamersStatusChanged() {
            notifyStreamersStatusChanged();
        }

        @Override
        public void onAccessibilityModeChanged() {
            notifyAccessibilityModeChanged();
        }

        @Override
        public void onRedundancyStatusChanged() {
            notifyRedundancyStatusChanged();
        }

        @Override
        public void onCapsenseStateChanged(boolean centerPushed) {
            notifyCapsenseStateChanged(centerPushed);
        }

        @Override
        public void onVlsFallbackStatusChanged() {
            notifyVlsFallbackStatusChanged();
        }

        @Override
        public void onSeatRatingSettingChanged() {
            notifySeatRatingChanged();
        }
    };

    public SettingsEventCallbackManager() {
        this.callbacks = new HashMap();
    }

    public SettingsEventListener getSettingsEventListener() {
        return this.settingsEventListener;
    }

    /**
     * The cookie is always the Integer refId passed to register in subscribe, so the cast holds
     * for every registration made here.
     */
    public void onCallbackDied(ISettingsEventCallback callback, Object cookie) {
        super.onCallbackDied(callback, cookie);
        removeCallback(((Integer) cookie).intValue());
    }

    /**
     * Drops the refId from the map and unregisters the callback that was stored under it, keeping
     * the map and the inherited list in step.
     */
    private void removeCallback(int refId) {
        Log.i(TAG, "clear() " + refId);
        unregister(this.callbacks.remove(Integer.valueOf(refId)));
    }

    /**
     * Re-subscribing with an existing refId replaces its callback. For example, subscribe(7, A)
     * then subscribe(7, B) unregisters A and registers B with cookie 7, so only B receives events.
     */
    public void subscribe(int refId, ISettingsEventCallback callback) {
        Log.v(TAG, "subscribe() refId = " + refId + ", count: " + this.callbacks.size());
        ISettingsEventCallback previous = this.callbacks.put(Integer.valueOf(refId), callback);
        if (previous != null) {
            unregister(previous);
        }
        register(callback, Integer.valueOf(refId));
    }

    /**
     * An unknown refId leaves the map and the list unchanged.
     */
    public void unsubscribe(int refId) {
        Log.v(TAG, "unsubscribe() refId = " + refId);
        ISettingsEventCallback removed = this.callbacks.remove(Integer.valueOf(refId));
        if (removed != null) {
            unregister(removed);
        }
    }

    /**
     * super.kill() unregisters every binder; clearing the map as well means later notify calls
     * reach no one.
     */
    public void kill() {
        super.kill();
        this.callbacks.clear();
    }

    /**
     * Shared pattern for all notify methods: each subscribed callback is called in turn, and one
     * that throws RemoteException is removed without stopping delivery to the others.
     */
    void notifyFallbackStatusChanged() {
        Log.v(TAG, "triggerFallbackStatusChangedEvents() ");
        // Iterates a copy of the keys because removeCallback removes entries from the map during
        // the loop; iterating the live key set would fail with ConcurrentModificationException.
        for (Integer key : new ArrayList<>(this.callbacks.keySet())) {
            ISettingsEventCallback callback = this.callbacks.get(key);
            try {
                callback.onFallbackStatusChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
                removeCallback(key.intValue());
            }
        }
    }

    void notifyStreamersStatusChanged() {
        Log.v(TAG, "triggerStreamersStatusChangedEvents() ");
        for (Integer key : new ArrayList<>(this.callbacks.keySet())) {
            ISettingsEventCallback callback = this.callbacks.get(key);
            try {
                callback.onStreamersStatusChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
                removeCallback(key.intValue());
            }
        }
    }

    void notifyAccessibilityModeChanged() {
        Log.v(TAG, "triggerAccessibilityModeChangedEvents() ");
        for (Integer key : new ArrayList<>(this.callbacks.keySet())) {
            ISettingsEventCallback callback = this.callbacks.get(key);
            try {
                callback.onAccessibilityModeChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
                removeCallback(key.intValue());
            }
        }
    }

    void notifyRedundancyStatusChanged() {
        Log.v(TAG, "triggerRedundancyStatusChangedEvents() ");
        for (Integer key : new ArrayList<>(this.callbacks.keySet())) {
            ISettingsEventCallback callback = this.callbacks.get(key);
            try {
                callback.onRedundancyStatusChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
                removeCallback(key.intValue());
            }
        }
    }

    /**
     * Passes the same centerPushed value to every subscriber.
     */
    void notifyCapsenseStateChanged(boolean centerPushed) {
        Log.v(TAG, "triggerCapsenseStateChangedEvents() " + centerPushed);
        for (Integer key : new ArrayList<>(this.callbacks.keySet())) {
            ISettingsEventCallback callback = this.callbacks.get(key);
            try {
                callback.onCapsenseStateChanged(centerPushed);
            } catch (RemoteException e) {
                e.printStackTrace();
                removeCallback(key.intValue());
            }
        }
    }

    void notifyVlsFallbackStatusChanged() {
        Log.v(TAG, "triggerVlsFallbackStatusChangedEvents() ");
        for (Integer key : new ArrayList<>(this.callbacks.keySet())) {
            ISettingsEventCallback callback = this.callbacks.get(key);
            try {
                callback.onVlsFallbackStatusChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
                removeCallback(key.intValue());
            }
        }
    }

    void notifySeatRatingChanged() {
        Log.v(TAG, "triggerSeatRatingChangedEvents() ");
        for (Integer key : new ArrayList<>(this.callbacks.keySet())) {
            ISettingsEventCallback callback = this.callbacks.get(key);
            try {
                callback.onSeatRatingSettingChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
                removeCallback(key.intValue());
            }
        }
    }
}
