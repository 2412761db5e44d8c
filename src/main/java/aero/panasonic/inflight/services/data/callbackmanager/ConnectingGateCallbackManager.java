package aero.panasonic.inflight.services.data.callbackmanager;

import aero.panasonic.inflight.services.data.fs.event.Event;
import aero.panasonic.inflight.services.ifeservice.aidl.IConnectingGateInfoChangedCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends the connecting gate data update and clear events of the file server to the subscribed clients.
 */
public class ConnectingGateCallbackManager extends CallbackManager<IConnectingGateInfoChangedCallback> {

    private static final String TAG = ConnectingGateCallbackManager.class.getSimpleName();

    /** The file server's connecting gate events. */
    public static final Set<String> CONNECTING_GATE_EVENTS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "core.connecting_gate.data_update", "core.connecting_gate.data_clear")));

    @Override
    protected void triggerEvent(Event event) {
        Log.v(TAG, "triggerEvent() " + event.getEventName());
        int count = mCallbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            IConnectingGateInfoChangedCallback callback = mCallbacks.getBroadcastItem(i);
            // Only callbacks still mapped to a reference id are told.
            if (mReferenceCallbackMap.containsValue(callback)) {
                try {
                    callback.onConnectingGateInfoChangedEvent(event.getData());
                } catch (RemoteException ex) {
                    mCallbacks.unregister(callback);
                    Log.exception(ex);
                }
            }
        }
        mCallbacks.finishBroadcast();
    }
}
