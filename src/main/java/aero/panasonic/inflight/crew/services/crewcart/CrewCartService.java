/*
 * Binder-side crew cart service. A client registers a callback under a service id. Each
 * sendCrewCartRequest then turns the request parcelable into a show, modify or empty HTTP request,
 * tags it with a fresh request id, queues it and returns that id at once. When the response or
 * error arrives, the listener looks up whichever callback is registered for that service id at
 * that moment and passes it the id with the result. It also reports a tagging bundle to the owning
 * IfeDataService. The callback map and the id counter are shared by every request of the single
 * instance.
 */
package aero.panasonic.inflight.crew.services.crewcart;

import aero.panasonic.inflight.crew.services.crewcart.request.CrewCartBaseRequest;
import aero.panasonic.inflight.crew.services.crewcart.request.EmptyCrewCartRequest;
import aero.panasonic.inflight.crew.services.crewcart.request.ShowCrewCartRequest;
import aero.panasonic.inflight.crew.services.crewcart.request.UpdateCrewCartRequest;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.RequestQueue;
import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.CrewCartRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.service.IfeDataService;
import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CrewCartService extends ICrewCartService.Stub {

    private static final String TAG = CrewCartService.class.getSimpleName();

    /**
     * Counter behind every request id; it grows across all request types and is only advanced
     * inside the synchronized getRequestId.
     */
    private volatile int reqeustId = 0;
    private RequestQueue requestQueue;

    private static CrewCartService INSTANCE;
    /**
     * Maps each service id to its callback; it is synchronized because binder calls and network
     * responses can reach it on different threads. Registering again under the same id replaces
     * the earlier callback.
     */
    private Map<Integer, ICrewCartCallback> callbackMap = Collections.synchronizedMap(new HashMap<Integer, ICrewCartCallback>());
    private IfeDataService mIfeDataService;

    private CrewCartService(Context c) {
        requestQueue = RequestQueue.getInstance(c, InFlightServices.CREW_CART_V1_SERVICE);
        // The context passed to the first getInstance call must be the IfeDataService itself,
        // otherwise this cast throws ClassCastException.
        mIfeDataService = (IfeDataService)c;
    }

    /* Maps an HTTP error status code onto a generic data error. */
    private DataError convertVolleyErrortoDataError(final int errorCode) {

        // Only the listed codes get a specific error; for example 405 gives ACCESS_FORBIDDEN,
        // while 500, or the 4098 that CrewCartBaseRequest uses for an error object without a code,
        // falls through to NETWORK_ERROR.
        switch (errorCode) {
            case 400:
                return DataError.DATA_ERROR_REQUIRED_FIELD_MISSING;

            case 401:
                return DataError.DATA_ERROR_MISSING_INVALID_TOKEN;

            case 403:
            case 405:
                return DataError.DATA_ERROR_ACCESS_FORBIDDEN;

            case 404:
            case 429:
                return DataError.DATA_ERROR_SERVICE_NOT_FOUND;

            default:
                return DataError.DATA_ERROR_NETWORK_ERROR;
        }
    }

    private CrewCartBaseRequest getCrewCartRequestByType(CrewCartRequestParcelable parcelable){

        // UPDATE, SUBMIT and CREATE all share the modify endpoint; any type not listed falls back
        // to the show request.
        switch (parcelable.getRequestType()){
            case REQUEST_CREW_CART_LIST:
                return new ShowCrewCartRequest(parcelable);

           case  REQUEST_CREW_CART_UPDATE:
           case  REQUEST_CREW_CART_SUBMIT:
           case  REQUEST_CREW_CART_CREATE:
                return new UpdateCrewCartRequest(parcelable);
            case REQUEST_CREW_CART_EMPTY:
                return new EmptyCrewCartRequest(parcelable);
            default:
                return new ShowCrewCartRequest(parcelable);
        }

    }

    public static CrewCartService getInstance(Context context) {

        // Only the first call builds the instance, so contexts passed on later calls are ignored.
        if (INSTANCE == null) {
            INSTANCE = new CrewCartService(context);
        }

        return INSTANCE;
    }

    private synchronized String getRequestId(String requestName) {
        // Appends the shared counter to the type name, so the first list request gets
        // REQUEST_CREW_CART_LIST0 and a following empty request gets REQUEST_CREW_CART_EMPTY1. The
        // method is synchronized so two calls never read the same value before it is incremented.
        return requestName + reqeustId++;
    }

    @Override
    public boolean isCompatible(int serviceVer, int client_sf_version, String client_language) throws RemoteException {
        // Accepts every service version, client version and language.
        return true;
    }

    @Override
    public void registerCrewCartCallback(int serviceId, ICrewCartCallback theCallback) throws RemoteException {
        // A null callback is stored too; later lookups then find null and skip the client call,
        // while tagging still runs.
        callbackMap.put(serviceId, theCallback);

        if (theCallback != null) {
            // Readiness is signalled synchronously within this registration call.
            theCallback.onCrewCartsReady();
        }
    }

    @Override
    public String sendCrewCartRequest(final int serviceId, final CrewCartRequestParcelable parcelable) throws RemoteException {

        Log.v(TAG, "sendCrewCartRequest() of service  " + serviceId);
        final String requestId = getRequestId(parcelable.getRequestType().name());
        final CrewCartBaseRequest crewCartRequestByType = getCrewCartRequestByType(parcelable);

        final com.android.volley.toolbox.StringRequest request = crewCartRequestByType.setCrewCartReceivedListener(new CrewCartBaseRequest.CrewCartReceivedListener() {
            @Override
            public final void onCrewCartsReceived(JSONObject response) {
                // The callback is looked up when the response arrives, not when the request was
                // sent, so a client that unregistered in the meantime receives nothing.
                ICrewCartCallback callback = callbackMap.get(serviceId);
                Bundle data = new Bundle();
                data.putString("data", response.toString());
                if (callback != null) {
                    try {
                        Log.v(TAG, "onCrewCartsReceived: " + serviceId);
                        callback.onCrewCartRequestSuccess(requestId, data);
                    } catch (RemoteException e) {
                        // A RemoteException means the client can no longer be reached, so its
                        // callback is dropped and later responses for this service id are not
                        // delivered.
                        callbackMap.remove(serviceId);
                    }
                }
                // Tagging is reported whether or not a client callback existed.
                Bundle bundle = buildBundle();
                bundle.putBoolean("is_error", false);
                mIfeDataService.tagging(bundle);
            }

            @Override
            public final void onError(final int errorCode) {
                Log.v(TAG, "Error received: " + errorCode);
                ICrewCartCallback callback = callbackMap.get(serviceId);
                if (callback != null) {
                    try {
                        callback.onError(requestId, errorCode);
                    } catch (RemoteException e) {
                        Log.exception(e);
                        callbackMap.remove(serviceId);
                    }
                }
                Bundle bundle = buildBundle();
                // The error is stored as the DataError ordinal, so its meaning depends on the
                // enum's declaration order.
                bundle.putInt("error", convertVolleyErrortoDataError(errorCode).ordinal());
                bundle.putBoolean("is_error", true);
                mIfeDataService.tagging(bundle);
            }

            private Bundle buildBundle() {
                Bundle bundle = new Bundle();
                bundle.putString("request_type", parcelable.getRequestType().name());
                // A show request's query string exists only after getRequestPath has built the
                // URL; the other types describe their parameters with the filter's concise string
                // instead.
                if (crewCartRequestByType instanceof ShowCrewCartRequest) {
                    bundle.putString("params", ((ShowCrewCartRequest) crewCartRequestByType).getParam());
                } else {
                    bundle.putString("params", parcelable.getFilterParcelable().getConciseString());
                }
                return bundle;
            }
        }).getRequest();
        // The tag links the queued request to the id that is returned below and later passed to
        // the callback.
        request.setTag(requestId);
        JsonRequest.printRequest(request);
        Log.v(TAG, "Put it to Queue " + serviceId);
        requestQueue.submitRequest(request);
        // The id is returned before any response arrives, so the caller matches later callbacks by
        // it.
        return requestId;
    }

    @Override
    public void unregisterCrewCartCallback(int serviceId) throws RemoteException {
        if (callbackMap != null) {
            callbackMap.remove(serviceId);
        }
    }

}
