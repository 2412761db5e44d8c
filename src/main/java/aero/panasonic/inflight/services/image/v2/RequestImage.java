package aero.panasonic.inflight.services.image.v2;

import aero.panasonic.inflight.services.utils.RequestType;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Image request returned by ImageFetcher.getImageByImageInfo.
 *
 * <blockquote><pre>
 * {@code
 * public class [...] implements ImageFetcher.onImageReceivedListener{
 *
 * ...
 *
 *  @Override
 *     public void onImageReceived(Bitmap ifeImage, RequestImage imageRequest) {
 * 		 ...your code
 * 	 }
 *
 *  @Override
 * 	 public void onImageError(ImageFetcher.Error code) {
 * 			 ...
 *  }
 * }}</pre></blockquote>
 *
 */
public class RequestImage extends Request<ImageFilter, ImageFetcher.onImageReceivedListener> {

    public RequestImage(ImageFetcherController metadata, ImageFetcher.onImageReceivedListener listener) {
        super(metadata, RequestType.REQUEST_MEDIA_META_IMAGE_V2, new ImageFilter(), listener);
    }

    /**
     * Cancel the current request.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Asynchronously launch this request and formatting the result to Image.
     */
    @Override
    public void executeAsync() {
        final String uri = this.mFilter.getMediaUri();
        // A null or empty URI returns silently, and no listener callback ever fires.
        if(uri == null || uri.isEmpty())
            return;
        if(uri.startsWith("http")){
            //If it is an http url let's use the parent's remote request path
            super.executeAsync();
        }else{
            //Launch async request locally
            if (Thread.currentThread().getId() != mCurrentThreadId) {
                // The local path neither cancels a previous run nor sets mRequestInProgress, so
                // cancel() does not stop a local load.
                mClientHandler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
                mCurrentThreadId = Thread.currentThread().getId();
            }
            final RequestImage requestImage = this;
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    //local picture
                    File file = new File(uri);
                    // A directory passes this check, but it decodes to null and is reported as
                    // ERROR_SERVER_ERROR.
                    if(file.exists()) {
                        //Fetch picture
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes at 1/16 of each dimension, e.g. 1600x1200 becomes 100x75, which
                        // is 1/256 of the pixels.
                        options.inSampleSize = 16;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        //Inject picture as Parcelable
                        Bundle responseBundle = new Bundle();
                        // Must match the key read in onMetadataSuccess, which also serves remote
                        // results.
                        responseBundle.putParcelable("data_response",bitmap);
                        //Send to the standard workflow
                        requestImage.onMetadataSuccess(responseBundle);
                    } else{
                        requestImage.onMetadataError(ImageFetcher.Error.ERROR_IMAGE_NOT_FOUND);
                    }
                }
            })).start();
        }

    }

    public String getMediaUri() {
        return this.mFilter.getMediaUri();
    }

    @Override
    final void onMetadataSuccess(Bundle bundle) {
        super.onMetadataSuccess(bundle);
        // Both remote and local results must put the bitmap under "data_response".
        final Bitmap bitmap = bundle.getParcelable("data_response");
        if (bitmap != null) {
            //all is code below will be executed on the client handler's thread
            final RequestImage requestImage = this;
            post(new Runnable() {
                public void run() {
                    if (mClientListener != null) {
                        // Runs on the client handler's thread, not on the worker thread.
                        mClientListener.onImageReceived(bitmap,requestImage);
                    }
                }
            });
        }else{
            // A missing or undecodable bitmap is reported as a server error, even for local files.
            onMetadataError(ImageFetcher.Error.ERROR_SERVER_ERROR);
        }
    }

    /**
     * Sets in the internal filter object the image URI
     * @param mediaUri The image URI ( http or locally )
     */
    public void setImageUri(final String mediaUri) {
        this.mFilter.setImageUri(mediaUri);
    }

}
