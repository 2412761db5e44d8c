/*
 * Keeps the favorites list in memory and, after each change made while the sending thread exists,
 * serializes the whole list to a JSON array and passes it to a background HandlerThread. That
 * thread broadcasts the list to the core services through a PendingIntent. Updates from the core
 * services arrive in onRemoteMessageReceived and go through the same add and remove methods, so
 * they trigger a resend too; the seat listener is then told on the handler created by the
 * constructor. Sends made before the background looper is ready are queued under a lock and
 * flushed once it is. onStop ends the thread, after which changes are kept locally but not sent.
 */
package aero.panasonic.inflight.services.user.favorites;

import aero.panasonic.inflight.services.user.utils.RemoteMessageReceivedListener;
import aero.panasonic.inflight.services.user.utils.syncfavoritescallbackmanager.FavoritesSyncNotificationManager;
import aero.panasonic.inflight.services.utils.FileUtil;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RemoteSyncIntentExtras;
import aero.panasonic.inflight.services.utils.RemoteSyncOperationType;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A class responsible for syncing the Favorites list data with the core
 * services. It sends the current contents of the Favorites List to the core services
 * via a RemoteMessage AND receives live updates from the core services.
 * 
 */
class FavoritesRemoteSyncController extends FavoritesSyncController implements RemoteMessageReceivedListener {
	private static final String TAG = FavoritesRemoteSyncController.class.getSimpleName();
	/** Background thread that sends list updates as remote messages. */
	private RequestThread thread;
	/**
	 * Bound in the constructor to the constructing thread's Looper, so that thread must have one;
	 * seat listener callbacks run there.
	 */
	private Handler handler;
	/**
	 * Kept in insertion order; the add paths skip items already present by FavoriteItem equality.
	 */
	private ArrayList<FavoriteItem> items;
	private Context appContext;
	FavoritesListV1.SeatFavoritesListUpdateListener seatListener;
	
	/**
	 * Taken from hashCode and used as the key for this object's subscription to remote sync
	 * notifications.
	 */
	private final int subscriberId;
	private long threadId;
	
	 /**
	  * An item repeated within the input is added once, because each contains check sees the items
	  * added before it. One message carries the whole batch, and the method always returns 0.
	  */
	 @Override
	protected int add(List<FavoriteItem> favoriteItemsList) {
		for (FavoriteItem i : favoriteItemsList) {
			if(!items.contains(i)) {
				items.add(i);
							}
		}		
		 if (thread != null) {
				thread.send(toSerializedData().toString());
			}
		return 0;
	}

	@Override
	protected boolean remove(FavoriteItem item) {
		// The full list is sent even when nothing was removed.
		boolean removed = items.remove(item);
		if (thread != null) {
			thread.send(toSerializedData().toString());
		}
		return removed;
	}
	 
	/**
	 * Replaces the list with the file's contents. A missing file leaves the list as is, still
	 * sends it and returns false. A JSON error is only logged, with no send and a false result.
	 * The context must still be set, so this cannot run after onStop.
	 */
	@Override
	protected boolean restoreFromDisk() {
		Log.v(TAG, "restoreFromDisk: " + appContext);
		
		try {
			FileInputStream fileInputStream  = appContext.openFileInput("PACFavortiesList.json");
			String jsonFavoritesListString 	 = FileUtil.inputStreamToString(fileInputStream); 
			
			items = jsonToList(new JSONArray(jsonFavoritesListString));
			if (thread != null) {
				thread.send(toSerializedData().toString());
			}
			return true;
		} 
		catch (FileNotFoundException e) {
			android.util.Log.w(TAG, "FileNotFoundException: Favorites List file was not found on disk." +
					"Verify the Favorites List was saved previously through a successful call to " +
					"FavoritesListV1.saveToDisk(Context)");
			if (thread != null) {
				thread.send(toSerializedData().toString());
			}
		}
		catch (JSONException e) {
			android.util.Log.e(TAG, e.getMessage());
		}
		return false;
	}

	/**
	 * Serializes the list passed in, not the stored one.
	 */
	@Override
	protected String toSerializedData(List<FavoriteItem> items) {
		JSONArray jsonArray = new JSONArray();
		for (FavoriteItem item : items) {
			jsonArray.put(item.toJson());
		}
		
		return jsonArray.toString();
	}

