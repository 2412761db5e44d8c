/*
 * Fetches metadata for a list of media URIs and hands the parsed items to the client listener.
 * executeAsync refuses to send when no URIs are set and reports a bad request instead; otherwise
 * the base class sends it. On a response, onMetadataSuccess reads the "data" array, parses it in
 * the filter's language and posts the listener callback.
 */
package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestMediaMetadataList extends
        Request<MediaUriFilter, Metadata.OnMediaItemListReceivedListener> {

    private static final String TAG = RequestMediaMetadataList.class.getSimpleName();

    /**
     * Constructor for a MediaListRequest.
     *
     * @param controller for handling the request.
     * @param listener for handling the response.
     */
    public RequestMediaMetadataList(MetadataController controller,
                                    Metadata.OnMediaItemListReceivedListener listener) {
        super(controller, RequestType.REQUEST_MEDIA_METADATA_LIST, new MediaUriFilter(), listener);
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
    @Override
    public void executeAsync() {
        // A null list and an empty list are both rejected, so the request is never sent without
        // URIs.
        if (getFilter().getMediaUris() == null || getFilter().getMediaUris().isEmpty()) {
            super.executeAsyncBadRequest();
            onMetadataError(Metadata.Error.ERROR_BAD_REQUEST);
        } else {
            super.executeAsync();
        }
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
            Log.v(TAG, "onMetadataSuccess():" + getResponseString(response));
            final JSONObject resultJSON = new JSONObject(getResponseString(response));
            final String lang = getFilter().getLanguage();
            // getJSONArray throws when "data" is missing or not an array, so that case also ends
            // in ERROR_BAD_RESPONSE.
            final List<MediaItem> mediaItems = MetadataJsonHelper.parseMediaItems(resultJSON.getJSONArray("data"), lang);
            post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the posted task runs, not when the response was
                    // parsed; if it is null then, the result is dropped.
                    if (getClientListener() != null) {
                        getClientListener().onMediaItemListReceived(mediaItems, RequestMediaMetadataList.this);
                    }
                }
            });
        } catch (JSONException e) {
            onMetadataError(Metadata.Error.ERROR_BAD_RESPONSE);
        }
    }
}
