package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.Timeline;

/**
 *This interface notifies the player client about new ExoPlayer Events
 */
public interface IExoPlayerClientEventListener {

    /**
     * Implementations receive these callbacks for player events; getPlayer returns the renderer
     * they report on.
     */
    void onPrepared();
    // Callback for when a new Data is received
    void onTimelineChanged(Timeline timeline, Object manifest);
    void onElapsedTimeChanged(int elapsedTime);
    void onLoadingChanged(boolean isLoading);
    /**
     * The play-when-ready flag and the playback state arrive in one call, so a listener always
     * sees them together.
     */
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    void onPositionDiscontinued();
    void onSeekProcessed();

    void onExoPlayerViewChanged();
    void onPlayerError(int errorCode, String errorMessage);
    void onTracksReceived(TrackIndex trackIndex);

     BaseRenderer getPlayer();
}
