package aero.panasonic.inflight.services.mediaplayer;

/**
 * Told by PlaylistManager when its items change (added, removed) and when its current index moves.
 */
interface IPlayListEventListener {
    void onPlayListChange();
    void onPlayListIndexChange();
}
