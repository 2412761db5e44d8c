/*
 * Forwards each service change event given to triggerEvent to every registered
 * ISystemServiceEventCallback as the event's raw JSON text, such as the data of
 * "core.service_control.service_change".
 */
package aero.panasonic.inflight.services.data.callbackmanager;

import aero.panasonic.inflight.services.data.fs.event.Event;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemServiceEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteException;

/**
 * Sends the file server's service change events to the subscribed clients.
 */
public class SystemServiceCallbackManager extends CallbackManager<ISystemServiceEventCallback> {

    private static final String TAG = SystemServiceCallbackManager.class.getSimpleName();

    @Override
    protected void triggerEvent(Event event) {
        Log.v(TAG, "triggerEvent() " + event.getEventName());
        // The count is fixed when the broadcast begins, and the items are read by index up to that
        // count. finishBroadcast after the loop closes the broadcast once every item has been
        // tried.
        int count = mCallbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            ISystemServiceEventCallback callback = mCallbacks.getBroadcastItem(i);
            // Only callbacks still mapped to a reference id are told.
            if (mReferenceCallbackMap.containsValue(callback)) {
                try {
                    callback.onSystemServiceEventUpdate(event.getData());
                } catch (RemoteException ex) {
                    mCallbacks.unregister(callback);
                    Log.exception(ex);
                }
            }
        }
        mCallbacks.finishBroadcast();
    }
}