	/**
	 * Each remove sends the full list, so removing three items sends three messages.
	 */
	private void removeItems(final List<FavoriteItem> items) {
		Log.v(TAG, "removeItems : " + items);
		for (FavoriteItem favoriteItem : items) {
			remove(favoriteItem);
		}		
	}
	 
	@Override
	protected boolean remove(String mediaUri) {
		// Matches by FavoriteItem equality against a new item built from the URI.
		boolean removed = items.remove(new FavoriteItem(mediaUri));
		if (thread != null) {
			thread.send(toSerializedData().toString());
		}	
		return removed;
	}

	@Override
	protected String toSerializedData(FavoriteItem item) {
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(item.toJson());
		return jsonArray.toString();
	}
	
	/**
	 * Sends only when the item was actually added.
	 */
	@Override
	protected boolean add(FavoriteItem item) {
		if (!items.contains(item)) {
			items.add(item);

			if (thread != null) {
				thread.send(toSerializedData().toString());
			}
			return true;
		}
		return false;
	}

	/**
	 * An out-of-range position throws from ArrayList before anything is sent.
	 */
	@Override
	protected void remove(int position) {
		items.remove(position);		
		if (thread != null) {
			thread.send(toSerializedData().toString());
		}
	} 

	/**
	 * Built fresh from the current items on each call; callers pass its string form to the sending
	 * thread.
	 */
	@Override
	protected JSONArray toSerializedData() {
		JSONArray jsonArray = new JSONArray();
		for (FavoriteItem item : items) {
			jsonArray.put(item.toJson());
		}

		return jsonArray;
	}

	@Override
    protected void restoreFromDisk(ArrayList<FavoriteItem> items) {
	    this.items = items;
	    if (thread != null) {
			thread.send(toSerializedData().toString());
		}
	   
    }
	
	@Override
	protected void clear() {
		items.clear();
		if (thread != null) {
			thread.send(toSerializedData().toString());
		}
	}

	/**
	 * Makes sure the thread and its queued messages are released if the controller is collected
	 * without onStop.
	 */
	@Override
	protected void finalize() throws Throwable {
		onStop();
		super.finalize();
	}
		
	/**
	 * Java thread ids are positive, so the comparison with -1 always passes and the handler is
	 * always created here.
	 */
	FavoritesRemoteSyncController(final Context appContext){
		this.appContext         	 = appContext.getApplicationContext();
		this.subscriberId       	 = this.hashCode();
		this.items              	 = new ArrayList<>();
		this.threadId                 = -1;
		
		if (Thread.currentThread().getId() != this.threadId) {
			this.handler 				 = new Handler();
			this.threadId = Thread.currentThread().getId();
		}
		
		// Started before subscribing, so remote updates that arrive early can still send; their
		// messages wait until the looper is prepared.
		this.thread              	 = new RequestThread(this.appContext);
		this.thread.start();
		
		FavoritesSyncNotificationManager.getInstance().subscribe(this.subscriberId, this);
	}

	/**
	 * Overwrites the file with the full list in the platform's default charset. Failures are only
	 * logged, and the context must still be set.
	 */
	@Override
    protected void saveToDisk() {
	    try {
			OutputStream fileOutputStream = appContext.openFileOutput("PACFavortiesList.json", Context.MODE_PRIVATE);
			try {
				fileOutputStream.write(this.toSerializedData().toString().getBytes());
			} finally {
				fileOutputStream.close();
			}
		} catch (FileNotFoundException e) {
			android.util.Log.e(TAG, e.getMessage());
		} catch (IOException e) {
			android.util.Log.e(TAG, e.getMessage());
		} 
    }

	@Override
    protected void populateFavoritesFromJson(JSONArray jsonArray) {
	    items = jsonToList(jsonArray);		
	    if (thread != null) {
			thread.send(toSerializedData().toString());
		}
    }
	
	/**
	 * Stores the caller's list itself, so later changes made through that reference also change
	 * this controller's list.
	 */
	@Override
	public void populateFavorites(ArrayList<FavoriteItem> favoriteItemList) {
		this.items = favoriteItemList;
	    if (thread != null) {
			thread.send(toSerializedData().toString());
		}
	}
	
	@Override
	public List<FavoriteItem> getItems() {
		return items;
	}

	@Override
	protected void setRemoteFavoritesListUpdateListener(final FavoritesListV1.RemoteFavoritesListUpdateListener listener){
		
	}

	@Override
	protected void setSeatFavoritesListUpdateListener(final FavoritesListV1.SeatFavoritesListUpdateListener listener) {
		seatListener = listener;
		
	}
	
