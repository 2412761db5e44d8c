/*
 * Holds the result of an advanced category request: the category list parsed by the caller and
 * optional paging info. Paging info is read from the raw JSON's "pagination" object into the inner
 * PagingResponse. Missing paging counters read as 0.
 */
package aero.panasonic.inflight.services.metadata.v2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdvancedCategoryResponse {
    protected static final String FIELD_FUZZY_SEARCH = "fuzzy";
    protected static final String FIELD_PAGINATION = "pagination";

    private List<Category> categories;

    /**
     * Null unless the response carried a readable "pagination" object.
     */
    private @Nullable PagingResponse pagingResponse;

    /**
     * Categories are stored first, so a failure while reading pagination still leaves them
     * available.
     */
    AdvancedCategoryResponse(@NonNull final JSONObject advancedCategoryResponse, List<Category> categories) {
        try {
            this.categories = categories;

            if (advancedCategoryResponse.has(FIELD_PAGINATION)) {
                // getJSONObject throws when "pagination" is not an object; the exception is
                // printed and pagingResponse stays null.
                pagingResponse = new PagingResponse(advancedCategoryResponse.getJSONObject(FIELD_PAGINATION));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final List<Category> getCategories() {
        return categories;
    }

    public final @Nullable PagingResponse getPagingResponse() {
        return pagingResponse;
    }

    @Override
    public final String toString() {
        return "Categories: " + categories
                + ", Paging: "
                + pagingResponse;
    }


    /**
     * Non-static inner class; instances are made only by the enclosing constructor.
     */
    public class PagingResponse {
        private int offset;
        private int pageSize;
        private int count;
        private int totalCount;

        /**
         * Each counter uses optInt, so absent or non-numeric values become 0, e.g. {"count":5}
         * gives offset 0, pageSize 0, count 5, totalCount 0.
         */
        PagingResponse(@NonNull final JSONObject pagingJson) {
            offset = pagingJson.optInt("offset");
            pageSize = pagingJson.optInt("pageSize");
            count = pagingJson.optInt("count");
            totalCount = pagingJson.optInt("totalCount");
        }

        public int getCount() {
            return count;
        }

        public int getOffset() {
            return offset;
        }


        public int getPageSize() {
            return pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        @Override
        public String toString() {
            return "Paging info: [ Offset: " + offset
                    + ", PageSize:  " + pageSize
                    + ", Count: " + count
                    + ", Total count: " + totalCount + " ]";
        }
    }

}
