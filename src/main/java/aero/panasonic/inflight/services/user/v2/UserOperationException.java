package aero.panasonic.inflight.services.user.v2;

import aero.panasonic.inflight.services.utils.Log;

/**
 * <p>
 * Class to handle exceptions when dealing with User fuctionalities
 * </p>
 * 
 */
public class UserOperationException  extends Exception {
	

	private static String TAG = "UserOperationException";

	/**
	 *Constructor
	 */
	public UserOperationException(String message) {
		super(message);
	}

	/**
	 * Logs the message, then throws a plain Exception instead of a UserOperationException, so
	 * callers must catch Exception.
	 */
	protected static void Throw(String message) throws Exception {
		Log.e(TAG, message);
		throw new Exception(message);
	}
}
