package aero.panasonic.inflight.services.service;
import aero.panasonic.inflight.services.ifedataservice.aidl.IAdvertisingCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ICatalogManagementCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IExConnectCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IExtvMetadataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IPassengerDataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IPayPerViewCallback;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceType;

import android.app.Service;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds one RemoteCallbackList per client callback type. Every callback is registered with the
 * client's refId as its cookie, and responses go only to callbacks whose cookie equals the given
 * refId.
 */
public class IfeDataService extends Service {
    private static final String TAG;
    /**
     * Static, so it is shared by every instance. It must be assigned before any registered client
     * can die, because each onCallbackDied uses it without a null check. arg1 carries the refId
     * and what tells the lists apart.
     */
    static OperationHandler mainHandler;
    /**
     * Stays null until assigned. cancelRequest checks for null, but clear() and
     * clearCallbackByReferenceId() call it directly, so it must be set whenever they find a
     * matching refId.
     */
    private FileUpload fileUpload = null;


    //IPayPerViewCallback
    final class PayPerViewCallbackList extends RemoteCallbackList<IPayPerViewCallback> {
        // Refid Integer as tag
        private final HashMap<Integer, IPayPerViewCallback> payPerViewCallbacks = new HashMap<>();

        /**
         * The private constructor means only the enclosing service creates the list. As an inner
         * class it reaches that instance's fileUpload.
         */
        private PayPerViewCallbackList() {}

