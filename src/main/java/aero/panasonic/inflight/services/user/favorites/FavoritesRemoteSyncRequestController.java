/*
 * Keeps a profile owner's favorites in step with a remote service by turning add, remove, clear
 * and fetch calls into Android broadcasts sent from a background HandlerThread. Each request
 * method posts a Message to RequestThread, which buffers messages until its looper is ready and
 * then hands them to RequestHandler. The handler updates shared add and remove queues and
 * broadcasts the whole pending set through a PendingIntent. Replies arrive through
 * onRemoteMessageReceived, which replaces the static favorites list, prunes pending removals and
 * posts the new list to the listener on the thread that built the controller. The controller must
 * be constructed on a thread with a Looper, and after onStop every request call does nothing.
 */
package aero.panasonic.inflight.services.user.favorites;

import aero.panasonic.inflight.services.user.utils.syncfavoritescallbackmanager.FavoritesSyncNotificationManager;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RemoteSyncIntentExtras;
import aero.panasonic.inflight.services.utils.RemoteSyncOperationType;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class is responsible for Remote Favorites Synching for Profile owner.
 */
class FavoritesRemoteSyncRequestController extends FavoritesSyncController {

    private static final String TAG = FavoritesRemoteSyncRequestController.class.getSimpleName();
    /**
     * Static, so every instance shares one list, and each constructor call empties it by assigning
     * a new list. The handler thread reads it directly through the outer class, and
     * onRemoteMessageReceived replaces it wholesale rather than editing it.
     */
    static ArrayList<FavoriteItem> favorites;
    /**
     * Read both when posting and again inside the posted Runnable, so setting it to null stops
     * updates not yet delivered.
     */
    FavoritesListV1.RemoteFavoritesListUpdateListener listener;
    private RequestThread requestThread;
    private long threadId;
    private Context context;
    private Handler mainHandler;
    /**
     * Identity hash of this instance, used as the key under which it subscribes to
     * FavoritesSyncNotificationManager.
     */
    private int subscriberId;
    private String ownerId;
    private BlockingQueue<FavoriteItem> addQueue;
    /**
     * Items waiting to be removed remotely. The handler edits it on the worker thread while
     * onRemoteMessageReceived prunes it from the delivering thread, so it relies on the queue's
     * own locking.
     */
    private BlockingQueue<FavoriteItem> removeQueue;
    private PendingIntent.OnFinished onFinished;

    /**
     * Constructor
     * @param ownerId Id of the Favorites Profile Owner
     * @param context Application context to use to send service messages
     */
    FavoritesRemoteSyncRequestController(Context context, String ownerId) {

        // Only the application context is kept and passed to the worker, which uses it for every
        // PendingIntent it builds.
        this.context = context.getApplicationContext();
        subscriberId = hashCode();
        this.ownerId = ownerId;

        // Resets the shared static list, so constructing a second controller discards the first
        // one's cached favorites.
        favorites = new ArrayList<>();
        // Both queues hold at most 1000 items; BlockingQueue.add throws IllegalStateException once
        // a queue is full.
        addQueue = new ArrayBlockingQueue<>(1000);
        removeQueue = new ArrayBlockingQueue<>(1000);

        // Only logs completion: it reads the nested EVENT_DATA bundle from the returned intent,
        // prints its JSON list, and maps resultCode back through RemoteSyncIntentExtras.values(),
        // the same enum whose ordinal sendBroadcast passes as the send code.
        onFinished = new PendingIntent.OnFinished() {
            @Override
            public void onSendFinished(PendingIntent pendingIntent, Intent intent, int resultCode,
                                       String resultData, Bundle resultExtras) {

                String items = "";
                if (intent != null) {
                    Bundle extras = intent.getBundleExtra(RemoteSyncIntentExtras.EVENT_DATA.getKeyName());
                    if (extras != null) {
                        items = extras.getString(RemoteSyncIntentExtras.JSON_LIST.getKeyName());
                    }
                }
                Log.d(TAG, "Message sent: operation = " + RemoteSyncIntentExtras.values()[resultCode] + ", Items: " + items);
            }
        };

        // Starting at -1 makes the check below always pass, so mainHandler is always created here
        // and threadId ends up as the constructing thread's id.
        threadId = -1;
        if (Thread.currentThread().getId() != threadId) {
            // new Handler() binds to the current thread's Looper, so the constructor must run on a
            // thread that has one; listener callbacks are later posted here.
            mainHandler = new Handler();
            threadId = Thread.currentThread().getId();
        }
        // The worker starts at once, and requests made before its looper is ready are buffered
        // rather than lost.
        requestThread = new RequestThread(this.context, this.ownerId, addQueue, removeQueue, onFinished);
        requestThread.start();

        // subscribes as a receiver to Notification Manager
        FavoritesSyncNotificationManager.getInstance().subscribe(subscriberId, this);
    }

