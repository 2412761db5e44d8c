package aero.panasonic.inflight.services.mediaplayer;

/**
 * Display state of a player; getScreenType is the "displayState" value of its events.
 */
public enum MediaPlayerFullScreenType {
    NORMAL("normal"), FULL_SCREEN("fullscreen");

    private final String screenType;

    MediaPlayerFullScreenType(String screenType) {
        this.screenType = screenType;
    }

    public String getScreenType() {
        return screenType;
    }
}