	/**
	 * One media URI per line, each followed by a newline; an empty list gives an empty string.
	 */
	@Override
	public String toString() {
		String returnString = "";
		for (FavoriteItem i : items) {
			returnString += i.getMediaUri() + "\n";
		 }
		return returnString;
	}
	
	/**
	 * The content type comparison ignores case, for example "MOVIE" matches "movie".
	 */
	@Override
	protected ArrayList<FavoriteItem> getItemsByContentType(String contentType) {
		ArrayList<FavoriteItem> returnArrayList = new ArrayList<>();
		for (FavoriteItem i : items) {
			if(i.getContentType().equalsIgnoreCase(contentType)){
				returnArrayList.add(i);
			}
		 }		 
		 return returnArrayList;
	}

	/**
	 * Applies add/remove updates received from the core services and
	 * notifies the seat listener on the handler's thread.
	 */
	@Override
	public void onRemoteMessageReceived(final Bundle bundle) {	
		Log.v(TAG, "onRemoteMessageReceived : " + bundle);
		
		try{
			final RemoteSyncIntentExtras event 	= (RemoteSyncIntentExtras) bundle.getSerializable(RemoteSyncIntentExtras.EVENT_NAME.getKeyName());
			final String json = bundle.getString(RemoteSyncIntentExtras.JSON_LIST.getKeyName());			
			// Parsing happens before the switch, so bad JSON reaches the JSONException catch and
			// nothing changes or is notified.
			final ArrayList<FavoriteItem> list = jsonToList(new JSONArray(json));
			Log.v(TAG, "onRemoteMessageReceived : " + event);
			// A missing event value makes this switch throw; the general catch below logs it. Only
			// REQUEST_ADD and REQUEST_REMOVE change the list here.
			switch (event) {
				case REQUEST_ADD:
					 Log.v(TAG, "addItems : " + list);
					add(list);
					break;
				case REQUEST_REMOVE:
					removeItems(list);
					break;
				default:
					break;
			}
			
			if (handler != null && seatListener != null) {											
				Log.v(TAG, "Posting Remote FavoritesList Update event: " + "operation: " + event + " , " + 
						list);
				// The runnable runs later on the handler's thread, so seatListener is checked
				// again inside it in case it was changed meanwhile.
				handler.post(new Runnable() {
					public void run() {
						
						if(seatListener != null) {
							// The ADD_ALL and REMOVE_ALL events are reported to the listener here
							// even though the switch above does not apply them to the list.
							if (event == RemoteSyncIntentExtras.REQUEST_ADD || event == RemoteSyncIntentExtras.REQUEST_ADD_ALL) {
								seatListener.onFavoriteItemsAdded(list);
							}
							if (event == RemoteSyncIntentExtras.REQUEST_REMOVE || event == RemoteSyncIntentExtras.REQUEST_REMOVE_ALL) {
								seatListener.onFavoriteItemsRemoved(list);
							}
						}
					}});
			}
		}
		catch (JSONException e) {
			Log.e(TAG, "Exception occurred while adding items: " + e.getMessage());
		}
		catch (Exception exception) {
			Log.e(TAG, exception.getMessage());
		}		
	}
	
	/**
	 * Use this method to release resources
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public void onStop() {
		Log.v(TAG, "onStop()");
		// quit stops the looper first; cleanup then drops the handler, so later sends would only
		// queue into pendingMessages, but the thread reference is cleared and no further sends
		// happen.
		if (this.thread != null) {
			this.thread.quit();
			this.thread.cleanup();
			this.thread = null;
		}

		this.appContext = null;
	}

	private static class RequestThread extends HandlerThread {

		/** Logging tag. */
		private static final String TAG = "toJson";
		/**
		 * Null until onLooperPrepared runs on the new thread; send queues messages while it is
		 * null.
		 */
		private RequestHandler requestHandler;

		/**
		 * Also serves as the lock shared by send and onLooperPrepared, so a message cannot slip
		 * between the null check and the flush.
		 */
		private List<Message> pendingMessages;

		private Context appContext;

