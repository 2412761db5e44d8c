package aero.panasonic.inflight.services.advertisementlogger.v1;

/**
 * Ad playback events that are logged.
 */
public enum AdEventType {
    START,
    PAUSE,
    RESUME,
    STOP,
    SKIPPED,
    SKIP_POINT_REACHED,
    END_OF_CONTENT
}
