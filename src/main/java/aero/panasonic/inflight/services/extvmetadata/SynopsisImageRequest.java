package aero.panasonic.inflight.services.extvmetadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.ExtvMetadataRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Request for the synopsis image of a station.
 *
 */
final class SynopsisImageRequest extends RequestBase {

    /**
     * Log tag
     */
    private static final String TAG = "getStationStatus";

    /**
     * The <i>DIMENSION</i> definitions for the image
     */
    private ImageDimension dimension = null;

    /**
     * The callback used when the request operation is complete
     */
    ExtvMetadataV1.SynopsisImageListener synopsisListener;

    /**
     * The interested station ID
     */
    private int stationId;

    /**
     * Construct a new <i>SynopsisImageRequest</i>.
     *
     * @param extvMetadataController    the main controller that manages request and responses
     * @param synopsisImageListener the listener to use to forward the response
     */
    public SynopsisImageRequest(ExtvMetadataController extvMetadataController, ExtvMetadataV1.SynopsisImageListener synopsisImageListener) {
        super(extvMetadataController, RequestType.REQUEST_EXTV_METADATA_SYNOPSIS_IMAGE, synopsisImageListener);
        // This is the same object as the base listener, kept with its specific type so the image
        // callback needs no cast.
        this.synopsisListener = synopsisImageListener;
    }
    /**
     * Receive the response as a Bundle.
     */
    @Override
    public void onExtvMetadataReceived(final Bundle response) {

        // The response must be non-null. String.valueOf accepts null, but containsKey below does
        // not.
        Log.v(TAG, "onExtvMetadataReceived for Synopsis image: " + String.valueOf(response));

        // Deliver the synopsis image if the response contains one
        if (response.containsKey("data_response")) {

            // Only the key's presence is checked, so the listener can receive a null Bitmap when
            // the stored value is null.
            final Bitmap bitmap = response.getParcelable("data_response");

            post(new Runnable() {
                @Override
                public void run() {
                    synopsisListener.onSynopsisImageReceived(bitmap);
                }
            });
            return;
        }

        // A response without data_response reaches the listener as an error whose Error value is
        // null.
        onExtvMetadataError(null);
    }

    /**
     * Set the <i>DIMENSION</i> definition for the image if necessary.
     *
     * @param imageDimension definitions
     */
    public void setDimension(ImageDimension imageDimension) {
        // Null leaves the current dimension unchanged, and it stays null until a non-null
        // dimension is set.
        if (imageDimension != null) {
            dimension = imageDimension;

        }
    }

    /**
     * This function is useless at this point, just returning null
     *
     * @param json the json response.
     * @return - always null.
     */
    @Override
    protected Object parsingJson(String json) {
        return null;
    }

    @Override
    public void post(Runnable runnable) {

        super.post(runnable);
    }

    /**
     * The station id is 0 until this is called.
     */
    protected void setStationId( final int stationId) {
        this.stationId = stationId;
    }

    /**
     * Overwrite the parent <i>toExtvMetadataRequestParcelable()</i> method for the synopsis image request.
     *
     * @return the <i>ExtvMetadataRequestParcelable</i> describing this request.
     */
    @Override
    public ExtvMetadataRequestParcelable toExtvMetadataRequestParcelable() {
        // Station id and dimension are read when this is called, so both must already be set. A
        // dimension that was never set is passed as null.
        String imageUrl = ImageUrlCache.getInstance().getUrl(stationId, ImageType.SYNOPSIS_IMAGE, dimension);

        return new ExtvMetadataRequestParcelable(RequestType.REQUEST_EXTV_METADATA_SYNOPSIS_IMAGE,
                stationId, imageUrl);
    }

}
