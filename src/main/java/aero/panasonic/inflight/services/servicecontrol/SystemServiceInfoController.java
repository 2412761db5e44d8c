/*
 * Runs system service list requests through the IFE data service for the servicecontrol requests.
 * The constructor binds the service, and until it connects executeRequest parks requests in
 * pendingRequests. onServiceConnected registers the callback under clientToken and sends the
 * parked requests. Each send stores the id the service returns on the request and records it
 * through earlyAnswers. The binder callback then looks the request up by that id to hand over the
 * list or the error, while cancelRequest and a disconnect remove entries from the same map.
 */
package aero.panasonic.inflight.services.servicecontrol;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.service.IfeDataService;
import aero.panasonic.inflight.services.utils.EarlyAnswers;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Written for this build: the controller the servicecontrol requests run through stands nowhere in
 * the tree. Shaped like the other facades' controllers (e.g. AirportInfoController): it binds the
 * IFE data service, registers its system service callback under a client token, sends each request
 * by its type and hands the service's answer or error back to the request by request id.
 */
class SystemServiceInfoController {

    private static final String TAG = SystemServiceInfoController.class.getSimpleName();

    private final Handler handler;
    private final int clientToken;
    /**
     * Guarded by the controller's monitor: executeRequest, cancelRequest and the drain in
     * onServiceConnected all touch it under that lock.
     */
    private final List<SystemServicesRequestBase> pendingRequests = new ArrayList<>();
    /**
     * A concurrent map because the binder callback, cancelRequest and onServiceDisconnected reach
     * it from different threads without one shared lock.
     */
    private final Map<String, SystemServicesRequestBase> pendingRequestsById = new ConcurrentHashMap<>();
    /**
     * Wraps the same map that cancelRequest and onServiceDisconnected remove from.
     */
    private final EarlyAnswers<SystemServicesRequestBase> earlyAnswers = new EarlyAnswers<>(pendingRequestsById);
    private final IfeServiceConnection serviceConnection = new IfeServiceConnection();
    private List<SystemServiceV1.SystemServiceInfo> systemServiceInfos = new ArrayList<>();

    SystemServiceInfoController(Context context) {
        // Listener callbacks are posted to the thread that built the controller (main if it has
        // no looper).
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        // The same token is passed to registerSystemServiceInfo and to each list request.
        clientToken = hashCode();
        new ServiceUtil(context).bindToIfeDataService(IfeDataService.SYSTEMSERVICE, serviceConnection);
    }

    final Handler getHandler() {
        return handler;
    }

    final void setSystemServiceInfos(List<SystemServiceV1.SystemServiceInfo> infos) {
        // Copied, so later changes to the caller's list do not reach the stored one.
        systemServiceInfos = new ArrayList<>(infos);
    }

    /** Requests made before the service is bound are sent from onServiceConnected. */
    final synchronized void executeRequest(SystemServicesRequestBase request) {
        if (serviceConnection.isBound()) {
            serviceConnection.sendRequest(request);
        } else {
            pendingRequests.add(request);
        }
    }

    /** A cancelled request is forgotten, so a late answer for it reaches no listener. */
    final synchronized void cancelRequest(SystemServicesRequestBase request) {
        pendingRequests.remove(request);
        if (request.getRequestId() != null) {
            pendingRequestsById.remove(request.getRequestId());
        }
    }

    /**
     * The service's code is first turned into a DataError by ordinal. Code 9 gives
     * DATA_ERROR_TIMEOUT and so CONNECTION_ERROR, and code 2 gives DATA_ERROR_NOT_AUTHORIZED and
     * so UNKNOWN. An out-of-range code gives DATA_ERROR_UNKNOWN_ERROR and so UNKNOWN too.
     */
    static SystemServiceV1.SystemServiceInfoError toSystemServiceInfoError(DataError dataError) {
        switch (dataError) {
            case DATA_ERROR_REQUIRED_FIELD_MISSING:
                return SystemServiceV1.SystemServiceInfoError.SYSTEM_SERVICE_INFO_ERROR_BAD_REQUEST;
            case DATA_ERROR_NETWORK_ERROR:
            case DATA_ERROR_NO_CONNECTION_ERROR:
            case DATA_ERROR_TIMEOUT:
                return SystemServiceV1.SystemServiceInfoError.SYSTEM_SERVICE_INFO_ERROR_CONNECTION_ERROR;
            case DATA_ERROR_SERVICE_NOT_FOUND:
                return SystemServiceV1.SystemServiceInfoError.SYSTEM_SERVICE_INFO_ERROR_SERVICE_NOT_FOUND;
            default:
                return SystemServiceV1.SystemServiceInfoError.SYSTEM_SERVICE_INFO_ERROR_UNKNOWN;
        }
    }