        public final void sendResponse(int refId, String serviceId, Bundle responseBundle) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + serviceId);
            // Every beginBroadcast needs its finishBroadcast, and only one broadcast may be open
            // per list at a time. An unchecked exception escaping this loop skips finishBroadcast,
            // and the next beginBroadcast on this list then throws IllegalStateException.
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                // The cookie is a boxed Integer and equals(refId) boxes the int, so this compares
                // by value. An == test would miss refIds outside the Integer cache, for example
                // 500.
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onPayPerViewRequestSuccess(serviceId, responseBundle);
                    } catch (RemoteException e) {
                        // Only this client is skipped. The loop continues, so one dead client does
                        // not block the others.
                        e.printStackTrace();
                    }
                }

            }
            finishBroadcast();
        }


        public final void sendError(int refId, String serviceId, Bundle bundleError) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + serviceId);
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        // Bundle.getInt gives 0 when there is no "error" key, and a null bundle
                        // throws NullPointerException. The message argument is always empty.
                        getBroadcastItem(n).onPayPerViewRequestError(serviceId, bundleError.getInt("error"), "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
            finishBroadcast();
        }

        /**
         * Takes the list's own lock, then the service instance's lock. Any code holding both must
         * take them in this order.
         */
        public final synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    // A non-empty requestId cancels just that request. A null or "" requestId
                    // cancels every payment upload for the refId.
                    if (requestId != null && !requestId.isEmpty()) {
                        fileUpload.cancelByRequestId(ServiceType.SERVICE_PAYMENT_CLIENT, requestId);
                    } else {
                        fileUpload.cancelByRefId(refId, ServiceType.SERVICE_PAYMENT_CLIENT);
                    }
                }
            }
        }

        /**
         * Only cancels uploads. The callback stays registered and stays in the map.
         */
        public final void clearCallbackByReferenceId(int refId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + refId);
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    // Runs once per registered callback carrying this refId, so cancelByRefId may
                    // be called several times for one refId.
                    fileUpload.cancelByRefId(refId, ServiceType.SERVICE_PAYMENT_CLIENT);
                }
            }
            finishBroadcast();
        }


        public final void setCallback(int refId, IPayPerViewCallback callback) {
            IPayPerViewCallback old;
            Log.d(TAG, "IPayPerViewCallback.setCallback()");

            // Same lock as kill() and onCallbackDied(), so the map and the registration change
            // together.
            synchronized (payPerViewCallbacks) {
                // A null callback means "remove": the refId mapping is dropped and its old
                // callback unregistered.
                if (callback != null) {
                    register(callback, refId);
                    Log.v(TAG, "Register advertisingCallback");
                    old = payPerViewCallbacks.put(refId, callback);
                } else {
                    old = payPerViewCallbacks.remove(refId);
                }
                // Re-setting the same callback must not unregister it. It is the same binder that
                // register() just added.
                if ((old != null) && (old != callback)) {
                    unregister(old);
                }
            }
        }

        @Override
        public final void kill() {
            synchronized (payPerViewCallbacks) {
                payPerViewCallbacks.clear();
                // Called while holding the map lock here. Afterwards every callback is
                // unregistered and further register() calls return false.
                super.kill();
            }
        }


        @Override
        public final void onCallbackDied(IInterface callback, Object cookie) {
            IPayPerViewCallback castedCallback = (IPayPerViewCallback) callback;
            // Every register() call in these lists passes a refId, so the cookie is always an
            // Integer.
            int refId = (Integer) cookie;
            synchronized (payPerViewCallbacks) {
                payPerViewCallbacks.remove(refId);
            }
            unregister(castedCallback);
            Message msg = new Message();
            // AdvertisingCallbackList sends the same what value, 111, so the handler cannot tell
            // the two apart by what.
            msg.what = 111;
            msg.arg1 = refId;
            mainHandler.sendMessage(msg);
        }
    }

    final class CatalogManagementCallbackList extends
            RemoteCallbackList<ICatalogManagementCallback> {
        private final HashMap<Integer, ICatalogManagementCallback> catalogManagementCallbacks
                = new HashMap<>();

        /**
         * Only the enclosing service creates this list.
         */
        private CatalogManagementCallbackList() {}

        final void sendResponse(int refId, final String serviceId,
                                final Bundle responseBundle) {
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).
                                onCatalogManagementRequestSuccess(serviceId, responseBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }

            }
            finishBroadcast();
        }

        final void sendError(int refId, final String serviceId, final Bundle errorBundle) {
            int i = beginBroadcast();

            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onCatalogManagementRequestError(serviceId,
                                errorBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Cancels uploads for every tracked refId, then empties the map. Clients stay registered
         * in the RemoteCallbackList and still receive broadcasts. An empty map never touches
         * fileUpload.
         */
        final void clear() {
            Set<Integer> testCallbacks = catalogManagementCallbacks.keySet();

            Iterator itr = testCallbacks.iterator();

            while (itr.hasNext()) {
                Integer refId = (Integer) itr.next();
                fileUpload.cancelByRefId(refId, ServiceType.SERVICE_CREW_CATALOG_MANAGEMENT);
            }
            catalogManagementCallbacks.clear();
        }

        final void setCallback(int refId, ICatalogManagementCallback callback) {
            ICatalogManagementCallback old;

            synchronized (catalogManagementCallbacks) {
                if (callback != null) {
                    register(callback, refId);
                    old = catalogManagementCallbacks.put(refId, callback);
                } else {
                    old = catalogManagementCallbacks.remove(refId);
                }
                if (old != null) {
                    unregister(old);
                }
            }
        }

        @Override
        public final void kill() {
            synchronized (catalogManagementCallbacks) {
                catalogManagementCallbacks.clear();
            }
            super.kill();
        }

        @Override
        public final void onCallbackDied(IInterface callback, Object cookie) {
            ICatalogManagementCallback castedCallback = (ICatalogManagementCallback) callback;
            int refId = (Integer) cookie;
            synchronized (catalogManagementCallbacks) {
                catalogManagementCallbacks.remove(refId);
            }
            unregister(castedCallback);
            Message msg = new Message();
            msg.what = 151;
            msg.arg1 = refId;
            mainHandler.sendMessage(msg);
        }
    }

    final class ExConnectCallbackList extends RemoteCallbackList<IExConnectCallback> {
        private final HashMap<Integer, IExConnectCallback> exConnectCallbacks = new HashMap<>();

        private ExConnectCallbackList() {}

        /**
         * Locks the map rather than the service instance. A non-empty requestId wins over refId,
         * and null or "" cancels everything for the refId.
         */
        final void cancelRequest(String requestId, int refId) {
            synchronized (exConnectCallbacks) {
                if (fileUpload != null) {
                    if (requestId != null && !requestId.isEmpty()) {
                        fileUpload.cancelByRequestId(ServiceType.SERVICE_EXCONNECT, requestId);
                    } else {
                        fileUpload.cancelByRefId(refId, ServiceType.SERVICE_EXCONNECT);
                    }
                }

            }
        }

        /**
         * Cancels each tracked refId's uploads and then forgets them. Registrations are left in
         * place.
         */
        final void clear() {
            Set<Integer> testCallbacks = exConnectCallbacks.keySet();


            Iterator itr = testCallbacks.iterator();


            while (itr.hasNext()) {
                Integer refId = (Integer) itr.next();
                fileUpload.cancelByRefId(refId, ServiceType.SERVICE_EXCONNECT);
            }
            exConnectCallbacks.clear();
        }

        final void sendResponse(int refId, final String serviceId,
                                final Bundle responseBundle) {
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onExConnectSuccess(serviceId, responseBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }

            }
            finishBroadcast();
        }

        @Override
        public final void kill() {
            synchronized (exConnectCallbacks) {
                exConnectCallbacks.clear();
            }
            super.kill();
        }

        @Override
        public final void onCallbackDied(IInterface callback, Object cookie) {
            IExConnectCallback castedCallback = (IExConnectCallback) callback;
            int refId = (Integer) cookie;
            synchronized (exConnectCallbacks) {
                exConnectCallbacks.remove(refId);
            }
            unregister(castedCallback);
            Message msg = new Message();
            msg.what = 201;
            msg.arg1 = refId;
            mainHandler.sendMessage(msg);
        }

        final void sendError(int refId, final String serviceId, final Bundle errorBundle) {
            int i = beginBroadcast();

            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onExConnectError(serviceId, errorBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }
            }
            finishBroadcast();
        }

        final void setCallback(int refId, IExConnectCallback callback) {
            IExConnectCallback old;

            // callback must be non-null, or the synchronized statement throws
            // NullPointerException. This list has no removal path through setCallback.
            synchronized (callback) {
                register(callback, refId);
                old = exConnectCallbacks.put(refId, callback);
                if (old != null) {
                    unregister(old);
                }
            }
        }
    }

    final class PassengerDataCallbackList extends RemoteCallbackList<IPassengerDataCallback> {
        private final HashMap<Integer, IPassengerDataCallback> passengerDataCallbacks
                = new HashMap<>();

        private PassengerDataCallbackList() {}

        final void sendResponse(int refId, final String serviceId,
                                final Bundle responseBundle) {
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onPassengerDataSuccess(serviceId, responseBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }

            }
            finishBroadcast();
        }

        final void sendError(int refId, final String serviceId, final Bundle errorBundle) {
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onPassengerDataError(serviceId, errorBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Cancels every tracked refId's uploads and then forgets them. Registrations are left in
         * place.
         */
        final void clear() {
            Set<Integer> testCallbacks = passengerDataCallbacks.keySet();
            Iterator itr = testCallbacks.iterator();
            while (itr.hasNext()) {
                Integer refId = (Integer) itr.next();
                fileUpload.cancelByRefId(refId, ServiceType.SERVICE_PASSENGER_DATA);
            }
            passengerDataCallbacks.clear();
        }

        final void setCallback(int refId, IPassengerDataCallback callback) {
            IPassengerDataCallback old;
            // callback must be non-null, or the synchronized statement throws
            // NullPointerException. This list has no removal path through setCallback.
            synchronized (callback) {
                register(callback, refId);
                old = passengerDataCallbacks.put(refId, callback);
                if (old != null) {
                    unregister(old);
                }
            }
        }

        @Override
        public final void kill() {
            synchronized (passengerDataCallbacks) {
                passengerDataCallbacks.clear();
            }
            super.kill();
        }

        @Override
        public final void onCallbackDied(IInterface callback, Object cookie) {
            IPassengerDataCallback castedCallback = (IPassengerDataCallback) callback;
            int refId = (Integer) cookie;
            synchronized (passengerDataCallbacks) {
                passengerDataCallbacks.remove(refId);
            }
            unregister(castedCallback);
            Message msg = new Message();
            msg.what = 211;
            msg.arg1 = refId;
            mainHandler.sendMessage(msg);
        }
    }

    //IExtvMetadataCallback
    final class ExtvMetadataCallbackList extends RemoteCallbackList<IExtvMetadataCallback> {
        // Refid Integer as tag
        private final HashMap<Integer, IExtvMetadataCallback> extvMetadataCallbacks = new HashMap<>();

        private ExtvMetadataCallbackList() {}

        public final void sendResponse(int refId, String serviceId, Bundle responseBundle) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + serviceId);
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onExtvMetadataSuccess(serviceId, responseBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
            finishBroadcast();
        }


        public final void sendError(int refId, String serviceId, Bundle bundleError) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + serviceId);
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        // A missing "error" key yields 0, and a null bundle throws
                        // NullPointerException. The message is always empty.
                        getBroadcastItem(n).onExtvMetadataError(serviceId, bundleError.getInt("error"), "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
            finishBroadcast();
        }

        /**
         * Same lock order as the other cancelRequest: this list first, then the service instance.
         */
        public final synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    // A non-empty requestId cancels that request only. Otherwise all uploads for
                    // the refId are cancelled.
                    if (requestId != null && !requestId.isEmpty()) {
                        fileUpload.cancelByRequestId(ServiceType.SERVICE_EXTV_METADATA, requestId);
                    } else {
                        fileUpload.cancelByRefId(refId, ServiceType.SERVICE_EXTV_METADATA);
                    }
                }
            }
        }

        /**
         * Only cancels uploads, once per matching callback. The registration and the map entry
         * stay.
         */
        public final void clearCallbackByReferenceId(int refId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + refId);
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    fileUpload.cancelByRefId(refId, ServiceType.SERVICE_EXTV_METADATA);
                }
            }
            finishBroadcast();
        }


        public final void setCallback(int refId, IExtvMetadataCallback extvMetadataCallback) {
            IExtvMetadataCallback old;
            Log.d(TAG, "AnalyticsCallbackList.setCallback()");
            // extvMetadataCallback must be non-null, or the synchronized statement throws
            // NullPointerException.
            synchronized (extvMetadataCallback) {
                register(extvMetadataCallback, refId);
                Log.v(TAG, "Register extvMetadataCallback");
                old = extvMetadataCallbacks.put(refId, extvMetadataCallback);

                // Skips unregistering when the same callback is set again, since it is the binder
                // just registered.
                if ((old != null) && (old != extvMetadataCallback)) {
                    unregister(old);

                }
            }
        }


        @Override
        public final void kill() {
            synchronized (extvMetadataCallbacks) {
                extvMetadataCallbacks.clear();
                // Called while holding the map lock. Later register() calls return false.
                super.kill();
            }
        }


        @Override
        public final void onCallbackDied(IInterface callback, Object cookie) {
            IExtvMetadataCallback castedCallback = (IExtvMetadataCallback) callback;
            int refId = (Integer) cookie;
            synchronized (extvMetadataCallbacks) {
                extvMetadataCallbacks.remove(refId);
            }
            unregister(castedCallback);
            Message msg = new Message();
            // arg1 carries the dead client's refId.
            msg.what = 106;
            msg.arg1 = refId;
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * A static nested class has no service instance, so it cannot touch fileUpload. It only tracks
     * registrations and reports deaths.
     */
    static final class AdvertisingCallbackList extends RemoteCallbackList<IAdvertisingCallback> {
        // Refid Integer as tag
        private final HashMap<Integer, IAdvertisingCallback> advertisingCallbacks = new HashMap<>();

        private AdvertisingCallbackList() {}

        public final void setCallback(int refId, IAdvertisingCallback advertisingCallback) {
            IAdvertisingCallback old;
            Log.d(TAG, "IAdvertisingCallback.setCallback()");

            synchronized (advertisingCallbacks) {
                if (advertisingCallback != null) {
                    register(advertisingCallback, refId);
                    Log.v(TAG, "Register advertisingCallback");
                    old = advertisingCallbacks.put(refId, advertisingCallback);
                } else {
                    old = advertisingCallbacks.remove(refId);
                }
                // Setting the same callback again keeps it registered. A null callback removes the
                // refId's mapping and unregisters the old callback.
                if ((old != null) && (old != advertisingCallback)) {
                    unregister(old);
                }
            }
        }

        @Override
        public final void kill() {
            synchronized (advertisingCallbacks) {
                advertisingCallbacks.clear();
                // After this, every advertising callback is unregistered and register() returns
                // false.
                super.kill();
            }
        }

        @Override
        public final void onCallbackDied(IInterface callback, Object cookie) {
            IAdvertisingCallback castedCallback = (IAdvertisingCallback) callback;
            int refId = (Integer) cookie;
            synchronized (advertisingCallbacks) {
                advertisingCallbacks.remove(refId);
            }
            unregister(castedCallback);
            Message msg = new Message();
            // Same what value as PayPerViewCallbackList uses.
            msg.what = 111;
            msg.arg1 = refId;
            mainHandler.sendMessage(msg);
        }
    }
}
