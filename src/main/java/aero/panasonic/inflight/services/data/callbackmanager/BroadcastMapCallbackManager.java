/*
 * Keeps remote flight map image callbacks by reference id and relays broadcast map events to them.
 * Subscribers go into both an id-to-callback map and a RemoteCallbackList. A broadcast walks the
 * list and filters by the map, so a callback must be in both to receive anything. Image arrivals
 * go to every mapped callback, while activation and unsubscribe notices go only to the callback of
 * the given id.
 */
package aero.panasonic.inflight.services.data.callbackmanager;

import aero.panasonic.inflight.services.data.datasourcemanager.FileStoreDataSourceManager;
import aero.panasonic.inflight.services.data.listener.MapEventListener;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightMapImageEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastMapCallbackManager {

    private static final String TAG = BroadcastMapCallbackManager.class.getSimpleName();

    /**
     * Several ids may point at the same callback; the map decides who receives events, while the
     * list holds the binder registrations.
     */
    private Map<Integer, IFlightMapImageEventCallback> mReferenceCallbackMap = new HashMap<>();
    private RemoteCallbackList<IFlightMapImageEventCallback> mCallbacks = new RemoteCallbackList<>();

    public void subscribe(int referenceId, IFlightMapImageEventCallback callback) {
        Log.v(TAG, "subscribe() " + referenceId);
        if (callback != null) {
            mReferenceCallbackMap.put(referenceId, callback);
            mCallbacks.register(callback);
        }
    }

    /**
     * Re-registers the callback already stored for referenceId; ids never subscribed with a
     * callback are ignored.
     */
    public void subscribe(int referenceId) {
        IFlightMapImageEventCallback callback = mReferenceCallbackMap.get(referenceId);
        if (mReferenceCallbackMap.containsKey(referenceId)) {
            subscribe(referenceId, callback);
        }
    }

    private MapEventListener mapEventListener = new MapEventListener() {
        @Override
        public void onImageReceived(String file) {
            // Subscribers receive {"file_path": [image info object]}; if building it fails, the
            // exception is logged and whatever was put so far, possibly an empty object, is still
            // broadcast.
            JSONObject eventData = new JSONObject();
            try {
                FileStoreDataSourceManager fileStoreDataSourceManager = FileStoreDataSourceManager.getInstance();
                JSONArray mapList = new JSONArray();
                mapList.put(fileStoreDataSourceManager.getImageInfo(file).toJsonObject());
                eventData.put("file_path", mapList);
            } catch (JSONException je) {
                Log.exception(je);
            } catch (IOException ioe) {
                Log.exception(ioe);
            }
            int count = mCallbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                IFlightMapImageEventCallback callback = mCallbacks.getBroadcastItem(i);
                // Callbacks still registered but no longer mapped to any id are skipped.
                if (mReferenceCallbackMap.containsValue(callback)) {
                    try {
                        callback.onFlightMapImageAvailableResolutionUpdate(eventData.toString());
                    } catch (RemoteException ex) {
                        // A callback whose call fails is unregistered here but stays in the map
                        // until its id is unsubscribed.
                        mCallbacks.unregister(callback);
                        ex.printStackTrace();
                    }
                }
            }
            mCallbacks.finishBroadcast();
        }

        @Override
        public void onActivateMapDone(int refId) {
            Log.v(TAG, "triggerOnActivateMapDone() " + refId);
            int count = mCallbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                IFlightMapImageEventCallback callbackToUpdate = mCallbacks.getBroadcastItem(i);
                // Only the callback mapped to refId is told; if several ids share it, it is still
                // called once because the list holds each binder once.
                if (callbackToUpdate != null && mReferenceCallbackMap.get(refId) == callbackToUpdate) {
                    try {
                        callbackToUpdate.onActivateDone();
                    } catch (RemoteException ex) {
                        mCallbacks.unregister(callbackToUpdate);
                        ex.printStackTrace();
                    }
                }
            }
            mCallbacks.finishBroadcast();
        }

        @Override
        public void onError(String e) {
            Log.e(TAG, "onBroadcastMapEventError() " + e);
        }
    };

    public MapEventListener getListener() {
        return mapEventListener;
    }

    /**
     * Unknown ids are ignored. A known id is removed from the map and its callback unregistered
     * once no other id holds it.
     */
    public void unsubscribe(int referenceId) {
        if (mReferenceCallbackMap.containsKey(referenceId)) {
            int count = mCallbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                IFlightMapImageEventCallback callbackToUpdate = mCallbacks.getBroadcastItem(i);
                // The callback for referenceId gets onUnsuscribeDone before it is removed, so it
                // still hears the confirmation.
                if (callbackToUpdate != null && mReferenceCallbackMap.get(referenceId) == callbackToUpdate) {
                    try {
                        callbackToUpdate.onUnsuscribeDone();
                    } catch (RemoteException ex) {
                        mCallbacks.unregister(callbackToUpdate);
                        ex.printStackTrace();
                    }
                }
            }
            mCallbacks.finishBroadcast();
            IFlightMapImageEventCallback callback = mReferenceCallbackMap.remove(referenceId);
            // Example: ids 1 and 2 share one callback; unsubscribing 1 keeps the registration,
            // because the list holds that binder only once and id 2 still needs it.
            if (!mReferenceCallbackMap.containsValue(callback)) {
                mCallbacks.unregister(callback);
            }
        }
    }
}
