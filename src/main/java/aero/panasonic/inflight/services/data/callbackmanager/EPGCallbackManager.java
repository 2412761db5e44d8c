package aero.panasonic.inflight.services.data.callbackmanager;

import aero.panasonic.inflight.services.data.fs.event.Event;
import aero.panasonic.inflight.services.ifeservice.aidl.IEPGEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends electronic program guide events to the subscribed clients, each with its event id.
 */
public class EPGCallbackManager extends CallbackManager<IEPGEventCallback> {

    private static final String TAG = EPGCallbackManager.class.getSimpleName();

    /**
     * EPG server event name to the event id the clients receive. The server names of these events
     * stand nowhere in this tree, so the table starts empty.
     */
    public static final Map<String, Integer> EPG_EVENTS = new HashMap<>();

    @Override
    protected void triggerEvent(Event event) {
        Log.v(TAG, "triggerEvent() " + event.getEventName());
        Integer id = EPG_EVENTS.get(event.getEventName());
        final int eventId = id != null ? id : -1;
        int count = mCallbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            IEPGEventCallback callback = mCallbacks.getBroadcastItem(i);
            // Only callbacks still mapped to a reference id are told.
            if (mReferenceCallbackMap.containsValue(callback)) {
                try {
                    callback.onEPGEventUpdate(eventId, event.getData());
                } catch (RemoteException ex) {
                    mCallbacks.unregister(callback);
                    Log.exception(ex);
                }
            }
        }
        mCallbacks.finishBroadcast();
    }
}
