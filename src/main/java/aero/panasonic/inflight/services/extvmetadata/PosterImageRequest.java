/*
 * Requests a station's poster bitmap from the service and hands it to a PosterImageListener.
 * setStationId and setDimension are meant to run before toExtvMetadataRequestParcelable, which
 * looks up the poster URL in ImageUrlCache and sends it with the station id. A station whose URL
 * is not cached sends an empty URL. The reply carries a Bitmap rather than JSON.
 */
package aero.panasonic.inflight.services.extvmetadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.ExtvMetadataRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.graphics.Bitmap;
import android.os.Bundle;

final class PosterImageRequest extends RequestBase {
    private static final String TAG = "valueOf";
    ExtvMetadataV1.PosterImageListener listener;

    /**
     * While this is null, the cache lookup uses its default dimension.
     */
    private ImageDimension dimension = null;
    private int stationId;

    public PosterImageRequest(ExtvMetadataController owner, final ExtvMetadataV1.PosterImageListener
            listener) {
        super(owner, RequestType.REQUEST_EXTV_METADATA_POSTER_IMAGE, listener);
        this.listener = listener;
    }

    protected final void setDimension(final ImageDimension imageDimension) {
        // A null argument keeps whatever dimension was set before.
        if (imageDimension != null) this.dimension = imageDimension;
    }

    protected final void setStationId(int id) {
        this.stationId = id;
    }

    @Override
    protected final Object parsingJson(String json) {
        // There is no JSON to parse, because the reply is a parcelable Bitmap.
        return null;
    }

    @Override
    public final ExtvMetadataRequestParcelable toExtvMetadataRequestParcelable() {
        final String imageUrl = ImageUrlCache.getInstance().getUrl(stationId, ImageType
                .POSTER_IMAGE, dimension);
        return new ExtvMetadataRequestParcelable(RequestType
                .REQUEST_EXTV_METADATA_POSTER_IMAGE, stationId, imageUrl);
    }

    @Override
    public final void onExtvMetadataReceived(final Bundle data) {

        Log.v(TAG, "onExtvMetadataReceived for Commissioning status: " + data);

        if (data.containsKey("data_response")) {
            final Bitmap bitmap = (Bitmap) data.getParcelable("data_response");

            post(new Runnable() {
                @Override
                public void run() {
                    listener.onPosterImageReceived(bitmap);
                }
            });
        } else {
            // Without "data_response", the base class's error path runs instead of the listener.
            super.onExtvMetadataError(null);
        }
    }

    @Override
    public final void post(final Runnable task) {
        super.post(task);
    }
}
