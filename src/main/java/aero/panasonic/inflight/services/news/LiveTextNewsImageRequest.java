/*
 * Asks the news service for one image by URL and hands it back to the caller. toParcelable packs
 * the request type and the url field for the remote side. handleResponse reads the bitmap and URL
 * from the reply bundle and posts the image callback or a bad-response error onto the base class
 * handler.
 */
package aero.panasonic.inflight.services.news;

import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.utils.RequestType;

import android.graphics.Bitmap;
import android.os.Bundle;

final class LiveTextNewsImageRequest extends RequestBase<NewsV1.LiveTextNewsImageRequestListener> {
    /**
     * Must be set before toParcelable runs, since that is where it is read into the parcelable.
     */
    String url;

    LiveTextNewsImageRequest(NewsController controller, NewsV1.LiveTextNewsImageRequestListener listener) {
        super(controller, RequestType.REQUEST_LTN_IMAGE, listener);
    }

    @Override
    protected final LtnRequestParcelable toParcelable() {
        LtnRequestParcelable requestParcelable = new LtnRequestParcelable();
        requestParcelable.setRequestType(this.requestType);
        requestParcelable.setUrl(this.url);
        return requestParcelable;

    }

    @Override
    final void handleResponse(Bundle response) {
        // A missing listener and a missing bitmap both fall through to the bad-response error
        // below.
        if (this.listener != null && response.getParcelable("KEY_RESPONSE_BITMAP") != null) {
            final Bitmap bitmap = response.getParcelable("KEY_RESPONSE_BITMAP");
            final String imageUrl = response.getString("KEY_URL");
            // Copied into a final local so the anonymous Runnable can capture it.
            final NewsV1.LiveTextNewsImageRequestListener listener = this.listener;
            if (this.handler != null) {
                this.handler.post(new Runnable() {
                    public final void run() {
                        listener.onLiveTextNewsImageReceived(bitmap, imageUrl);
                    }
                });
            }
            // Without this return a successful image would also be followed by an error post.
            return;
        }
        final NewsV1.Error typeError = NewsV1.Error.LIVE_TEXT_NEWS_ERROR_BAD_RESPONSE;
        ErrorRunnable error = new ErrorRunnable(this, typeError);
        if (this.handler != null) {
            this.handler.post(error);
        }
    }
}
