package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a single media item. The response is one JSON object rather than an array, and the
 * listener receives one MediaItem.
 */
public final class RequestMediaMetadata
        extends Request<RemoteMediaUriFilter, Metadata.OnMediaItemReceivedListener> {

    /**
     * Constructor for a MediaMetadata request.
     *
     * @param controller for handling the request.
     * @param listener for handling the response.
     */
    public RequestMediaMetadata(MetadataController controller,
                                Metadata.OnMediaItemReceivedListener listener) {
        super(  controller,
                RequestType.REQUEST_MEDIA_METADATA,
                new RemoteMediaUriFilter(),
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
            // Any JSONException while reading the object or building the item yields
            // ERROR_BAD_RESPONSE and no item.
            final JSONObject mediaJSON = new JSONObject(getResponseString(response));
            final String lang = getFilter().getLanguage();
            final MediaItem mediaItem = new MediaItem(mediaJSON, lang);
            post(new Runnable() {
                @Override
                public void run() {
                    if (getClientListener() != null) {
                        getClientListener().onMediaItemReceived(mediaItem, RequestMediaMetadata.this);
                    }
                }
            });
        } catch (JSONException e) {
            onMetadataError(Metadata.Error.ERROR_BAD_RESPONSE);
        }
    }
}