    /**
     * Builds a REQUEST_GET_ALL payload for the owner that also carries the locally cached
     * favorites as a JSON array string, for example [] when nothing has arrived yet.
     */
    private Bundle createRequestBundle() {
        Bundle extras = new Bundle();
        extras.putString(RemoteSyncIntentExtras.PROPERTY_OWNER.getKeyName(), ownerId);
        extras.putString(RemoteSyncIntentExtras.JSON_LIST.getKeyName(), toSerializedData(favorites));
        extras.putSerializable(RemoteSyncIntentExtras.EVENT_NAME.getKeyName(), RemoteSyncIntentExtras.REQUEST_GET_ALL);
        return extras;
    }

    /**
     * Queues the items asynchronously. The 0 returned is fixed and says nothing about how many
     * were sent.
     */
    @Override
    protected int add(List<FavoriteItem> items) {
        if (null != requestThread) {
            requestThread.sendAddAllFavoritesRequest(items);
        }
        return 0;
    }

    /**
     * Returns false at once because the removal happens later on the worker thread.
     */
    @Override
    protected boolean remove(FavoriteItem item) {
        if (null != requestThread) {
            requestThread.sendRemoveFavoriteRequest(item);
        }
        return false;
    }

    /**
     * Clear becomes a REMOVE_ALL request that marks every currently cached favorite for removal.
     */
    @Override
    protected void clear() {
        if (null != requestThread) {
            requestThread.sendClearFavoritesRequestMessage();
        }
    }

    /**
     * Finalization stops the worker thread so a discarded controller does not leave it running.
     */
    @Override
    protected void finalize() throws Throwable {
        onStop();
        super.finalize();
    }

    /**
     * Returns the live static list itself. onRemoteMessageReceived replaces it with a new object,
     * so a caller holding the old reference keeps the old contents.
     */
    @Override
    public List<FavoriteItem> getItems() {
        return favorites;
    }

    /**
     * The items argument is not read. The full list is always requested again from the remote
     * side, and the answer arrives later through onRemoteMessageReceived.
     */
    @Override
    public void populateFavorites(ArrayList<FavoriteItem> items) {
        // ask remote for the sync data
        if (null != requestThread) {
            requestThread.sendRemoteMessageRequest(createRequestBundle());
        }
    }

