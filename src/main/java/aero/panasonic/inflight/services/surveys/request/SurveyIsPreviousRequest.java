/*
 * Wraps a GET request whose JSON reply holds an "is_available" flag, which is passed to a
 * PreviousAvailabilityStatusReceivedListener as a boolean. The constructor registers the inner
 * requestListener with the base JsonRequest. A reply that carries an "error" key becomes an error
 * code instead of a flag. The listener field is read when the reply arrives, so the chaining
 * setter may be called after construction.
 */
package aero.panasonic.inflight.services.surveys.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.data.fs.volley.RequestListener;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;

import org.json.JSONObject;

public class SurveyIsPreviousRequest extends JsonRequest {

    /**
     * While null, both flags and errors are dropped without notice.
     */
    private PreviousAvailabilityStatusReceivedListener listener;

    public SurveyIsPreviousRequest(int id) {
        // requestListener is already non-null here because field initializers run before the
        // constructor body.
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
        return requestPath.toString();
    }

    public SurveyIsPreviousRequest setPreviousAvailabilityStatusReceivedListener(PreviousAvailabilityStatusReceivedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface PreviousAvailabilityStatusReceivedListener extends RequestListener {
        void onPreviousAvailabilityStatusReceived(boolean value);
    }

    private final JsonRequestListener requestListener = new JsonRequestListener() {
        @Override
        public void onDataReceived(Bundle responseHeaders, JSONObject response) {
            if (listener != null) {
                /*Check For Error Response*/
                if(response.has("error")){
                    JSONObject errorObj=response.optJSONObject("error");                 
                    // An "error" value that is not an object, or an object lacking "code", reports
                    // 4098; a non-numeric "code" gives 0 from optInt.
                    if(errorObj != null && errorObj.has("code")){
                        onError(errorObj.optInt("code"));
                    }else{
                        onError(4098);
                    }                    
                    return;
                }
                try {
                    // getBoolean throws when "is_available" is missing, or is neither a boolean
                    // nor the string "true" or "false". That is logged and the listener gets
                    // error 4098.
                    listener.onPreviousAvailabilityStatusReceived(response.getBoolean("is_available"));
                } catch (Exception e) {
                    Log.exception(e);
                    onError(4098);
                }
            }
        }

        @Override
        public void onError(int errorCode) {
            // Every failure path above ends here, so nothing is reported without a listener.
            if (listener != null) {
                listener.onError(errorCode);
            }
        }
    };
}
