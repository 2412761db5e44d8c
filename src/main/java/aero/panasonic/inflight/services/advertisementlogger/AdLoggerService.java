/*
 * Serves ad-impression logging requests from other apps over a binder interface, as a single
 * shared instance. Apps register a callback under an app id. Each sendAdLoggerRequest then wraps
 * the parcel in a LogAdRequest, queues it on the internal request queue and returns a request id
 * at once. When the response arrives, the listener looks up the app's current callback and
 * forwards either the JSON result or an error code; apps that unregistered in the meantime are not
 * notified.
 */
package aero.panasonic.inflight.services.advertisementlogger;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.advertisementlogger.request.AdLoggerBaseRequest;
import aero.panasonic.inflight.services.advertisementlogger.request.LogAdRequest;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.RequestQueue;
import aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.AdLoggerRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.IAdLoggerCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.IAdLoggerService;
import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdLoggerService extends IAdLoggerService.Stub {

    final static String TAG = AdLoggerService.class.getSimpleName();
    private static AdLoggerService INSTANCE;

    private RequestQueue requestQueue;

    /**
     * Callbacks are keyed by app id and kept in a synchronized map, since binder calls can arrive
     * on several threads.
     */
    private Map<Integer, IAdLoggerCallback> callbackMap = Collections.synchronizedMap(new HashMap<Integer, IAdLoggerCallback>());

    private AdLoggerService(Context context) {
        this.requestQueue = RequestQueue.getInstance(context,
                InFlightServices.INTERNAL);
    }

    /**
     * Every parcel becomes a LogAdRequest; the parcel's contents do not choose the request type.
     */
    private AdLoggerBaseRequest getAdLoggerRequestByType(
            AdLoggerRequestParcelable data) {
        return new LogAdRequest(data);
    }

    public static AdLoggerService getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AdLoggerService(context);
        }
        return INSTANCE;
    }

    @Override
    public boolean isCompatible(int paramInt1, int paramInt2)
            throws RemoteException {
        return true;
    }

    @Override
    public void registerAdLoggerCallback(int appUuid,
                                         IAdLoggerCallback callback) throws RemoteException {
        // A second registration for the same id replaces the first. Registering null stores null,
        // which later lookups treat as no callback.
        this.callbackMap.put(Integer.valueOf(appUuid), callback);
        if (callback != null) {
            callback.onAdLoggerReady();
        }
    }

    @Override
    public String sendAdLoggerRequest(int appUuid,
                                      AdLoggerRequestParcelable data) throws RemoteException {
        Log.v(TAG, "sendAdLoggerRequest() :" + appUuid + ", "
                + "request: " + data);

        // Ids are the prefix plus a per-instance counter, for example LOG_AD_IMPRESSION0 and then
        // LOG_AD_IMPRESSION1.
        final String req_id = getRequestId(LOG_AD_IMPRESSION);

        AdLoggerBaseRequest req = getAdLoggerRequestByType(data)
                .setAdLoggedListener(new AdLoggerBaseRequest.AdLoggedListener() {

                    @Override
                    public void onAdLogged(JSONObject jsonObject) {
                        Log.v(TAG, "onAdLogged");
                        // The callback is looked up when the response arrives, not captured when
                        // the request was sent.
                        if (callbackMap.get(appUuid) != null) {
                            try {
                                Bundle response = new Bundle();
                                // The whole JSON response is passed as a string under
                                // data_response, and String.valueOf turns a null object into
                                // "null".
                                response.putString("data_response", String.valueOf(jsonObject));
                                callbackMap.get(appUuid).onAdLoggerRequestSuccess(
                                        "AdLogger.Ad_Impression", response);
                            } catch (RemoteException e) {
                                Log.exception(e);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorId) {
                        Log.v(TAG, "onError() , error :" + errorId);
                        if (callbackMap.get(appUuid) != null) {
                            try {
                                callbackMap.get(appUuid).onError("",
                                        errorId);
                            } catch (RemoteException e) {
                                Log.exception(e);
                            }
                        }
                    }
                });
        StringRequest request = req.getRequest();
        request.setTag(req_id);
        JsonRequest.printRequest(request);
        Log.v(TAG, "Put it to Queue " + appUuid);
        this.requestQueue.submitRequest(request);

        // Returned before the request completes; results arrive only through the registered
        // callback.
        return req_id;
    }

    @Override
    public void unregisterAdLoggerCallback(int appUuid) throws RemoteException {
        if (this.callbackMap != null) {
            this.callbackMap.remove(Integer.valueOf(appUuid));
        }

    }

    private volatile int reqeustId = 0;
    private static final String LOG_AD_IMPRESSION = "LOG_AD_IMPRESSION";

    private synchronized String getRequestId(String prefix) {
        // Post-increment means the first id ends in 0, and synchronized keeps concurrent callers
        // from getting the same number.
        return prefix + reqeustId++;
    }
}
