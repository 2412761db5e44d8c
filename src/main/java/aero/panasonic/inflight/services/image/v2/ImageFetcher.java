package aero.panasonic.inflight.services.image.v2;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * <h1>ImageFetcher</h1>
 * <h2>Version 02</h2>
 *
 * <br><br>Fetches images, either remotely (http urls) or from local files, as asynchronous requests
 * which can be cancelled at any time ( @see aero.panasonic.inflight.services.image.v2.RequestImage ).
 */
public class ImageFetcher {

    /**
     * Error ids are the ordinals, so reordering or inserting constants changes the ids exchanged
     * through getErrorId and getMetadataErrorById.
     */
    public enum Error {
        ERROR_SERVER_ERROR,
        ERROR_SERVICE_NOT_FOUND,
        ERROR_IMAGE_NOT_FOUND;

        public int getErrorId() {
            return this.ordinal();
        }

        /**
         * There is no range check, so an id outside 0..2 throws ArrayIndexOutOfBoundsException.
         */
        public static Error getMetadataErrorById(int errorId) {
            return Error.values()[errorId];
        }

        public static String getErrorMessage(Error error) {
            String errorMsg;
            switch (error) {
                case ERROR_SERVER_ERROR:
                    errorMsg = "General server side error.";
                    break;
                case ERROR_SERVICE_NOT_FOUND:
                    errorMsg = "Service not found";
                    break;
                case ERROR_IMAGE_NOT_FOUND:
                    errorMsg = "Metadata resource is not found, please check your request.";
                    break;
                // All three constants are handled, so this is reached by no non-null value. A null
                // error throws NullPointerException at the switch.
                default:
                    errorMsg = "Error code not found.";
            }
            return errorMsg;
        }
    }

    protected ImageFetcherController mController;

    /**
     * Private, so instances are only created by initService and handed to the callback.
     */
    private ImageFetcher(Context context) {
        this.mController = new ImageFetcherController(context);
    }

    /**
     *
     * @param c Application Context
     * @param callback The callback interface to notify when the service is initialized
     * @param inFlight The InFlight service object used for the compatibility check
     * (a new one is used if null); onInitServiceComplete is not fired if the check fails.
     */
    public static void initService(Context c,
                                   IInFlightCallback callback,
                                   InFlight inFlight) {
        final String serviceName = InFlightServices.IMAGE_FETCHER_SERVICE.getServiceName();

        if (!(inFlight == null ? new InFlight() : inFlight).checkCompatibility(c, serviceName, "04.11.00.5", callback))
            return;

        // The application context is used so the caller's own (possibly Activity) context is not
        // held by the controller.
        final ImageFetcher imageFetcher = new ImageFetcher(c.getApplicationContext());
        // With a null callback the fetcher is still built but never handed to anyone.
        if (callback != null)
            callback.onInitServiceComplete(imageFetcher, serviceName);
    }

    /**
     * Returns a new RequestImage using the ImageInfo parameters.
     * ( @see aero.panasonic.inflight.services.image.v2.RequestImage ).
     * @param tvShowPosterInfo The image details ( url, width, height ...)
     * @param listener The result listener for this Image Request
     * @return The @RequestImage object used to do fetching Image asynchronously
     */
    public RequestImage getImageByImageInfo(ImageInfo tvShowPosterInfo, onImageReceivedListener listener) {
        // Only the URL of the ImageInfo is used; width, height, size selector and type are
        // ignored. A null info throws NullPointerException. The returned request is not started
        // until executeAsync is called.
        ImageFetcherController controller = this.mController;
        String url = tvShowPosterInfo.getUrl();
        RequestImage requestImage = new RequestImage(controller, listener);
        requestImage.setImageUri(url);
        // The flight identifier is cleared, so the parcelable for an http fetch carries null attrs
        // unless the caller sets them afterwards.
        requestImage.setFlightIdentifierAttris(null);
        return requestImage;
    }

    public interface Listener {
        /**
         * Notify the caller when an error occurs.
         * @param error The error code corresponding to the error
         * (@see aero.panasonic.inflight.services.image.v2.ImageFetcher.Error for a list of the possible values).
         */
        public void onImageError(Error error);
    }

    public interface onImageReceivedListener extends Listener {
        /**
         * Notify the caller when the image is available.
         * @param ifeImage The received image.
         * @param imageRequest The request which produced this image.
         */
        public void onImageReceived(Bitmap ifeImage, RequestImage imageRequest);
    }

}
