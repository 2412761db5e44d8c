package aero.panasonic.inflight.services.mediaplayer;

/**
 * Events of MediaPlayerController.PlayerViewController (the view-side player) to the controller
 * that drives it: player states (40xx codes, as MediaPlayerStateManager keeps them), errors,
 * buffering, time, seek, track and display changes.
 */
interface IMediaPlayerEventListener {
    void onBufferingUpdate(MediaPlayerV1Events bufferEvent);

    void onCanSeek();

    void onDisplayStateChange();

    void onDurationChange();

    void onMPError(int errorCode, String message);

    void onMPStateUpdate(int state);

    void onSeekComplete();

    void onSeekStart();

    void onSoundTrackChange();

    void onSubtitleChange();

    void onTimeUpdate(int currentTime);
}
