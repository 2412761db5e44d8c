package aero.panasonic.inflight.services.data.map;

import aero.panasonic.inflight.services.data.listener.MapEventListener;
import aero.panasonic.inflight.services.map.ImageStream;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

/**
 * Feeds the broadcast map images of the image stream library to the map listener. IfeEventManager
 * creates it only when the library is installed.
 */
public class BroadcastMapEventObserver implements ImageStream.ImageStreamListener {

    private static final String TAG = BroadcastMapEventObserver.class.getSimpleName();

    private final Context context;
    private MapEventListener listener;

    public BroadcastMapEventObserver(Context context) {
        this.context = context;
        ImageStream.getInstance().setImageListener(this);
    }

    public void setBroadcastMapListener(MapEventListener listener) {
        this.listener = listener;
    }

    /** Joins the image stream of the broadcast channel and tells the listener for this client. */
    public void joinImageStreamByChannel(int refId) {
        Log.v(TAG, "joinImageStreamByChannel() " + refId);
        ImageStream.getInstance().enableChannel(true, refId);
        if (listener != null) {
            listener.onActivateMapDone(refId);
        }
    }

    @Override
    public void onImageReceived(String imagePath) {
        if (listener != null) {
            listener.onImageReceived(imagePath);
        }
    }
}
