/*
 * A public wrapper over SeatRemoteMediaQueue. Every getter, listener setter, transport command and
 * queue update forwards to the one delegate, which is built from a SeatPairingV1 in the
 * constructor. The file also declares the callback interfaces and two enums that parse repeat-mode
 * and playback-state text. Transport commands take a SeatRemoteMediaQueueListener, whose success
 * carries no data. Queue updates take a SeatRemoteMediaQueueUpdateCommandListener, whose success
 * carries a JSON queue state. Only createBookmark and the two-argument play add logic of their
 * own; every other boolean result is the delegate's.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.model.MediaQueueItem;
import aero.panasonic.inflight.services.seatpairing.model.MediaQueueRequestItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Manage the Seat's Video Remote Control Queue within the Seat Pairing system, being able to play lists of titles from the Seat's library.
 */
public class SeatRemoteMediaQueueV1 {

    /**
     * Reports the previous/next availability pair together; register it through
     * setRemoteMediaQueueHasNextPrevChangeListener.
     */
    public interface SeatRemoteMediaQueueHasNextPrevChangeListener {
        void onSeatRemoteMediaQueueHasNextPrevChanged(boolean hasPrev, boolean hasNext);
    }

    public interface SeatRemoteMediaQueueIndexChangeListener {
        void onSeatRemoteMediaQueueIndexChanged(int index);
    }

    public interface SeatRemoteMediaQueueChangeListener {
        void onSeatRemoteMediaQueueChanged();
    }

    public interface SeatRemoteMediaQueuePlaybackEndedListener {
        void onSeatRemoteMediaQueuePlaybackEnded(String tag);
    }

    public enum RepeatModeType {
        NONE,
        ONE,
        ALL,
        UNKNOWN;

        /**
         * Text is upper-cased before valueOf, so "all" gives ALL, but text matching no constant
         * throws IllegalArgumentException instead of mapping to UNKNOWN.
         */
        static RepeatModeType fromString(String value) {
            return valueOf(value.toUpperCase());
        }
    }

    public enum PlaybackState {
        UNKNOWN,
        STOPPED,
        PLAYING,
        PAUSED;

        // PLAYBACK_COMPLETED is reported as STOPPED; unrecognised values map to UNKNOWN
        static PlaybackState fromString(String value) {
            try {
                String upperValue = value.toUpperCase();
                // After upper-casing, "playback_completed" gives STOPPED, "paused" gives PAUSED,
                // and "buffering" fails valueOf and gives UNKNOWN.
                if (upperValue.equalsIgnoreCase("PLAYBACK_COMPLETED")) {
                    return STOPPED;
                }
                return valueOf(upperValue);
            } catch (IllegalArgumentException e) {
                return UNKNOWN;
            }
        }
    }

    public interface SeatRemoteMediaQueueRepeatModeChangeListener {
        void onSeatRemoteMediaQueueRepeatModeChanged(RepeatModeType updatedRepeatMode);
    }

    public interface SeatRemoteMediaQueueShuffleModeChangeListener {
        void onSeatRemoteMediaQueueShuffleModeChanged(boolean updatedShuffle);
    }

    public interface SeatRemoteMediaQueueSubtitleChangeListener {
        void onSeatRemoteMediaQueueSubtitleChanged(String updatedSubtitleCode);
    }

    public interface SeatRemoteMediaQueueSoundtrackChangeListener {
        void onSeatRemoteMediaQueueSoundtrackChanged(String udpatedSoundtrackCode);
    }

    public interface SeatRemoteMediaQueueActiveStatusChangeListener {
        void onSeatRemoteMediaQueueActiveStatusChanged(boolean active);
    }

    public interface SeatRemoteMediaQueuePlaybackStateChangeListener {
        void onSeatRemoteMediaQueuePlaybackStateChanged(PlaybackState playbackState);
    }

    /**
     * Listener for transport and setting commands such as play, pause, jumps, subtitle,
     * soundtrack, shuffle and repeat.
     */
    public interface SeatRemoteMediaQueueListener extends SeatPairingV1.SeatParingListener {
        void onSeatRemoteMediaQueueCommandSendSuccess();
        void onSeatRemoteMediaQueueCommandSendError(Error err);
    }

    /**
     * Listener for commands that change queue contents; success passes the queue state as a
     * JSONObject.
     */
    public interface SeatRemoteMediaQueueUpdateCommandListener extends SeatPairingV1.SeatParingListener {
        void onSeatRemoteMediaQueueCommandSendSuccess(JSONObject mediaQueueState);
        void onSeatRemoteMediaQueueCommandSendError(Error err);
    }


    /**
     * Sole field; queue state, listeners and command sending all live in this delegate, so this
     * class keeps nothing of its own.
     */
    private SeatRemoteMediaQueue delegate;

