/*
 * Builds queue items on the client side to send to the seat. Each constructor sets a subset of the
 * base fields and leaves the rest null, which toJson then omits.
 */
package aero.panasonic.inflight.services.seatpairing.model;

import aero.panasonic.inflight.services.seatpairing.SeatBookmarkV1;

import org.json.JSONObject;

public class MediaQueueRequestItem extends BaseMediaQueueItem {


    public  MediaQueueRequestItem(String mediaUri){
        super(mediaUri);
    }

    public MediaQueueRequestItem(String globalUri, String mediaUri, String soundtrack, String subtitle, JSONObject extras) {
        super(mediaUri);
        this.globalUri = globalUri;
        this.soundtrack = soundtrack;
        this.subtitle = subtitle;
        this.extras = extras;
    }

    public MediaQueueRequestItem(String globalUri, String mediaUri, String soundtrack, String subtitle) {
        super(mediaUri);
        this.globalUri = globalUri;
        this.soundtrack = soundtrack;
        this.subtitle = subtitle;
    }

    /**
     * The only constructor that sets a bookmark; with the others, a bookmark comes through
     * setBookmark.
     */
    public MediaQueueRequestItem(String globalUri, String mediaUri, String soundtrack, String subtitle,
                                 SeatBookmarkV1.Bookmark bookmark, JSONObject extras) {
        super(mediaUri);
        this.globalUri = globalUri;
        this.soundtrack = soundtrack;
        this.subtitle = subtitle;
        this.bookmark = bookmark;
        this.extras = extras;
    }

    public MediaQueueRequestItem(String globalUri, String mediaUri) {
        super(mediaUri);
        this.globalUri = globalUri;
    }

    public void setBookmark(SeatBookmarkV1.Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    /**
     * A null or empty id is left out of the JSON.
     */
    public void setCategoryId(String cid) {
        mCategoryId = cid;
    }
    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    /**
     * This is the field toJson writes as parent_media_uri, unlike the parsed item's own
     * parentMediaUri field.
     */
    public void setParentMediaUri(String parentMediaUri) {
        mParentMediaUri = parentMediaUri;
    }
}
