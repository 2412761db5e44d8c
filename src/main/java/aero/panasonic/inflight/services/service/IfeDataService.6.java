package aero.panasonic.inflight.services.service;
import aero.panasonic.inflight.services.ifedataservice.aidl.IConnectingGateCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ICrewOrderCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IEPGCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IRoutesInfoCallback;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceType;

import android.app.Service;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import java.util.HashMap;

public class IfeDataService extends Service {
    private static final String TAG;

    /**
     * Static, so onCallbackDied of every list posts to the same handler.
     */
    static UiHandler uiHandler;

    /**
     * Stays null until set elsewhere. The cancelRequest methods check for null and read it under
     * the service's monitor.
     */
    private aero.panasonic.inflight.services.service.FileUpload fileUpload = null;

    /**
     * Keeps one IRoutesInfoCallback per client reference id and delivers routes results only to
     * the callback with the matching id.
     */
    final class RoutesCallbackList extends RemoteCallbackList<IRoutesInfoCallback> {
        private final HashMap<Integer, IRoutesInfoCallback> routesCallbacks;

        private RoutesCallbackList() {
            routesCallbacks = new HashMap<Integer, IRoutesInfoCallback>();
        }

        public void setCallback(int referenceId, IRoutesInfoCallback callback) {
            Log.d(TAG, "IRoutesInfoCallback.setCallback()");
            IRoutesInfoCallback prevCallback = null;
            synchronized (routesCallbacks) {
                if (callback != null) {
                    // The reference id becomes the broadcast cookie. sendResponse, sendError and
                    // clearCallbackByReferenceId match on it, and onCallbackDied casts it back to
                    // Integer.
                    this.register(callback, Integer.valueOf(referenceId));
                    Log.v(TAG, "Register routesCallback");
                    // The map holds at most one callback per reference id, so a new callback
                    // replaces the earlier one.
                    prevCallback = routesCallbacks.put(Integer.valueOf(referenceId), callback);
                } else {
                    prevCallback = routesCallbacks.remove(Integer.valueOf(referenceId));
                }
                // The identity check keeps a callback that is set again for the same reference id
                // registered; unregistering it here would drop the registration made just above. A
                // null callback unregisters whatever was stored for that id, and nothing if none
                // was.
                if (prevCallback != null && prevCallback != callback) {
                    this.unregister(prevCallback);
                }
            }
        }

        public void sendError(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);

            // Every beginBroadcast must be matched by finishBroadcast, and broadcasts on one list
            // may not nest. A call to a dead client throws RemoteException, which is only logged,
            // so the loop always reaches finishBroadcast.
            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                // refId is boxed to Integer, so this compares by value with the Integer cookie
                // given at registration. Only callbacks of that reference id are called.
                if (c.equals(refId)) {
                    // getInt gives 0 when the bundle has no "error" entry, and the message
                    // argument is always empty.
                    try {
                        // send callback
                        getBroadcastItem(i).onRoutesInfoRequestError(requestId, result.getInt("error"), "");
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Locks this list first, then the service. Any other code taking both monitors must take
         * them in the same order.
         */
        public synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                // Without an upload helper nothing is cancelled. A non-empty requestId cancels
                // just that request; a null or empty one cancels every routes request of refId.
                if (fileUpload != null) {
                    // Cancel by request id when one is given, else everything of this reference
                    if (!(requestId == null || requestId.isEmpty())) {
                        fileUpload.cancelRequestById(ServiceType.SERVICE_ROUTES_INFO, requestId);
                    } else {
                        fileUpload.cancelRequestByRef(refId, ServiceType.SERVICE_ROUTES_INFO);
                    }
                }
            }
        }

