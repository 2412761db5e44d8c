/*
 * Rebuilds the controller's whole cache from a snapshot object mapping media URIs to bookmark
 * arrays; it is posted after the initial "bookmarks" read. Both cache structures are emptied
 * first, so only URIs with non-empty arrays remain. Null values, empty arrays and blank strings
 * add nothing. The listener is notified once, after the loop.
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

final class ReplaceBookmarksTask implements Runnable {

    private JSONObject snapshot;
    private BookmarkController controller;

    ReplaceBookmarksTask(BookmarkController controller, JSONObject snapshot) {
        this.controller = controller;
        this.snapshot = snapshot;
    }

    @Override
    public final void run() {
        try {
            this.controller.mediaUris.clear();
            this.controller.bookmarksByMediaUri.clear();

            Iterator<String> mediaUriIterator = this.snapshot.keys();
            while (mediaUriIterator.hasNext()) {
                String mediaUri = mediaUriIterator.next();
                if (!this.snapshot.isNull(mediaUri)) {
                    // optJSONArray gives null for values that are not arrays, and those fall
                    // through to the string check below.
                    JSONArray array = this.snapshot.optJSONArray(mediaUri);
                    if (array != null && array.length() > 0) {
                        List<Bookmark> bookmarkList = new ArrayList<Bookmark>();
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject item = array.getJSONObject(i);
                            bookmarkList.add(new Bookmark(item, mediaUri));
                        }
                        this.controller.bookmarksByMediaUri.put(mediaUri, bookmarkList);
                        this.controller.mediaUris.add(mediaUri);
                    } else {
                        // Non-blank strings and other non-array values are ignored; only a blank
                        // string leads to removal.
                        String value = this.snapshot.optString(mediaUri, "NONE");
                        if (value != null && value.trim().equals("")) {
                            if (this.controller.bookmarksByMediaUri.containsKey(mediaUri)) {
                                this.controller.bookmarksByMediaUri.remove(mediaUri);
                            }
                            if (this.controller.mediaUris.contains(mediaUri)) {
                                this.controller.mediaUris.remove(mediaUri);
                            }
                        }
                    }
                } else {
                    if (this.controller.bookmarksByMediaUri.containsKey(mediaUri)) {
                        this.controller.bookmarksByMediaUri.remove(mediaUri);
                    }
                    if (this.controller.mediaUris.contains(mediaUri)) {
                        this.controller.mediaUris.remove(mediaUri);
                    }
                }

            }
            if (null != controller.syncListener) {
                controller.syncListener.onUserDataChanged();
            }

        } catch (JSONException exception) {
            Log.e(BookmarkController.TAG, "error parsing JSON: " + exception.getMessage());
            Log.exception(exception);
        } catch (Exception error) {
            Log.exception(error);
        }

    }
}
