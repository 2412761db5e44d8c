/*
 * Forwards each event handed to triggerEvent to every registered IPacInternalEventCallback,
 * passing the event's JSON text unchanged. An event that EventSource parsed without a "data" field
 * arrives as an empty string.
 */
package aero.panasonic.inflight.services.data.callbackmanager;

import aero.panasonic.inflight.services.data.fs.event.Event;
import aero.panasonic.inflight.services.ifeservice.aidl.IPacInternalEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteException;

/**
 * Sends the file server's logging set events (PAC internal) to the subscribed clients.
 */
public class PacInternalCallbackManager extends CallbackManager<IPacInternalEventCallback> {

    private static final String TAG = PacInternalCallbackManager.class.getSimpleName();

    @Override
    protected void triggerEvent(Event event) {
        Log.v(TAG, "triggerEvent() " + event.getEventName());
        int count = mCallbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            IPacInternalEventCallback callback = mCallbacks.getBroadcastItem(i);
            // Only callbacks still mapped to a reference id are told.
            if (mReferenceCallbackMap.containsValue(callback)) {
                try {
                    callback.onPacInternalEventUpdate(event.getData());
                } catch (RemoteException ex) {
                    // A client whose call fails is dropped from the list and the loop goes on, so
                    // one dead client does not stop the others from hearing the event.
                    mCallbacks.unregister(callback);
                    Log.exception(ex);
                }
            }
        }
        mCallbacks.finishBroadcast();
    }
}
