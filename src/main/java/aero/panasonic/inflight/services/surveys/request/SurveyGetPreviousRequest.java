/*
 * Wraps a GET request whose JSON reply is parsed into a SurveyQuestionCollection and passed to a
 * PreviousQuestionReceivedListener. The constructor registers the inner requestListener with the
 * base JsonRequest. A reply with an "error" key becomes an error code, and any other reply is
 * parsed and forwarded. The listener is read when the reply arrives, so the chaining setter may be
 * called after construction.
 */
package aero.panasonic.inflight.services.surveys.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.data.fs.volley.RequestListener;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyQuestionCollection;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;

import org.json.JSONObject;

public class SurveyGetPreviousRequest extends JsonRequest {

    private static final String TAG = SurveyGetPreviousRequest.class.getSimpleName();

    /**
     * While null, replies and errors are dropped without notice.
     */
    private PreviousQuestionReceivedListener listener;

    public SurveyGetPreviousRequest(int id) {
        // requestListener is already set because field initializers run before the constructor
        // body.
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
        Log.v(TAG,"The Request URL is: " + requestPath);
        return requestPath.toString();
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public SurveyGetPreviousRequest setPreviousQuestionReceivedListener(PreviousQuestionReceivedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface PreviousQuestionReceivedListener extends RequestListener {

        void onSurveyComplete();
        void onPreviousQuestionReceived(Integer surveyId, SurveyQuestionCollection surveyQuestionCollection);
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
                try {
                    // The survey id passed on is always 0. Parse failures and exceptions thrown by
                    // the listener itself are both caught, logged and reported as error 4098.
                    listener.onPreviousQuestionReceived(0, new SurveyQuestionCollection(response));
                } catch (Exception e) {
                    Log.exception(e);
                    onError(4098);
                }
            }
        }
        @Override
        public void onError(int errorCode) {
            // Server errors and parse failures both arrive here, so nothing reaches the caller
            // without a listener.
            if (listener != null) {
                listener.onError(errorCode);
            }
        }
    };
}
