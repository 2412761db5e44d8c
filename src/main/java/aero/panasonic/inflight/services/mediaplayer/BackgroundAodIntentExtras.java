package aero.panasonic.inflight.services.mediaplayer;

/**
 * Requests of a background AOD notification: NotificationReceiver matches an intent's event name to
 * these names (ignoring case) and runs the request on the registered controller.
 */
public enum BackgroundAodIntentExtras {
    REQUEST_PLAY, REQUEST_PAUSE, REQUEST_PLAYLIST_PLAY_NEXT, REQUEST_PLAYLIST_PLAY_PREVIOUS, REQUEST_SEEK, REQUEST_STOP
}
