package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for bridge calls, parsing and retrieving arguments
 * 
 */
class BridgeCall {

	private JsCallbacks stream;
	private String        method, methodArguments, uid;

	/**
	 * Parse a JSON string into a BridgeCall object
	 * 
	 * @param jsonString
	 *            json string to parse
	 * @param caller
	 *            the callbacks host the call was issued from
	 * @return a bridge call object from the string provided, or null if there was an error*
	 */
    public static BridgeCall parse(String jsonString, JsCallbacks caller) {

		// The stream is attached before parsing so that it is set on every object that is
		// returned.
		BridgeCall call = new BridgeCall();
		call.stream = caller;

		try {

			JSONObject callObject = new JSONObject(jsonString);
			// "method" is required: if it is missing or the text is not valid JSON, the exception
			// is logged and null is returned.
			call.method = callObject.getString("method");
			// Optional keys fall back to an empty string, not null, when absent.
			call.methodArguments = callObject.optString("method_arguments");
			call.uid = callObject.optString("uid");

			callObject.optBoolean("webview_object");

		} catch (JSONException e) {
			Log.exception(e);
			return null;
		}

		return call;

	}


	/**
	 * @return the stream
	 */
	public final JsCallbacks getStream() {
		return stream;
	}

	/**
	 * @return the method
	 */
	public final String getMethod() {
		return method;
	}

	/**
	 * @return the methodArguments
	 */
	public final String getMethodArguments() {
		return methodArguments;
	}

	/**
	 * @return the uid
	 */
	public final String getUid() {
		return uid;
	}

}
