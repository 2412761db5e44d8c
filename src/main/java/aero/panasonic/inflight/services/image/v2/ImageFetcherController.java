package aero.panasonic.inflight.services.image.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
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
    private final int clientToken;
    private IDataApi dataApi;
    private final List<Request<?, ?>> waitingRequests = new ArrayList<>();
    private final Map<String, Request<?, ?>> pendingRequests = new ConcurrentHashMap<>();
    /** Answers that came while their send call was still running; guarded by pendingRequests. */
    private final Map<String, Object[]> earlyAnswers = new HashMap<>();
    private int sendsInProgress;

    private final IMetadataCallback.Stub imageCallback = new IMetadataCallback.Stub() {
        @Override
        public void onMetadataSuccess(String requestId, Bundle data) {
            Request<?, ?> request = takePendingRequest(requestId, data, true);
            if (request != null) {
                request.mRequestInProgress = false;
                request.onMetadataSuccess(data);
            }
        }

        @Override
        public void onMetadataError(String requestId, int errorId, String errorMsg) {
            Log.e(TAG, "onMetadataError() " + errorId + " " + errorMsg);
            Request<?, ?> request = takePendingRequest(requestId, errorId, false);
            if (request != null) {
                request.onMetadataError(toError(DataError.getDataErrorById(errorId)));
            }
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            List<Request<?, ?>> waiting;
            synchronized (waitingRequests) {
                dataApi = IDataApi.Stub.asInterface(service);
                if (dataApi == null) {
                    return;
                }
                waiting = new ArrayList<>(waitingRequests);
                waitingRequests.clear();
            }
            try {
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
            for (String id : pendingRequests.keySet()) {
                Request<?, ?> request = pendingRequests.remove(id);
                if (request != null) {
                    request.onMetadataError(ImageFetcher.Error.ERROR_SERVICE_NOT_FOUND);
                }
            }
        }
    };

    private Request<?, ?> takePendingRequest(String requestId, Object data, boolean success) {
        synchronized (pendingRequests) {
            Request<?, ?> request = pendingRequests.remove(requestId);
            if (request == null && sendsInProgress > 0) {
                earlyAnswers.put(requestId, new Object[] {data, success});
            }
            return request;
        }
    }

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
        String requestId = null;
        Object[] answer = null;
        synchronized (pendingRequests) {
            sendsInProgress++;
        }
        try {
            requestId = api.sendMetadataRequest(request.toParcelable(), clientToken, false);
            request.setRequestId(requestId);
        } catch (RemoteException e) {
            Log.exception(e);
            request.onMetadataError(ImageFetcher.Error.ERROR_SERVICE_NOT_FOUND);
        } finally {
            synchronized (pendingRequests) {
                sendsInProgress--;
                if (requestId != null) {
                    answer = earlyAnswers.remove(requestId);
                    if (answer == null) {
                        pendingRequests.put(requestId, request);
                    }
                }
                if (sendsInProgress == 0) {
                    earlyAnswers.clear();
                }
            }
        }
        if (answer != null) {
            if ((Boolean) answer[1]) {
                request.mRequestInProgress = false;
                request.onMetadataSuccess((Bundle) answer[0]);
            } else {
                request.onMetadataError(toError(DataError.getDataErrorById((Integer) answer[0])));
            }
        }
    }

    final void cancelRequest(Request<?, ?> request) {
        synchronized (waitingRequests) {
            if (waitingRequests.remove(request)) {
                return;
            }
        }
        String requestId = request.getRequestId();
        if (requestId != null && pendingRequests.remove(requestId) != null && dataApi != null) {
            try {
                dataApi.cancelRequest(clientToken, requestId);
            } catch (RemoteException e) {
                Log.exception(e);
            }
        }
    }

    private static ImageFetcher.Error toError(DataError error) {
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