    // Constructors

    SeatRemoteMediaQueueV1(SeatPairingV1 pairing) {
        // Package-private, so instances are created inside this package from an existing
        // SeatPairingV1.
        delegate = new SeatRemoteMediaQueue(pairing);
    }

    // Getters

    public boolean isActive() {
        return delegate.isActive();
    }

    public String getSoundtrack() {
        // The soundtrack reported here is the delegate's default code, which setSoundtrackCode
        // below also sets.
        return delegate.getDefaultSoundtrackCode();
    }

    public String getSubtitleCode() {
        return delegate.getDefaultSubtitleCode();
    }

    public boolean getShuffleMode() {
        return delegate.getShuffleMode();
    }

    public RepeatModeType getRepeatMode() {
        return delegate.getRepeatMode();
    }

    public long getLastUpdated() {
        return delegate.getLastUpdated();
    }

    /**
     * Returns whatever list the delegate holds; createBookmark tests emptiness through this same
     * call.
     */
    public ArrayList<MediaQueueItem> getItems() {
        return delegate.getQueueItems();
    }

    public boolean hasNext() {
        return delegate.isHasNext();
    }

    public boolean hasPrev() {
        return delegate.isHasPrevious();
    }

    public int getCurrentIndex() {
        return delegate.getCurrentIndex();
    }

    public int getQueueItemCount() {
        return delegate.getQueueItemCount();
    }

    public MediaQueueItem getCurrentQueueItem() {
        return delegate.getCurrentQueueItem();
    }

    public PlaybackState getPlaybackState() {
        return delegate.getPlaybackState();
    }

    /**
     * Create a bookmark at the current queue state
     * @return SeatBookmarkV1.Bookmark (without the ID)
     * @throws Exception if queue is empty
     */
    public SeatBookmarkV1.Bookmark createBookmark() throws Exception {
        // The bookmark is built before the empty check. Its fields are then copied from the
        // current item, fetched anew from the delegate for each field, and the ID is left unset.
        SeatBookmarkV1.Bookmark bookmark = new SeatBookmarkV1.Bookmark();

        if (getItems().size() == 0)
            throw new Exception("No items in remote media queue, unable to create bookmark");

        bookmark.setMediaUri(getCurrentQueueItem().getMediaUri());
        bookmark.setParentMediaUri(getCurrentQueueItem().getParentMediaUri());
        // The cast converts the item's elapsed time to the long the bookmark's setter takes.
        bookmark.setElapsedTime((long) getCurrentQueueItem().getElapsedTime());
        bookmark.setSubtitleCode(getCurrentQueueItem().getSubtitle());
        bookmark.setSoundtrackCode(getCurrentQueueItem().getSoundtrack());

        return bookmark;
    }

    // Setters

    public void setRemoteMediaQueueActiveStatusChangeListener(SeatRemoteMediaQueueActiveStatusChangeListener remoteMediaQueueActiveStatusChangeListener) {
        delegate.setRemoteMediaQueueActiveStatusChangeListener(remoteMediaQueueActiveStatusChangeListener);
    }

    public void setRemoteMediaQueueHasNextPrevChangeListener(SeatRemoteMediaQueueHasNextPrevChangeListener remoteMediaQueueHasNextPrevChangeListener) {
        delegate.setRemoteMediaQueueHasNextPrevChangeListener(remoteMediaQueueHasNextPrevChangeListener);
    }

    public void setRemoteMediaQueueSoundtrackChangeListener(SeatRemoteMediaQueueSoundtrackChangeListener remoteMediaQueueSoundtrackChangeListener) {
        delegate.setRemoteMediaQueueSoundtrackChangeListener(remoteMediaQueueSoundtrackChangeListener);
    }

    public void setRemoteMediaQueueSubtitleChangeListener(SeatRemoteMediaQueueSubtitleChangeListener remoteMediaQueueSubtitleChangeListener) {
        delegate.setRemoteMediaQueueSubtitleChangeListener(remoteMediaQueueSubtitleChangeListener);
    }

    public void setRemoteMediaQueueShuffleModeChangeListener(SeatRemoteMediaQueueShuffleModeChangeListener remoteMediaQueueShuffleModeChangeListener) {
        delegate.setRemoteMediaQueueShuffleModeChangeListener(remoteMediaQueueShuffleModeChangeListener);
    }

    public void setRemoteMediaQueueRepeatModeChangeListener(SeatRemoteMediaQueueRepeatModeChangeListener remoteMediaQueueRepeatModeChangeListener) {
        delegate.setRemoteMediaQueueRepeatModeChangeListener(remoteMediaQueueRepeatModeChangeListener);
    }

