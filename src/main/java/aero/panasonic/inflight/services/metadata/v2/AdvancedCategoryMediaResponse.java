/*
 * Holds the result of a category media request. The caller passes in the per-category media item
 * lists and the failed category ids, both already parsed. The constructor itself reads only the
 * optional "pagination" object from the raw JSON. The inner PagingResponse copies the four paging
 * counters out of that object.
 */
package aero.panasonic.inflight.services.metadata.v2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdvancedCategoryMediaResponse {
    public static final String FIELD_PAGINATION = "pagination";

    private List<String> failedCategories;
    private List<CategoryMediaItemsResponse> categoryMediaItems;

    /**
     * Null when the response has no "pagination" field or that field could not be read as an
     * object.
     */
    private @Nullable PagingResponse pagingResponse;

    /**
     * The lists are assigned before the pagination lookup, so a JSONException there still leaves
     * them set and only the paging info missing.
     */
    AdvancedCategoryMediaResponse(@NonNull final JSONObject advancedCategoryMediaResponse, List<CategoryMediaItemsResponse> categoryMediaItems, List<String> failedCategories) {
        try {

            this.categoryMediaItems = categoryMediaItems;

            this.failedCategories = failedCategories;

            if (advancedCategoryMediaResponse.has(FIELD_PAGINATION)) {
                // If "pagination" exists but is not an object, getJSONObject throws; the catch
                // below prints it and pagingResponse stays null.
                pagingResponse = new PagingResponse(advancedCategoryMediaResponse.getJSONObject(FIELD_PAGINATION));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final List<CategoryMediaItemsResponse> getCategoryMediaItemsResponse() {
        return categoryMediaItems;
    }

    public final List<String> getFailedCategories(){
        return failedCategories;
    }

    public final @Nullable PagingResponse getPagingResponse() {
        return pagingResponse;
    }

    @Override
    public final String toString() {
        // Failed categories are not part of this text.
        return "Categories: " + categoryMediaItems
                + ", Paging: "
                + pagingResponse;
    }


    /**
     * Inner (non-static) class, so each instance belongs to an enclosing response; it is created
     * only by the outer constructor.
     */
    public class PagingResponse {
        private int offset;
        private int pageSize;
        private int count;
        private int totalCount;

        /**
         * optInt yields 0 for a missing or non-numeric field, so {"offset":20,"pageSize":10} gives
         * offset 20, pageSize 10, count 0, totalCount 0.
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
