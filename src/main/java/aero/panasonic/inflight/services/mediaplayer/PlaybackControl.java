package aero.panasonic.inflight.services.mediaplayer;

/**
 * Playback that AudioFocusManager pauses when the app loses audio focus.
 */
interface PlaybackControl {
    void pause() throws Exception;
}
