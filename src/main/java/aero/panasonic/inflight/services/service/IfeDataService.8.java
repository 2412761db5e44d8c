package aero.panasonic.inflight.services.service;
import aero.panasonic.inflight.services.ifedataservice.aidl.ICatalogCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IComponentCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ICrewSessionCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ILiveTextNewsCallback;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceType;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import java.util.HashMap;
import java.util.Iterator;

public class IfeDataService extends Service {

    private static final String TAG;

    /**
     * The cancelRequest methods do nothing while this is null.
     */
    private aero.panasonic.inflight.services.service.FileUpload fileUpload = null;

    static ServiceHandler handler;

    /**
     * Messages sent from onCallbackDied, which runs on a binder thread, are handled on the thread
     * of the looper given here.
     */
    final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Holds the live text news callbacks, at most one per reference id, and passes each result
     * only to the caller whose id matches.
     */
    final class LiveTextNewsCallbacks extends RemoteCallbackList<ILiveTextNewsCallback> {
        private final HashMap<Integer, ILiveTextNewsCallback> liveTextNewsCallbacks = new HashMap<>();

        private LiveTextNewsCallbacks() {
        }

        final void clear() {
            // Outstanding live text news requests of every known caller are cancelled before the
            // map is emptied, so fileUpload must be set by then.
            Iterator iterator = liveTextNewsCallbacks.keySet().iterator();
            while (iterator.hasNext()) {
                fileUpload.cancelRequestsByReferenceId(((Integer) iterator.next()).intValue(),ServiceType.SERVICE_LIVE_TEXT_NEWS);
            }
            liveTextNewsCallbacks.clear();
        }

        // Cancels a single request, or every request of the caller when no request id is given.
        final void cancelRequest(String requestId, int referenceId) {
            synchronized (liveTextNewsCallbacks) {
                // Without a file upload there is nothing to cancel and the call returns quietly.
                if (fileUpload != null) {
                    if (requestId == null || requestId.isEmpty()) {
                        fileUpload.cancelRequestsByReferenceId(referenceId,ServiceType.SERVICE_LIVE_TEXT_NEWS);
                    } else {
                        fileUpload.cancelRequest(ServiceType.SERVICE_LIVE_TEXT_NEWS, requestId);
                    }
                }
            }
        }

        final void setCallback(int referenceId, ILiveTextNewsCallback callback) {
            synchronized (liveTextNewsCallbacks) {
                ILiveTextNewsCallback oldCallback;
                if (callback != null) {
                    // The reference id is the cookie, which lets broadcasts and onCallbackDied map
                    // a callback back to its caller.
                    register(callback, Integer.valueOf(referenceId));
                    // The map keeps one callback per reference id; the one it replaces is
                    // unregistered below so it receives no further broadcasts.
                    oldCallback = (ILiveTextNewsCallback) this.liveTextNewsCallbacks.put(referenceId, callback);
                } else {
                    // A null callback removes the caller's entry and unregisters the callback it
                    // had.
                    oldCallback = (ILiveTextNewsCallback) this.liveTextNewsCallbacks.remove(referenceId);
                }
                if (oldCallback != null) {
                    unregister(oldCallback);
                }
            }
        }

        @Override
        public final void kill() {
            synchronized (liveTextNewsCallbacks) {
                // After super.kill the list holds no callbacks and refuses further registrations.
                liveTextNewsCallbacks.clear();
            }
            super.kill();
        }

        @Override
        public final void onCallbackDied(ILiveTextNewsCallback callback, Object cookie) {
            // The cookie is the Integer reference id given to register in setCallback.
            int referenceId = (Integer) cookie;
            synchronized (liveTextNewsCallbacks) {
                liveTextNewsCallbacks.remove(referenceId);
            }
            unregister(callback);
            // The dead caller's reference id travels in arg1 so the service handler can act on it
            // on its own looper. The static handler must be assigned before any client can die.
            Message message = new Message();
            message.what = 121;
            message.arg1 = referenceId;
            handler.sendMessage(message);
        }

