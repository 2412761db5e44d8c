/*
 * Turns a JSON method-call string sent by a web view into a call object that keeps the method
 * name, its argument string, a uid, a web-view-object flag and the calling ShellAppWebView. It can
 * also serialize those fields back to JSON.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

class MethodCall {
	private String mMethod;
	private String mArguments;
	private String mUid;
	private boolean mWebViewObject;
	private ShellAppWebView mCallingWebView;

	/**
	 * Returns null when the string is not valid JSON or has no "method" key. Missing optional keys
	 * become "" for the arguments and uid, and false for the flag.
	 */
	public static MethodCall create(String methodCallString,
			ShellAppWebView callingWebView) {
		MethodCall call = new MethodCall();
		call.setCallingWebView(callingWebView);
		try {
			JSONObject json = new JSONObject(methodCallString);

			call.setMethod(json.getString("method"));
			// The arguments stay a raw string; any nested JSON is left for the consumer to parse.
			call.setArguments(json.optString("method_arguments"));
			call.setUid(json.optString("uid"));
			call.setWebViewObject(json.optBoolean("webview_object"));

		} catch (JSONException e) {
			Log.exception(e);
			return null;
		}
		return call;
	}

	/**
	 * The calling web view is not written out, so a call rebuilt from this JSON must be given its
	 * web view again.
	 */
	public String toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("method", mMethod);
			json.put("method_arguments", mArguments);
			json.put("uid", mUid);
			json.put("webview_object", mWebViewObject);

			return json.toString();
		} catch (JSONException e) {
			Log.exception(e);
			return null;
		}
	}

	public ShellAppWebView getCallingWebView() {
		return mCallingWebView;
	}

	public void setCallingWebView(ShellAppWebView callingWebView) {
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
