/*
 * Represents one media entry in a playlist, identified by its media URI, and converts it to and
 * from JSON. Items built from a URI or from JSON are stamped with Utils.getTimeStamp(), while the
 * no-argument constructor leaves the timestamp at 0. Equality and hashing depend only on the URI
 * and ignore case, so two items whose URIs differ only in case count as the same item. toJson
 * writes full key names, while toPaxProfileJson writes short keys plus the timestamp; both leave
 * out empty text fields and unset counters.
 */
package aero.panasonic.inflight.services.user.v2.playlist;

import aero.panasonic.inflight.services.media.MediaItemBase;
import aero.panasonic.inflight.services.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistItem extends MediaItemBase {

    public enum AvailabilityStatus {
        UNKNOWN,
        AVAILABLE,
        TRAILER
    }

    /**
     * Key shared by the JSON constructor and toJson, so an item written by toJson can be read back
     * with its URI.
     */
    protected static final String MEDIA_URI = "media_uri";

    protected AvailabilityStatus mAvailabilityStatus;
    protected String mContentType;
    protected long mElapsedTime = 0L;
    protected String mMediaUri;
    protected String mParentMediaUri;
    protected String mQueueId;
    /**
     * Integer.MIN_VALUE marks a rating that was never set, and both JSON writers skip userRating
     * while it holds this value; mViewCount uses the same sentinel.
     */
    protected double mRating = Integer.MIN_VALUE;
    protected String mSynopsisUrl;
    protected String mTitle;
    private long mTimestamp;
    protected String mDuration;
    protected String mTag;
    protected int mViewCount = Integer.MIN_VALUE;

    public PlaylistItem() {
    }

    public PlaylistItem(String mediaUri) {
        this.mMediaUri = mediaUri;
        mTimestamp = Utils.getTimeStamp();
    }

    public PlaylistItem(JSONObject data) {
        try {
            // The timestamp is set before parsing, so it survives a JSONException. If media_uri is
            // missing, getString throws, the URI stays null and content_type is never read,
            // leaving mContentType null rather than the empty default.
            mTimestamp = Utils.getTimeStamp();
            this.mMediaUri = data.getString(MEDIA_URI);
            mContentType = data.optString("content_type", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Uses equalsIgnoreCase, which matches the case-folded hashCode. The other item's URI must
        // not be null because it is dereferenced, while a null URI on this item only makes the
        // result false.
        if (o instanceof PlaylistItem) {
            return ((PlaylistItem) o).mMediaUri.equalsIgnoreCase(this.mMediaUri);
        }
        return false;
    }

    @Override
    public String getContentType() {
        return this.mContentType;
    }

    /**
     * The stored value is a long and is widened to float on return.
     */
    public float getElapsedTime() {
        return mElapsedTime;
    }

    public String getId() {
        return mQueueId;
    }

    @Override
    public String getMediaUri() {
        return this.mMediaUri;
    }

    @Override
    public String getParentMediaUri() {
        return this.mParentMediaUri;
    }

    public long getTimestamp() {
    	return mTimestamp;
    }

    @Override
    public int hashCode() {
        try {
            // A purely numeric URI hashes to its own value, e.g. "1234" gives 1234. Any other URI
            // uses 31-based folding from 7 over case-folded characters, so it agrees with equals(),
            // e.g. "ab" or "AB" gives (7*31+97)*31+98 = 9832. Long URIs wrap
            // on int overflow. A null URI throws NullPointerException.
            return Integer.parseInt(mMediaUri);
        } catch (NumberFormatException ex) {}
        int hash = 7;
        for (int i = 0; i < mMediaUri.length(); i++) {
            hash = hash * 31 + Character.toLowerCase(Character.toUpperCase(mMediaUri.charAt(i)));
        }
        return hash;
    }

    protected void setContentType(String contentType) {
        mContentType = contentType;
    }

    protected void setElapsedTime(long elapsedTime) {
        mElapsedTime = elapsedTime;
    }

    protected void setMediaUri(String mediaUri) {
        this.mMediaUri = mediaUri;
    }

    protected void setParentMediaUri(String parentMediaUri) {
        this.mParentMediaUri = parentMediaUri;
    }

    protected void setRating(int rating) {
        this.mRating = rating;
    }

    protected void setSynopsisUrl(String synopsisUrl) {
        this.mSynopsisUrl = synopsisUrl;
    }

    protected void setTimestamp(long ts) {
    	this.mTimestamp = ts;
    }

    protected void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    protected JSONObject toJson() {
        JSONObject out = new JSONObject();

        // Each field is put in its own try block, so a failure on one key still lets the rest be
        // written; null and empty strings are left out entirely.
        if (mMediaUri != null && !mMediaUri.isEmpty()) {
            try {
                out.put(MEDIA_URI, mMediaUri);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mParentMediaUri != null && !mParentMediaUri.isEmpty()) {
            try {
                out.put("parent_media_uri", mParentMediaUri);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mContentType != null && !mContentType.isEmpty()) {
            try {
                out.put("content_type", mContentType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mSynopsisUrl != null && !mSynopsisUrl.isEmpty()) {
            try {
                out.put("synopsis_url", mSynopsisUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mTitle != null && !mTitle.isEmpty()) {
            try {
                out.put("title", mTitle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mDuration != null && !mDuration.isEmpty()) {
            try {
                out.put("duration", mDuration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mTag != null && !mTag.isEmpty()) {
            try {
                out.put("tag", mTag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mQueueId != null && !mQueueId.isEmpty()) {
            try {
                out.put("id", mQueueId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // The double rating is compared against the int sentinel after widening, so any rating
            // stored through setRating other than Integer.MIN_VALUE is written.
            if (mRating != Integer.MIN_VALUE) {
                out.put("userRating", mRating);
            }

            if(mViewCount != Integer.MIN_VALUE) {
            	out.put("viewCount", mViewCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return out;
    }
    
    /**
     * Builds the compact form with short keys: ct for the content type, id, mid for the media URI
     * and ts for the timestamp.
     */
    protected JSONObject toPaxProfileJson() {
        JSONObject out = new JSONObject();

        if (mContentType != null && !mContentType.isEmpty()) {
            try {
                out.put("ct", mContentType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mQueueId != null && !mQueueId.isEmpty()) {
            try {
                out.put("id", mQueueId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mMediaUri != null && !mMediaUri.isEmpty()) {
            try {
                out.put("mid", mMediaUri);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Long.toString always yields a non-empty string, so ts is always present as decimal text;
        // an item from the no-argument constructor writes "0".
        String ts = Long.toString(mTimestamp);
        if(ts != null && !ts.isEmpty()) {
            try {
                out.put("ts", ts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            if (mRating != Integer.MIN_VALUE) {
                out.put("userRating", mRating);
            }

            if(mViewCount != Integer.MIN_VALUE) {
            	out.put("viewCount", mViewCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return out;
    }

    @Override
    public String toString() {
        return "PlaylistItem: MediaUri: " + this.mMediaUri;
    }
}
