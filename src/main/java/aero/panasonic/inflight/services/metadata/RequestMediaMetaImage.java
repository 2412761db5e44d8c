/*
 * Requests a media image through the metadata controller and hands the resulting Bitmap to the
 * client listener. The base class runs the request. On success, onMetadataSuccess reads the Bitmap
 * stored under "data_response" in the result Bundle and posts delivery through post(). If there is
 * no bitmap, it reports a server error instead.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.utils.RequestType;

import android.graphics.Bitmap;
import android.os.Bundle;

public final class RequestMediaMetaImage extends
        RequestBase<FilterMediaMetaImage, MetadataV1.MediaMetaImageResponseListener> {

    public RequestMediaMetaImage(MetadataController controller,
            MetadataV1.MediaMetaImageResponseListener listener) {
        super(controller, RequestType.REQUEST_MEDIA_META_IMAGE, new FilterMediaMetaImage(), listener);
    }

    @Override public void cancel() {
        super.cancel();
    }

    @Override public FilterMediaMetaImage getFilter() {
        return super.getFilter();
    }

    @Override public void executeAsync() {
        super.executeAsync();
    }

    @Override protected void onMetadataSuccess(Bundle data) {
        super.onMetadataSuccess(data);
        // The image arrives as a Parcelable Bitmap under "data_response", not as response text
        // like the JSON-based requests.
        final Bitmap bitmap = data.getParcelable("data_response");
        if (bitmap != null) {
            post(new Runnable() {
                @Override public void run() {
                    // The listener is read when the posted runnable runs, not when it is posted,
                    // so the null check applies at delivery time.
                    if (mClientListener != null) {
                        mClientListener.onMediaMetaImageReceived(bitmap);
                    }
                }
            });
        } else {
            // A result Bundle with no Bitmap under "data_response" never reaches
            // onMediaMetaImageReceived and is turned into ERROR_SERVER_ERROR.
            onMetadataError(MetadataV1.Error.ERROR_SERVER_ERROR);
        }
    }
}
