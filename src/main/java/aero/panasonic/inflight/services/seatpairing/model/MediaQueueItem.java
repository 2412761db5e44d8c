/*
 * Represents one entry of the seat's media queue as parsed from its JSON. It adds display and
 * playback fields such as title, duration, poster and elapsed time to the shared base fields. The
 * constructor fills it once, and it is then read through getters or formatted for logs.
 */
package aero.panasonic.inflight.services.seatpairing.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaQueueItem extends BaseMediaQueueItem {

    public String contentType = "";
    private long elapsedTime = -1;
    public String parentMediaUri = "";
    public String posterUrl = "";
    public String queueId = "";
    public String synopsisUrl = "";
    public String tag = "";
    public String title = "";
    public String duration = "";

    public String parentTitle = "";

    /**
     * optString yields "" for absent keys and optLong yields 0, so a missing elapsed_time gives 0
     * rather than the field's initial -1.
     */
    public MediaQueueItem(JSONObject data){
        super(data);

        queueId = data.optString("id");

        // This public field is separate from the base mParentMediaUri that toJson writes. A parsed
        // item's parent URI is therefore returned by getParentMediaUri but not serialized.
        parentMediaUri = data.optString("parent_media_uri");
        title = data.optString(TITLE);
        parentTitle = data.optString(PARENT_TITLE, "");
        contentType = data.optString("content_type");
        synopsisUrl = data.optString("synopsis_url");
        elapsedTime = data.optLong("elapsed_time");
        duration = data.optString("duration");
        posterUrl = data.optString("poster_url");
        mCategoryId = data.optString(CATEGORY_ID, "");
    }

    /**
     * The raw list is passed through unchecked, so an element that is not a MediaQueueRequestItem
     * fails with ClassCastException in the base loop.
     */
    public static JSONArray toJsonArray(List mediaQueueRequestItemList) throws JSONException {
        return BaseMediaQueueItem.toJsonArray(mediaQueueRequestItemList);
    }

    public String getContentType() {
        return this.contentType;
    }

    /**
     * Example: a parsed elapsed_time of 90000 is returned as 90000.0f.
     */
    public float getElapsedTime() {
        return (float) this.elapsedTime;
    }

    public String getGlobalUri(){
        return globalUri;
    }

    public String getMediaUri(){
        return mediaUri;
    }

    public String getParentMediaUri(){
        return parentMediaUri;
    }

    public String getPosterUrl() {
        return this.posterUrl;
    }

    public String getSoundtrack(){
        return soundtrack;
    }

    public String getSubtitle(){
        return subtitle;
    }

    public String getTag() {
        return "";
    }

    public String getTitle() {
        return title;
    }

    public void setElapsedTime(long time) {
        elapsedTime = time;
    }

    /**
     * Example: index 3 gives "[ index:3, QueueId: q1, title: ..." ending in "]\n".
     */
    public String toShortString(int index) {
        String sb = "" +
                "[ " +
                "index:" + index;


        sb += ", QueueId: " + queueId;
        sb += ", title: " + title;
        sb += ", dur:" + duration;

        sb += ", subtitle:" + subtitle;
        sb += ", soundtrack:" + soundtrack;

        sb += ", elpse:" + elapsedTime;

        sb += "]\n";
        return sb;
    }

    @Override
    public String toString() {
        String sb = "" +
                "[ " +
                "QueueId:" + queueId;


        sb += ", title: " + title;
        sb += ", categoryId:" + mCategoryId;
        sb += ", pt:" + parentTitle;

        sb += ", mid:" + mediaUri;
        sb += ", dur:" + duration;

        sb += ", subtitle:" + subtitle;
        sb += ", soundtrack:" + soundtrack;
        sb += ", elpse:" + elapsedTime;

        sb += "]\n";
        return sb;
    }
}
