package aero.panasonic.inflight.services.mediaplayer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Track details of the stream being played: PlayerEventHandler builds one per track change
 * (language maps and the selected group indexes), ExoWrapper keeps one in its player info and
 * copies what changed. -1 means no track of that kind is selected.
 */
class TrackIndex {
    Map<String, String> audioTracks = new LinkedHashMap<>();
    Map<String, String> subtitleTracks = new LinkedHashMap<>();
    int videoIndex = -1;
    int previousVideoIndex = -1;
    int audioIndex = -1;
    int previousAudioIndex = -1;
    int subtitleIndex = -1;
    int previousSubtitleIndex = -1;
    /** Language of the selected sound track. */
    String streamFormat;
    /** Language of the selected subtitle. */
    String sourceIndex;
    private boolean subtitleOff = true;
    private boolean closedCaption;

    boolean isSubtitleOff() {
        return subtitleOff;
    }

    void setSubtitleState(boolean off) {
        subtitleOff = off;
    }

    void setClosedCaption(boolean closedCaption) {
        this.closedCaption = closedCaption;
    }

    /** Back to no tracks, before a new source is prepared. */
    void reset() {
        audioTracks = new LinkedHashMap<>();
        subtitleTracks = new LinkedHashMap<>();
        videoIndex = previousVideoIndex = audioIndex = previousAudioIndex = -1;
        subtitleIndex = previousSubtitleIndex = -1;
        streamFormat = sourceIndex = null;
        subtitleOff = true;
        closedCaption = false;
    }
}
