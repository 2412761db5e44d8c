package aero.panasonic.inflight.services.mediaplayer;

/**
 * Settings of MediaPlayerV1.playlistAddItem: the playlist position the items are inserted at
 * (the controller uses only an index above 0).
 */
public class PlaylistAddItemCustomAttrib {
    private final int index;

    public PlaylistAddItemCustomAttrib(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
