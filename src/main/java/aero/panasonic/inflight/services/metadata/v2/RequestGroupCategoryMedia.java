package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches media for several category ids in one request. The response is a JSON object whose
 * "data" and "error" arrays are delivered together.
 */
public final class RequestGroupCategoryMedia
        extends Request<CategoryIdsFilter, Metadata.OnCategoryMediaItemListReceivedListener> {

    private static final String TAG = RequestGroupCategoryMedia.class.getSimpleName();

    /**
     * Constructor for a GroupCategoryMedia request.
     *
     * @param controller for handling the request.
     * @param listener for handling the response.
     */
    public RequestGroupCategoryMedia(MetadataController controller,
                                    Metadata.OnCategoryMediaItemListReceivedListener listener) {

        super(  controller,
                RequestType.REQUEST_GROUP_CATEGORY_MEDIA,
                new CategoryIdsFilter(),
                listener);
    }

    /**
     * Cancels the request.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Execute the request.
     */
    public void executeAsync() {
        super.executeAsync();
    }

    /**
     * Overrides the callback for SUCCESS when receiving a response.
     * @param response the bundle of data with pertinent information for
     *                 getting a request.
     */
    @Override
    public void onMetadataSuccess(Bundle response) {
        super.onMetadataSuccess(response);
        try {
            final JSONObject responseJSON = new JSONObject(getResponseString(response));
            Log.v(TAG, "Group Category response: " + responseJSON.length());

            final String lang = getFilter().getLanguage();
            // A missing "data" or "error" key counts as an empty array, so a response carrying
            // only one of them still reaches the listener. A key that is present but not an array
            // throws and ends in ERROR_BAD_RESPONSE.
            final List<CategoryMediaItemsResponse> categoryItems = MetadataJsonHelper.parseCategoryMediaItems
                    (responseJSON.has("data") ? responseJSON.getJSONArray("data") : new JSONArray(),
                            lang);
            final List<String> errors = MetadataJsonHelper.parseFailedCategories
                    (responseJSON.has("error") ? responseJSON.getJSONArray("error") : new JSONArray());

            post(new Runnable() {
                @Override
                public void run() {
                    if (getClientListener() != null) {
                        // The raw response object is passed along with the parsed lists, so
                        // callers can read fields not parsed here. The listener is read at
                        // delivery time.
                        getClientListener().onCategoryMediaItemListReceived(
                                new AdvancedCategoryMediaResponse(  responseJSON,
                                                                    categoryItems,
                                                                    errors),
                                RequestGroupCategoryMedia.this);
                    }
                }
            });
        } catch (JSONException e) {
            onMetadataError(Metadata.Error.ERROR_BAD_RESPONSE);
        }
    }

    /**
     * Set a list of category IDs.
     * @param categoryIds the List<String> of CategoryIds to search for.
     */
    public void setCategoryIds(List<String> categoryIds) {
        final CategoryIdsFilter filter = getFilter();
        filter.setCategoryIds(categoryIds);
    }

    /**
     * Change what seat class the user wants the data returned as.
     * @param seatClass the criteria that we should search for
     */
    @Override
    public final void setSeatClass(String seatClass) {
        getFilter().setSeatClass(seatClass);
    }
}
