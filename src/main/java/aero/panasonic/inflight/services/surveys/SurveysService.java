/*
 * Serves survey requests from bound clients over Android binder, as the ISurveysService stub. A
 * client first registers an ISurveysCallback under an integer id. Each asynchronous method then
 * mints a request id string, starts work, and returns that id at once. The work goes either to
 * SurveyManager's navigation and availability calls or to a Volley StringRequest submitted to the
 * shared RequestQueue. Results come back later through whichever callback is registered under the
 * id at that moment, tagged with the same request id, as a success Bundle or an error code. Survey
 * details loaded by sendSurveyRequest are handed to SurveyManager, which submitSurvey later reads
 * by survey id.
 */
package aero.panasonic.inflight.services.surveys;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.RequestQueue;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.ISurveysCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.ISurveysService;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyDetailsList;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyQuestionCollection;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveySummaryList;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.requestparcelable.SurveyRequestParcelable;
import aero.panasonic.inflight.services.surveys.manager.SurveyManager;
import aero.panasonic.inflight.services.surveys.request.SurveyDetailRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyGetNextRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyGetPreviousRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyIsNextRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyIsPreviousRequest;
import aero.panasonic.inflight.services.surveys.request.SurveySubmitRequest;
import aero.panasonic.inflight.services.surveys.request.SurveySummaryRequest;
import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton binder stub; every method call from any client lands on the one instance
 * built by getInstance.
 */
public class SurveysService extends ISurveysService.Stub {

    private static final String TAG = "SurveysService";
    
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static SurveysService INSTANCE;
    private RequestQueue requestQueue;
    /**
     * Counter shared by every request type and read only through the synchronized getRequestId, so
     * two ids never share the same numeric suffix.
     */
    private volatile int reqeustId = 0;

    /**
     * Prefixes for request ids; the detail, summary and submit prefixes lack the SERVICE_TYPE_
     * part that the navigation ones carry, so ids from the two groups look different.
     */
    private static final String SERVICE_TYPE_SURVEY_DETAIL = "SURVEY_DETAIL";
    private static final String SERVICE_TYPE_SURVEY_SUMMARY = "SURVEY_SUMMARY";
    private static final String SERVICE_TYPE_SURVEY_SUBMIT = "SURVEY_SUBMIT";
    private static final String SERVICE_TYPE_SURVEY_GET_NEXT = "SERVICE_TYPE_SURVEY_GET_NEXT";
    private static final String SERVICE_TYPE_SURVEY_GET_PREVIOUS = "SERVICE_TYPE_SURVEY_GET_PREVIOUS";
    private static final String SERVICE_TYPE_SURVEY_IS_PREVIOUS = "SERVICE_TYPE_SURVEY_IS_PREVIOUS";
    private static final String SERVICE_TYPE_SURVEY_IS_NEXT = "SERVICE_TYPE_SURVEY_IS_NEXT";

    private SurveySummaryList mSurveySummaryList;
    private SurveyManager mSurveyManager;
    /**
     * Maps a client's id to its callback; the synchronizedMap wrapper makes each get, put and
     * remove atomic. A null callback can be stored, and get then returns null just as for an
     * unknown id.
     */
    private Map<Integer, ISurveysCallback> callbackMap = Collections.synchronizedMap(new HashMap<Integer, ISurveysCallback>());

    /**
     * Reached only through getInstance; the context is used here only to obtain the surveys
     * RequestQueue.
     */
    private SurveysService(Context context) {
        requestQueue = RequestQueue.getInstance(context, InFlightServices.SURVEYS_SERVICE);
        mSurveyManager = SurveyManager.getInstance();
    }

    /**
     * Will return the instance of the service, or create one if one is not already created
     * @param context - Context used to initialize the service.
     * @return - singleton instance
     */
    public static SurveysService getInstance(Context context) {
        // Only the first caller's context builds the service; a context passed on any later call
        // is ignored.
        if(INSTANCE == null) {
            INSTANCE = new SurveysService(context);
        }
        return INSTANCE;
    }
    /**
     * Appends the shared counter to the prefix and then advances it. For example, with the counter
     * at 0, "SURVEY_DETAIL" gives "SURVEY_DETAIL0", and a following submit call gives
     * "SURVEY_SUBMIT1".
     */
    private synchronized String getRequestId(String prefix) {
        String requestId = prefix + reqeustId;
        reqeustId++;
        return requestId;
    }

