/*
 * Holds one call that JavaScript makes into the bridge. create parses a JSON message into the
 * method name, the argument string, the uid and the webview_object flag, and ties the call to the
 * PacWebView that sent it. toJson writes the same four keys back out as JSON text.
 */
package aero.panasonic.inflight.services.jsbridgeinterface;

import aero.panasonic.inflight.services.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Call to Method Inside PACJSBridge by Javascript
 */
class MethodCall {

    private PacWebView mCallingWebView;
    private String mMethod;
    private String mArguments;
    private String mUid;
    private boolean mWebViewObject;

    /**
     * Returns null instead of throwing when the message is not valid JSON or has no "method" key,
     * since only that key is read with getString, so callers must check for null.
     */
    public static MethodCall create(String message, PacWebView callingWebView){

        MethodCall call = null;
        call = new MethodCall();

        call.setCallingWebView(callingWebView);

        try {
            final JSONObject jsonObject = new JSONObject(message);
            call.setMethod(jsonObject.getString("method"));
            // When a key is absent, optString gives an empty string and optBoolean gives false, so
            // a missing arguments or uid field becomes "", not null.
            call.setArguments(jsonObject.optString("method_arguments"));
            call.setUid(jsonObject.optString("uid"));
            call.setWebViewObject(jsonObject.optBoolean("webview_object"));
        } catch (JSONException e) {
            Log.exception(e);
            call = null;
        }

        return call;
    }

    /**
     * Returns null only if building the JSON throws. A field left null is omitted, because the
     * org.json put call drops the key for a null value.
     */
    public String toJson(){
        String result = null;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method",mMethod);
            jsonObject.put("method_arguments",mArguments);
            jsonObject.put("uid",mUid);
            jsonObject.put("webview_object",mWebViewObject);

            result = jsonObject.toString();
        } catch (JSONException e) {
           Log.exception(e);
            result = null;
        }

        return result;
    }
    public PacWebView getCallingWebView() {
        return mCallingWebView;
    }

    public void setCallingWebView(PacWebView callingWebView) {
        this.mCallingWebView = callingWebView;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    public String getArguments() {
        return mArguments;
    }

    public void setArguments(String arguments) {
        this.mArguments = arguments;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public boolean isWebViewObject() {
        return mWebViewObject;
    }

    public void setWebViewObject(boolean webViewObject) {
        this.mWebViewObject = webViewObject;
    }
}
