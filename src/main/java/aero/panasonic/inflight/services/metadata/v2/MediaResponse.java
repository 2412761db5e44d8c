/*
 * Wraps one media item list together with optional paging details taken from the raw JSON reply.
 * The caller supplies the item list already built and the reply object. The constructor only reads
 * the "pagination" sub-object, when present, into a PagingResponse, and both values are then
 * exposed through getters.
 */
package aero.panasonic.inflight.services.metadata.v2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaResponse {

    public class PagingResponse {
        private int mCount;
        private int mOffset;
        private int mPageSize;
        private int mTotalCount;

        /**
         * optInt yields 0 for any key that is missing or not numeric, so a partial pagination
         * object gives zeros instead of failing.
         */
        PagingResponse(JSONObject paginationObject) {
            mOffset = paginationObject.optInt("offset");
            mPageSize = paginationObject.optInt("pageSize");
            mCount = paginationObject.optInt("count");
            mTotalCount = paginationObject.optInt("totalCount");
        }

        public int getCount() {
            return mCount;
        }

        public int getOffset() {
            return mOffset;
        }

        public int getPageSize() {
            return mPageSize;
        }

        public int getTotalCount() {
            return mTotalCount;
        }

        public String toString() {
            return "Paging info: [ Offset: " + mOffset + ", PageSize:  " + mPageSize + ", Count: " + mCount + ", Total count: " + mTotalCount + " ]";
        }
    }

    public static final String FIELD_PAGINATION = "pagination";

    private List<MediaItem> mMediaItems;
    private PagingResponse mPagingResponse;

    MediaResponse(JSONObject response, List<MediaItem> mediaItems) {
        try {
            mMediaItems = mediaItems;

            // Without this key, getPagingResponse returns null. If the key holds something other
            // than an object, getJSONObject throws and the exception is only printed; the items
            // assigned above are kept and paging stays null.
            if (response.has(FIELD_PAGINATION)) {
                mPagingResponse = new PagingResponse(response.getJSONObject(FIELD_PAGINATION));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<MediaItem> getMediaItems() {
        return mMediaItems;
    }

    public PagingResponse getPagingResponse() {
        return mPagingResponse;
    }

    public String toString() {
        return "MediaItems: " + mMediaItems + ", Paging: " + mPagingResponse;
    }
}
