package aero.panasonic.inflight.services.user.utils.syncfavoritescallbackmanager;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * The handler exists only after onLooperPrepared has run on this thread, so getHandler returns
 * null before that and after onDestroy.
 */
public class FavoritesSyncReceiverHandlerThread extends HandlerThread {
	/**
	 * Handler belonging to this thread
	 */
	private Handler handler;
	
	/**
	 * @param name name of the thread
	 */
	public FavoritesSyncReceiverHandlerThread(String name)
	{
		super(name);
	}
	
	/**
	 * @param name name of the thread
	 * @param priority priority of the thread
	 */
	public FavoritesSyncReceiverHandlerThread(String name, int priority)
	{
		super(name, priority);
	}

	/**
	 * @return the handler
	 */
	public Handler getHandler()
	{
		return handler;
	}

	@TargetApi(5)
	public void onDestroy()
	{
		if(handler != null)
		{
			// Only messages with what == 0 are removed.
			handler.removeMessages(0);
			handler = null;
		}
		
		quit();
	}

	@Override
	protected void onLooperPrepared()
	{
		super.onLooperPrepared();
		
		// The no-argument Handler binds to the current thread's looper, which here is this
		// thread's looper.
		handler = new Handler(){
			@Override
			public final void handleMessage(Message msg)
			{
				//Just declaring the handler to be able to execute this thread
			}
		};
	}
}
