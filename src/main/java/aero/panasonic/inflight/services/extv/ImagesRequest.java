package aero.panasonic.inflight.services.extv;

import aero.panasonic.inflight.services.ifedataservice.aidl.EPGFilterParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * One image of a getImages call, keyed by its URL. The images of one call share a map; the listener gets it once
 * every image of the call has arrived.
 */
class ImagesRequest extends RequestBase {
    private static final String TAG = "ImagesRequest";

    private final ProgramGuideV1.ImageListener listener;
    private final int expected;
    private final Map<String, Bitmap> received;
    private final String url;

    ImagesRequest(EPGController controller, final String url, int expected, Map<String, Bitmap> received,
            ProgramGuideV1.ImageListener listener) {
        super(controller, RequestType.REQUEST_EPG_GET_IMAGES, listener);
        this.listener = listener;
        this.expected = expected;
        this.received = received;
        this.url = url;
        setFilter(new FilterBase() {
            @Override
            protected EPGFilterParcelable toParcelable() {
                return new EPGFilterParcelable(url);
            }
        });
    }

    @Override
    protected void onEPGDataReceived(Bundle bundle) {
        Bitmap bitmap = bundle.getParcelable("data_response");
        boolean complete;
        synchronized (received) {
            // Keyed by the URL the caller gave, as its Images hold it.
            received.put(url, bitmap);
            complete = received.size() == expected;
        }
        if (complete) {
            post();
        }
    }

    @Override
    protected void post() {
        final Map<String, Bitmap> images;
        synchronized (received) {
            images = new HashMap<>(received);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onImageReceived(images);
            }
        });
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop()");
    }
}