        public void clearCallbackByReferenceId(int refId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + refId);
            // Nothing is unregistered here. For each callback whose cookie is refId, the routes
            // requests of that reference are cancelled, so the cancel runs once per match; with no
            // match nothing happens.
            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    // Cancel Request
                    fileUpload.cancelRequestByRef(refId, ServiceType.SERVICE_ROUTES_INFO);
                }
            }
            finishBroadcast();
        }

        @Override
        public void kill() {
            // The map is cleared and the list killed under the same lock as setCallback, so a
            // concurrent setCallback cannot leave a map entry behind for a list that no longer
            // accepts registrations.
            synchronized (routesCallbacks) {
                routesCallbacks.clear();
                super.kill();
            }
        }

        /**
         * Runs when a client process dies. The cookie is the Integer reference id given to
         * register.
         */
        @Override
        public void onCallbackDied(IRoutesInfoCallback callback, Object cookie) {
            final IRoutesInfoCallback eroCallback = callback;
            final Integer referenceId = (Integer) cookie;
            synchronized (routesCallbacks) {
                routesCallbacks.remove(referenceId);
            }
            // Drops the dead callback from the list as well as from the map.
            this.unregister(eroCallback);

            // Tell the handler that the client app went away
            Message msg = new Message();
            // The handler receives the reference id of the dead client in arg1. The routes and EPG
            // lists both post this same what value.
            msg.what = 181;
            msg.arg1 = referenceId.intValue();
            uiHandler.sendMessage(msg);
        }

        public void sendResponse(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onRoutesInfoRequestSuccess(requestId, result);
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }
    }

    /**
     * Same per-reference-id bookkeeping as RoutesCallbackList, for EPG callbacks.
     */
    final class EpgCallbackList extends RemoteCallbackList<IEPGCallback> {

        private final HashMap<Integer, IEPGCallback> epgCallbacks;

        private EpgCallbackList() {
            epgCallbacks = new HashMap<Integer, IEPGCallback>();
        }

        public void setCallback(int referenceId, IEPGCallback callback) {
            Log.d(TAG, "IEPGCallback.setCallback()");
            IEPGCallback prevCallback = null;
            synchronized (epgCallbacks) {
                if (callback != null) {
                    this.register(callback, Integer.valueOf(referenceId));
                    Log.v(TAG, "Register epgCallback");
                    prevCallback = epgCallbacks.put(Integer.valueOf(referenceId), callback);
                } else {
                    prevCallback = epgCallbacks.remove(Integer.valueOf(referenceId));
                }
                // A callback set again for the same id is kept; a replaced or nulled one is
                // unregistered.
                if (prevCallback != null && prevCallback != callback) {
                    this.unregister(prevCallback);
                }
            }
        }

        public void sendError(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                // Value comparison of the boxed refId with the Integer cookie; other reference ids
                // are skipped.
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onEPGRequestError(requestId, result.getInt("error"), "");
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Locks this list, then the service, in the same order as the other lists.
         */
        public synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                // A non-empty requestId cancels one EPG request; null or empty cancels all EPG
                // requests of refId.
                if (fileUpload != null) {
                    // Cancel by request id when one is given, else everything of this reference
                    if (!(requestId == null || requestId.isEmpty())) {
                        fileUpload.cancelRequestById(ServiceType.SERVICE_EPG, requestId);
                    } else {
                        fileUpload.cancelRequestByRef(refId, ServiceType.SERVICE_EPG);
                    }
                }
            }
        }

        public void clearCallbackByReferenceId(int refId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + refId);
            // Only cancels requests, once per matching callback; registrations are left in place.
            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    // Cancel Request
                    fileUpload.cancelRequestByRef(refId, ServiceType.SERVICE_EPG);
                }
            }
            finishBroadcast();
        }

        @Override
        public void kill() {
            // Held across both steps so setCallback cannot interleave between clearing the map and
            // killing the list.
            synchronized (epgCallbacks) {
                epgCallbacks.clear();
                super.kill();
            }
        }

        @Override
        public void onCallbackDied(IEPGCallback callback, Object cookie) {
            final IEPGCallback eroCallback = callback;
            final Integer referenceId = (Integer) cookie;
            synchronized (epgCallbacks) {
                epgCallbacks.remove(referenceId);
            }
            this.unregister(eroCallback);

            // Tell the handler that the client app went away
            Message msg = new Message();
            // Same what value as the routes list; arg1 carries the reference id.
            msg.what = 181;
            msg.arg1 = referenceId.intValue();
            uiHandler.sendMessage(msg);
        }

        public void sendResponse(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onEPGRequestSuccess(requestId, result);
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }
    }

    /**
     * Same per-reference-id bookkeeping as RoutesCallbackList, for crew order callbacks.
     */
    final class CrewOrderCallbackList extends RemoteCallbackList<ICrewOrderCallback> {

        private final HashMap<Integer, ICrewOrderCallback> crewOrderCallbacks;

        private CrewOrderCallbackList() {
            crewOrderCallbacks = new HashMap<Integer, ICrewOrderCallback>();
        }

        public void setCallback(int referenceId, ICrewOrderCallback callback) {
            Log.d(TAG, "ICrewOrderCallback.setCallback()");
            ICrewOrderCallback prevCallback = null;
            synchronized (crewOrderCallbacks) {
                if (callback != null) {
                    this.register(callback, Integer.valueOf(referenceId));
                    Log.v(TAG, "Register crewOrderCallback");
                    prevCallback = crewOrderCallbacks.put(Integer.valueOf(referenceId), callback);
                } else {
                    prevCallback = crewOrderCallbacks.remove(Integer.valueOf(referenceId));
                }
                // A callback set again for the same id is kept; a replaced or nulled one is
                // unregistered.
                if (prevCallback != null && prevCallback != callback) {
                    this.unregister(prevCallback);
                }
            }
        }

        public void sendError(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onCrewOrderRequestError(requestId, result.getInt("error"), "");
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Locks this list, then the service. A non-empty requestId cancels one crew order request;
         * otherwise all of refId are cancelled.
         */
        public synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    // Cancel by request id when one is given, else everything of this reference
                    if (!(requestId == null || requestId.isEmpty())) {
                        fileUpload.cancelRequestById(ServiceType.SERVICE_CREW_ORDER, requestId);
                    } else {
                        fileUpload.cancelRequestByRef(refId, ServiceType.SERVICE_CREW_ORDER);
                    }
                }
            }
        }

        public void clearCallbackByReferenceId(int refId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + refId);
            // Only cancels requests, once per matching callback; registrations are left in place.
            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    // Cancel Request
                    fileUpload.cancelRequestByRef(refId, ServiceType.SERVICE_CREW_ORDER);
                }
            }
            finishBroadcast();
        }

        @Override
        public void kill() {
            synchronized (crewOrderCallbacks) {
                crewOrderCallbacks.clear();
                super.kill();
            }
        }

        @Override
        public void onCallbackDied(ICrewOrderCallback callback, Object cookie) {
            final ICrewOrderCallback eroCallback = callback;
            final Integer referenceId = (Integer) cookie;
            synchronized (crewOrderCallbacks) {
                crewOrderCallbacks.remove(referenceId);
            }
            this.unregister(eroCallback);

            // Tell the handler that the client app went away
            Message msg = new Message();
            // Crew order client deaths are posted with what 171, unlike the routes and EPG lists.
            msg.what = 171;
            msg.arg1 = referenceId.intValue();
            uiHandler.sendMessage(msg);
        }

        public void sendResponse(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onCrewOrderRequestSuccess(requestId, result);
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }
    }

    /**
     * Same per-reference-id bookkeeping as RoutesCallbackList, for connecting gate callbacks.
     */
    final class ConnectingGateCallbackList extends RemoteCallbackList<IConnectingGateCallback> {

        private final HashMap<Integer, IConnectingGateCallback> connectingGateCallbacks;

        private ConnectingGateCallbackList() {
            connectingGateCallbacks = new HashMap<Integer, IConnectingGateCallback>();
        }

        public void sendError(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onConnectingGateRequestError(requestId, result.getInt("error"), "");
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        public void setCallback(int referenceId, IConnectingGateCallback callback) {
            Log.d(TAG, "IPayPerViewCallback.setCallback()");
            IConnectingGateCallback prevCallback = null;
            synchronized (connectingGateCallbacks) {
                if (callback != null) {
                    this.register(callback, Integer.valueOf(referenceId));
                    Log.v(TAG, "Register connectingGateCallback");
                    prevCallback = connectingGateCallbacks.put(Integer.valueOf(referenceId), callback);
                } else {
                    prevCallback = connectingGateCallbacks.remove(Integer.valueOf(referenceId));
                }
                // A callback set again for the same id is kept; a replaced or nulled one is
                // unregistered.
                if (prevCallback != null && prevCallback != callback) {
                    this.unregister(prevCallback);
                }
            }
        }

        /**
         * Locks this list, then the service. A non-empty requestId cancels one connecting gate
         * request; otherwise all of refId are cancelled.
         */
        public synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    // Cancel by request id when one is given, else everything of this reference
                    if (!(requestId == null || requestId.isEmpty())) {
                        fileUpload.cancelRequestById(ServiceType.SERVICE_CONNECTING_GATE, requestId);
                    } else {
                        fileUpload.cancelRequestByRef(refId, ServiceType.SERVICE_CONNECTING_GATE);
                    }
                }
            }
        }

        public void clearCallbackByReferenceId(int refId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + refId);
            // Only cancels requests, once per matching callback; registrations are left in place.
            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    // Cancel Request
                    fileUpload.cancelRequestByRef(refId, ServiceType.SERVICE_CONNECTING_GATE);
                }
            }
            finishBroadcast();
        }

        @Override
        public void kill() {
            // Held across both steps so setCallback cannot interleave between clearing the map and
            // killing the list.
            synchronized (connectingGateCallbacks) {
                connectingGateCallbacks.clear();
                super.kill();
            }
        }

        @Override
        public void onCallbackDied(IConnectingGateCallback callback, Object cookie) {
            final IConnectingGateCallback eroCallback = callback;
            final Integer referenceId = (Integer) cookie;
            synchronized (connectingGateCallbacks) {
                connectingGateCallbacks.remove(referenceId);
            }
            this.unregister(eroCallback);

            // Tell the handler that the client app went away
            Message msg = new Message();
            // Connecting gate client deaths are posted with what 111; arg1 carries the reference
            // id.
            msg.what = 111;
            msg.arg1 = referenceId.intValue();
            uiHandler.sendMessage(msg);
        }

        public void sendResponse(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onConnectingGateRequestSuccess(requestId, result);
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }
    }

}
