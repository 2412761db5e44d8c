package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches the media items of one category. The response body is expected to be a bare JSON array
 * of items.
 */
public final class RequestCategoryMedia
        extends Request<CategoryFilter, Metadata.OnMediaItemListReceivedListener> {

    /**
     * Constructor for a CategoryMedia request.
     *
     * @param controller for handling the request.
     * @param listener for handling the response.
     */
    public RequestCategoryMedia(    MetadataController controller,
                                    Metadata.OnMediaItemListReceivedListener listener) {
        super(  controller,
                RequestType.REQUEST_CATEGORY_MEDIA,
                new CategoryFilter(),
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
            // A body that is not a JSON array, or a JSONException while parsing items, ends in
            // ERROR_BAD_RESPONSE instead of a list.
            final JSONArray mediaJSON = new JSONArray(getResponseString(response));
            final String lang = getFilter().getLanguage();
            final List<MediaItem> mediaItems = MetadataJsonHelper.parseMediaItems(mediaJSON, lang);

            post(new Runnable() {
                @Override
                public void run() {
                    // Checked at delivery time, because the listener may be gone by the time the
                    // posted runnable runs.
                    if (getClientListener() != null) {
                        getClientListener().onMediaItemListReceived(mediaItems, RequestCategoryMedia.this);
                    }
                }
            });
        } catch (JSONException e) {
            onMetadataError(Metadata.Error.ERROR_BAD_RESPONSE);
        }
    }

    /**
     * Set a single category ID.
     * @param categoryId the CategoryId to search for.
     */
    public void setCategoryId(String categoryId) {
        getFilter().setCategoryId(categoryId);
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
