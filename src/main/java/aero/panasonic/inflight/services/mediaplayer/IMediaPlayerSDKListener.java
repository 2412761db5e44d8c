package aero.panasonic.inflight.services.mediaplayer;

import android.os.Bundle;

/**
 * Receives the MediaPlayerV1Events a MediaPlayerController dispatches, by event name, with the
 * event's data (null when it carries none).
 */
interface IMediaPlayerSDKListener {
    void onMediaPlayerEventUpdate(String eventName, Bundle data);
}
