package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

/**
 * Thrown by the media player API for invalid arguments or calls in the wrong state.
 */
public class MediaPlayerV1Exception extends Exception {
    private static final String TAG = "MediaPlayerV1Exception";

    public MediaPlayerV1Exception(String message) {
        super(message);
    }

    /**
     * Logs the message and throws it as a MediaPlayerV1Exception.
     */
    protected static void Throw(String message) throws MediaPlayerV1Exception {
        Log.e(TAG, message);
        throw new MediaPlayerV1Exception(message);
    }
}
