/*
 * Keeps remote metadata callbacks in a RemoteCallbackList, using an integer reference id as each
 * callback's cookie, and mirrors them in a map from reference id to callback. setCallback
 * registers, replaces or clears the callback for an id. sendResponse and sendError broadcast only
 * to registered callbacks whose cookie equals the given id. When a remote process dies,
 * onCallbackDied drops its map entry and unregisters it, and kill clears the map and kills the
 * list under the same lock.
 */
package aero.panasonic.inflight.services.optimizedmetadata.callbacklist;

import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.HashMap;

public class MediaMetadataListRemoteCallbackList extends RemoteCallbackList<IMetadataCallback> {
    private static final String TAG = MediaMetadataListRemoteCallbackList.class.getSimpleName();

    /**
     * Gives the callback registered for each reference id so it can be unregistered by id; every
     * access synchronizes on the map itself.
     */
    private final HashMap<Integer, IMetadataCallback> callbacksByRefId = new HashMap<Integer, IMetadataCallback>();

    @Override
    public void onCallbackDied(IMetadataCallback callback, Object cookie) {
        // The cookie is the refId given to register in setCallback, hence the Integer cast.
        Integer refId = (Integer) cookie;
        synchronized (callbacksByRefId) {
            this.callbacksByRefId.remove(refId);
        }
        unregister(callback);
    }

    public void clearCallbackByReferenceId(int refId) {
        Log.v(TAG, "clearCallbackByReferenceId() refId=" + String.valueOf(refId));

        synchronized (callbacksByRefId) {
            // The map removal and the unregister happen under one lock, so setCallback, which
            // takes the same lock, cannot register a new callback for this id between them.
            final IMetadataCallback registeredCallback = this.callbacksByRefId.remove(refId);
            if (registeredCallback != null) {
                unregister(registeredCallback);
            }
        }
    }

    @Override
    public void kill() {
        synchronized (callbacksByRefId) {
            callbacksByRefId.clear();
            super.kill();
        }
    }

    public void sendError(int refId, String requestId, int errorCode) {
        Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);

        // beginBroadcast takes a snapshot of the registered callbacks, and finishBroadcast must
        // follow it. A RemoteException from one callback is logged so that the loop still reaches
        // the rest.
        final int length = beginBroadcast();
        for (int i = 0; i < length; i++) {
            // getBroadcastCookie returns an Object, so refId is boxed to an Integer for equals and
            // matches the cookie stored by register.
            if ((getBroadcastCookie(i).equals(refId))) {
                try {
                    getBroadcastItem(i).onMetadataError(requestId, errorCode, "");
                } catch (RemoteException e) {
                    Log.exception(e);
                }
            }
        }
        finishBroadcast();
    }

    public void sendResponse(int refId, String requestId, Bundle bundle) {
        try {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);

            final int length = beginBroadcast();
            // The finally block makes sure finishBroadcast runs even if the loop throws. The outer
            // catch logs any exception, including one thrown by beginBroadcast.
            try {
            Log.v(TAG, "count = " + String.valueOf(length));
            for (int i = 0; i < length; i++) {
                if ((getBroadcastCookie(i).equals(refId))) {
                    try {
                        Log.v(TAG, "calling  onMetadataSuccess");
                        getBroadcastItem(i).onMetadataSuccess(requestId, bundle);
                    } catch (RemoteException e) {
                        Log.exception(e);
                    }
                }
            }
            } finally {
                finishBroadcast();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    public void setCallback(final int refId, final IMetadataCallback callback) {
        Log.v(TAG, "IMetadataCallback.setCallback()");
        synchronized (this.callbacksByRefId) {
            IMetadataCallback oldCallback;
            if (callback != null) {
                register(callback, refId);
                Log.v(TAG, "Register metadata Callback");
                oldCallback = this.callbacksByRefId.put(refId, callback);
            } else {
                oldCallback = this.callbacksByRefId.remove(refId);
            }
            // The old callback is unregistered when the id is cleared or when a different binder
            // replaces it. Comparing binders keeps a callback that is simply set again from being
            // unregistered right after register.
            if ((oldCallback != null) && ((callback == null) || (oldCallback.asBinder() != callback.asBinder()))) {
                unregister(oldCallback);
            }
        }
    }
}
