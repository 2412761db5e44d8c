/*
 * Keeps an in-memory cache of bookmarks grouped by media URI and writes changes through a native
 * sync controller under keys of the form "bookmarks~<uri>". Add, remove and clear calls write to
 * the native store on the calling thread and, on success, update the cache through applyChange.
 * Init, the initial load, sync and conflict resolution are queued as messages to a background
 * HandlerThread whose SyncHandler calls the native controller. Results from that thread are posted
 * back to the constructing thread's handler as Runnable tasks that rewrite the cache and notify
 * the SyncListener. Conflicts are either resolved by timestamp or handed to the listener,
 * depending on the conflict strategy.
 */
package aero.panasonic.inflight.services.user.v2.bookmark;

import aero.panasonic.inflight.services.common.v2.Bookmark;
import aero.panasonic.inflight.services.sync.IRemoteSyncAdapter;
import aero.panasonic.inflight.services.sync.IRemoteSyncAdapterRegisterListener;
import aero.panasonic.inflight.services.sync.RemoteSyncAdapterManager;
import aero.panasonic.inflight.services.user.v2.ConflictItem;
import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;
import aero.panasonic.inflight.services.user.v2.UserOperationException;
import aero.panasonic.inflight.services.user.v2.common.NativeSyncController;
import aero.panasonic.inflight.services.user.v2.common.SyncClientResult;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the bookmark API and also listens for remote adapter registration, so a seat adapter
 * arriving or leaving turns native seat options on or off.
 */
class BookmarkController implements IBookmarkController, IRemoteSyncAdapterRegisterListener {
    /**
     * Used as the log tag here and in the task classes, and as the prefix of the background
     * thread's name, giving "compare.HandlerThread".
     */
    final static String TAG = "compare";

    private NativeSyncController nativeController;
    private SyncThread syncThread;
    private long threadId;
    /**
     * Every task that changes the cache or calls the listener is posted here, so those steps run
     * on this looper's thread and not on the sync thread.
     */
    private Handler handler;
    /**
     * When this is null, conflicts are handed to the listener as with USER_DEFINED.
     */
    private ConflictStrategy conflictStrategy;

    /**
     * Package-visible so the posted tasks can call it; each task checks it for null again when it
     * runs, because it can be replaced between posting and running.
     */
    Sync.SyncListener syncListener;
    /**
     * The local cache. applyChange and the three posted tasks change it directly, and
     * getBookmarkItems reads it.
     */
    Map<String, List<Bookmark>> bookmarksByMediaUri = new HashMap<String, List<Bookmark>>();
    /**
     * URIs the cache exposes. getBookmarkItems returns only URIs that appear both here and in
     * bookmarksByMediaUri.
     */
    List<String> mediaUris = new ArrayList<String>();
    /**
     * Volatile because handleConflicts can write it on the sync thread while SyncResultTask reads
     * it on the handler thread.
     */
    volatile List<BookmarkConflictItem> conflictItems;

    /**
     * Order matters: the handler is bound first so tasks have somewhere to run, then the listener
     * is registered and the thread started, then MsgInit, a possible seat option registration and
     * the initial "bookmarks" read are queued. SyncThread replays buffered messages in the order
     * they were queued, so init always reaches the native controller before the other requests.
     */
    BookmarkController(Context context) {
        Log.v(TAG, "Creating Ped controller");
        nativeController = new NativeSyncController(context);
        this.threadId = -1;
        // threadId was just set to -1, so this branch runs and binds the handler to the
        // constructing thread.
        if (Thread.currentThread().getId() != this.threadId) {
            this.handler = Looper.myLooper() != null ? new Handler() : new Handler(Looper.getMainLooper()); // if no looper, use main
                                                                                                            // looper
            this.threadId = Thread.currentThread().getId();
        }

        // Registers for adapter events of the BOOKMARKS group, which reach onAdapterRegistered and
        // onAdapterUnregistered.
        RemoteSyncAdapterManager.getInstance().setRemoteAdapterRegisteredListener(
                RemoteSyncAdapterManager.GroupName.BOOKMARKS, this);

        this.syncThread = new SyncThread();
        this.syncThread.start();

        initAdapters();

        // Asks the sync thread for the whole "bookmarks" value; MsgGetValue turns the reply into a
        // ReplaceBookmarksTask that rebuilds the cache.
        this.syncThread.getValue("bookmarks");
    }

