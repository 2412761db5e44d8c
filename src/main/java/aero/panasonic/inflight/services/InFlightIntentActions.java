package aero.panasonic.inflight.services;

/**
 * Broadcast actions the SDK sends its events under (the media player's is the action
 * MediaPlayerController.onMediaPlayerEventUpdate sends).
 */
public enum InFlightIntentActions {
    ACTION_SHELLAPP_EVENT("aero.panasonic.inflight.services.ACTION_SHELLAPP_EVENT"),
    ACTION_SYSTEM_EVENT("aero.panasonic.inflight.services.ACTION_SYSTEM_EVENT"),
    ACTION_MEDIAPLAYER_EVENT("aero.panasonic.inflight.services.mediaplayer.MEDIA_PLAYER_EVENT");

    private final String mAction;

    InFlightIntentActions(String action) {
        mAction = action;
    }

    public String getIntentAction() {
        return mAction;
    }
}
