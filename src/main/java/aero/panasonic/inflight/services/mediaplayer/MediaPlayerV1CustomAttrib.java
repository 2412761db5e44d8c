package aero.panasonic.inflight.services.mediaplayer;

/**
 * Playback settings a caller hands to MediaPlayerV1.loadMedia; the controller keeps the object as
 * its playback request. param1 is the pay-per-view token (an empty one is filled from the AOD
 * service's token).
 */
public class MediaPlayerV1CustomAttrib {
    /** Start playing as soon as the load completes. */
    public Boolean mAutoPlay = false;
    public String param1;
    public String mSoundTrack;
    public String mSubtitle;
    /** When false, the controller unsubscribes the system events (PA, decompression) at load. */
    public Boolean handleSystemEvents = true;
    /** Where to start playback; null plays from the start. */
    public MediaPlayerV1.Bookmark mBookmark;
}
