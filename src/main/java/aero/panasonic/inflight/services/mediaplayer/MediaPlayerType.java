package aero.panasonic.inflight.services.mediaplayer;

/**
 * Kind of media a player plays. The code (getMediaPlayerType) is the player type the
 * controllers switch on: 1 AOD, 2 VOD, 3 TV, 4 RADIO.
 */
public enum MediaPlayerType {
    AOD(1), VOD(2), TV(3), RADIO(4);

    private final int mediaPlayerType;

    MediaPlayerType(int mediaPlayerType) {
        this.mediaPlayerType = mediaPlayerType;
    }

    public int getMediaPlayerType() {
        return mediaPlayerType;
    }
}
