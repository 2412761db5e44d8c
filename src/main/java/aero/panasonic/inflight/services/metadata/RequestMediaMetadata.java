/*
 * Requests the metadata of media items and hands the parsed JSONObject to the client's
 * MediaMetadataResponseListener. The base class runs the request under REQUEST_MEDIA_METADATA. On
 * success, the text from getResponseString is parsed, and the callback is posted through post() so
 * the listener is called from the runnable.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestMediaMetadata extends
        RequestBase<FilterMediaMetadata, MetadataV1.MediaMetadataResponseListener> {

    public RequestMediaMetadata(MetadataController controller,
            MetadataV1.MediaMetadataResponseListener listener) {
        super(controller, RequestType.REQUEST_MEDIA_METADATA, new FilterMediaMetadata(), listener);
    }

    @Override public void cancel() {
        super.cancel();
    }

    @Override public FilterMediaMetadata getFilter() {
        return super.getFilter();
    }

    @Override public void executeAsync() {
        super.executeAsync();
    }

    @Override protected void onMetadataSuccess(Bundle data) {
        super.onMetadataSuccess(data);
        try {
            final JSONObject response = new JSONObject(getResponseString(data));
            post(new Runnable() {
                @Override public void run() {
                    // The field is checked inside the runnable because that is when it is read.
                    if (mClientListener != null) {
                        mClientListener.onMediaMetadataReceived(response);
                    }
                }
            });
        } catch (JSONException e) {
            // Text that is not valid JSON never reaches onMediaMetadataReceived and goes to the
            // error path as ERROR_SERVER_ERROR.
            onMetadataError(MetadataV1.Error.ERROR_SERVER_ERROR);
        }
    }
}
