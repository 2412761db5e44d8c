/*
 * Routes JavaScript bridge calls to the in-flight portal. The constructor publishes the supported
 * method names into the inherited sMethods and creates a Portal. call(BridgeCall, Handler) finds
 * the method by its exact name, parses the argument string as JSON and dispatches to the private
 * call. For a notification, that call forwards the message and details to the portal and then back
 * to the web view. After clear(), a notification throws a NullPointerException, which the outer
 * catch logs.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.jsbridgeinterface.BaseBridgeImplementor;
import aero.panasonic.inflight.services.jsbridgeinterface.BridgeCall;
import aero.panasonic.inflight.services.jsbridgeinterface.IJsCallbacks;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

/**
 * This class sits between the web application  and the In-Flight Portal.
 * A call by the application will trigger a corresponding method in the
 * In-Flight Portal.
 *
 */
class IfApiPortalBridge extends BaseBridgeImplementor
{

	/**
	 * Each constant carries its JS method name; declaration order sets the order of sMethods.
	 */
	private enum METHODS {
		NOTIFICATION("ifapi.portal.notification"),

		;

		private String mMethodName;
		private METHODS(String methodName) {
			this.mMethodName = methodName;
		}

		public String getMethodName() {
			return mMethodName;
		}
	}

	private IJsCallbacks mCallbackListener;

	private static final String TAG = "IfApiPortalBridge";
	private IPortal mPortal;

	/**
	 * Constructs a new instance
	 */
	public IfApiPortalBridge(IJsCallbacks callbackListener, Context context){
		// Fills the inherited sMethods with each constant's JS name, in declaration order.
		sMethods = new String[METHODS.values().length];
		for(int i=0;i<METHODS.values().length;i++){
			sMethods[i] = METHODS.values()[i].getMethodName();
		}

		mPortal = new Portal(context);
		mCallbackListener = callbackListener;
	}

	private METHODS methodLookUp(BridgeCall call){
		METHODS outMethod = null;
		for(METHODS method : METHODS.values()){
			// The comparison is exact and case-sensitive; an unknown name leaves outMethod null.
			if(call.getMethod().equals(method.getMethodName())){
				outMethod = method;
				break;
			}
		}
		return outMethod;
	}

	@Override
	protected String call(BridgeCall call, Handler handler) {
		try
		{
			METHODS method = methodLookUp(call);

			if(method != null){
				// A null or empty argument string gives null args. Malformed JSON throws, is
				// logged below, and the call returns null.
				return call(method, call.getMethodArguments()!=null && !call.getMethodArguments().isEmpty() ? new JSONObject(call.getMethodArguments()): null);
			}
			else{
				Log.e(TAG, "Error: could not find method : " + call.getMethod());
			}
		}
		catch(Exception e){
			Log.exception(e);
        }

		return null;
	}

	private String call(METHODS method, JSONObject args){

		switch(method){
			case NOTIFICATION:
				Log.d(TAG, "notification recieved");
				// "message" is required; "value" is optional and becomes null when absent.
				if(args != null && args.has("message")){
					String message = args.optString("message");
					String details = args.optString("value", null);

					// mCallbackListener must be a ShellAppWebView, or the cast that follows throws
					// and the outer catch logs it.
					mPortal.notification(message, details);
					((ShellAppWebView) mCallbackListener).sendPortalNotification(message, details);
				}
				else{
					Log.e(TAG, "Error: notification called with illegal arguments - not executing");
				}

				break;
			default:
				Log.w(TAG, "Unhandled case: " + method);
				break;
		}

		// Always returns null, so no result value goes back to JavaScript.
		return null;
	}

	/**
     * Cleanup this object.
     */
	protected void clear()
	{
		mPortal = null;
		mCallbackListener = null;
	}
}
