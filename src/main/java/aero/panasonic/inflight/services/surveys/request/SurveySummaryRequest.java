/*
 * Builds a GET request for the survey summary and turns the JSON reply into a SurveySummaryList
 * for a SurveySummaryReceivedListener. The constructor stores the language and seat class and
 * registers the inner requestListener with the base JsonRequest. getRequestPath later reads those
 * two fields to form the query string. A reply with an "error" key becomes an error code, and any
 * other reply is parsed and forwarded. The listener field is read when the reply arrives, so it
 * can be attached after construction through the chaining setter.
 */
package aero.panasonic.inflight.services.surveys.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.data.fs.volley.RequestListener;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveySummaryList;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveySummaryRequest extends JsonRequest {

    private static final String TAG = SurveySummaryRequest.class.getSimpleName();

    private String mLanguage;
    private String mSeatClass;
    /**
     * While null, summaries and errors are dropped without notice.
     */
    private SurveySummaryReceivedListener listener;

    public SurveySummaryRequest(String language, String passengerClass) {
        this.mLanguage = language;
        this.mSeatClass = passengerClass;
        // requestListener is already non-null here because Java runs field initializers before the
        // constructor body.
        setListener(requestListener);
    }

    @Override
    protected String getRequestPath() {
        StringBuilder requestPath = new StringBuilder();
        requestPath.append("/inflight/services/surveys/v1/survey_summary");

        String delimitter1 = "";
        String delimitter2 = "";

        // Check Mandatory Delimitter
        delimitter1 = "?";

        // Set Delimitter Accordingly
        delimitter2 = "&";
        // Example: language "en" and class "Business" give
        // /inflight/services/surveys/v1/survey_summary?lang=en&class=Business; with both fields
        // null or empty, the path ends in a bare "?".
        requestPath.append(delimitter1);

        // Check For Language
        if (mLanguage != null && !mLanguage.isEmpty()) {
            // No separator precedes lang because the "?" above already opens the query.
            requestPath.append("lang")
                    .append("=")
                    .append(mLanguage);
        }

        // Check For Passenger Class
        if (mSeatClass != null && !mSeatClass.isEmpty()) {
            // Values are appended exactly as given, with no URL encoding.
            requestPath.append(delimitter2)
                    .append("class")
                    .append("=")
                    .append(mSeatClass);
        }
        Log.v(TAG,"The Request URL is: " + requestPath);
        return requestPath.toString();
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public SurveySummaryRequest setSurveySummaryReceivedListener(SurveySummaryReceivedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface SurveySummaryReceivedListener extends RequestListener {

        void onSurveySummaryReceived(SurveySummaryList surveySummaryList);
    }

    private final JsonRequestListener requestListener = new JsonRequestListener() {
        @Override
        public void onDataReceived(Bundle responseHeaders, JSONObject response) {
            if (listener != null) {
                /*Check For Error Response*/
                if(response.has("error")){
                    JSONObject errorObj=response.optJSONObject("error");                    
                    // An "error" value that is not an object, or an object lacking "code", reports
                    // 4098; a non-numeric "code" makes optInt return 0.
                    if(errorObj != null && errorObj.has("code")){
                        onError(errorObj.optInt("code"));
                    }else{
                        onError(4098);
                    }
                   
                    return;
                }
                // Only a JSONException from building the list is caught here; any other exception
                // from the list or from the listener propagates to the caller of onDataReceived.
                try {
                    // A JSONException from building SurveySummaryList is logged and reported
                    // to the listener as error 4098.
                    listener.onSurveySummaryReceived(new SurveySummaryList(response));
                } catch (JSONException e) {
                    Log.exception(e);
                    onError(4098);
                }
            }
        }

        @Override
        public void onError(int errorCode) {
            // Both error paths above end here, so nothing is reported without a listener.
            if (listener != null) {
                listener.onError(errorCode);
            }
        }
    };
}