		/**
		 * HandlerThread used to send Favorites List updates without
		 * disturbing the UI thread.
		 * 
		 * @param context
		 *            - context cannot be null.
		 */
		public RequestThread(Context context) {
			// Runs at background priority so serializing and broadcasting stay off the UI thread.
			super(TAG + ".HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);

			appContext = context;
			pendingMessages = new ArrayList<>();
		}

		/**
		 * Cleans up the message queues and cached values.
		 */
		protected final void cleanup() {
			if (requestHandler != null) {
				requestHandler
				        .removeMessages(RequestHandler.MessageId.MsgCancelRequest.ordinal());
				requestHandler
				        .removeMessages(RequestHandler.MessageId.MsgSendSetRequest.ordinal());
				requestHandler = null;
			}
		}

		/**
		 * Every send uses the remote message id, with the JSON text carried in obj and an empty
		 * data bundle.
		 */
		public final void send(final String jsonState) {
			Log.v(TAG, "sendRequestMessage() " + jsonState);
			final Message msg = new Message();
			msg.obj = jsonState;
			final Bundle bundle = new Bundle();
			Log.v(TAG, "sending event update as remote message" + requestHandler);
			msg.what = RequestHandler.MessageId.MsgSendRemoteMessageRequest.ordinal();
			msg.setData(bundle);
			synchronized (pendingMessages) {
				if (requestHandler != null) {
					Log.v(TAG, "sendRequestMessage() to handler: ");
					requestHandler.sendMessage(msg);
				} else {
					pendingMessages.add(msg);
				}
			}
		}
		
		@Override
		protected void onLooperPrepared() {
			super.onLooperPrepared();
			synchronized (pendingMessages) {
				// Created on this thread's looper, so handleMessage runs in the background.
				requestHandler = new RequestHandler(getLooper(), appContext);
				Log.v(TAG, "onLooperPrepared().. " + requestHandler
				        + ": MessageQueue size: " + pendingMessages.size());

				// Process pending messages
				while (!pendingMessages.isEmpty()) {
					// Removing from the front flushes queued messages in the order they were sent.
					requestHandler.sendMessage(pendingMessages.remove(0));
				}
			}
		}
		
	}
	
	private static class RequestHandler extends Handler {

		/** Logging tag. */
		private static final String TAG = "RequestHandler";

		private Context appContext;

		public enum MessageId {
			MsgSendSetRequest,
			MsgSendRemoteMessageRequest,
			/** Requests cancel of lengthy operation. */
			MsgCancelRequest
		}

		public RequestHandler(Looper looper, Context context) {
			super(looper);

			appContext = context;
		}

		@Override
		public void handleMessage(Message msg) {
			Log.v(TAG, "handleMessage() " + msg.toString());

			// Maps msg.what back through the enum ordinals, so MessageId's constant order must
			// match the values used in send and cleanup.
			MessageId what = MessageId.values()[msg.what];
			String jsonState = (String) msg.obj;

			switch (what) {				
				case MsgSendRemoteMessageRequest:
					try {
						// Each outgoing broadcast carries the same update event with the full
						// serialized list, not a per-item change.
						final RemoteSyncIntentExtras event = RemoteSyncIntentExtras.EVENT_DATA_UPDATE_FAVORITES_LIST;
						// Post Remote Message
						Bundle bundle = new Bundle();
						bundle.putSerializable(RemoteSyncIntentExtras.EVENT_NAME.getKeyName(), event);				
						bundle.putString(RemoteSyncIntentExtras.JSON_LIST.getKeyName(), jsonState);
				 		// Names the receiver class that handles this sync event, passed inside the
				 		// nested event data bundle.
				 		bundle.putString(RemoteSyncIntentExtras.EVENT_RECEIVER.getKeyName(), "aero.panasonic.inflight.services.user.utils.FavoritesSyncNotificationReceiver");
				 		Intent intent = new Intent();
						intent.setAction("aero.panasonic.inflight.services.ifecoreservice");
						intent.putExtra(RemoteSyncIntentExtras.EVENT_NAME.getKeyName(), event);
						intent.putExtra(RemoteSyncIntentExtras.OPERATION_TYPE.getKeyName(), RemoteSyncOperationType.SYNC_FAVORITES.getOperationTypeId());
						intent.putExtra(RemoteSyncIntentExtras.EVENT_DATA.getKeyName(), bundle);
						// The request code is the event ordinal and FLAG_UPDATE_CURRENT is set, so
						// each send reuses one PendingIntent with its extras replaced by the
						// latest list.
						PendingIntent.getBroadcast(appContext, event.ordinal(), intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
					} 
					catch (PendingIntent.CanceledException e) {
						Log.e(TAG, "PendingIntent.CanceledException: " + e.getMessage());
					}
					break;
				default:
					break;
			}
		}
	}



}
