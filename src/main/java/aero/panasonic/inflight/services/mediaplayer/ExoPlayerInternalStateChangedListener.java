package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

/**
 * Player-internal state changes that the load control (CustomLoadControl), the DRM session
 * builder (DrmSessionManagerProvider) and the player view (ExoPlayerView) report to the player's
 * event handler.
 */
public interface ExoPlayerInternalStateChangedListener {
    void onLoadControlPrepared();

    void onLoadControlReleased();

    void onLoadControlStopped();

    void onLoadControlTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections);

    void onDrmKeysLoaded();

    void onDrmKeysRemoved();

    void onDrmKeysRestored();

    void onDrmSessionManagerError(Exception e);

    void onExoPlayerViewCreated();

    void onExoPlayerViewDestroyed();
}
