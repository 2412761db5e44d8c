package aero.panasonic.inflight.services.recommendation;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.RequestQueue;
import aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.IRecommendationCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.IRecommendationService;
import aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.requestparcelable.RecommendationRequestParcelable;
import aero.panasonic.inflight.services.recommendation.request.GetEnsembleMediaRequest;
import aero.panasonic.inflight.services.recommendation.request.GetRecommendationRequest;
import aero.panasonic.inflight.services.recommendation.request.GetSimilarMediaRequest;
import aero.panasonic.inflight.services.recommendation.request.GetTrendingMediaRequest;
import aero.panasonic.inflight.services.recommendation.request.RecommendationBaseRequest;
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

/**
 * Implement App side {@link IRecommendationService} by overriding {@link IRecommendationService.Stub}.
 */
public class RecommendationsService extends IRecommendationService.Stub {

    /**
     * Debug TAG.
     */
    private static final String TAG = RecommendationsService.class.getSimpleName();

    /**
     * Single shared instance, created on the first getInstance call. Its request queue is built
     * from the context passed on that first call.
     */
    private static RecommendationsService INSTANCE = null;

    /**
     * Queue for the recommendation v1 service. Every request built in sendRecommendationRequest is
     * submitted to it.
     */
    private RequestQueue requestQueue;

    /**
     * Counter used for the numeric suffix of request IDs. It is only read and incremented inside
     * the synchronized getRequestId.
     */
    private volatile int reqeustId = 0;

    /**
     * Constructor to initialize the Service.
     *
     * @param applicationContext this is the application where the service is added.
     */
    private RecommendationsService(final Context applicationContext) {
        requestQueue = RequestQueue.getInstance(applicationContext, InFlightServices.RECOMMENDATION_V1_SERVICE);
    }

    /**
     * Return the service class instance.
     *
     * @param applicationContext context of the component where the service is added.
     *
     * @return RecommendationsService object
     */
    public static RecommendationsService getInstance(final Context applicationContext) {
        // Later calls return the existing instance and ignore their context argument.
        if (INSTANCE == null) {
            INSTANCE = new RecommendationsService(applicationContext);
        }

        return INSTANCE;
    }

    /**
     * Maps the request type to the request class that builds its endpoint path. Any type not
     * listed falls back to a plain recommendations request.
     */
    private RecommendationBaseRequest getRecommendationRequestByType(
            RequestType mRequestType, RecommendationRequestParcelable mRequestParcelable) {

        switch (mRequestType) {
            case REQUEST_RECOMMENDATIONS: {

                return new GetRecommendationRequest(mRequestParcelable);
            }

            case REQUEST_SIMILAR_MEDIA: {

                return new GetSimilarMediaRequest(mRequestParcelable);
            }

            case REQUEST_TRENDING_MEDIA: {

                return new GetTrendingMediaRequest(mRequestParcelable);
            }

            case REQUEST_ENSEMBLE_MEDIA: {

                return new GetEnsembleMediaRequest(mRequestParcelable);
            }

            default: {

                return new GetRecommendationRequest(mRequestParcelable);
            }
        }
    }

    /**
     * One counter is shared by all request types. For example, a first similar-media request gets
     * "REQUEST_SIMILAR_MEDIA0", and a following trending request gets "REQUEST_TRENDING_MEDIA1".
     * Past Integer.MAX_VALUE the int wraps, so suffixes turn negative.
     */
    private synchronized String getRequestId(String requestType) {

        return requestType + reqeustId++;
    }

    /**
     * Holds a reference to IRecommendationCallback passed by the client app.
     */
    private Map<Integer, IRecommendationCallback> callbackMap = Collections.synchronizedMap(new HashMap<Integer, IRecommendationCallback>());

    // Service methods

    /**
     * Check whether passed in client version is compatible with the service version.
     * Every client version is currently accepted.
     *
     * @param clientAPILevel Client's {@code CLIENT_API_VERSION} to check version compatibility.
     *
     * @return always true.
     */
    @Override
    public boolean isCompatible(int clientAPILevel) throws RemoteException {
        return true;
    }