    /**
     * Filters the cached list case-insensitively, so contentType "movie" matches an item whose
     * type is "MOVIE". The result is a new list, and no match gives an empty one.
     */
    @Override
    protected ArrayList<FavoriteItem> getItemsByContentType(String contentType) {
        ArrayList<FavoriteItem> items = new ArrayList<>();
        for (FavoriteItem item : favorites) {
            if (item.getContentType().equalsIgnoreCase(contentType)) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Forwarded to the worker, where the array replaces the handler's pending add queue and is
     * sent as REQUEST_ADD_ALL.
     */
    @Override
    protected void populateFavoritesFromJson(JSONArray list) {
        if (null != requestThread) {
            requestThread.sendPopulateFavoritesRequest(list);
        }
    }

    @Override
    protected void saveToDisk() {
        // this is a no-op
    }

    @Override
    protected JSONArray toSerializedData() {
        return null;
    }

    /**
     * Serializes each item through toJson into one JSON array string; an empty list gives [].
     */
    @Override
    protected String toSerializedData(List<FavoriteItem> items) {
        JSONArray itemsArray = new JSONArray();
        for (FavoriteItem item : items) {
            itemsArray.put(item.toJson());
        }
        return itemsArray.toString();
    }

    @Override
    protected void restoreFromDisk(ArrayList<FavoriteItem> items) {
        // this is a no-op
    }

    /**
     * Wraps a single item in a one-element JSON array so its format matches the list form.
     */
    @Override
    protected String toSerializedData(FavoriteItem item) {
        JSONArray itemsArray = new JSONArray();
        itemsArray.put(item.toJson());
        return itemsArray.toString();
    }

    @Override
    protected boolean add(FavoriteItem item) {
        if (null != requestThread) {
            requestThread.sendAddFavoritesRequest(item);
        }

        return false;
    }

    /**
     * The index is resolved against the cached list on the calling thread; an index at or past the
     * end sends nothing.
     */
    @Override
    protected void remove(int index) {
        if (null != requestThread) {
            requestThread.sendRemoveByIndexRequest(index);
        }
    }

    /**
     * The id is wrapped in a new FavoriteItem, so whether it matches queued items depends on
     * FavoriteItem equality.
     */
    @Override
    protected boolean remove(String favoriteID) {
        if (null != requestThread) {
            requestThread.sendRemoveRequestMessage(favoriteID);
        }

        return false;
    }

    /**
     * Nothing is read from disk. Like populateFavorites, it asks the remote side for the full
     * list, and false is returned before any answer comes back.
     */
    @Override
    protected boolean restoreFromDisk() {
        // ask remote for the sync data
        if (null != requestThread) {
            requestThread.sendRemoteMessageRequest(createRequestBundle());
        }
        return false;
    }


    @Override
    protected void setRemoteFavoritesListUpdateListener(FavoritesListV1.RemoteFavoritesListUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setSeatFavoritesListUpdateListener(FavoritesListV1.SeatFavoritesListUpdateListener listener) {
        // no op
    }

    /**
     * Runs on whatever thread the notification manager delivers on. It parses the JSON list, swaps
     * in the new favorites, trims pending removals, then hands off to mainHandler for the
     * listener.
     */
    @Override
    public void onRemoteMessageReceived(Bundle extras) {
        Log.v(TAG, "onRemoteMessageReceived : " + extras.getString(RemoteSyncIntentExtras.JSON_LIST.getKeyName()));

        try {

            JSONArray jsonFavoritesArray = new JSONArray(extras.getString(RemoteSyncIntentExtras.JSON_LIST.getKeyName()));
            // The static list is replaced, not updated in place, so the handler thread sees the
            // new contents on its next read.
            favorites = jsonToList(jsonFavoritesArray);

            // items no longer on the remote list are dropped from the pending removals
            removeQueue.retainAll(favorites);

            // notify the listener on the thread that created this controller
            if (null != mainHandler) {
                if (listener != null) {
                    Log.v(TAG, "Posting Remote FavoritesList Update event: " + favorites);
                    // The Runnable reads the favorites field when it runs, so if another message
                    // lands first the listener receives the newer list.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Covers a listener cleared after the Runnable was posted.
                            if (listener != null) {
                                Log.v(TAG, "Posting Remote FavoritesList Update event:..1 ");
                                listener.onRemoteFavoritesListChanged(favorites);
                            }
                        }
                    });
                }
            }

        } catch (JSONException e) {
            // A JSONException leaves favorites and both queues untouched; only the log records it.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * quit ends the worker's looper and cleanup drops queued messages, so buffered requests are
     * not sent. Nulling requestThread turns every later request call into a no-op.
     */
    @TargetApi(5)
    @Override
    public void onStop() {
        Log.v(TAG, "onStop()");
        if (null != requestThread) {
            requestThread.quit();
            requestThread.cleanup();
            requestThread = null;
        }

        context = null;
    }

    @Override
    public String toString() {
        // Lists each cached item's media URI on its own line.
        String result = "";
        for (FavoriteItem item : favorites) {
            result += item.getMediaUri() + "\n";
        }
        return result;
    }

    /**
     * This class Handles incoming requests and sends them as broadcasts to ifeCoreService.
     *
     */
    private static class RequestHandler extends Handler {
        private static final String TAG = FavoritesRemoteSyncRequestController.RequestHandler.class.getSimpleName();
        /**
         * Starts as the controller's queue, but handleMessage may replace it with a parsed queue,
         * after which only this handler sees the new one.
         */
        private BlockingQueue<FavoriteItem> addQueue;
        /**
         * Always the controller's own queue, so onRemoteMessageReceived prunes the same object
         * that is edited here.
         */
        private BlockingQueue<FavoriteItem> removeQueue;
        private Context context;
        private String ownerId;
        private PendingIntent.OnFinished onFinished;

        public RequestHandler(Looper looper,
                              Context context,
                              String ownerId,
                              BlockingQueue<FavoriteItem> addQueue,
                              BlockingQueue<FavoriteItem> removeQueue,
                              PendingIntent.OnFinished onFinished) {
            // Bound to the request thread's looper, so handleMessage runs there one message at a
            // time.
            super(looper);
            this.context = context;
            this.ownerId = ownerId;
            this.onFinished = onFinished;
            this.addQueue = addQueue;
            this.removeQueue = removeQueue;
        }

        private static BlockingQueue<FavoriteItem> parseQueue(JSONArray jsObj) {
            // The queue is unbounded, so an empty JSON array and later adds are accepted. On a bad
            // entry, the items parsed before it are kept and the rest are dropped.
            BlockingQueue<FavoriteItem> items = new LinkedBlockingQueue<FavoriteItem>();
            try {
                for (int i = 0; i < jsObj.length(); ++i) {
                    items.add(new FavoriteItem(jsObj.getJSONObject(i)));
                }
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
            return items;
        }

        /**
         * Sends the bundle's event name, the favorites operation id and the bundle itself nested
         * under EVENT_DATA. The request code is the event name's ordinal with FLAG_UPDATE_CURRENT,
         * so each event name reuses one PendingIntent whose extras are overwritten by the latest
         * request. A cancelled PendingIntent is only logged and not retried.
         */
        private void sendBroadcast(Bundle extras) {

            try {
                RemoteSyncIntentExtras eventName = (RemoteSyncIntentExtras)extras.getSerializable(RemoteSyncIntentExtras.EVENT_NAME.getKeyName());
                Intent intent = new Intent();
                intent.setAction("aero.panasonic.inflight.services.ifecoreservice");
                intent.putExtra(RemoteSyncIntentExtras.EVENT_NAME.getKeyName(), eventName);
                intent.putExtra(RemoteSyncIntentExtras.OPERATION_TYPE.getKeyName(), RemoteSyncOperationType.SYNC_FAVORITES.getOperationTypeId());
                intent.putExtra(RemoteSyncIntentExtras.EVENT_DATA.getKeyName(), extras);

                PendingIntent pending = PendingIntent.getBroadcast(
                        context,
                        eventName.ordinal(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

                // The ordinal doubles as the send code that onFinished maps back through
                // RemoteSyncIntentExtras.values().
                pending.send(eventName.ordinal(), onFinished, null);

            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "PendingIntent.CanceledException: " + e.getMessage());
            }

        }

        /**
         * Serializes the whole remove queue, not just the latest item. For example, removing A
         * then B sends [A] and then [A,B], unless a remote update has pruned A in between.
         */
        private Bundle createRemoveBundle(RemoteSyncIntentExtras requestName) {

            JSONArray removeArray = new JSONArray();
            for (FavoriteItem item : removeQueue) {
                removeArray.put(item.toJson());
            }

            Bundle extras = new Bundle();
            extras.putString(RemoteSyncIntentExtras.PROPERTY_OWNER.getKeyName(), ownerId);
            extras.putString(RemoteSyncIntentExtras.JSON_LIST.getKeyName(), removeArray.toString());
            extras.putSerializable(RemoteSyncIntentExtras.EVENT_NAME.getKeyName(), requestName);
            return extras;
        }

        /**
         * Same shape as the remove bundle but over the add queue, so each add broadcast repeats
         * every item still queued for adding.
         */
        private Bundle createAddBundle(RemoteSyncIntentExtras requestName) {
            JSONArray addArray = new JSONArray();
            for (FavoriteItem item : addQueue) {
                addArray.put(item.toJson());
            }

            Bundle extras = new Bundle();
            extras.putString(RemoteSyncIntentExtras.PROPERTY_OWNER.getKeyName(), ownerId);
            extras.putString(RemoteSyncIntentExtras.JSON_LIST.getKeyName(), addArray.toString());
            extras.putSerializable(RemoteSyncIntentExtras.EVENT_NAME.getKeyName(), requestName);
            return extras;
        }

        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage() " + msg.toString());
            // Message.what carries a MessageId ordinal set by RequestThread, and it is mapped back
            // here.
            MessageId msgId = MessageId.values() [msg.what];
            switch (msgId) {
                case MsgSendPopulateFavoritesRequest:
                    JSONArray itemJsonList = (JSONArray) msg.obj;
                    if (null != itemJsonList) {
                        // Replaces this handler's queue with the parsed array, so earlier queued
                        // adds are dropped and the controller's own addQueue no longer sees later
                        // changes.
                        addQueue = parseQueue(itemJsonList);
                        sendBroadcast(createAddBundle(RemoteSyncIntentExtras.REQUEST_ADD_ALL));
                    }
                    break;

                case MsgSendAddAllRequest:
                    // Each new item joins the add queue once and cancels any pending removal of
                    // it. The full add queue then goes out as REQUEST_ADD_ALL even if nothing
                    // changed.
                    List<FavoriteItem> itemList = (List<FavoriteItem>) msg.obj;
                    for (FavoriteItem item : itemList) {
                        if (!addQueue.contains(item)) {
                            addQueue.add(item);
                        }
                        if (removeQueue.contains(item)) {
                            removeQueue.remove(item);
                        }
                    }
                    sendBroadcast(createAddBundle(RemoteSyncIntentExtras.REQUEST_ADD_ALL));
                    break;

                case MsgSendAddRequest:
                    FavoriteItem item = (FavoriteItem) msg.obj;
                    Log.v(TAG, "add: " + FavoritesRemoteSyncRequestController.favorites + ", items to add: " + addQueue +
                            ", items to remove: " + removeQueue);
                    // An item already on the remote list or already queued sends nothing.
                    // Otherwise it is queued, any pending removal is cancelled, and REQUEST_ADD
                    // goes out with every queued add.
                    if (!FavoritesRemoteSyncRequestController.favorites.contains(item)) {
                        if (!addQueue.contains(item)) {
                            Log.v(TAG, "add: " + FavoritesRemoteSyncRequestController.favorites + ", items to add: " + addQueue);
                            addQueue.add(item);
                            if (removeQueue.contains(item)) {
                                removeQueue.remove(item);
                            }

                            sendBroadcast(createAddBundle(RemoteSyncIntentExtras.REQUEST_ADD));
                        }
                    }
                    break;

                case MsgSendRemoveRequest:
                    FavoriteItem delItem = (FavoriteItem) msg.obj;
                    // Unlike add, this broadcasts REQUEST_REMOVE even when the item was already
                    // queued for removal.
                    if (!removeQueue.contains(delItem)) {
                        removeQueue.add(delItem);
                    }
                    if (addQueue.contains(delItem)) {
                        addQueue.remove(delItem);
                    }

                    sendBroadcast(createRemoveBundle(RemoteSyncIntentExtras.REQUEST_REMOVE));
                    break;

                case MsgSendRemoveAllRequest:
                    // Pending adds are dropped rather than sent for removal. Every cached favorite
                    // then joins the remove queue, and REQUEST_REMOVE_ALL is sent with the whole
                    // queue.
                    addQueue.clear();
                    removeQueue.addAll(favorites);
                    sendBroadcast(createRemoveBundle(RemoteSyncIntentExtras.REQUEST_REMOVE_ALL));
                    break;

                case MsgSendRemoteMessageRequest:
                    // The bundle already holds the owner, JSON list and event name, so it is
                    // broadcast unchanged.
                    Bundle extras = msg.getData();
                    sendBroadcast(extras);
                    break;

                // MsgCancelRequest lands here and does nothing.
                default:
                    break;
            }
        }

        /**
         * Only the ordinals travel in Message.what, so senders and handleMessage must both use
         * this enum; handleMessage would throw on a value outside its range.
         */
        public enum MessageId {
            MsgSendPopulateFavoritesRequest,
            MsgSendAddRequest,
            MsgSendAddAllRequest,
            MsgSendRemoveRequest,
            MsgSendRemoveAllRequest,
            MsgSendRemoteMessageRequest,
            MsgCancelRequest
        }
    }

    /**
     * This class creates a Worker Thread to handle Request messages to ifeCoreService.
     */
    private static class RequestThread extends HandlerThread {
        /**
         * Used both for logging and as the thread name prefix, giving equals.HandlerThread.
         */
        private static final String TAG = "equals";
        private RequestHandler requestHandler;
        // Pending messages. This is a list until the looper is prepared.
        private List<Message> pendingMessages = new ArrayList<>();
        private BlockingQueue<FavoriteItem> addQueue;
        private BlockingQueue<FavoriteItem> removeQueue;
        private Context context;
        private String ownerId;
        private PendingIntent.OnFinished onFinished;

        public RequestThread(Context context,
                             String ownerId,
                             BlockingQueue<FavoriteItem> addQueue,
                             BlockingQueue<FavoriteItem> removeQueue,
                             PendingIntent.OnFinished onFinished) {
            // Runs at background priority so broadcast work does not compete with the UI thread.
            super(TAG + ".HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
            this.context = context;
            this.ownerId = ownerId;
            this.addQueue = addQueue;
            this.removeQueue = removeQueue;
            this.onFinished = onFinished;
        }

        /**
         * Removes every queued message type from the handler's queue and forgets the handler;
         * onStop calls it after quit.
         */
        protected final void cleanup() {

            // cleanup message handler
            if (null != requestHandler) {
                // remove pending messages
                requestHandler.removeMessages(RequestHandler.MessageId.MsgCancelRequest.ordinal());
                requestHandler.removeMessages(RequestHandler.MessageId.MsgSendRemoveRequest.ordinal());
                requestHandler.removeMessages(RequestHandler.MessageId.MsgSendRemoveAllRequest.ordinal());
                requestHandler.removeMessages(RequestHandler.MessageId.MsgSendAddRequest.ordinal());
                requestHandler.removeMessages(RequestHandler.MessageId.MsgSendAddAllRequest.ordinal());
                requestHandler.removeMessages(RequestHandler.MessageId.MsgSendPopulateFavoritesRequest.ordinal());
                requestHandler.removeMessages(RequestHandler.MessageId.MsgSendRemoteMessageRequest.ordinal());
                requestHandler = null;
            }
        }

        // Request Methods

        protected final void sendRemoveFavoriteRequest(FavoriteItem item) {
            Log.v(TAG, "sendRemoveRequestMessage() " + item);
            Message message = new Message();
            message.what = RequestHandler.MessageId.MsgSendRemoveRequest.ordinal();
            message.obj = item;
            // The lock makes the handler check and the buffer append atomic with onLooperPrepared,
            // so a message sent while the looper is starting is neither lost nor delivered out of
            // order.
            synchronized (pendingMessages) {
                if (null != requestHandler) {
                    requestHandler.sendMessage(message);
                } else {
                    // store pending removes
                    pendingMessages.add(message);
                }
            }
        }

        /**
         * Sends a Message with the remote sync parameters to the remote device.
         */
        protected final void sendRemoteMessageRequest(Bundle extras) {

            Log.v(TAG, "sendRequestMessage() " + extras);
            Message message = new Message();
            message.what = RequestHandler.MessageId.MsgSendRemoteMessageRequest.ordinal();
            // The bundle travels in the Message's data rather than obj, which is where
            // handleMessage reads it.
            message.setData(extras);
            synchronized (pendingMessages) {
                if (null != requestHandler) {
                    requestHandler.sendMessage(message);
                } else {
                    // store pending requests
                    pendingMessages.add(message);
                }
            }
        }

        protected final void sendPopulateFavoritesRequest(JSONArray list) {
            Log.v(TAG, "sendPopulateFavoritesRequest() " + list.toString());
            Message message = new Message();
            message.what = RequestHandler.MessageId.MsgSendPopulateFavoritesRequest.ordinal();
            // The JSON array is passed by reference and parsed only when the handler runs.
            message.obj = list;
            synchronized (pendingMessages) {
                if (null != requestHandler) {
                    requestHandler.sendMessage(message);
                } else {
                    // store pending adds
                    pendingMessages.add(message);
                }
            }
        }

        protected final void sendAddAllFavoritesRequest(List<FavoriteItem> list) {
            Log.v(TAG, "sendAddAllFavoritesRequest() " + list);
            Message message = new Message();
            message.what = RequestHandler.MessageId.MsgSendAddAllRequest.ordinal();
            // The list is handed over by reference and iterated later on the worker thread.
            message.obj = list;
            synchronized (pendingMessages) {
                if (null != requestHandler) {
                    requestHandler.sendMessage(message);
                } else {
                    // store pending adds
                    pendingMessages.add(message);
                }
            }
        }

        protected final void sendAddFavoritesRequest(FavoriteItem item) {
            Log.v(TAG, "sendAddFavoritesRequest() " + item);
            Message message = new Message();
            message.what = RequestHandler.MessageId.MsgSendAddRequest.ordinal();
            message.obj = item;
            synchronized (pendingMessages) {
                if (null != requestHandler) {
                    requestHandler.sendMessage(message);
                } else {
                    // store pending adds
                    pendingMessages.add(message);
                }
            }
        }

        protected final void sendRemoveRequestMessage(String favoriteID) {

            FavoriteItem item = new FavoriteItem(favoriteID);
            Log.v(TAG, "sendRemoveRequestMessage() " + item);
            Message message = new Message();
            message.what = RequestHandler.MessageId.MsgSendRemoveRequest.ordinal();
            message.obj = item;
            synchronized (pendingMessages) {
                if (null != requestHandler) {
                    requestHandler.sendMessage(message);
                } else {
                    // store pending removes
                    pendingMessages.add(message);
                }
            }
        }

        protected final void sendRemoveByIndexRequest(int index) {
            // Reads the static favorites from the caller's thread, so the item chosen is whatever
            // sits at that index at call time. For example, with 3 cached items, index 3 is
            // ignored.
            if (favorites.size() > index) {
                FavoriteItem item = favorites.get(index);
                Log.v(TAG, "sendRemoveRequestMessage() " + item);
                Message message = new Message();
                message.what = RequestHandler.MessageId.MsgSendRemoveRequest.ordinal();
                message.obj = item;
                synchronized (pendingMessages) {
                    if (null != requestHandler) {
                        requestHandler.sendMessage(message);
                    } else {
                        // store pending removes
                        pendingMessages.add(message);
                    }
                }
            }
        }

        protected final void sendClearFavoritesRequestMessage() {
            Log.v(TAG, "sendClearFavoritesRequestMessage() ");
            Message message = new Message();
            // No payload: the handler works from the cached favorites when the message runs, not
            // from the list at call time.
            message.what = RequestHandler.MessageId.MsgSendRemoveAllRequest.ordinal();
            synchronized (pendingMessages) {
                if (null != requestHandler) {
                    requestHandler.sendMessage(message);
                } else {
                    // store pending clear
                    pendingMessages.add(message);

                }
            }
        }

        /**
         * Called on the worker thread once its looper exists. It creates the handler and, under
         * the same lock the senders use, flushes buffered messages in the order they were sent.
         */
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (pendingMessages) {
                requestHandler = new RequestHandler(getLooper(), context, ownerId,
                        addQueue, removeQueue, onFinished);
                Log.v(TAG, "onLooperPrepared().. " + requestHandler + ": MessageQueue size: " +
                        pendingMessages.size());

                // Send pending messages
                while(!pendingMessages.isEmpty()) {
                    // remove(0) keeps first-in, first-out order, and holding the lock means no new
                    // message can jump ahead of the buffered ones.
                    requestHandler.sendMessage(pendingMessages.remove(0));
                }
            }
        }
    }
}
