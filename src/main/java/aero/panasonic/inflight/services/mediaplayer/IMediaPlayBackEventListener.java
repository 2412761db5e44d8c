package aero.panasonic.inflight.services.mediaplayer;

/**
 * Playback events of a MediaPlayerBase, posted by its event thread (ClientEventPostThread).
 * onInfo codes: 20001 started, 20002 paused, 20000 stopped (extra: position in seconds),
 * 100 server died, 1 unknown error, -1010 unsupported media.
 */
interface IMediaPlayBackEventListener {
    void onPrepared(MediaPlayerBase mp);

    void onCompletion(MediaPlayerBase mp);

    void onSeekComplete(MediaPlayerBase mp);

    void onBufferingUpdate(MediaPlayerBase mp, int percent);

    boolean onTimeUpdate(MediaPlayerBase mp, int position);

    boolean onInfo(MediaPlayerBase mp, int what, int extra);

    boolean onError(MediaPlayerBase mp, int what, String extra);

    boolean onSoundTrackChange(MediaPlayerBase mp);

    boolean onSubtitleChange(MediaPlayerBase mp);
}
