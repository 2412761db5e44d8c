// Stand-in for the seatback's own media player (SeatbackPlayer: the seat unit's native player,
// reached only when the SDK runs on a seatback; that host is not part of this build). A plain
// stand-in that lets PlayerFactory run: it keeps what it is given and plays nothing; its listener
// hears that the media is unsupported when asked to prepare. Called members only. (mediaplayer/
// XPlayer, out of the build, looks like that seat player written against another engine API.)
package aero.panasonic.inflight.services.mediaplayer;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.Map;

class SeatbackPlayer extends MediaPlayerBase {
    private IMediaPlayBackEventListener listener;
    private boolean fullScreen;

    SeatbackPlayer(Context context) {
    }

    @Override void setDisplayView(View view) { }
    @Override void setDataSource(String mediaUri, String licenceUrl) { }
    @Override void setNextDataSource(String videoUrl) { }
    @Override void setEventListener(IMediaPlayBackEventListener listener) { this.listener = listener; }
    @Override void prepare() {
        if (listener != null) {
            listener.onInfo(this, -1010, 0);
        }
    }
    @Override void start() { }
    @Override void pause() { }
    @Override void stop() { }
    @Override void release() { }
    @Override void seekTo(int seconds) { }
    @Override boolean isPlaying() { return false; }
    @Override boolean isSeekable() { return false; }
    @Override int getDuration() { return -1; }
    @Override int getCurrentPosition() { return -1; }
    @Override long getBufferedPosition() { return 0; }
    @Override int getPlayerType() { return 2; }
    @Override void setWakeMode() { }
    @Override boolean requestFullScreen() {
        boolean changed = !fullScreen;
        fullScreen = true;
        return changed;
    }
    @Override boolean cancelFullScreen() {
        boolean changed = fullScreen;
        fullScreen = false;
        return changed;
    }
    @Override boolean isFullScreen() { return fullScreen; }
    @Override void setAudioStream(String audioStreamCode) { }
    @Override void setTextStream(String textCode) { }
    @Override String getSoundTrack() { return null; }
    @Override String getSubtitle() { return null; }
    @Override Map<String, String> getAllSoundTracks() { return Collections.emptyMap(); }
    @Override Map<String, String> getAllSubtitles() { return Collections.emptyMap(); }
    @Override void enableClosedCaption(boolean enable) { }
    @Override boolean hasClosedCaption() { return false; }
    @Override boolean isClosedCaptionEnabled() { return false; }
}
