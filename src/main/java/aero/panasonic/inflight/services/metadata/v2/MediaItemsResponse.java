/*
 * Wraps a media list response. The item list is handed to the parent class and also kept here, and
 * optional pagination and fuzzy-search data are pulled from the same JSON object. Either extra
 * stays null when its key is absent.
 */
package aero.panasonic.inflight.services.metadata.v2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Describes a MediaItemsResponse.
 *
 */
public final class MediaItemsResponse extends MediaResponse {
    public static final String FIELD_FUZZY_SEARCH = "fuzzy";

    private List<MediaItem> mediaItems;

    private PagingResponse pagingResponse;

    private FuzzySearchResponse fuzzySearchResponse;

    /**
     * Constructor.
     */
    MediaItemsResponse(final JSONObject object, final List<MediaItem> mediaItems) {
        super(object, mediaItems);

        // A "pagination" key that is not an object, or a "fuzzy" key that is not an array, throws
        // here. The trace is printed and whatever was set before the failure is kept, so bad
        // pagination also skips the fuzzy data.
        try {
            this.mediaItems = mediaItems;
            if (object.has("pagination")) {
                final JSONObject paging = object.getJSONObject("pagination");
                this.pagingResponse = new PagingResponse(paging);
            }
            if(object.has(FIELD_FUZZY_SEARCH)) {
                final JSONArray fuzzy = object.getJSONArray(FIELD_FUZZY_SEARCH);
                this.fuzzySearchResponse = new FuzzySearchResponse(fuzzy);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public FuzzySearchResponse getFuzzySearchResponse(){
        return this.fuzzySearchResponse;
    }

    /**
     * @see MediaResponse#getMediaItems()
     */
    @Override
    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    /**
     * @see MediaResponse#getPagingResponse()
     */
    @Override
    public PagingResponse getPagingResponse() {
        return pagingResponse;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return "MediaItems: " + mediaItems + ", FuzzySearchResponse: " + fuzzySearchResponse + ", Paging: " + pagingResponse;
    }

    /**
     * Holds the fuzzy array only as its JSON text, e.g. ["a"] is stored as the string ["a"]. It is
     * an inner class, so each instance belongs to a response.
     */
    public class FuzzySearchResponse {

        private String value;

        FuzzySearchResponse(final JSONArray jsonArray){
            this.value = jsonArray.toString();
        }

        public String getFuzzySearchResponse(){
            return this.value;
        }

        @Override
        public String toString(){
            return "Fuzzy Search: [ " + value + " ]";
        }
    }
}