        final void sendResponse(int refId, String requestId, Bundle responseData) {
            // beginBroadcast cannot be nested on one list, so this must not run while another
            // broadcast on the same list is open, including from inside a callback. Catching
            // RemoteException per item keeps one dead client from stopping delivery to the rest
            // and lets finishBroadcast be reached.
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                // Cookies are the boxed reference ids passed to register, so equals compares
                // values and only the caller owning refId is notified.
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        ((ILiveTextNewsCallback) getBroadcastItem(counter)).onLiveTextNewsRequestSuccess(requestId, responseData);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }
            }
            finishBroadcast();

        }

        final void sendError(int refId, String requestId, Bundle bundle) {
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        ((ILiveTextNewsCallback) getBroadcastItem(counter)).onLiveTextNewsRequestError(requestId, bundle);
                    } catch (RemoteException e2) {
                        e2.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }
            }
            finishBroadcast();
        }
    }

    /**
     * Holds the component upload callbacks, one per reference id, and routes errors, progress and
     * results to the caller whose id matches.
     */
    private final class ComponentCallbacks extends RemoteCallbackList<IComponentCallback> {
        private final String TAG = ComponentCallbacks.class.getSimpleName();
        private final HashMap<Integer, IComponentCallback> componentCallbacks = new HashMap<>();

        private ComponentCallbacks() {
        }

        public final void sendError(int refId, String requestId, Bundle bundle) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        ((IComponentCallback) getBroadcastItem(counter)).onComponentUploadRequestError(requestId, bundle.getInt("error"), bundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        public final void sendProgressUpdate(int refId, String requestId, Bundle bundle) {
            Log.v(TAG, "sendProgressUpdate() refId=" + refId + ", requestId=" + requestId);
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        ((IComponentCallback) getBroadcastItem(counter)).onComponentUploadRequestProgressChanged(requestId, bundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        public final void setCallback(int refId, IComponentCallback callback) {
            Log.v(TAG, "setCallback(): refId=" + refId + ", callback hashcode=" + callback);
            synchronized (componentCallbacks) {
                IComponentCallback oldCallback;
                if (componentCallbacks != null) {
                    register(callback, Integer.valueOf(refId));
                    Log.v(TAG, "Add Component callback");
                    oldCallback = (IComponentCallback) componentCallbacks.put(refId, callback);
                } else {
                    oldCallback = componentCallbacks.remove(refId);
                }
                // Setting the same callback again must not unregister it, or the caller would be
                // left with no callback at all.
                if (oldCallback != null && oldCallback != callback) {
                    unregister(oldCallback);
                }
            }
        }

        @Override
        public final void kill() {
            Log.v(TAG, "kill()");
            synchronized (componentCallbacks) {
                componentCallbacks.clear();
            }
            super.kill();
        }

        @Override
        public final void onCallbackDied(IComponentCallback callback, Object cookie) {
            // The cookie is the reference id registered in setCallback; it reaches the service
            // handler in arg1.
            Integer referenceId = (Integer) cookie;
            Log.v(TAG, "onCallbackDied() callback hashcode=" + callback.hashCode() + ", refId=" + referenceId);
            synchronized (componentCallbacks) {
                componentCallbacks.remove(referenceId);
            }
            unregister(callback);
            Message message = new Message();
            message.what = 71;
            message.arg1 = referenceId;
            handler.sendMessage(message);
        }

        public final void sendResponse(int refId, String requestId, Bundle responseData) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        ((IComponentCallback) getBroadcastItem(counter)).onComponentUploadRequestSuccess(requestId, responseData);
                    } catch (RemoteException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * The method locks this list and the body also locks the service, so these cancels are
         * serialized with any other code synchronized on the service instance.
         */
        public final synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    // A null or empty request id cancels every component upload of the caller;
                    // otherwise only the named request is cancelled.
                    if (requestId == null || requestId.isEmpty()) {
                        fileUpload.cancelRequestsByReferenceId(refId,ServiceType.SERVICE_COMPONENT);
                    } else {
                        fileUpload.cancelRequest(ServiceType.SERVICE_COMPONENT, requestId);
                    }
                }
            }
        }

        /**
         * This method cancels all ongoing uploads for the caller
         *
         * @param referenceId caller id
         */
        public final void clearCallbackByReferenceId(int referenceId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + referenceId);
            // Uploads are cancelled only when referenceId is currently registered in this list; an
            // unknown id leaves them untouched.
            int count = beginBroadcast();
            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(referenceId)) {
                    fileUpload.cancelRequestsByReferenceId(referenceId,ServiceType.SERVICE_COMPONENT);
                }
            }
            finishBroadcast();
        }
    }

    /**
     * Holds the crew session callbacks, one per reference id, and delivers session results and
     * errors to the matching caller.
     */
    private final class CrewSessionCallbacks extends RemoteCallbackList<ICrewSessionCallback> {
        private final String TAG = CrewSessionCallbacks.class.getSimpleName();
        private final HashMap<Integer, ICrewSessionCallback> crewSessionCallbacks = new HashMap<>();

        private CrewSessionCallbacks() {
        }

        public final void sendError(int refId, String requestId, Bundle bundle) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        ((ICrewSessionCallback) getBroadcastItem(counter)).onSessionRequestError(requestId, bundle.getInt("error"), "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }


        public final void setCallback(int refId, ICrewSessionCallback callback) {
            Log.v(TAG, "setCallback(): refId=" + refId + ", callback hashcode=" + callback);
            synchronized (callback) {
                ICrewSessionCallback oldCallback;

                // The reference id is the cookie used to pick this caller out during broadcasts.
                register(callback, Integer.valueOf(refId));
                Log.v(TAG, "Add Catalog callback");
                oldCallback = (ICrewSessionCallback) crewSessionCallbacks.put(refId, callback);
                // Setting the same callback again keeps it registered; only a different, replaced
                // callback is dropped.
                if (oldCallback != null && oldCallback != callback) {
                    unregister(oldCallback);
                }
            }
        }

        @Override
        public final void kill() {
            Log.v(TAG, "kill()");
            synchronized (crewSessionCallbacks) {
                crewSessionCallbacks.clear();
            }
            super.kill();
        }

        @Override
        public final void onCallbackDied(ICrewSessionCallback callback, Object cookie) {
            Integer referenceId = (Integer) cookie;
            Log.v(TAG, "onCallbackDied() callback hashcode=" + callback.hashCode() + ", refId=" + referenceId);
            synchronized (crewSessionCallbacks) {
                crewSessionCallbacks.remove(referenceId);
            }
            unregister(callback);
            Message message = new Message();
            message.what = 71;
            message.arg1 = referenceId;
            handler.sendMessage(message);

        }

        public final void sendResponse(int refId, String requestId, Bundle responseData) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);

            int count = beginBroadcast();
            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        ((ICrewSessionCallback) getBroadcastItem(counter)).onSessionRequestSuccess(requestId, responseData);
                    } catch (RemoteException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            finishBroadcast();

        }

        public final synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    // A null or empty request id cancels every session request of the caller;
                    // otherwise only the named request is cancelled.
                    if (requestId == null || requestId.isEmpty()) {
                        fileUpload.cancelRequestsByReferenceId(refId,ServiceType.SERVICE_SESSION);
                    } else {
                        fileUpload.cancelRequest(ServiceType.SERVICE_SESSION, requestId);
                    }
                }
            }
        }

        public final void clearCallbackByReferenceId(int referenceId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + referenceId);
            // Only a reference id that is currently registered here has its session requests
            // cancelled.
            int count = beginBroadcast();
            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(referenceId)) {
                    fileUpload.cancelRequestsByReferenceId(referenceId,ServiceType.SERVICE_SESSION);
                }
            }
            finishBroadcast();
        }
    }

    /**
     * Holds the catalog callbacks, one per reference id, and delivers catalog results and errors
     * to the matching caller.
     */
    private final class CatalogCallbacks extends RemoteCallbackList<ICatalogCallback> {
        private final String TAG = CatalogCallbacks.class.getSimpleName();
        private final HashMap<Integer, ICatalogCallback> catalogCallbacks = new HashMap<>();

        private CatalogCallbacks() {
        }

        public final void sendError(int refId, String requestId, Bundle bundle) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        ((ICatalogCallback) getBroadcastItem(counter)).onCatalogRequestError(requestId, bundle.getInt("error"), "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        public final void clear() {
            // Only ids still present in the broadcast list get their uploads cancelled; the map is
            // emptied either way.
            for (Integer refId : catalogCallbacks.keySet()) {
                clearCallbackByReferenceId(refId.intValue());
            }
            catalogCallbacks.clear();
        }

        public final void setCallback(int refId, ICatalogCallback callback) {
            Log.v(TAG, "setCallback(): refId=" + refId + ", callback hashcode=" + callback);
            synchronized (callback) {
                ICatalogCallback oldCallback;

                register(callback, Integer.valueOf(refId));
                Log.v(TAG, "Add Catalog callback");
                oldCallback = (ICatalogCallback) catalogCallbacks.put(refId, callback);
                // Setting the same callback again keeps it registered; only a different, replaced
                // callback is dropped.
                if (oldCallback != null && oldCallback != callback) {
                    unregister(oldCallback);
                }
            }
        }

        @Override
        public final void kill() {
            Log.v(TAG, "kill()");
            synchronized (catalogCallbacks) {
                catalogCallbacks.clear();
            }
            super.kill();
        }

        @Override
        public final void onCallbackDied(ICatalogCallback callback, Object cookie) {
            Integer referenceId = (Integer) cookie;
            Log.v(TAG, "onCallbackDied() callback hashcode=" + callback.hashCode() + ", refId=" + referenceId);
            synchronized (catalogCallbacks) {
                catalogCallbacks.remove(referenceId);
            }
            unregister(callback);
            Message message = new Message();
            message.what = 71;
            message.arg1 = referenceId;
            handler.sendMessage(message);
        }

        public final void sendResponse(int refId, String requestId, Bundle responseData) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);
            int count = beginBroadcast();
            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        ((ICatalogCallback) getBroadcastItem(counter)).onCatalogRequestSuccess(requestId, responseData);
                    } catch (RemoteException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        public final synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    // A null or empty request id cancels every catalog request of the caller;
                    // otherwise only the named request is cancelled.
                    if (requestId == null || requestId.isEmpty()) {
                        fileUpload.cancelRequestsByReferenceId(refId,ServiceType.SERVICE_CATALOG);
                    } else {
                        fileUpload.cancelRequest(ServiceType.SERVICE_CATALOG, requestId);
                    }
                }
            }
        }

        public final void clearCallbackByReferenceId(int referenceId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + referenceId);
            // Only a reference id that is currently registered here has its catalog requests
            // cancelled.
            int count = beginBroadcast();
            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(referenceId)) {
                    fileUpload.cancelRequestsByReferenceId(referenceId,ServiceType.SERVICE_CATALOG);
                }
            }
            finishBroadcast();
        }
    }

}