    public void setSeatRemoteMediaQueueChangeListener(SeatRemoteMediaQueueChangeListener remoteMediaQueueChangeListener) {
        delegate.setSeatRemoteMediaQueueChangeListener(remoteMediaQueueChangeListener);
    }

    public void setSeatRemoteMediaQueueIndexChangeListener(SeatRemoteMediaQueueIndexChangeListener remoteMediaQueueIndexChangeListener) {
        delegate.setSeatRemoteMediaQueueIndexChangeListener(remoteMediaQueueIndexChangeListener);
    }

    public void setSeatRemoteMediaQueuePlaybackEndedListener(SeatRemoteMediaQueuePlaybackEndedListener listener) {
        delegate.setSeatRemoteMediaQueuePlaybackEndedListener(listener);
    }

    public void setSeatRemoteMediaQueuePlaybackStateChangeListener(SeatRemoteMediaQueuePlaybackStateChangeListener listener) {
        delegate.setSeatRemoteMediaQueuePlaybackStateChangeListener(listener);
    }

    // Transport Controls

    public boolean play(SeatRemoteMediaQueueListener listener) {
        // Passes null, whereas the two-argument form turns null into "", so play(listener) and
        // play(null, listener) give the delegate different values.
        return delegate.playQueue(null, listener);
    }

    public boolean play(String autoPlayMediaUriOrNull, SeatRemoteMediaQueueListener listener) {

        // Normalises a null URI to an empty string before delegating.
        if (autoPlayMediaUriOrNull == null)
            autoPlayMediaUriOrNull = "";

        return delegate.playQueue(autoPlayMediaUriOrNull, listener);
    }

    public boolean pause(SeatRemoteMediaQueueListener listener) {
        return delegate.pauseQueue(listener);
    }

    public boolean stop(SeatRemoteMediaQueueListener listener) {
        return delegate.stopQueue(listener);
    }

    public boolean jumpToNext(SeatRemoteMediaQueueListener listener) {
        return delegate.jumpToNext(listener);
    }

    public boolean jumpToPrev(SeatRemoteMediaQueueListener listener) {
        return delegate.jumpToPrevious(listener);
    }

    /**
     * The index is forwarded without a range check here; any bounds handling is the delegate's.
     */
    public boolean jumpToIndex(int index, SeatRemoteMediaQueueListener listener) {
        return delegate.jumpToIndex(index, listener);
    }

    public boolean setSubtitleCode(String subtitleCode, SeatRemoteMediaQueueListener listener) {
        return delegate.setDefaultSubtitle(subtitleCode, listener);
    }

    public boolean setSoundtrackCode(String soundtrackCode, SeatRemoteMediaQueueListener listener) {
        return delegate.setDefaultSoundtrack(soundtrackCode, listener);
    }

    public boolean setShuffleMode(boolean shuffle, SeatRemoteMediaQueueListener listener) {
        return delegate.setShuffleMode(shuffle, listener);
    }

    /**
     * Any constant, including UNKNOWN, is forwarded as given.
     */
    public boolean setRepeatMode(RepeatModeType repeatModeType, SeatRemoteMediaQueueListener listener) {
        return delegate.setRepeatMode(repeatModeType, listener);
    }

    // Queue Updates

    public boolean addItems(List<MediaQueueRequestItem> items, int itemsInsertPosition, SeatRemoteMediaQueueUpdateCommandListener listener) {
        // Items and insert position go to the delegate unchanged; no position check happens here.
        return delegate.addItems(items, itemsInsertPosition, listener);
    }

    public boolean emptyQueue(SeatRemoteMediaQueueUpdateCommandListener listener) {
        return delegate.emptyQueue(listener);
    }

    public boolean launchMedia(List<MediaQueueRequestItem> mediaQueueItems, SeatRemoteMediaQueueUpdateCommandListener listener) {
        return delegate.launchMedia(mediaQueueItems, listener);
    }

    public boolean loadMediaQueue(List<MediaQueueRequestItem> mediaQueueItems, int playPosition, RepeatModeType repeatModeType, boolean setShuffledMode, SeatRemoteMediaQueueUpdateCommandListener listener) {
        // All five arguments are forwarded unchanged, including a null repeat mode or an
        // out-of-range play position.
        return delegate.loadMediaQueue(mediaQueueItems, playPosition, repeatModeType, setShuffledMode, listener);
    }

    public boolean removeItemAtIndex(int index, SeatRemoteMediaQueueUpdateCommandListener listener) {
        return delegate.removeItemAtIndex(index, listener);
    }

    /**
     * Removes by item ID strings, whereas removeItemAtIndex removes by queue position.
     */
    public boolean removeItems(List<String> itemIds, SeatRemoteMediaQueueUpdateCommandListener listener) {
        return delegate.removeItems(itemIds, listener);
    }

}
