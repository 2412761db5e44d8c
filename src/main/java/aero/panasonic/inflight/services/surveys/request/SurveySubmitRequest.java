/*
 * Posts a survey's answers as JSON to the survey_response path. getBody builds the payload on
 * demand through getPayload, which nests the survey id and surveyResponse.toPostJson() under a
 * "data" object, and then encodes it as UTF-8. The constructor registers no reply handler; one can
 * be attached through setListener, which passes straight to JsonRequest, as getHeaders and
 * getRequest also do.
 */
package aero.panasonic.inflight.services.surveys.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyQuestionCollection;
import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveySubmitRequest extends JsonRequest {
    private static final String TAG = SurveySubmitRequest.class.getSimpleName();
    /**
     * Kept by reference and read only when the body is built, so later changes to the collection
     * are reflected in what is sent.
     */
    private final SurveyQuestionCollection surveyResponse;
    private final int mSurveyId;
    public SurveySubmitRequest(int surveyId, SurveyQuestionCollection surveyResponse) {
        this.mSurveyId = surveyId;
        this.surveyResponse = surveyResponse;
    }

    @Override
    public int getMethod() {
        // 1 matches the value of Volley's Request.Method.POST.
        return 1;
    }

    @Override
    protected String getRequestPath() {
        StringBuilder requestPath = new StringBuilder();
        requestPath.append("/inflight/services/surveys/v1/survey_response");
        
        Log.v(TAG,"The Request URL is: " + requestPath);
        return requestPath.toString();
    }
    
    /**
     * Builds the JSON payload for the survey response post
     * @return the payload, or an empty string if it could not be built
     */
    private String getPayload() {
        String params = "";
        JSONObject mainObj;
        try{
            mainObj = new JSONObject();
            JSONObject dataObj = new JSONObject();
            // Example: surveyId 12 gives {"data":{"surveyId":12,"response":R}}, where R is
            // whatever toPostJson returns.
            dataObj.put("surveyId" ,mSurveyId);
            dataObj.put("response",surveyResponse.toPostJson());
            mainObj.put("data", dataObj);
            params = mainObj.toString();
        }catch(JSONException e){
            Log.e(TAG,"Exception " +e.toString());
            // With an empty payload, getBody sends zero bytes instead of failing.
            params = "";
        }
        return params;
    }  
    

    @Override
    public Map<String, String> getHeaders() {
        return super.getHeaders();
    }
    
    @Override
    public byte[] getBody() {
        try {
            // The payload is rebuilt on every call, so it matches the current state of
            // surveyResponse.
            String payload = getPayload();
            Log.v(TAG, "Post Params " + payload);
            // Java guarantees UTF-8 support, so this lookup does not throw in practice; if the
            // catch path ran, the body would be null.
            return payload.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.exception(e);
            return null;
        }
    }
    
    @Override
    public JsonRequest setListener(JsonRequestListener listener) {
        return super.setListener(listener);
    }


    @Override
    public StringRequest getRequest() {
        return super.getRequest();
    }
}
