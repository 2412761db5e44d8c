package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches media items for one media URI. The response body is expected to be a bare JSON array of
 * items.
 */
public final class RequestMediaAggregate extends
        Request<MediaUriFilter, Metadata.OnMediaItemListReceivedListener> {

    /**
     * Constructor for a MediaAggregate request.
     *
     * @param controller for handling the request.
     * @param listener for handling the response.
     */
    public RequestMediaAggregate(MetadataController controller,
                                 Metadata.OnMediaItemListReceivedListener listener) {
        super(  controller,
                RequestType.REQUEST_MEDIA_AGGREGATE,
                new MediaUriFilter(),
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
            // A non-array body, or a JSONException from item parsing, reports ERROR_BAD_RESPONSE
            // and delivers nothing.
            final JSONArray mediaJSON = new JSONArray(getResponseString(response));
            final String lang = getFilter().getLanguage();
            final List<MediaItem> mediaItems = MetadataJsonHelper.parseMediaItems(mediaJSON, lang);
            post(new Runnable() {
                @Override
                public void run() {
                    // Read when the posted runnable runs, so a listener cleared before then gets
                    // no callback.
                    if (getClientListener() != null) {
                        getClientListener().onMediaItemListReceived(mediaItems, RequestMediaAggregate.this);
                    }
                }
            });
        } catch (JSONException e) {
            onMetadataError(Metadata.Error.ERROR_BAD_RESPONSE);
        }
    }

    /**
     * Set a single media URI.
     * @param runId the media URI to search for.
     */
    public void setMediaUri(String runId) {
        getFilter().setMediaUri(runId);
    }
}
