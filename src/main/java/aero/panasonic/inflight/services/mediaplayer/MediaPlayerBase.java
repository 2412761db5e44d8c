/*
 * Declares only abstract operations with no state of its own, so an engine subclass supplies every
 * step from the data source and lifecycle to seeking, full screen and track selection. Callers
 * read state from it, such as playing, seekable, duration and position, instead of keeping their
 * own copies.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.view.View;

import java.util.Map;

/**
 * The player engine the media player controller drives (ExoWrapper off the seatback). Positions and
 * durations are whole seconds; events go to the IMediaPlayBackEventListener set on it.
 */
abstract class MediaPlayerBase {
    abstract void setDisplayView(View view);

    abstract void setDataSource(String mediaUri, String licenceUrl);

    abstract void setNextDataSource(String videoUrl);

    abstract void setEventListener(IMediaPlayBackEventListener listener);

    abstract void prepare();

    abstract void start();

    abstract void pause();

    abstract void stop();

    abstract void release();

    abstract void seekTo(int seconds);

    abstract boolean isPlaying();

    abstract boolean isSeekable();

    abstract int getDuration();

    abstract int getCurrentPosition();

    /**
     * The only position typed long; compare it with getCurrentPosition only after checking the
     * unit the engine uses.
     */
    abstract long getBufferedPosition();

    abstract int getPlayerType();

    abstract void setWakeMode();

    /**
     * Both full-screen requests report success as a boolean, and isFullScreen gives the state that
     * results.
     */
    abstract boolean requestFullScreen();

    abstract boolean cancelFullScreen();

    abstract boolean isFullScreen();

    abstract void setAudioStream(String audioStreamCode);

    abstract void setTextStream(String textCode);

    abstract String getSoundTrack();

    abstract String getSubtitle();

    abstract Map<String, String> getAllSoundTracks();

    abstract Map<String, String> getAllSubtitles();

    abstract void enableClosedCaption(boolean enable);

    abstract boolean hasClosedCaption();

    abstract boolean isClosedCaptionEnabled();
}
