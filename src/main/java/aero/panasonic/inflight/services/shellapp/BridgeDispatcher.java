package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

/**
 * Bridge class that will be linked to the webview
 * 
 */
/* package */class BridgeDispatcher {

	private static final String TAG = "hasNext";
	private final JsCallbacks stream;
	// implementors of the bridge interface
	private ArrayList<BaseBridgeImplementor> implementors = new ArrayList<BaseBridgeImplementor>();

	public BridgeDispatcher(JsCallbacks caller) {
		this.stream = caller;
	}

	/**
	 * Entry point called from JavaScript with a JSON call string. It returns the handling
	 * implementor's result, or null when nothing matches or anything throws.
	 */
	@JavascriptInterface
	public String call(String call) {

		Log.i(TAG, "bridge interface received call :" + call);

		try {
			Handler mainThreadHandler = new Handler(Looper.getMainLooper());
			// If parse returns null, the getMethod call below throws. The catch logs it and the
			// method returns null.
			BridgeCall uiCall = BridgeCall.parse(call, stream);

			// The first implementor that supports the method handles it. addImplementor keeps
			// method names unique, so at most one can match.
			for (BaseBridgeImplementor implementor : implementors) {

				if (implementor.supportsMethod(uiCall.getMethod())) {
					return implementor.call(uiCall, mainThreadHandler);
				}

			}

			Log.w(TAG, "bridge interface no match found for :" + uiCall.getMethod());

		} catch (Exception e) {
			Log.exception(e);
		}


		return null;


	}

	/**
	 * Adds a implementor to the bridge dispatcher which makes the bridge support the methods of that implementor
	 * 
	 * @param c the bridge implementor
	 * @throws {@link IllegalStateException} if a bridge call method is already handled by another bridge implementor
	 */
	public final void addImplementor(BaseBridgeImplementor c) {

		// A null implementor is logged and ignored rather than thrown.
		if (c == null) {
			Log.e(TAG, "You attempted to add a null interface");
			return;
		}

		// reject methods already handled by another implementor
		for (BaseBridgeImplementor implementor : implementors) {

			// Any method name already claimed by a registered implementor throws before the list
			// is changed, so a failed add leaves the dispatcher as it was.
			for (String method : c.getMethods()) {
				if (implementor.supportsMethod(method)) {
					throw new IllegalStateException("Error: method " + method + " is already handled by another bridge implementor : " + implementor + "Not adding bridge implementor " + c);
				}
			}

		}

		// add current interface to list of interfaces
		if (!implementors.contains(c)) {
			implementors.add(c);
		} else {
			Log.w(TAG, "listener " + c + " is already registered to handle bridge calls");
		}

	}


}
