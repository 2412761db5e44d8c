package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a 'media metadata list' request. Metadata entries will be retrieved
 * for the media URIs of the {@link FilterMediaMetadataList} filter.
 *
 * <p>
 * If the filter has no media URIs, the request fails with
 * {@link MetadataV1.Error#ERROR_REQUIRED_FIELD_MISSING}.
 * <p>
 * The media metadata list will be delivered to the client via
 * {@link MetadataV1.MediaMetadataListResponseListener#onMediaMetadataListReceived(JSONObject)}
 * </p>
 */
public final class RequestMediaMetadataList extends RequestBase<FilterMediaMetadataList, MetadataV1.MediaMetadataListResponseListener> {
    private static final String TAG = "RequestMediaMetadataList";

    public RequestMediaMetadataList(MetadataController controller, MetadataV1.MediaMetadataListResponseListener listener) {
        super(controller, RequestType.REQUEST_MEDIA_METADATA_LIST, new FilterMediaMetadataList(),
                listener);
    }

    @Override public void cancel() {
        super.cancel();
    }

    @Override public FilterMediaMetadataList getFilter() {
        return super.getFilter();
    }

    @Override public void executeAsync() {
        // A null URI list and an empty one are both rejected here, before the superclass sends any
        // request. The client gets ERROR_REQUIRED_FIELD_MISSING instead.
        if (getFilter().getMediaUris() == null || getFilter().getMediaUris().isEmpty()) {
            super.postErrorResponse();
            onMetadataError(MetadataV1.Error.ERROR_REQUIRED_FIELD_MISSING);
        } else {
            super.executeAsync();
        }
    }

    @Override protected void onMetadataSuccess(Bundle data) {
        super.onMetadataSuccess(data);
        try {
            // The raw response is logged at verbose level before parsing, so a body that fails to
            // parse still shows up in the log.
            Log.v(TAG, "onMetadataSuccess():" + getResponseString(data));
            // Invalid JSON becomes ERROR_SERVER_ERROR, and no list callback is posted in that
            // case.
            final JSONObject response = new JSONObject(getResponseString(data));
            post(new Runnable() {
                @Override public void run() {
                    // The listener is checked when the runnable runs, since it may be null by
                    // then.
                    if (mClientListener != null) {
                        mClientListener.onMediaMetadataListReceived(response);
                    }
                }
            });
        } catch (JSONException e) {
            onMetadataError(MetadataV1.Error.ERROR_SERVER_ERROR);
        }
    }
}