    /**
     * Queues MsgInit, then queues seat option registration for each SEAT adapter already present
     * in the manager. Adapters that register later are handled by onAdapterRegistered.
     */
    private void initAdapters() {
        if (null != this.syncThread) {
            this.syncThread.requestInit();
        }

        Map<RemoteSyncAdapterManager.Type, IRemoteSyncAdapter> adapterMap = RemoteSyncAdapterManager.getInstance().getAdapter(
                RemoteSyncAdapterManager.GroupName.BOOKMARKS);
        // A null or empty map queues nothing beyond MsgInit.
        if (null != adapterMap && adapterMap.size() > 0) {
            for (RemoteSyncAdapterManager.Type type : adapterMap.keySet()) {
                switch (type) {
                case SEAT:
                    if (null != this.syncThread) {
                        this.syncThread.registerAdapterOptions();
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Builds the full new list for the URI, made of the cached bookmarks plus the new one, and
     * writes it synchronously as a JSON array. The cache changes only if the native write
     * succeeds. For example, with "media:1" cached as [a at 10] and b at 20 added, "[a,b]" is
     * written under "bookmarks~media:1".
     */
    @Override
    public boolean addBookmark(Bookmark bookmark) throws UserOperationException {
        // A URI without the "media:" prefix, or an elapsed time of zero or less, is refused with
        // false and nothing is written.
        if (bookmark.getMediaUri().startsWith("media:") && bookmark.getElapsedTime() > 0) {
            SyncClientResult result;
            try {
                JSONObject uriObject = new JSONObject();
                JSONArray newArray = new JSONArray();
                if (bookmarksByMediaUri.containsKey(bookmark.getMediaUri())) {
                    List<Bookmark> bookmarkList = bookmarksByMediaUri.get(bookmark.getMediaUri());
                    for (Bookmark item : bookmarkList) {
                        newArray.put(item.toJson());
                    }
                    // A bookmark already in the list, as judged by Bookmark equality, returns
                    // false before any write, and the array just built is discarded.
                    if (bookmarkList.contains(bookmark)) {
                        return false;
                    }
                    newArray.put(bookmark.toJson());
                } else {
                    newArray.put(bookmark.toJson());
                }
                uriObject.put(bookmark.getMediaUri(), newArray);
                // applyChange reads only the "bookmark_to_add" entry from this bundle, and that
                // entry selects its add branch.
                Bundle aInfo = new Bundle();
                aInfo.putString("key", "bookmarks~" + bookmark.getMediaUri());
                aInfo.putString("value", newArray.toString());
                aInfo.putString("bookmark_to_add", bookmark.toJsonString());
                result = nativeController.seatAdapterSetKeyValue("bookmarks~" + bookmark.getMediaUri(),
                        newArray.toString());
                // Each non-success result becomes a UserOperationException with a fixed message
                // code, and the cache is left as it was.
                switch (result) {
                case SYNC_CLIENT_SUCCESS:
                    return applyChange(aInfo);
                case SYNC_CLIENT_ERROR_CONFLICTS:
                    throw new UserOperationException("StateIsInConflict");
                case SYNC_CLIENT_ERROR_DB_ERROR:
                    throw new UserOperationException("InternalDBException");
                default:
                    throw new UserOperationException("OperationUnsuccessful");
                }
            } catch (JSONException exception) {
                Log.exception(exception);
                Log.e(TAG, exception.getLocalizedMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Removes the single top-level "bookmarks" key. On success applyChange empties both the map
     * and the URI list. UserOperationException is rethrown; any other exception is logged and
     * swallowed, so the method then returns normally.
     */
    @Override
    public void clear() throws UserOperationException {
        SyncClientResult result;
        try {
            ArrayList<String> keys = new ArrayList<String>();
            // applyChange clears the cache only when the first key equals "bookmarks" ignoring
            // case.
            keys.add("bookmarks");
            Bundle rInfo = new Bundle();
            rInfo.putStringArrayList("keys_to_remove", keys);
            result = nativeController.seatAdapterRemoveKeys(keys);
            switch (result) {
            case SYNC_CLIENT_SUCCESS:
                applyChange(rInfo);
                break;
            case SYNC_CLIENT_ERROR_CONFLICTS:
                throw new UserOperationException("StateIsInConflict");
            case SYNC_CLIENT_ERROR_DB_ERROR:
                throw new UserOperationException("InternalDBException");
            default:
                throw new UserOperationException("OperationUnsuccessful");
            }

        } catch (UserOperationException error) {
            throw error;
        } catch (Exception error) {
            Log.exception(error);
            Log.e(TAG, error.getLocalizedMessage());
        }

    }

    /**
     * On finalization, unregisters the seat option and clears native references, then stops the
     * sync thread and drops its queued messages. The handler is nulled last, so any later
     * applyChange returns false.
     */
    @Override
    protected void finalize() throws Throwable {
        Log.v(TAG, "onStop()");
        if (null != this.nativeController) {
            this.nativeController.unregisterSeatAdapterOption();
        }
        if (null != nativeController) {
            nativeController.clearRefs();
        }
        if (this.syncThread != null) {
            this.syncThread.quit();
            this.syncThread.cleanup();
            this.syncThread = null;
        }
        this.handler = null;

        super.finalize();
    }

    @Override
    public Map<String, List<Bookmark>> getBookmarkItems() {
        Map<String, List<Bookmark>> bookmarkItems = new HashMap<String, List<Bookmark>>();
        if (mediaUris.size() > 0) {
            for (String key : mediaUris) {
                if (bookmarksByMediaUri.containsKey(key)) {
                    bookmarkItems.put(key, new ArrayList<Bookmark>(bookmarksByMediaUri.get(key)));
                }
            }
        }
        return bookmarkItems;
    }

    @Override
    public List<BookmarkConflictItem> getConflicts() {
        String conflictStr;
        List<BookmarkConflictItem> items = new ArrayList<BookmarkConflictItem>();
        if (nativeController.seatAdapterHasConflicts()) {
            try {
                conflictStr = nativeController.seatAdapterGetConflicts();
                JSONArray bookmarkConflictItems = new JSONArray(conflictStr);
                items = toConflictItems(bookmarkConflictItems);
            } catch (JSONException exception) {
                Log.exception(exception);
            }
            conflictItems = items;
        } else {
            return new ArrayList<BookmarkConflictItem>();
        }

        return items;
    }

    @Override
    public Map<String, List<Bookmark>> getRemoteBookmarks(String conflictItemKey) {
        Map<String, List<Bookmark>> remoteBookmarkItems = new HashMap<String, List<Bookmark>>();
        try {
            String snapshot = nativeController.seatAdapterGetConflictSnapshots(conflictItemKey);
            JSONObject snapshotObject = new JSONObject(snapshot);
            if (snapshotObject.has("sync_client_result")) {
                Log.v(TAG, "sync result code: " + snapshotObject.getInt("sync_client_result"));
                // The result code is an index into SyncClientResult.values(), so the native
                // numbering must follow the enum's declaration order. An out-of-range code throws
                // and is caught below.
                SyncClientResult result = SyncClientResult.values()[snapshotObject.getInt("sync_client_result")];
                switch (result) {
                case SYNC_CLIENT_SUCCESS:

                    if (snapshotObject.has("remote_snapshot")) {
                        remoteBookmarkItems = parseRemoteSnapshot(snapshotObject.getString("remote_snapshot"));
                    }

                    break;

                default:
                    break;

                }
            }
        } catch (Exception exception) {
            Log.exception(exception);
        }
        return remoteBookmarkItems;
    }

    @Override
    public boolean removeBookmark(Bookmark bookmark) throws UserOperationException {
        // Only a URI already in the cache can be removed; otherwise false is returned with no
        // native call.
        if (bookmarksByMediaUri.containsKey(bookmark.getMediaUri())) {
            SyncClientResult result;
            try {
                Bundle rInfo = new Bundle();
                JSONArray newArray = new JSONArray();
                if (bookmarksByMediaUri.containsKey(bookmark.getMediaUri())) {
                    List<Bookmark> bookmarkList = bookmarksByMediaUri.get(bookmark.getMediaUri());
                    for (Bookmark item : bookmarkList) {
                        if (bookmark.getElapsedTime() != item.getElapsedTime()) {
                            newArray.put(item.toJson());
                        }
                    }
                }
                rInfo.putString("key", "bookmarks~" + bookmark.getMediaUri());
                rInfo.putString("value", newArray.toString());
                rInfo.putString("bookmark_to_remove", bookmark.toJsonString());
                result = nativeController.seatAdapterSetKeyValue("bookmarks~" + bookmark.getMediaUri(),
                        newArray.toString());
                switch (result) {
                case SYNC_CLIENT_SUCCESS:
                    return applyChange(rInfo);
                case SYNC_CLIENT_ERROR_CONFLICTS:
                    throw new UserOperationException("StateIsInConflict");
                case SYNC_CLIENT_ERROR_DB_ERROR:
                    throw new UserOperationException("InternalDBException");
                default:
                    throw new UserOperationException("OperationUnsuccessful");
                }
            } catch (UserOperationException error) {
                throw error;
            } catch (Exception error) {
                Log.exception(error);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean removeBookmark(String mediaUri) throws UserOperationException {
        if (bookmarksByMediaUri.containsKey(mediaUri)) {
            SyncClientResult result;
            try {
                List<String> keys = new ArrayList<String>();
                keys.add("bookmarks~" + mediaUri);
                Bundle rInfo = new Bundle();
                // Selects the branch of applyChange that drops the URI from both the map and the
                // URI list.
                rInfo.putString("media_uri_to_remove", mediaUri);
                result = nativeController.seatAdapterRemoveKeys(keys);
                switch (result) {
                case SYNC_CLIENT_SUCCESS:
                    return applyChange(rInfo);
                case SYNC_CLIENT_ERROR_CONFLICTS:
                case SYNC_CLIENT_ERROR_CONFLICT_RES_NEEDED:
                    throw new UserOperationException("StateIsInConflict");
                case SYNC_CLIENT_ERROR_DB_ERROR:
                    throw new UserOperationException("InternalDBException");
                default:
                    throw new UserOperationException("OperationUnsuccessful");
                }
            } catch (UserOperationException error) {
                throw error;
            } catch (Exception error) {
                Log.exception(error);
                return false;
            }
        }
        return false;
    }

    @Override
    public void onAdapterRegistered(RemoteSyncAdapterManager.Type type, int seatNum, IRemoteSyncAdapter adapter) {
        switch (type) {
        case SEAT:
            if (null != this.syncThread) {
                this.syncThread.registerAdapterOptions();
            }
            break;
        default:
            break;

        }
    }

    @Override
    public void onAdapterUnregistered(RemoteSyncAdapterManager.Type type, int seatNum, IRemoteSyncAdapter adapter) {
        switch (type) {
        case SEAT:
            this.nativeController.unregisterSeatAdapterOption();
            break;
        default:
            break;
        }
    }

    @Override
    public void resolveConflict(ConflictItem conflict, ConflictResolution resolution) {
        if (conflict != null) {
            Bundle rInfo = new Bundle();
            switch (resolution) {
            case LOCAL_CONFLICT:
                BookmarkConflictItem localConflict = (BookmarkConflictItem) conflict;
                rInfo.putString("conflict_item", localConflict.getConflictJsonItem());
                rInfo.putString("value", localConflict.getLocalJsonItem());
                if (null != this.syncThread) {
                    this.syncThread.sendResolveConflicts(rInfo);
                }
                break;
            case REMOTE_CONFLICT:
                BookmarkConflictItem remoteConflict = (BookmarkConflictItem) conflict;
                rInfo.putString("conflict_item", remoteConflict.getConflictJsonItem());
                rInfo.putString("value", remoteConflict.getRemoteJsonItem());
                if (null != this.syncThread) {
                    this.syncThread.sendResolveConflicts(rInfo);
                }
                break;
            case MERGE_DUPLICATE:
                throw new UnsupportedOperationException("Unsupported Operation exception");
            case MERGE_UNIQUE:
                throw new UnsupportedOperationException("Unsupported Operation exception");
            default:
                break;
            }
        }
    }

    @Override
    public void setConflictStrategy(ConflictStrategy strategy) {
        conflictStrategy = strategy;
    }

    @Override
    public void setSyncListener(Sync.SyncListener listener) {
        this.syncListener = listener;
    }

    @Override
    public void synchronize() {
        if (nativeController.seatAdapterHasConflicts()) {
            String conflictStr = nativeController.seatAdapterGetConflicts();
            handleConflicts(conflictStr);

        } else if (null != this.syncThread) {
            this.syncThread.sync();
        }
    }

    /**
     * Brings the cache in line with a native write that has already succeeded. The branch is
     * picked by the first of the keys "bookmark_to_add", "bookmark_to_remove",
     * "media_uri_to_remove" and "keys_to_remove" found in the bundle. It returns false when the
     * handler is null, no key matches, or JSON parsing fails.
     */
    private boolean applyChange(Bundle changeBundle) {
        if (null != this.handler) {
            try {
                if (changeBundle.containsKey("bookmark_to_add")) {
                    JSONObject bookmarkObject = new JSONObject(changeBundle.getString("bookmark_to_add"));
                    Bookmark bookmark = new Bookmark(bookmarkObject);
                    if (bookmarksByMediaUri.containsKey(bookmark.getMediaUri())) {
                        List<Bookmark> bookmarkList = bookmarksByMediaUri.get(bookmark.getMediaUri());
                        bookmarkList.add(bookmark);
                        bookmarksByMediaUri.put(bookmark.getMediaUri(), bookmarkList);
                        // Prevents duplicate URIs when bookmarks are added to a URI that is
                        // already cached.
                        if (!mediaUris.contains(bookmark.getMediaUri())) {
                            mediaUris.add(bookmark.getMediaUri());
                        }
                        return true;
                    } else {
                        List<Bookmark> bookmarkList = new ArrayList<Bookmark>();
                        bookmarkList.add(bookmark);
                        bookmarksByMediaUri.put(bookmark.getMediaUri(), bookmarkList);
                        // A URI seen for the first time is added to both structures together, so
                        // getBookmarkItems can return it.
                        mediaUris.add(bookmark.getMediaUri());
                        return true;

                    }
                } else if (changeBundle.containsKey("bookmark_to_remove")) {
                    JSONObject bookmarkObject = new JSONObject(changeBundle.getString("bookmark_to_remove"));
                    Bookmark bookmark = new Bookmark(bookmarkObject);
                    // Every cached entry with a matching elapsed time is removed.
                    List<Bookmark> bookmarkList = bookmarksByMediaUri.get(bookmark.getMediaUri());
                    Iterator<Bookmark> iterator = bookmarkList.iterator();
                    boolean removed = false;
                    while (iterator.hasNext()) {
                        if (iterator.next().getElapsedTime() == bookmark.getElapsedTime()) {
                            iterator.remove();
                            removed = true;
                        }
                    }

                    return removed;
                } else if (changeBundle.containsKey("media_uri_to_remove")) {
                    String mediaUri = changeBundle.getString("media_uri_to_remove");
                    Log.v(TAG, "Removed key: " + mediaUri);
                    bookmarksByMediaUri.remove(mediaUri);
                    mediaUris.remove(mediaUri);
                    return true;
                } else if (changeBundle.containsKey("keys_to_remove")) {
                    // Only the first key is checked; clear is the only caller that builds this
                    // bundle, and it passes just "bookmarks".
                    ArrayList<String> keys = changeBundle.getStringArrayList("keys_to_remove");
                    String key;
                    if (null != keys && keys.size() > 0) {
                        key = keys.get(0);
                        Log.v(TAG, "Removed key: " + key);
                        if (key.equalsIgnoreCase("bookmarks")) {
                            bookmarksByMediaUri.clear();
                            mediaUris.clear();
                            return true;
                        }
                    }
                    return false;
                } else {
                    return false;
                }
            } catch (JSONException exception) {
                Log.exception(exception);
            }

        }
        return false;
    }

    /**
     * Parses the conflicts and stores them, then either resolves each one by timestamp
     * (KEEP_LATEST) or posts them to the listener (USER_DEFINED or no strategy). Other strategies
     * only store. It runs on the caller's thread from synchronize and on the sync thread from
     * SyncHandler.
     */
    private void handleConflicts(String conflictStr) {
        try {
            JSONArray bookmarkConflictItems = new JSONArray(conflictStr);
            List<BookmarkConflictItem> parsedItems = toConflictItems(bookmarkConflictItems);
            conflictItems = parsedItems;

            if (null != conflictStrategy) {
                switch (conflictStrategy) {
                case KEEP_LATEST:
                    resolveByLatestTimestamp(parsedItems);
                    break;
                case USER_DEFINED:
                    final List<BookmarkConflictItem> items = parsedItems;
                    // Posting needs both a handler and a listener; without them, conflicts are
                    // only stored in conflictItems for getConflicts.
                    if (null != this.handler && null != syncListener) {
                        this.handler.post(new ConflictNotifyTask(this, items));
                    }
                    break;
                default:
                    break;
                }
            } else {
                final List<BookmarkConflictItem> items = parsedItems;
                if (null != this.handler && null != syncListener) {
                    this.handler.post(new ConflictNotifyTask(this, items));
                }
            }

        } catch (JSONException exception) {
            Log.exception(exception);
        }

    }

    /**
     * Each malformed entry is logged and skipped, so the result can be shorter than the input
     * array.
     */
    private List<BookmarkConflictItem> toConflictItems(JSONArray array) {
        Log.v(TAG, "getPedBookmarksconflictItems() " + array);
        List<BookmarkConflictItem> bookmarkConflictItems = new ArrayList<BookmarkConflictItem>();

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject conflict = array.getJSONObject(i);
                bookmarkConflictItems.add(new BookmarkConflictItem(this, conflict));
            } catch (JSONException exception) {
                Log.exception(exception);
            }
        }
        return bookmarkConflictItems;
    }

    /**
     * Expects {"bookmarks": {uri: [bookmark, ...]}}. A null, empty or "null" string gives an empty
     * map. Values that are not arrays, and empty arrays, add no entry. A parse error partway
     * through keeps the URIs already read.
     */
    private static Map<String, List<Bookmark>> parseRemoteSnapshot(String snaspshot) {
        Log.v(TAG, "Remote snapshot received: " + snaspshot);
        Map<String, List<Bookmark>> remoteBookmarks = new HashMap<String, List<Bookmark>>();
        if (null != snaspshot && !snaspshot.equalsIgnoreCase("null") && !snaspshot.isEmpty()) {
            try {
                JSONObject remoteBookmarkItemsObject = new JSONObject(snaspshot);
                if (remoteBookmarkItemsObject.has("bookmarks") && !remoteBookmarkItemsObject.isNull("bookmarks")) {
                    JSONObject bookmarksObject = remoteBookmarkItemsObject.getJSONObject("bookmarks");
                    Iterator<String> iterator = bookmarksObject.keys();
                    while (iterator.hasNext()) {
                        String mediaUri = iterator.next();
                        if (!bookmarksObject.isNull(mediaUri) && bookmarksObject.get(mediaUri) instanceof JSONArray) {
                            JSONArray array = bookmarksObject.optJSONArray(mediaUri);
                            if (array != null && array.length() > 0) {
                                List<Bookmark> bookmarkList = new ArrayList<Bookmark>();
                                int length = array.length();
                                for (int j = 0; j < length; j++) {
                                    JSONObject bookmark = array.getJSONObject(j);
                                    // The media URI comes from the object key and is passed into
                                    // each Bookmark.
                                    bookmarkList.add(new Bookmark(bookmark, mediaUri));
                                }
                                Log.v(TAG, "Remote snapshot received: add Bookmark: " + "mediaUri = " + mediaUri
                                        + ", bookmarks= " + bookmarkList);
                                remoteBookmarks.put(mediaUri, bookmarkList);
                            }
                        }
                    }
                }
            } catch (JSONException exception) {
                Log.exception(exception);
            }
        }
        return remoteBookmarks;
    }

    /**
     * Local wins only when its timestamp compares strictly greater. Equal timestamps go to the
     * remote side.
     */
    private static void resolveByLatestTimestamp(List<BookmarkConflictItem> conflictItems) {
        for (BookmarkConflictItem item : conflictItems) {
            if (item.getLocalTimestamp().compareTo(item.getRemoteTimestamp()) > 0) {
                item.resolveConflict(ConflictResolution.LOCAL_CONFLICT);
            } else {
                item.resolveConflict(ConflictResolution.REMOTE_CONFLICT);
            }
        }
    }

    /**
     * Runs on the sync thread and performs each queued request against the native controller.
     * msg.what is a MessageType ordinal set by SyncThread. Results that touch the cache or the
     * listener are posted to the controller's handler and never applied here.
     */
    private final class SyncHandler extends Handler {
        private BookmarkController controller;

        SyncHandler(Looper looper) {
            super(looper);
            this.controller = BookmarkController.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage() " + msg.toString());
            MessageType type = MessageType.values()[msg.what];
            Bundle bundle = msg.getData();

            Log.v(TAG, "handleMessage() data: " + bundle);

            switch (type) {
            case MsgInit: {
                // The namespace is the group's enum name in lower case, "bookmarks".
                String namespace = RemoteSyncAdapterManager.GroupName.BOOKMARKS.name().toLowerCase();
                this.controller.nativeController.init(RemoteSyncAdapterManager.GroupName.BOOKMARKS, namespace);
                break;
            }
            case MsgRegisterSeatAdapterOptions:
                this.controller.nativeController.registerSeatAdapterOption();
                break;
            case MsgSync:
                SyncClientResult result;
                try {
                    // The sync reply is JSON with a "sync_client_result" code and, on success, an
                    // optional "delta" snapshot.
                    String syncResultString = this.controller.nativeController.seatAdapterSync();
                    JSONObject jsonResultObject = new JSONObject(syncResultString);
                    if (jsonResultObject.has("sync_client_result")) {
                        Log.v(TAG, "sync result code: " + jsonResultObject.getInt("sync_client_result"));
                        result = SyncClientResult.values()[jsonResultObject.getInt("sync_client_result")];
                        switch (result) {
                        case SYNC_CLIENT_SUCCESS:

                            if (jsonResultObject.has("delta")) {
                                String delta = jsonResultObject.getString("delta");
                                Log.v(TAG, "Delta snapshot received: " + delta);
                                if (null != this.controller.handler && null != delta && !delta.isEmpty()
                                        && !delta.equalsIgnoreCase("null")) {
                                    // The delta task is posted before the result task on the same
                                    // handler, so the cache is updated before onSyncFinished is
                                    // called.
                                    this.controller.handler.post(new DeltaApplyTask(this.controller, delta));
                                }
                            }

                            break;
                        case SYNC_CLIENT_ERROR_CONFLICTS:
                            String conflictStr = this.controller.nativeController.seatAdapterGetConflicts();
                            this.controller.handleConflicts(conflictStr);
                            // Conflicts are reported through handleConflicts, so this return skips
                            // the SyncResultTask that every other result gets.
                            return;
                        default:
                            break;

                        }
                        Log.e(TAG, "notifyListener with SyncClientResult: " + result);
                        try {
                            if (null != this.controller.handler && null != this.controller.syncListener) {
                                this.controller.handler.post(new SyncResultTask(this.controller, result));
                            }
                        } catch (Exception exception) {
                            Log.exception(exception);
                        }
                    }
                } catch (JSONException exception) {
                    Log.exception(exception);
                }

                break;
            // The reply must be a JSON object mapping URIs to bookmark arrays. It is applied only
            // when a listener is already set at the moment it is handled; otherwise the cache
            // keeps its earlier contents.
            case MsgGetValue:
                String key = bundle.getString("key");
                String extractedValue = this.controller.nativeController.seatAdapterGet(key);
                Bundle requestBundle = new Bundle();
                requestBundle.putString("RESPONSE", extractedValue);
                Log.v(TAG, "notifyListener: " + requestBundle);
                try {
                    if (requestBundle.containsKey("RESPONSE")) {
                        String response = requestBundle.getString("RESPONSE");
                        if (null != this.controller.handler && null != this.controller.syncListener && null != response
                                && !response.isEmpty() && !response.equalsIgnoreCase("null")) {
                            JSONObject jsonResult = new JSONObject(response);
                            this.controller.handler.post(new ReplaceBookmarksTask(this.controller, jsonResult));
                        }
                    }
                } catch (JSONException exception) {
                    Log.exception(exception);
                }
                break;
            case MsgResolveConflicts:
                try {
                    String jsonResultStr = this.controller.nativeController.seatAdapterResolveConflict(
                            bundle.getString("conflict_item"), bundle.getString("value"));
                    JSONObject jsonResultObject = new JSONObject(jsonResultStr);
                    if (jsonResultObject.has("sync_client_result")) {
                        Log.v(TAG, "sync result code: " + jsonResultObject.getInt("sync_client_result"));
                        // Unlike MsgSync, a conflicts result here is passed on to SyncResultTask,
                        // which reports whatever conflictItems was last stored.
                        result = SyncClientResult.values()[jsonResultObject.getInt("sync_client_result")];
                        switch (result) {
                        case SYNC_CLIENT_SUCCESS:
                            if (jsonResultObject.has("delta")) {
                                String delta = jsonResultObject.getString("delta");
                                Log.v(TAG, "Delta snapshot received: " + delta);
                                if (null != this.controller.handler && null != delta && !delta.isEmpty()
                                        && !delta.equalsIgnoreCase("null")) {
                                    this.controller.handler.post(new DeltaApplyTask(this.controller, delta));
                                }
                            }
                            break;
                        default:
                            break;
                        }
                        Log.e(TAG, "notifyListener with SyncClientResult: " + result);
                        try {
                            if (null != this.controller.handler && null != this.controller.syncListener) {
                                this.controller.handler.post(new SyncResultTask(this.controller, result));
                            }
                        } catch (Exception exception) {
                            Log.exception(exception);
                        }
                    }
                } catch (JSONException exception) {
                    Log.exception(exception);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * A background-priority thread whose request methods each build a Message and either send it
     * or buffer it until the looper exists. Each of those methods and onLooperPrepared take the
     * same locks. No request can therefore fall between the null check and handler creation, and
     * buffered requests keep their order.
     */
    private final class SyncThread extends HandlerThread {

        private SyncHandler syncHandler;
        private BookmarkController controller;
        // messages queued until the looper is prepared
        private List<Message> pendingMessages;

        SyncThread() {
            super(TAG + ".HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
            this.controller = BookmarkController.this;
            this.pendingMessages = new ArrayList<Message>();
        }

        /**
         * Removes queued messages of four types; MsgInit is not among them. With syncHandler null,
         * later requests are only buffered and never sent.
         */
        protected final synchronized void cleanup() {

            if (null != this.syncHandler) {
                this.syncHandler.removeMessages(MessageType.MsgRegisterSeatAdapterOptions.ordinal());
                this.syncHandler.removeMessages(MessageType.MsgSync.ordinal());
                this.syncHandler.removeMessages(MessageType.MsgResolveConflicts.ordinal());
                this.syncHandler.removeMessages(MessageType.MsgGetValue.ordinal());
                this.syncHandler = null;
            }
        }

        final synchronized void registerAdapterOptions() {
            Message msg = new Message();
            msg.what = MessageType.MsgRegisterSeatAdapterOptions.ordinal();
            synchronized (this.pendingMessages) {
                if (null != this.syncHandler) {
                    this.syncHandler.sendMessage(msg);
                } else {
                    this.pendingMessages.add(msg);
                }
            }
        }

        final synchronized void requestInit() {
            Message msg = new Message();
            msg.what = MessageType.MsgInit.ordinal();
            synchronized (this.pendingMessages) {
                if (null != this.syncHandler) {
                    this.syncHandler.sendMessage(msg);
                } else {
                    this.pendingMessages.add(msg);
                }
            }
        }

        final synchronized void sync() {
            Message msg = new Message();
            msg.what = MessageType.MsgSync.ordinal();
            synchronized (this.pendingMessages) {
                if (null != this.syncHandler) {
                    this.syncHandler.sendMessage(msg);
                } else {
                    this.pendingMessages.add(msg);
                }
            }
        }

        final synchronized void sendResolveConflicts(Bundle rInfo) {
            Message msg = new Message();
            msg.setData(rInfo);
            msg.what = MessageType.MsgResolveConflicts.ordinal();
            synchronized (this.pendingMessages) {
                if (null != this.syncHandler) {
                    this.syncHandler.sendMessage(msg);
                } else {
                    this.pendingMessages.add(msg);
                }
            }
        }

        final synchronized void getValue(String key) {

            Message msg = new Message();
            Bundle requestBundle = new Bundle();
            requestBundle.putString("key", key);
            msg.setData(requestBundle);
            msg.what = MessageType.MsgGetValue.ordinal();
            synchronized (this.pendingMessages) {
                if (null != this.syncHandler) {
                    this.syncHandler.sendMessage(msg);
                } else {
                    this.pendingMessages.add(msg);
                }
            }
        }

        @Override
        protected final synchronized void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (this.pendingMessages) {
                this.syncHandler = new SyncHandler(getLooper());
                Log.v(TAG, "onLooperPrepared().. " + this.syncHandler + ": MessageQueue size: "
                        + this.pendingMessages.size());
                while (!this.pendingMessages.isEmpty()) {
                    Message msg = this.pendingMessages.remove(0);
                    // Taking index 0 each time sends messages in the order they were buffered.
                    this.syncHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * A constant's ordinal is the Message "what" code. Both sender and handler go through this
     * enum, so reordering the constants keeps them consistent.
     */
    enum MessageType {
        MsgRegisterSeatAdapterOptions, MsgSync, MsgResolveConflicts, MsgGetValue, MsgInit
    }
}