    /**
     * Implement {@code registerRecommendationCallback} method to
     * register the App side callback {@link IRecommendationCallback}.
     * <br>
     * After registering the callback, the service notifies
     * App that the service is ready.
     * See {@link IRecommendationCallback#onRecommendationServiceReady}.
     *
     * @param callbackId   callback ID to track.
     * @param callback App side implemented {@link IRecommendationCallback}.
     */
    @Override
    public void registerRecommendationCallback(int callbackId, IRecommendationCallback callback)
            throws RemoteException {

        // A null callback is still stored, replacing any earlier callback under the same ID. Only
        // a non-null callback is told the service is ready.
        callbackMap.put(callbackId, callback);

        if (callback != null) {
            callback.onRecommendationServiceReady();
        }
    }

    @Override
    public String sendRecommendationRequest(final int callbackId, final RecommendationRequestParcelable requestParcelable)
            throws RemoteException {

        Log.v(TAG, "sendRecommendationRequest() " + callbackId);

        // The parcelable and its request type must be non-null. Either null throws here or at
        // name() below.
        final RequestType requestType = requestParcelable.getRequestType();

        // The ID is fixed before the request is built, so both listener closures and the return
        // value carry the same ID.
        final String requestId = getRequestId(requestType.name());

        final RecommendationsService service = this;

        StringRequest request =
               getRecommendationRequestByType(requestType, requestParcelable)
                    .setRecommendationReceivedListener(new RecommendationBaseRequest.RecommendationReceivedListener() {

                        @Override
                        public void onRecommendationReceived(JSONObject mRecommendationDataResponse) {

                            Bundle mRecommendationBundle = new Bundle();
                            mRecommendationBundle.putString("data_response",
                                    mRecommendationDataResponse.toString());

                            // The callback is looked up when the response arrives, not when the
                            // request was sent. An ID unregistered in the meantime drops the
                            // result, and an ID re-registered in the meantime receives it.
                            IRecommendationCallback mCallback = service.callbackMap.get(callbackId);

                            if (mCallback != null) {
                                try {
                                    Log.v(TAG, "onRecommendationReceived: " +  mRecommendationBundle);
                                    mCallback.onRecommendationRequestSuccess(requestId, mRecommendationBundle);
                                } catch (RemoteException exception) {
                                    Log.exception(exception);
                                    // A failed binder call removes the callback entry, so later
                                    // responses for any other pending request under this ID are
                                    // dropped too.
                                    service.callbackMap.remove(callbackId);
                                }
                            }
                        }

                        @Override
                        public void onError(final int error) {

                            Log.v(TAG, "Error received: " + error);

                            IRecommendationCallback mCallback = service.callbackMap.get(callbackId);

                            if (mCallback != null) {
                                try {
                                    mCallback.onRecommendationRequestError(requestId, error);
                                } catch (RemoteException exception) {
                                    Log.exception(exception);
                                    service.callbackMap.remove(callbackId);
                                }
                            }
                        }
                    })
                    .getRequest();

        // The tag is set before submission, so the request already carries its ID when it enters
        // the queue.
        request.setTag(requestId);
        JsonRequest.printRequest(request);
        Log.v(TAG, "Put it to Queue " + callbackId);
        requestQueue.submitRequest(request);

        // The method returns right after queuing, before any response. The same ID is later passed
        // to the success or error callback, so the client can match results to requests.
        return requestId;
    }

    /**
     * Implement {@code unregisterRecommendationCallback} method to
     * unregister the App {@link IRecommendationCallback}.
     * After unregistering callback, the Service will not notify anything to the registered App.
     * Callback will be removed from the Service end.
     *
     * @param callbackId callback ID to track.
     */
    @Override
    public void unregisterRecommendationCallback(int callbackId) throws RemoteException {

        if (callbackMap != null) {
            // Removing an unknown ID does nothing. Responses still pending for a removed ID are
            // not delivered.
            callbackMap.remove(callbackId);
        }
    }
}
