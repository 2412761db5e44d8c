/*
 * Connects image requests to the data service; the constructor binds to that service. Requests
 * made before the connection are kept in waitingRequests and sent once onServiceConnected has
 * registered imageCallback under clientToken. Later requests are sent at once by buildDataBundle.
 * The id each send returns is handed with its request to earlyAnswers over pendingRequests, and
 * imageCallback uses it to pass a result or a mapped error to that request. A disconnect fails
 * each pending request, and finalize unregisters and unbinds.
 */
package aero.panasonic.inflight.services.image.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.EarlyAnswers;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Does the work of ImageFetcher: sends each image request to the data service as a metadata image
 * client (registerMetadataImage) and hands the answer, a bitmap under "data_response", back to its
 * request. Requests made before the data service is connected wait and are sent on connection.
 */
class ImageFetcherController {
    private static final String TAG = ImageFetcherController.class.getSimpleName();

    private final Context context;
    /**
     * Holds this object's identity hash code, which names this client in every register, send,
     * cancel and unregister call to the data service.
     */
    private final int clientToken;
    private IDataApi dataApi;
    private final List<Request<?, ?>> waitingRequests = new ArrayList<>();
    private final Map<String, Request<?, ?>> pendingRequests = new ConcurrentHashMap<>();
    private final EarlyAnswers<Request<?, ?>> earlyAnswers = new EarlyAnswers<>(pendingRequests);

    private final IMetadataCallback.Stub imageCallback = new IMetadataCallback.Stub() {
        @Override
        public void onMetadataSuccess(String requestId, Bundle data) {
            earlyAnswers.answer(requestId, request -> {
                request.mRequestInProgress = false;
                request.onMetadataSuccess(data);
            });
        }

        @Override
        public void onMetadataError(String requestId, int errorId, String errorMsg) {
            Log.e(TAG, "onMetadataError() " + errorId + " " + errorMsg);
            earlyAnswers.answer(requestId, request -> request.onMetadataError(toError(DataError.getDataErrorById(errorId))));
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            List<Request<?, ?>> waiting;
            // dataApi is set and waitingRequests drained under the same lock that buildDataBundle
            // takes. So a request arriving now either lands in the list before the copy or sees
            // the new dataApi and is sent directly.
            synchronized (waitingRequests) {
                dataApi = IDataApi.Stub.asInterface(service);
                if (dataApi == null) {
                    return;
                }
                waiting = new ArrayList<>(waitingRequests);
                waitingRequests.clear();
            }
            try {
                // The callback is registered before the queued requests are resent, so it is in
                // place for their answers. A failed registration is only logged, and the requests
                // are still sent.
                dataApi.registerMetadataImage(imageCallback, clientToken);
            } catch (RemoteException e) {
                Log.exception(e);
            }
            for (Request<?, ?> request : waiting) {
                buildDataBundle(request);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            dataApi = null;
            // Removing keys while iterating a ConcurrentHashMap is allowed. When remove returns
            // null, another thread already took that request, so each request is failed at most
            // once here.
            for (String id : pendingRequests.keySet()) {
                Request<?, ?> request = pendingRequests.remove(id);
                if (request != null) {
                    request.onMetadataError(ImageFetcher.Error.ERROR_SERVICE_NOT_FOUND);
                }
            }
        }
    };

    ImageFetcherController(Context context) {
        this.context = context;
        this.clientToken = hashCode();
        new ServiceUtil(context).bindToIfeDataService("image", serviceConnection);
    }

    /** Sends the request (Request.executeAsync hands it here). */
    final void buildDataBundle(Request<?, ?> request) {
        IDataApi api;
        synchronized (waitingRequests) {
            api = dataApi;
            if (api == null) {
                waitingRequests.add(request);
                return;
            }
        }
        // sendStarted is paired with sendEnded in finally, so the pairing holds even when the
        // remote call throws.
        earlyAnswers.sendStarted();
        try {
            String requestId = api.sendMetadataRequest(request.toParcelable(), clientToken, false);
            request.setRequestId(requestId);
            // A null id is still stored on the request, so a later cancelRequest finds no id and
            // sends no remote cancel.
            if (requestId != null) {
                earlyAnswers.sent(requestId, request);
            }
        } catch (RemoteException e) {
            Log.exception(e);
            request.onMetadataError(ImageFetcher.Error.ERROR_SERVICE_NOT_FOUND);
        } finally {
            earlyAnswers.sendEnded();
        }
    }

    final void cancelRequest(Request<?, ?> request) {
        synchronized (waitingRequests) {
            // A request still waiting was never sent, so dropping it from the list is enough and
            // no remote cancel is needed.
            if (waitingRequests.remove(request)) {
                return;
            }
        }
        String requestId = request.getRequestId();
        // The remote cancel goes out only if this call removed the id from pendingRequests and the
        // service is connected.
        if (requestId != null && pendingRequests.remove(requestId) != null && dataApi != null) {
            try {
                dataApi.cancelRequest(clientToken, requestId);
            } catch (RemoteException e) {
                Log.exception(e);
            }
        }
    }

    private static ImageFetcher.Error toError(DataError error) {
        // Example: DATA_ERROR_NETWORK_ERROR becomes ERROR_SERVICE_NOT_FOUND,
        // DATA_ERROR_SERVICE_NOT_FOUND becomes ERROR_IMAGE_NOT_FOUND, and every other error
        // becomes ERROR_SERVER_ERROR.
        switch (error) {
            case DATA_ERROR_SERVICE_NOT_FOUND:
                return ImageFetcher.Error.ERROR_IMAGE_NOT_FOUND;
            case DATA_ERROR_NO_CONNECTION_ERROR:
            case DATA_ERROR_NETWORK_ERROR:
                return ImageFetcher.Error.ERROR_SERVICE_NOT_FOUND;
            default:
                return ImageFetcher.Error.ERROR_SERVER_ERROR;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Unregisters only while connected, then unbinds. An IllegalArgumentException from
            // unbindService on an unregistered connection is logged rather than thrown, and
            // super.finalize runs in any case.
            if (dataApi != null) {
                dataApi.unregisterMetadata(clientToken);
            }
            context.unbindService(serviceConnection);
        } catch (RemoteException | IllegalArgumentException e) {
            Log.exception(e);
        } finally {
            super.finalize();
        }
    }
}
