package aero.panasonic.inflight.services.user.utils.syncfavoritescallbackmanager;

import aero.panasonic.inflight.services.user.utils.RemoteMessageReceivedListener;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton that passes remote favorites changes to listeners keyed by refId. Listeners are held
 * weakly, so one that has been garbage collected is skipped.
 */
public class FavoritesSyncNotificationManager
{
	private static final String TAG = "FavoritesSyncNotificationManager";

	private static FavoritesSyncNotificationManager instance = null;

	/**
	 * A concurrent map lets the trigger loop iterate while other threads subscribe or unsubscribe.
	 */
	private Map<Integer, WeakReference<RemoteMessageReceivedListener>> listeners;

	private FavoritesSyncNotificationManager() {
		listeners = new ConcurrentHashMap<Integer, WeakReference<RemoteMessageReceivedListener>>();
	}

	/**
	 * Returns the singleton instance of this class.
	 * @return the singleton instance
	 */
	public synchronized static FavoritesSyncNotificationManager getInstance()
	{
		// getInstance is synchronized, so concurrent first calls still create only one instance.
		if(instance == null)
		{
			instance = new FavoritesSyncNotificationManager();
		}

		return instance;
	}

	/**
	 * Adds a subscription to this service to notify when remote favorites have changed
	 * @param refId reference to the callback adding method. This refId must be used to unsubscribe the callback
	 * @param callback callback to be invoked when a remote favorites change is received
	 */
	public void subscribe(int refId, RemoteMessageReceivedListener callback)
	{
		Log.v(TAG, "subscribe() refId = " + refId + ", count: " + listeners.size());

		// Subscribing again with the same refId replaces the earlier listener.
		listeners.put(refId, new WeakReference<RemoteMessageReceivedListener>(callback));
	}

	public void triggerRemoteFavoritesChangedEvents(Bundle bundle) 
	{
		Log.v(TAG, "triggerRemoteFavoritesChangedEvents() " + bundle);
	    for (int refId : this.listeners.keySet()) {
	    	Log.v(TAG, "notifyRemoteFavoritesChangedEvent() " + bundle);

	    	// An entry whose listener has been collected is skipped but stays in the map until
	    	// unsubscribe is called.
	    	WeakReference<RemoteMessageReceivedListener> ref = listeners.get(refId);
	    	RemoteMessageReceivedListener listener = ref == null ? null : ref.get();
	    	if (listeners == null || listener == null) {
	    		continue;
	    	}
	    	try {
	    		listener.onRemoteMessageReceived(bundle);
	    	} catch (Exception e) {
	    		Log.e(TAG, "notifyRemoteFavoritesChangedEvent() " + e.getMessage());
	    		Log.i(TAG, "clear() " + refId);
			    // A listener that throws is removed, and the loop goes on to notify the rest.
			    listeners.remove(refId);			
	    	}
		}
	}
	
	/**
	 * Removes a subscription to this service
	 * @param refId index given to the subscription when it was added
	 */
	public void unsubscribe(int refId)
	{
		Log.v(TAG, "unsubscribe() refId = " + refId);
		listeners.remove(refId);
	}


}
