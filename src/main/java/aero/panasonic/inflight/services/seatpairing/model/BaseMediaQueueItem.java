/*
 * Holds the fields a media queue entry shares between the seat's queue replies and the requests
 * the client builds, and writes them back as the JSON the seat uses. Subclasses fill the protected
 * fields either from a parsed object or from constructor arguments, and toJson then emits only
 * those that are set.
 */
package aero.panasonic.inflight.services.seatpairing.model;

import aero.panasonic.inflight.services.seatpairing.SeatBookmarkV1;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BaseMediaQueueItem {
    protected static final String BOOKMARK = "bookmark";

    protected static final String GLOBAL_URI = "global_uri";

    protected static final String TITLE = "title";
    protected static final String CATEGORY_ID = "cid";
    protected static final String MEDIA_URI = "media_uri";
    protected static final String PARENT_MEDIA_URI = "parent_media_uri";
    protected static final String PARENT_TITLE = "parent_title";
    protected static final String SOUNDTRACK = "soundtrack_code";
    protected static final String SUBTITLE = "subtitle_code";
    protected static final String EXTRAS = "extras";
    protected SeatBookmarkV1.Bookmark bookmark;
    protected String globalUri;

    protected String mCategoryId;
    protected String mParentMediaUri = "";
    protected String mParentTitle;
    protected String mediaUri;
    protected String soundtrack;
    protected String subtitle;
    protected JSONObject extras;

    /**
     * optString turns absent keys into empty strings, which toJson later treats as unset. The
     * category id and parent media URI are not read here.
     */
    public BaseMediaQueueItem(JSONObject data){
        globalUri = data.optString(GLOBAL_URI);
        mediaUri = data.optString(MEDIA_URI);
        subtitle = data.optString(SUBTITLE);
        soundtrack = data.optString(SOUNDTRACK);

        if (data.optJSONObject(BOOKMARK) != null) {
            bookmark = new SeatBookmarkV1.Bookmark(data.optJSONObject(BOOKMARK));
        } else {
            bookmark = null;
        }

        extras = data.optJSONObject(EXTRAS);
    }

    public BaseMediaQueueItem(String mediaUri){

        this.mediaUri = mediaUri;

    }

    /**
     * Converts items in list order; the first item whose toJson throws aborts the whole array.
     */
    public  static JSONArray toJsonArray(List<MediaQueueRequestItem> mediaQueueRequestItemList) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        for (MediaQueueRequestItem item : mediaQueueRequestItemList){
            jsonArray.put(item.toJson());
        }

        return jsonArray;
    }
    /**
     * Writes at most eight keys, skipping null or empty strings, a null or empty extras object and
     * a null bookmark; title and parent title are never written. Example: an item with only
     * mediaUri "m1" gives {"media_uri":"m1"}.
     */
    public JSONObject toJson() throws  JSONException{
        JSONObject obj = new JSONObject();


        if (mediaUri != null && !mediaUri.isEmpty()) {
            obj.put(MEDIA_URI, mediaUri);
        }

        if (globalUri != null && !globalUri.isEmpty()) {
            obj.put(GLOBAL_URI, globalUri);
        }

        if (soundtrack != null && !soundtrack.isEmpty()) {
            obj.put(SOUNDTRACK, soundtrack);
        }

        if (subtitle != null && !subtitle.isEmpty()) {
            obj.put(SUBTITLE, subtitle);
        }

        if (extras != null && extras.length() > 0 ) {
            obj.put(EXTRAS, extras);
        }

        if (bookmark != null) {
            obj.put(BOOKMARK, bookmark.toJson());
        }

        if (mCategoryId != null && !mCategoryId.isEmpty()) {
            obj.put(CATEGORY_ID, mCategoryId);
        }

        if (mParentMediaUri != null && !mParentMediaUri.isEmpty()) {
            obj.put(PARENT_MEDIA_URI, mParentMediaUri);
        }

        return obj;
    }
}
