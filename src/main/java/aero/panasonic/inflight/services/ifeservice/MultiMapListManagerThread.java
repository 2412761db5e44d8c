/*
 * Runs a looper thread for MultiMapListManagerHandler, and keeps one shared instance in a static
 * field. initInstance must be called before getInstance returns non-null. run must have executed
 * on some thread before getHandler or getLooper are useful, and stopLooper quits that looper.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Handler;
import android.os.Looper;

public class MultiMapListManagerThread implements Runnable
{

	private static final String TAG = MultiMapListManagerThread.class.getName();

	/**
	 * Read directly by MultiMapListManagerHandler when it activates or deactivates maps.
	 */
	protected FlightMapImageEventManager mFlightMapImageEventManager = null;
	private static MultiMapListManagerThread instance;
	private MultiMapListManagerHandler handler = null;


	/**
	 * Falls back to initializing the manager singleton when it does not exist yet, so the field is
	 * set up after construction.
	 */
	private MultiMapListManagerThread() {
		mFlightMapImageEventManager = FlightMapImageEventManager.getInstance();
		if(mFlightMapImageEventManager==null) {
			FlightMapImageEventManager.initInstance();
			mFlightMapImageEventManager = FlightMapImageEventManager.getInstance();
		}
	}

	public static synchronized MultiMapListManagerThread getInstance(){
		return instance;
	}

	/**
	 * The handler argument is not used; a second call keeps the existing instance.
	 */
	protected synchronized static void initInstance(Handler handler)
	{
		if(instance==null)
			instance = new MultiMapListManagerThread();
	}

	/**
	 * Only clears the static reference and does not quit a running looper.
	 */
	public static void deleteInstance() {
		instance = null;
	}

	protected Handler getHandler()
	{
		Log.v(TAG, "Getting MultiMapListManager Handler :"+handler);
		return handler;
	}

	protected Looper getLooper(){
		// Throws NullPointerException if run has not yet created the handler.
		return handler.getLooper();
	}

	@Override
	public void run(){

		Log.v(TAG, "MultiMapListManager Thread started");
		// prepare must come before the handler is created so that the handler binds to this
		// thread's looper; loop then blocks until the looper is quit.
		Looper.prepare();
		handler = new MultiMapListManagerHandler(this);
		Log.v(TAG, "MultiMapListManager Handler :"+handler);
		Looper.loop();
	}
	protected void stopLooper()
	{
		// Does nothing if run has not created the handler yet.
		if(handler != null && handler.getLooper() != null)
			handler.getLooper().quit();
	}

}