    /**
     * Give the Next question data set for a survey
     * @param parcel  - bundle holding the survey id
     * @param id      - id of the registered callback
     * @return string - request id
     * @throws RemoteException
     */
    @Override
    public String getNext(Bundle parcel, final int id) throws RemoteException {


        Log.v(TAG, "getNext(): " + String.valueOf(id));

        // Bundle.getInt yields 0 when the SURVEY_ID key is absent, so a missing id is treated as
        // survey 0.
        int surveyId = parcel.getInt(SurveyManager.SURVEY_ID);
        // Captured by the anonymous listener so its handlers can reach callbackMap.
        final SurveysService service = this;
        // Minted before SurveyManager is called, so the listener can tag results with it even if
        // it fires before this method returns.
        final String requestId = getRequestId(SERVICE_TYPE_SURVEY_GET_NEXT);

        // The listener ends in exactly one of three ways: a next question, an error code, or
        // completion of the survey.
        mSurveyManager.next(surveyId, new SurveyGetNextRequest.NextQuestionReceivedListener() {
            @Override
            public void onNextQuestionReceived(int index, SurveyQuestionCollection surveyQuestionCollection) {

                Log.v(TAG, "onNextQuestionReceived(): " + id);

                // The callback is looked up when the result arrives, not when the request was
                // made. A callback registered or replaced in between receives the result; if none
                // is registered, the result is dropped.
                ISurveysCallback callback = service.callbackMap.get(id);

                Bundle bundle = new Bundle();
                // A success Bundle carries the question set under "data" and its position under
                // "current_index".
                bundle.putParcelable("data", surveyQuestionCollection);
                bundle.putInt("current_index", index);

                if (callback != null) {
                    try {
                        Log.v(TAG, "onNextQuestionReceived: "+surveyQuestionCollection.toJson());
                        callback.onSurveyRequestSuccess(requestId, bundle);
                    } catch (RemoteException ex) {
                        // Drops the registration after a failed binder call, so later results for
                        // this id are skipped until the client registers again; unlike onError,
                        // nothing is logged here.
                        service.callbackMap.remove(id);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {

                Log.v(TAG, "Error received: " + String.valueOf(errorCode));

                ISurveysCallback callback = service.callbackMap.get(id);
                if (callback != null) {
                    try {
                        callback.onSurveyRequestError(requestId, errorCode);
                    } catch (RemoteException e) {
                        Log.exception(e);
                        service.callbackMap.remove(id);
                    }
                }
            }

            @Override
            public void onSurveyComplete() {
                Log.v(TAG, "onSurveyComplete(): " + id);

                ISurveysCallback callback = service.callbackMap.get(id);

                Bundle bundle = new Bundle();
                // Completion is reported through the success callback with only "completed" set
                // and no "data" key, so the client tells it apart from a question by which key is
                // present.
                bundle.putBoolean("completed", true);

                if (callback != null) {
                    try {
                        Log.v(TAG, "onSurveyComplete: ");
                        callback.onSurveyRequestSuccess(requestId, bundle);
                    } catch (RemoteException ex) {
                        service.callbackMap.remove(id);
                    }
                }
            }
        });
        // Returns before any listener method has necessarily run; the client matches later
        // callbacks against this id.
        return requestId;
    }
    
    /**
     * Mirrors getNext, calling SurveyManager.previous and using the same Bundle keys and callback
     * handling.
     */
    @Override
    public String getPrevious(Bundle parcel, final int id) throws RemoteException {

        Log.v(TAG, "getPrevious(): " + String.valueOf(id));

        int surveyId = parcel.getInt(SurveyManager.SURVEY_ID);
        final SurveysService service = this;
        final String requestId = getRequestId(SERVICE_TYPE_SURVEY_GET_PREVIOUS);

        mSurveyManager.previous(surveyId, new SurveyGetPreviousRequest.PreviousQuestionReceivedListener() {
            @Override
            public void onPreviousQuestionReceived(Integer index, SurveyQuestionCollection surveyQuestionCollection) {
                Log.v(TAG, "onPreviousQuestionReceived(): " + id);

                ISurveysCallback callback = service.callbackMap.get(id);

                Bundle bundle = new Bundle();
                bundle.putParcelable("data", surveyQuestionCollection);
                // The index arrives boxed; putInt unboxes it, so a null index would throw
                // NullPointerException here.
                bundle.putInt("current_index", index);

                if (callback != null) {
                    try {
                        Log.v(TAG, "onPreviousQuestionReceived: "+surveyQuestionCollection.toJson());
                        callback.onSurveyRequestSuccess(requestId, bundle);
                    } catch (RemoteException ex) {
                        service.callbackMap.remove(id);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {

                Log.v(TAG, "Error received: " + String.valueOf(errorCode));

                ISurveysCallback callback = service.callbackMap.get(id);
                if (callback != null) {
                    try {
                        callback.onSurveyRequestError(requestId, errorCode);
                    } catch (RemoteException e) {
                        Log.exception(e);
                        service.callbackMap.remove(id);
                    }
                }
            }

            @Override
            public void onSurveyComplete() {
                Log.v(TAG, "onSurveyComplete(): " + id);

                ISurveysCallback callback = service.callbackMap.get(id);

                Bundle bundle = new Bundle();
                bundle.putBoolean("completed", true);

                if (callback != null) {
                    try {
                        Log.v(TAG, "onSurveyComplete: ");
                        callback.onSurveyRequestSuccess(requestId, bundle);
                    } catch (RemoteException ex) {
                        service.callbackMap.remove(id);
                    }
                }
            }
        });
        return requestId;
    }


    /**
     * Get Current Question Collection
     * @param bundle - Bundle
     * @return SurveyQuestionCollection - SurveyQuestionCollection.
     * @throws RemoteException
     */
    @Override
    public SurveyQuestionCollection getQuestions(Bundle bundle, int id) throws RemoteException {
        // Synchronous, unlike the navigation calls: the question set is returned directly over
        // binder and no callback is used.
        return mSurveyManager.getSurveyQuestionCollection(bundle, id);
    }


    /**
     * Check if service supports a particular version
     * @return - always true
     * @throws RemoteException
     */
    @Override
    public boolean isCompatible(int version) throws RemoteException {
        // The version argument is not examined, so every version is reported compatible.
        return true;
    }

    /**
     * Reports only a boolean under "data", using the same callback lookup as getNext; this
     * listener has no completion case.
     */
    @Override
    public String isNextAvailable(Bundle bundle, final int id) throws RemoteException {
        Log.v(TAG, "isNextAvailable(): " + String.valueOf(id));

        int surveyId = bundle.getInt(SurveyManager.SURVEY_ID);
        final SurveysService service = this;
        final String requestId = getRequestId(SERVICE_TYPE_SURVEY_IS_NEXT);

        mSurveyManager.isNextAvailable(surveyId, new SurveyIsNextRequest.NextAvailabilityStatusReceivedListener() {
            @Override
            public void onNextAvailabilityStatusReceived(boolean isAvailable) {
                Log.v(TAG, "onNextAvailabilityStatusReceived(): " + id);

                ISurveysCallback callback = service.callbackMap.get(id);

                Bundle bundle = new Bundle();
                // The Bundle key is "data" here as well, but the value is a boolean rather than a
                // parcelable.
                bundle.putBoolean("data", isAvailable);

                if (callback != null) {
                    try {
                        Log.v(TAG, "onNextAvailabilityStatusReceived: "+isAvailable);
                        callback.onSurveyRequestSuccess(requestId, bundle);
                    } catch (RemoteException ex) {
                        service.callbackMap.remove(id);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {

                Log.v(TAG, "Error received: " + String.valueOf(errorCode));

                ISurveysCallback callback = service.callbackMap.get(id);
                if (callback != null) {
                    try {
                        callback.onSurveyRequestError(requestId, errorCode);
                    } catch (RemoteException e) {
                        Log.exception(e);
                        service.callbackMap.remove(id);
                    }
                }
            }
        });
        return requestId;
    }

    /**
     * Same as isNextAvailable but asks SurveyManager about the previous question and tags the id
     * with the IS_PREVIOUS prefix.
     */
    @Override
    public String isPreviousAvailable(Bundle bundle, final int id) throws RemoteException {
        Log.v(TAG, "isPreviousAvailable(): " + String.valueOf(id));

        int surveyId = bundle.getInt(SurveyManager.SURVEY_ID);
        final SurveysService service = this;
        final String requestId = getRequestId(SERVICE_TYPE_SURVEY_IS_PREVIOUS);

        mSurveyManager.isPreviousAvailable(surveyId, new SurveyIsPreviousRequest.PreviousAvailabilityStatusReceivedListener() {
            @Override
            public void onPreviousAvailabilityStatusReceived(boolean isAvailable) {
                Log.v(TAG, "onPreviousAvailabilityStatusReceived(): " + id);

                ISurveysCallback callback = service.callbackMap.get(id);

                Bundle bundle = new Bundle();
                bundle.putBoolean("data", isAvailable);

                if (callback != null) {
                    try {
                        Log.v(TAG, "onPreviousAvailabilityStatusReceived: "+isAvailable);
                        callback.onSurveyRequestSuccess(requestId, bundle);
                    } catch (RemoteException ex) {
                        service.callbackMap.remove(id);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {

                Log.v(TAG, "Error received: " + String.valueOf(errorCode));

                ISurveysCallback callback = service.callbackMap.get(id);
                if (callback != null) {
                    try {
                        callback.onSurveyRequestError(requestId, errorCode);
                    } catch (RemoteException e) {
                        Log.exception(e);
                        service.callbackMap.remove(id);
                    }
                }
            }
        });
        return requestId;
    }

    @Override
    public void registerSurveysCallback(int id, ISurveysCallback callback) throws RemoteException {
        // Stored before the ready call, so a null callback still replaces an earlier one and
        // results for this id are then dropped. A RemoteException from onSurveysServiceReady
        // reaches the caller with the entry already stored.
        callbackMap.put(id, callback);
        if(callback != null){
            callback.onSurveysServiceReady();
        }
    }
    
    @Override
    public void saveAnswers(SurveyRequestParcelable pataCollection, int id) throws RemoteException {
        // Runs synchronously with no request id or callback; the id argument is not used.
        mSurveyManager.saveAnswer(pataCollection);
    }

    @Override
    public String sendSurveyRequest(Bundle bundle, final int id) throws RemoteException {
        Log.v(TAG, "sendSurveyRequest() of service  " + String.valueOf(id));

        // Bundle getters return null for absent keys, and those nulls are passed to
        // SurveyDetailRequest unchanged.
        String surveyLanguage = bundle.getString("SURVEY_LANG");
        String surveyClass = bundle.getString("SURVEY_CLASS");
        ArrayList<Integer> surveyId = bundle.getIntegerArrayList("SURVEY_IDS");

        final SurveysService service = this;
        final String requestId = getRequestId(SERVICE_TYPE_SURVEY_DETAIL);

        // The SurveyDetailRequest wrapper builds the StringRequest and its listener; getRequest
        // hands back the Volley request to queue.
        StringRequest request = new SurveyDetailRequest(surveyLanguage, surveyId, surveyClass)
                .setSurveyDetailsReceivedListener(new SurveyDetailRequest.SurveyDetailsReceivedListener() {

                    @Override
                    public void onError(int errorCode) {
                        Log.v(TAG, "Error received: " + String.valueOf(errorCode));
                        ISurveysCallback callback = service.callbackMap.get(id);
                        if (callback != null) {
                            try {
                                callback.onSurveyRequestError(requestId, errorCode);
                            } catch (RemoteException e) {
                                Log.exception(e);
                                service.callbackMap.remove(id);
                            }
                        }
                    }

                    @Override
                    public void onSurveyDetailsReceived(SurveyDetailsList surveyDetailsList) {

                        // The details are stored in SurveyManager before the callback lookup, so
                        // they are kept even when no client callback is registered; submitSurvey
                        // later reads them through getSurveyDetails.
                        mSurveyManager.addAll(surveyDetailsList.getSurveyDetailsList());

                        ISurveysCallback callback = service.callbackMap.get(id);

                        Bundle bundle = new Bundle();
                        // Sends the details as the parcelable map from getParcelableMap, not as
                        // the SurveyDetailsList itself.
                        bundle.putParcelable("data", surveyDetailsList.getParcelableMap());

                        if (callback != null) {
                            try {
                                Log.v(TAG, "onSurveyDetailsReceived: " + id);
                                callback.onSurveyRequestSuccess(requestId, bundle);
                            } catch (RemoteException ex) {
                                service.callbackMap.remove(id);
                            }
                        }
                    }
                }).getRequest();


        // Tags the Volley request with the same id returned to the client, so queue entries and
        // client callbacks share one identifier.
        request.setTag(requestId);
        // Logs the request before it is queued; the send itself happens in submitRequest.
        JsonRequest.printRequest(request);
        Log.v(TAG, "Put it to Queue " + String.valueOf(id));

        // Queued asynchronously; the listener above fires later with the result or an error code.
        requestQueue.submitRequest(request);
        return requestId;
    }

    @Override
    public String sendSurveySummaryRequest(Bundle bundle, final int id) throws RemoteException {

        Log.v(TAG, "sendSurveySummaryRequest() of service  " + String.valueOf(id));

        // Same language and class keys as sendSurveyRequest, without survey ids, so the summary
        // request is not narrowed to particular surveys.
        String surveyLanguage = bundle.getString("SURVEY_LANG");
        String surveyClass = bundle.getString("SURVEY_CLASS");
        final SurveysService service = this;
        final String requestId = getRequestId(SERVICE_TYPE_SURVEY_SUMMARY);

        StringRequest request = new SurveySummaryRequest(surveyLanguage, surveyClass)
                .setSurveySummaryReceivedListener(new SurveySummaryRequest.SurveySummaryReceivedListener() {
                    @Override
                    public void onError(int errorCode) {

                        Log.v(TAG, "Error received: " + String.valueOf(errorCode));

                       ISurveysCallback callback = service.callbackMap.get(id);
                        if (callback != null) {
                            try {
                                callback.onSurveyRequestError(requestId, errorCode);
                            } catch (RemoteException e) {
                                Log.exception(e);
                                service.callbackMap.remove(id);
                            }
                        }
                    }

                    @Override
                    public void onSurveySummaryReceived(SurveySummaryList surveySummaryList) {
                        // Each successful summary response replaces the previously stored list.
                        service.mSurveySummaryList = surveySummaryList;

                        ISurveysCallback callback = service.callbackMap.get(id);

                        Bundle bundle = new Bundle();
                        // The whole SurveySummaryList is parcelled under "data".
                        bundle.putParcelable("data", surveySummaryList);

                        if (callback != null) {
                            try {
                                Log.v(TAG, "onSurveySummaryReceived: " + id);
                                callback.onSurveyRequestSuccess(requestId, bundle);
                            } catch (RemoteException ex) {
                                service.callbackMap.remove(id);
                            }
                        }
                    }
                }).getRequest();

        request.setTag(requestId);
        JsonRequest.printRequest(request);
        Log.v(TAG, "Put it to Queue " + String.valueOf(id));

        requestQueue.submitRequest(request);

        return requestId;
    }

    /**
     * No listener is attached to this request, so no callback is told how the submit turned out;
     * id appears only in the log line.
     */
    @Override
    public String submitSurvey(Bundle bundle, int id) throws RemoteException {
        // Minted first, so the counter advances even if building the request below throws.
        String requestId = getRequestId(SERVICE_TYPE_SURVEY_SUBMIT);

        int surveyId = bundle.getInt(SurveyManager.SURVEY_ID);

        // Requires SurveyManager to already hold details for surveyId, normally stored by a
        // successful sendSurveyRequest. The current collection is read now, when the request is
        // built, rather than when the queue sends it.
        StringRequest request = new SurveySubmitRequest(surveyId,
                mSurveyManager.getSurveyDetails(surveyId).getCurrentSurveyCollection()).getRequest();

        request.setTag(requestId);
        JsonRequest.printRequest(request);
        Log.v(TAG, "Put it to Queue " + String.valueOf(id));

        requestQueue.submitRequest(request);

        return requestId;
    }
}
