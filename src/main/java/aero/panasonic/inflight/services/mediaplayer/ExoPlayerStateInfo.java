/*
 * Holds the playback values that ExoWrapper reads and writes for one player: media and licence
 * URLs, durations and positions, buffering, seekability, looping, the active flag, chosen audio
 * and subtitle codes, the track index, the anchor view, a retry position and a flow state. Nearly
 * every member is a plain getter or setter with no checks. A few of them log through Log.v.
 * isReady and isInActiveState work out their answers from the flow state alone, and clearState
 * resets only part of the fields.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.view.View;

/**
 * ExoPlayerStateInfo stores the current playback information for {@link aero.panasonic.inflight.services.mediaplayer.ExoWrapper}
 */
class ExoPlayerStateInfo {

    private static final String TAG = ExoPlayerStateInfo.class.getSimpleName();
    private boolean mIsSeekable;
    private long mBufferedDuration;
    private int mBufferedPercent;
    private long mContentDuration;
    private long mElapsedDuration;
    private boolean mIsLooping;
    private boolean mIsPlaying;
    private String mMediaUri;
    private String mLicenceUrl;
    private TrackIndex mCurrentTrackInfo;
    /**
     * A boxed Boolean: setFullScreen accepts null, and isFullScreen then returns null, which would
     * throw a NullPointerException wherever a caller unboxes it.
     */
    private Boolean mFullscreen = false;
    private ExoWrapper.PLAYER_FLOW_STATE mPlayerState = ExoWrapper.PLAYER_FLOW_STATE.IDLE;
    private String mAudioCode;
    private String mSubtitleCode;
    private View mAnchorView;
    /**
     * Read and written as the retry position through getRetryPosition and setRetryPosition, and
     * clearState leaves it untouched.
     */
    private long mLastStalledPosition;

    ExoPlayerStateInfo() {
        // Created up front so getTrackIndex never returns null unless a caller passes null
        // to the setter.
        mCurrentTrackInfo = new TrackIndex();
    }

    /**
     * Stays false until initialize runs, and nothing in this class sets it back to false.
     */
    private boolean mInitialized;

    /** ExoWrapper calls this once from its constructor: the state starts at IDLE. */
    void initialize() {
        mPlayerState = ExoWrapper.PLAYER_FLOW_STATE.IDLE;
        mInitialized = true;
    }

    boolean isInitialized() {
        return mInitialized;
    }

    TrackIndex getTrackIndex() {
        return mCurrentTrackInfo;
    }

    void setTrackIndex(TrackIndex mCurrentTrackInfo) {
        this.mCurrentTrackInfo = mCurrentTrackInfo;
    }

    long getRetryPosition() {
        return mLastStalledPosition;
    }

    void setRetryPosition(long mLastStalledPosition) {
        this.mLastStalledPosition = mLastStalledPosition;
    }

    String getSoundTrack() {
        return mAudioCode;
    }

    void setSoundTrack(String mAudioCode) {
        this.mAudioCode = mAudioCode;
    }

    String getSubtitle() {
        return mSubtitleCode;
    }

    void setSubtitle(String mSubtitleCode) {
        this.mSubtitleCode = mSubtitleCode;
    }

    View getAnchorView() {
        return mAnchorView;
    }

    void setAnchorView(View mAnchorView) {
        this.mAnchorView = mAnchorView;
    }

    int getBufferedPercent() {
        return mBufferedPercent;
    }

    /**
     * Stored as given, with no check that the value lies between 0 and 100.
     */
    void setBufferPercent(int mBufferedPercent) {
        this.mBufferedPercent = mBufferedPercent;
    }

    Boolean isFullScreen() {
        return mFullscreen;
    }

    void setFullScreen(Boolean mFullscreen) {
        this.mFullscreen = mFullscreen;
    }

    long getContentDuration() {
        // Logs at verbose level on every read, so frequent polling of the duration also fills the
        // log.
        Log.v(TAG, "Returning duration: " + mContentDuration);
        return mContentDuration;
    }

    void setContentDuration(long mContentDuration) {
        Log.v(TAG, "Set duration to: " + mContentDuration);
        this.mContentDuration = mContentDuration;
    }

