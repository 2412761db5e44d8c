/*
 * Builds a GET request for survey questions and turns the JSON reply into a SurveyDetailsList for
 * a listener set by the caller. The constructor stores the language, seat class and survey ids,
 * then registers the inner requestListener with the base JsonRequest. getRequestPath later reads
 * those stored values to form the query string. Each reply passes through requestListener, which
 * sends either the parsed list or an integer error code to whatever SurveyDetailsReceivedListener
 * is set when the reply arrives, so the listener may be attached after construction.
 */
package aero.panasonic.inflight.services.surveys.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.data.fs.volley.RequestListener;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyDetailsList;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyDetailRequest extends JsonRequest {

    private static final String TAG = SurveyDetailRequest.class.getSimpleName();

    /**
     * Read when a reply arrives, not at construction; while it is null, every reply and error is
     * dropped without notice.
     */
    private SurveyDetailsReceivedListener listener;

    private String mLanguage;
    private String mSeatClass;
    /**
     * Holds the caller's list object itself, so changes made to that list before getRequestPath
     * runs show up in the query.
     */
    private List<Integer> surveyIds;

    public SurveyDetailRequest(String language, ArrayList<Integer> ids
            ,String passengerClass) {
        this.mLanguage = language;
        this.surveyIds = ids;
        this.mSeatClass = passengerClass;
        // requestListener is an instance field initializer, and Java runs those before this
        // constructor body, so it is already non-null here.
        setListener(requestListener);
    }

    @Override
    public int getMethod() {
        // 0 matches the value of Volley's Request.Method.GET.
        return 0;
    }


    @Override
    protected String getRequestPath() {
        StringBuilder requestPath = new StringBuilder();
        requestPath.append("/inflight/services/surveys/v1/survey_questions");

        String delimitter1 = "";
        String delimitter2 = "";
        String commaDelimitter = "";

        // Check Mandatory Delimitter
        delimitter1 = "?";

        // Set Delimitter Accordingly
        delimitter2 = "&";
        // Example: ids [3, 7], language "en" and class "Economy" give
        // /inflight/services/surveys/v1/survey_questions?id=3,7&lang=en&class=Economy.
        requestPath.append(delimitter1);

        // Check Query Parameter For Survey IDs
        if (surveyIds!= null && !surveyIds.isEmpty()) {
            requestPath.append("id")
                    .append("=");

            // Iterate Loop
            for (int index = 0; index < surveyIds.size(); index++) {

                /*
                 *  Append The Delimitter
                 */
                if (index != 0){
                    // A comma goes before every id except the first, so a single id 5 yields id=5
                    // with no trailing separator.
                    commaDelimitter = ",";
                    requestPath.append(commaDelimitter);
                }

                requestPath.append(surveyIds.get(index));

            }
        }

        // Check For Language
        if (mLanguage != null && !mLanguage.isEmpty()) {
            // Language and class are appended exactly as given, with no URL encoding, so any
            // reserved characters in them reach the query unchanged.
            requestPath.append(delimitter2)
                    .append("lang")
                    .append("=")
                    .append(mLanguage);
        }

        // Check For Passenger Class
        if (mSeatClass != null && !mSeatClass.isEmpty()) {
            requestPath.append(delimitter2)
                    .append("class")
                    .append("=")
                    .append(mSeatClass);
        }
        Log.v(TAG,"The Request URL is: " + requestPath);
        return requestPath.toString();
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public SurveyDetailRequest setSurveyDetailsReceivedListener(SurveyDetailsReceivedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface SurveyDetailsReceivedListener extends RequestListener {

        void onSurveyDetailsReceived(SurveyDetailsList surveyDetailsList);
    }

    private final JsonRequestListener requestListener = new JsonRequestListener() {
        @Override
        public void onDataReceived(Bundle responseHeaders, JSONObject response) {
            Log.v(TAG, "onDataReceived: " + response.toString());
            // Only the log line above runs when no listener is set; the reply is not even checked
            // for an error.
            if (listener != null) {
                /*Check For Error Response*/
                if(response.has("error")){
                    JSONObject errorObj=response.optJSONObject("error");
                    // optJSONObject yields null when "error" is not an object, and that case
                    // reports the fixed code 4098. An error object without "code" also reports
                    // 4098.
                    if(errorObj != null){
                      
                        onError(errorObj.optInt("code", 4098));
                    }else{
                        onError(4098);
                    }                   
                    return;
                }
                try {
                    // A JSONException from building SurveyDetailsList is logged and reported
                    // with the fixed code 4098.
                    listener.onSurveyDetailsReceived(new SurveyDetailsList(response));
                } catch (JSONException e) {
                    Log.exception(e);
                    onError(4098);
                }
            }
        }

        @Override
        public void onError(int errorCode) {
            // Every error path above comes through here, so without a listener server error codes
            // are lost as well.
            if (listener != null) {
                listener.onError(errorCode);
            }
        }
    };
}
