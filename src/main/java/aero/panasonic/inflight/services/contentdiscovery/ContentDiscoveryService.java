/*
 * Exposes a binder service through which clients ask for content-discovery data and get the
 * results back through callbacks. A client first registers a callback under its refId. It then
 * sends a request parcel, and the service builds the matching HTTP request for that request type,
 * tags it with a fresh id such as "CD-4", submits it to a shared request queue and returns that id
 * at once. When the response or error arrives, the listener looks up the callback for the refId at
 * that moment, so a client that unregistered in the meantime gets nothing. Cancelling uses the
 * same id, because the id is also the request's tag.
 */
package aero.panasonic.inflight.services.contentdiscovery;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.contentdiscovery.request.CdBundleRequest;
import aero.panasonic.inflight.services.contentdiscovery.request.CdCategoryRequest;
import aero.panasonic.inflight.services.contentdiscovery.request.CdContentTypeRequest;
import aero.panasonic.inflight.services.contentdiscovery.request.CdItemDetailRequest;
import aero.panasonic.inflight.services.contentdiscovery.request.CdItemsRequest;
import aero.panasonic.inflight.services.contentdiscovery.request.CdLanguageRequest;
import aero.panasonic.inflight.services.contentdiscovery.request.CdSearchByFieldRequest;
import aero.panasonic.inflight.services.contentdiscovery.request.CdSearchByTextRequest;
import aero.panasonic.inflight.services.contentdiscovery.request.CdTagNameRequest;
import aero.panasonic.inflight.services.contentdiscovery.request.CdTagRequest;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.data.fs.volley.RequestQueue;
import aero.panasonic.inflight.services.globalcart.data.ShoppingCart;
import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.contentdiscovery.IContentDiscoveryCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.contentdiscovery.IContentDiscoveryService;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ContentDiscoveryService extends IContentDiscoveryService.Stub {
    private static final String TAG = ContentDiscoveryService.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused afterwards, so the Context given on any
     * later call is ignored.
     */
    private static ContentDiscoveryService INSTANCE = null;
    /**
     * Sequence number behind the generated request ids; it is only incremented inside the
     * synchronized getRequestId.
     */
    private volatile int serviceId = 0;
    private Map<Integer, String> packageNames = new HashMap<>();
    //Map to store our subscribers, key is refId
    private Map<Integer, IContentDiscoveryCallback> callbacks = Collections.synchronizedMap(new HashMap<Integer, IContentDiscoveryCallback>());
    //shoppingCarts map to store shopping carts
    private Map<String, Map<String, ShoppingCart>> shoppingCarts = new HashMap<>();
    private static final String SERVICE_TYPE_CD = "CD";
    private volatile int reqeustId = 0;
    private int hashCode;
    /**
     * Queue shared under the content discovery key. Every request built here is submitted to it,
     * and cancellation finds requests in it by their tag.
     */
    private RequestQueue requestQueue;

    /**
     * Get the instance of this service
     *
     * @return ContentDiscoveryService instance
     */
    public static ContentDiscoveryService getInstance(Context appContext) {
        // The Context is only used when the instance is first built.
        if (INSTANCE == null) {
            INSTANCE = new ContentDiscoveryService(appContext);
        }

        return INSTANCE;
    }

    /**
     * Private constructor for singleton pattern
     *
     */
    private ContentDiscoveryService(Context context) {
        hashCode = hashCode();
        // The queue is looked up by context and service key rather than created here, so it may be
        // shared with other users of the same key.
        requestQueue = RequestQueue.getInstance(context, InFlightServices.CONTENT_DISCOVERY);

    }

    /**
     * Ids take the form type, dash, counter: the first call with "CD" gives "CD-0" and the next
     * gives "CD-1". The method is synchronized so two binder threads can't read the same counter
     * value.
     */
    private synchronized String getRequestId(String serviceType) {
        return serviceType + "-" + serviceId++;
    }

    /**
     * Status 0 means success, and only then is the response text stored under "data_response". The
     * type name and the id are always stored. For example, status 0 with REQUEST_CD_TAG and "CD-3"
     * yields data_response, request_type "REQUEST_CD_TAG" and request_id "CD-3".
     */
    private Bundle getResponseBundle(int status, RequestType requestType, String requestId, String data) {
        Bundle bundle = new Bundle();
        if (status == 0) {
            bundle.putString("data_response", data);
        }
        bundle.putString("request_type", requestType.name());
        bundle.putString("request_id", requestId);

        return bundle;
    }

    @Override
    public void cancelContentDiscoveryRequest(int refId, String requestId) throws RemoteException {
        // The request is matched only by its requestId string, which is the tag set in
        // sendContentDiscoveryRequest; refId is only logged.
        synchronized (this) {
            Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
            requestQueue.cancelRequest(requestId);
        }
    }

    @Override
    public void registerContentDiscovery(IContentDiscoveryCallback cb, int refId) throws RemoteException {
        // A later registration under the same refId replaces the earlier callback, and pending
        // requests for that refId then report to the new one because the lookup happens at
        // delivery time.
        callbacks.put(refId, cb);

    }

    @Override
    public String sendContentDiscoveryRequest(ContentDiscoveryRequestParcelable request, int refId, boolean ignoreCache) throws RemoteException {
        Log.v(TAG, "sendContentDiscoveryRequest");
        final RequestType requestType = request.getRequestType();
        // The id is made before the request is built so the listener closures below can capture it
        // and the caller can get it back.
        final String requestId = getRequestId(SERVICE_TYPE_CD);
        JsonRequestListener listener = new JsonRequestListener() {
            @Override
            public void onDataReceived(Bundle requestData, JSONObject response) {
                Log.d(TAG, "onDataReceived");
                // The callback is fetched when the response arrives, not when the request is sent;
                // if none is registered, the response is dropped.
                IContentDiscoveryCallback callback = callbacks.get(refId);
                if (callback != null) {
                    Bundle resultBundle = getResponseBundle(0, requestType, requestId, response.toString());
                    try {
                        callback.onContentDiscoverySuccess(requestId, resultBundle);
                    } catch (RemoteException e) {
                        Log.exception(e);
                        // A failed binder call drops the registration, so later results for this
                        // refId are discarded until the client registers again.
                        callbacks.remove(refId);
                    }
                }

            }

            @Override
            public void onError(int error) {
                Log.d(TAG, "onError:" + error);
                final IContentDiscoveryCallback callback = callbacks.get(refId);
                // Whatever the error code, the client receives the id of
                // DATA_ERROR_SERVICE_NOT_FOUND; the numeric error is only logged.
                DataError dataError = DataError.DATA_ERROR_SERVICE_NOT_FOUND;
                if (callback != null) {
                    try {
                        callback.onContentDiscoveryError(requestId, dataError.getErrorId());
                    } catch (RemoteException e) {
                        Log.exception(e);
                        callbacks.remove(refId);
                    }
                }

            }
        };

        StringRequest jsonRequest = null;

        // Each request type has its own builder that wraps the parcel, attaches the shared
        // listener and yields a Volley StringRequest whose URL comes from that builder's
        // getRequestPath.
        if (requestType == RequestType.REQUEST_CD_CATEGORY) {
            jsonRequest = new CdCategoryRequest(request).setListener(listener).getRequest();
        } else if (requestType == RequestType.REQUEST_CD_ITEM) {
            jsonRequest = new CdItemsRequest(request).setListener(listener).getRequest();
        } else if (requestType == RequestType.REQUEST_CD_ITEM_DETAIL) {
            jsonRequest = new CdItemDetailRequest(request).setListener(listener).getRequest();
        } else if (requestType == RequestType.REQUEST_CD_LANGUAGE) {
            jsonRequest = new CdLanguageRequest(request).setListener(listener).getRequest();
        } else if (requestType == RequestType.REQUEST_CD_CONTENTTYPE) {
            jsonRequest = new CdContentTypeRequest(request).setListener(listener).getRequest();
        } else if (requestType == RequestType.REQUEST_CD_TAG_NAME) {
            jsonRequest = new CdTagNameRequest(request).setListener(listener).getRequest();
        } else if (requestType == RequestType.REQUEST_CD_BUNDLE) {
            jsonRequest = new CdBundleRequest(request).setListener(listener).getRequest();
        } else if (requestType == RequestType.REQUEST_CD_TAG) {
            jsonRequest = new CdTagRequest(request).setListener(listener).getRequest();
        } else if (requestType == RequestType.REQUEST_CD_SEARCH_BY_TEXT) {
            jsonRequest = new CdSearchByTextRequest(request).setListener(listener).getRequest();
        } else if (requestType == RequestType.REQUEST_CD_SEARCH_BY_FIELD) {
            jsonRequest = new CdSearchByFieldRequest(request).setListener(listener).getRequest();
        } else {
            jsonRequest = null;
        }

        // Tagging with the returned id is what lets cancelContentDiscoveryRequest remove this
        // request from the queue.
        jsonRequest.setTag(requestId);
        JsonRequest.printRequest(jsonRequest);
        Log.v(TAG, "Put it to Queue " + (refId));
        // Submission does not wait for the network, so the id is returned before either listener
        // method runs.
        requestQueue.submitRequest(jsonRequest);
        return requestId;
    }

    @Override
    public void unregisterContentDiscovery(int refId) throws RemoteException {
        // Requests already in flight are not cancelled; their results just find no callback and
        // are dropped.
        callbacks.remove(refId);

    }

}
