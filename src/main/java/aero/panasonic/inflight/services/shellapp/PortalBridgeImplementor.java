/*
 * Handles the portal bridge methods: the constructor lists the names of every BridgeMethod
 * constant for the dispatcher and builds a Portal, and call maps an incoming method name back to
 * its constant, parses its JSON arguments and, for a notification, hands message and value to the
 * portal and then to the callbacks. Every path through call returns null to the JavaScript side,
 * and any exception is logged rather than thrown.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.jsbridgeinterface.IJsCallbacks;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

/**
 * Bridge object implementor for portal api
 * 
 */
class PortalBridgeImplementor extends BaseBridgeImplementor {

	// logger
	private static final String TAG = "isCurrentWindowSeekable";

	private IJsCallbacks callbacks;

	private IPortal portal;


	enum BridgeMethod {

		// all methods supported by this implementor
		NOTIFICATION("ifapi.portal.notification");

		BridgeMethod(String method) {
			this.method = method;
		}

		private String method;

		public final String getMethodName() {
			return method;
		}

	}

	public PortalBridgeImplementor(IJsCallbacks callbacks, Context context) {
		// Filled in enum order with one name per constant, so a new BridgeMethod constant has its
		// name listed too.
		sMethods = new String[BridgeMethod.values().length];
		for (int i = 0; i < BridgeMethod.values().length; i++) {
			sMethods[i] = BridgeMethod.values()[i].getMethodName();
		}

		portal = new Portal(context);
		this.callbacks = callbacks;

	}

	@Override
	protected String call(BridgeCall call, Handler mainThreadHandler) {

		try {

			BridgeMethod bridgeMethod = null;

			// Exact, case-sensitive match on the method string.
			for (BridgeMethod test : BridgeMethod.values()) {

				if (call.getMethod().equals(test.getMethodName())) {
					bridgeMethod = test;
					break;
				}

			}

			if (bridgeMethod == null) {
				Log.e(TAG, "Error: could not find method : " + call.getMethod());
				return null;
			}

			// construct the json object from method arguments if not empty
			JSONObject args = null;
			// BridgeCall fills arguments with optString, which gives an empty string when the key
			// is missing, so args stays null for both missing and empty arguments.
			if (call.getMethodArguments() != null && (!call.getMethodArguments().isEmpty())) {
				// Malformed JSON throws here and ends in the catch, which only logs.
				args = new JSONObject(call.getMethodArguments());
			}

			// now handle the call
			switch (bridgeMethod) {

			case NOTIFICATION: {

				Log.d(TAG, "notification recieved");

				// ensure required arguments are present
				if (args == null || !args.has("message")) {
					Log.e(TAG, "Error: notification called with illegal arguments - not executing");
					return null;
				}

				// pass the notification to the portal and the callbacks
				String message = args.optString("message");
				// A missing value yields null, while message is known present from the check
				// above.
				String value = args.optString("value", null);

				portal.notification(message, value);
				((JsCallbacks) callbacks).onNotification(message, value);

				break;
			}

			default:
				Log.w(TAG, "Unhandled case: " + bridgeMethod);
				break;

			} // end switch

		} catch (Exception e) {
			Log.exception(e);
		}

		return null;

	}

	/**
	 * Drops both references; a later call reaches the catch block and is only logged.
	 */
	protected final void clear() {
		portal = null;
		callbacks = null;
	}

}
