package aero.panasonic.inflight.services.data.callbackmanager;

import aero.panasonic.inflight.services.data.fs.event.Event;
import aero.panasonic.inflight.services.ifeservice.aidl.IExConnectEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the file server's ExConnect events to the subscribed clients, each with its event id.
 */
public class ExConnectCallbackManager extends CallbackManager<IExConnectEventCallback> {

    private static final String TAG = ExConnectCallbackManager.class.getSimpleName();

    /**
     * ExConnect server event name to the event id the clients receive. The server names of these
     * events stand nowhere in this tree, so the table starts empty.
     */
    public static final Map<String, Integer> EX_CONNECT_EVENTS = new HashMap<>();

    @Override
    protected void triggerEvent(Event event) {
        Log.v(TAG, "triggerEvent() " + event.getEventName());
        Integer id = EX_CONNECT_EVENTS.get(event.getEventName());
        final int eventId = id != null ? id : -1;
        int count = mCallbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            IExConnectEventCallback callback = mCallbacks.getBroadcastItem(i);
            // Only callbacks still mapped to a reference id are told.
            if (mReferenceCallbackMap.containsValue(callback)) {
                try {
                    callback.onExConnectEventUpdate(eventId, event.getData());
                } catch (RemoteException ex) {
                    mCallbacks.unregister(callback);
                    Log.exception(ex);
                }
            }
        }
        mCallbacks.finishBroadcast();
    }
}