    private class IfeServiceConnection implements ServiceConnection {
        private IDataApi dataApi;

        private final ISystemServiceInfoCallback callback = new ISystemServiceInfoCallback.Stub() {
            @Override
            public void onSystemServicesListSuccess(Bundle bundle) {
                // String.valueOf turns a missing request id into the text "null" rather than a
                // null key.
                boolean pending = earlyAnswers.answer(String.valueOf(bundle.getString("request_id")), request -> {
                    String response = bundle.getString("data_response");
                    // Seat lists go to the seat handler; every other request type is treated as an
                    // available-services request.
                    switch (request.getRequestType()) {
                        case REQUEST_SEAT_SERVICES_LIST:
                            request.onSeatServicesListReceived(response);
                            break;
                        default:
                            request.onAvailableServicesListReceived(response);
                    }
                });
                if (!pending) {
                    Log.w(TAG, "no pending request for " + bundle.getString("request_id"));
                }
            }

            /** The data service passes the request id as the second argument. */
            @Override
            public void onSystemServicesInfoRequestError(int errorCode, String requestId) {
                // Errors go to onAvailableServicesListError whatever the request type, seat list
                // requests included.
                earlyAnswers.answer(String.valueOf(requestId), request -> request.onAvailableServicesListError(toSystemServiceInfoError(DataError.getDataErrorById(errorCode))));
            }
        };

        final boolean isBound() {
            return dataApi != null;
        }

        final void sendRequest(SystemServicesRequestBase request) {
            // sendStarted and sendEnded bracket the remote call, and the finally makes sendEnded
            // run even when the call throws.
            earlyAnswers.sendStarted();
            try {
                switch (request.getRequestType()) {
                    case REQUEST_SEAT_SERVICES_LIST:
                        // The id comes back from the service and must be on the request before
                        // sent records it under that id.
                        request.setRequestId(dataApi.getSeatServiceList(clientToken));
                        break;
                    default:
                        request.setRequestId(dataApi.getAvailableServiceList(clientToken));
                }
                earlyAnswers.sent(request.getRequestId(), request);
            } catch (RemoteException e) {
                Log.exception(e);
                // A failed call is reported at once as a connection error; sent is skipped, so the
                // request is not recorded under an id.
                request.onAvailableServicesListError(SystemServiceV1.SystemServiceInfoError.SYSTEM_SERVICE_INFO_ERROR_CONNECTION_ERROR);
            } finally {
                earlyAnswers.sendEnded();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // dataApi is set before the locked drain below. An executeRequest that takes the lock
            // afterwards sends directly, and one that got in earlier has already queued its
            // request for this loop.
            dataApi = IDataApi.Stub.asInterface(service);
            try {
                dataApi.registerSystemServiceInfo(callback, clientToken);
            } catch (RemoteException e) {
                Log.exception(e);
            }
            synchronized (SystemServiceInfoController.this) {
                for (SystemServicesRequestBase request : pendingRequests) {
                    sendRequest(request);
                }
                // Cleared after the loop, since sendRequest never re-queues: a request whose send
                // failed has already had its error.
                pendingRequests.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (SystemServiceInfoController.this) {
                // Later executeRequest calls queue their requests until the service connects
                // again.
                dataApi = null;
            }
            // Every request still waiting for an answer gets a connection error. The concurrent
            // map allows removal while iterating, and remove returns null when cancelRequest took
            // the entry first, hence the null check.
            for (String id : pendingRequestsById.keySet()) {
                SystemServicesRequestBase request = pendingRequestsById.remove(id);
                if (request != null) {
                    request.onAvailableServicesListError(SystemServiceV1.SystemServiceInfoError.SYSTEM_SERVICE_INFO_ERROR_CONNECTION_ERROR);
                }
            }
        }
    }
}
