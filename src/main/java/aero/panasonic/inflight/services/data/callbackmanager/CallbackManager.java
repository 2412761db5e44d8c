/*
 * Generic base for managers that map reference ids to remote callbacks and register them in a
 * RemoteCallbackList. Its listener forwards each event update to triggerEvent, which a subclass
 * implements to deliver the event, and drops error notices.
 */
package aero.panasonic.inflight.services.data.callbackmanager;

import aero.panasonic.inflight.services.data.fs.event.Event;
import aero.panasonic.inflight.services.data.listener.EventListener;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import java.util.HashMap;
import java.util.Map;

public abstract class CallbackManager<RemoteCallback extends IInterface>  {

    protected Map<Integer, RemoteCallback> mReferenceCallbackMap;
    protected RemoteCallbackList<RemoteCallback> mCallbacks;

    public CallbackManager() {
        mReferenceCallbackMap = new HashMap<>();
        mCallbacks = new RemoteCallbackList<>();
    }

    public void subscribe(int referenceId, RemoteCallback callback) {
        if (callback != null) {
            mReferenceCallbackMap.put(referenceId, callback);
            mCallbacks.register(callback);
        }
    }

    /**
     * Re-registers the callback stored for referenceId; unknown ids do nothing.
     */
    public void subscribe(int referenceId) {
        RemoteCallback callback = mReferenceCallbackMap.get(referenceId);
        if (mReferenceCallbackMap.containsKey(referenceId)) {
            subscribe(referenceId, callback);
        }
    }

    private EventListener eventListener = new EventListener() {

        @Override
        public void onError(String errorMessage) {

        }

        @Override
        public void onEventUpdate(Event event) {
            triggerEvent(event);
        }
    };

    /**
     * Receives every event the listener gets; the subclass decides which callbacks are told.
     */
    protected abstract void triggerEvent(Event event);

    public EventListener getListener() {
        return eventListener;
    }

    /**
     * Unknown ids are ignored; for a known id the map entry is removed and its callback
     * unregistered.
     */
    public void unsubscribe(int referenceId) {
        if (mReferenceCallbackMap.containsKey(referenceId)) {
            RemoteCallback callback = mReferenceCallbackMap.remove(referenceId);
            mCallbacks.unregister(callback);
        }
    }
}