    /**
     * Returns only the last value handed to setCurrentPosition and does not work out the player's
     * position itself.
     */
    protected long getCurrentPosition() {
        return mElapsedDuration;
    }

    protected void setCurrentPosition(long mElapsedDuration) {
        this.mElapsedDuration = mElapsedDuration;
    }

    protected boolean isIsLooping() {
        return mIsLooping;
    }

    protected void setIsLooping(boolean mIsLooping) {
        this.mIsLooping = mIsLooping;
    }

    /**
     * Reads mIsPlaying, which changes only through setActive, so it can disagree with
     * mPlayerState.
     */
    protected boolean isActive() {
        return mIsPlaying;
    }

    protected void setActive(boolean mIsPlaying) {
        this.mIsPlaying = mIsPlaying;
    }

    protected String getMediaUri() {
        Log.v(TAG, "Get mediaUri: " + mMediaUri);
        return mMediaUri;
    }

    void setMediaUri(String mediaUri) {
        this.mMediaUri = mediaUri;
        Log.v(TAG, "SEt mediaUri: " + mMediaUri);
    }

    ExoWrapper.PLAYER_FLOW_STATE getPlayerState() {
        return mPlayerState;
    }

    void setPlayerState(ExoWrapper.PLAYER_FLOW_STATE mPlayerState) {
        this.mPlayerState = mPlayerState;
    }

    boolean isReady() {

        // Works as an exclusion list: every flow state other than ERROR, IDLE and PREPARING counts
        // as ready, so STALLED or PLAYBACK_COMPLETED also return true.
        return ((mPlayerState != ExoWrapper.PLAYER_FLOW_STATE.ERROR) && (mPlayerState != ExoWrapper.PLAYER_FLOW_STATE.IDLE) && (mPlayerState != ExoWrapper.PLAYER_FLOW_STATE.PREPARING));
    }

    boolean isSeekable() {
        return mIsSeekable;
    }

    void setSeekable(boolean isSeekable) {
        Log.v(TAG, "Seeting seekability to: " + isSeekable);
        this.mIsSeekable = isSeekable;
    }

    long getBufferedPosition() {
        return mBufferedDuration;
    }

    void setBufferedPosition(long bufferedDuration) {
        this.mBufferedDuration = bufferedDuration;
    }

    public String getLicenceUrl() {
        return mLicenceUrl;
    }

    public void setLicenceUrl(String licenceUrl) {
        this.mLicenceUrl = licenceUrl;
    }

    /*
     *   Returns if the state is one of the ACTIVE states
     */
    boolean isInActiveState() {

        // Works as an inclusion list of seven states, unlike isReady: a flow state that appears in
        // neither list makes isReady true but makes this method false.
        return ((mPlayerState == ExoWrapper.PLAYER_FLOW_STATE.PLAYING) ||
                (mPlayerState == ExoWrapper.PLAYER_FLOW_STATE.PAUSED) ||
                (mPlayerState == ExoWrapper.PLAYER_FLOW_STATE.PREPARED) ||
                (mPlayerState == ExoWrapper.PLAYER_FLOW_STATE.STOPPED) ||
                (mPlayerState == ExoWrapper.PLAYER_FLOW_STATE.PLAYBACK_COMPLETED) ||
                (mPlayerState == ExoWrapper.PLAYER_FLOW_STATE.RESUME) ||
                (mPlayerState == ExoWrapper.PLAYER_FLOW_STATE.STALLED));
    }

    /*
    * Rests the properties for this state info
    */
    void clearState() {
        // Leaves seekability, buffered percent, licence URL, track index, audio and subtitle
        // codes, anchor view, retry position and the initialized flag as they were.
        mFullscreen = false;
        mContentDuration = 0;
        mElapsedDuration = 0;
        mIsLooping = false;
        mIsPlaying = false;
        mMediaUri = null;
        // The buffered position returns to 0, but mBufferedPercent keeps its old value until
        // setBufferPercent is called again.
        mBufferedDuration = 0;
        // Back to IDLE, so both isReady and isInActiveState report false afterwards.
        mPlayerState = ExoWrapper.PLAYER_FLOW_STATE.IDLE;
    }
}
