/*
 * Applies a sync delta to the controller's cache on the handler thread, then notifies the
 * listener. The delta is JSON of the form {"bookmarks": {uri: value}}. An array value replaces
 * that URI's list, an empty string or JSON null removes the URI, and a null "bookmarks" clears
 * everything. A delta without a "bookmarks" key changes nothing and sends no notification.
 */
package aero.panasonic.inflight.services.user.v2.bookmark;

import aero.panasonic.inflight.services.common.v2.Bookmark;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DeltaApplyTask implements Runnable {

    private String delta;
    private BookmarkController controller;

    DeltaApplyTask(BookmarkController controller, String delta) {
        this.controller = controller;
        this.delta = delta;
    }

    @Override
    public final void run() {
        try {

            JSONObject deltaObject = new JSONObject(this.delta);
            if (deltaObject.has("bookmarks")) {
                if (!deltaObject.isNull("bookmarks")) {
                    JSONObject bookmarksObject = deltaObject.getJSONObject("bookmarks");
                    Iterator<String> iterator = bookmarksObject.keys();
                    while (iterator.hasNext()) {
                        String mediaUri = iterator.next();
                        // A non-empty array replaces the URI's cached list as a whole. An empty
                        // array matches none of the branches and leaves the URI as it was.
                        if (!bookmarksObject.isNull(mediaUri) && bookmarksObject.get(mediaUri) instanceof JSONArray) {
                            JSONArray array = bookmarksObject.optJSONArray(mediaUri);
                            if (array != null && array.length() > 0) {
                                List<Bookmark> bookmarkList = new ArrayList<Bookmark>();
                                int length = array.length();
                                for (int j = 0; j < length; j++) {
                                    JSONObject bookmark = array.getJSONObject(j);
                                    bookmarkList.add(new Bookmark(bookmark, mediaUri));
                                }
                                Log.v(BookmarkController.TAG, "Delta snapshot received: add Bookmark: "
                                        + "mediaUri = " + mediaUri + ", bookmarks= " + bookmarkList);
                                this.controller.bookmarksByMediaUri.put(mediaUri, bookmarkList);
                                this.controller.mediaUris.add(mediaUri);
                            }
                        } else if (bookmarksObject.get(mediaUri) instanceof String
                                && bookmarksObject.getString(mediaUri).equalsIgnoreCase("")) {
                            Log.v(BookmarkController.TAG, "Delta snapshot received: remove " + "mediaUri = "
                                    + mediaUri);
                            this.controller.bookmarksByMediaUri.remove(mediaUri);
                            this.controller.mediaUris.remove(mediaUri);
                        } else if (bookmarksObject.isNull(mediaUri)) {
                            Log.v(BookmarkController.TAG, "Delta snapshot received: remove " + "mediaUri = "
                                    + mediaUri);
                            this.controller.bookmarksByMediaUri.remove(mediaUri);
                            this.controller.mediaUris.remove(mediaUri);

                        }
                    }
                    // Sent once per delta, after every URI has been processed.
                    if (null != controller.syncListener) {
                        controller.syncListener.onUserDataChanged();
                    }
                } else {
                    // A null "bookmarks" value clears every URI, and the listener is notified.
                    Log.v(BookmarkController.TAG, "Delta snapshot received: clear " + "Bookmarks = ");
                    this.controller.bookmarksByMediaUri.clear();
                    this.controller.mediaUris.clear();
                    if (null != controller.syncListener) {
                        controller.syncListener.onUserDataChanged();
                    }
                }
            }

        } catch (JSONException exception) {
            Log.exception(exception);
        }
    }
}
