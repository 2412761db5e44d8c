/*
 * Holds the mutable state of the media currently handled by the player: position, duration,
 * buffering, flow state, track codes, view and URI. Other classes read and write it through the
 * plain getters and setters, and the flow state drives the isPrepared and isInitialized checks.
 * Nothing here is synchronized.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.mediaplayer.ExoWrapper.PLAYER_FLOW_STATE;
import aero.panasonic.inflight.services.utils.Log;

import android.view.View;

class PlaybackState {

  private static final String TAG = "getMediaClock";

  /**
   * Boxed Boolean, so setFullscreen(null) makes getFullscreen return null.
   */
  private Boolean isFullscreen = false;
  private long duration;
  private boolean seekable;

  private PLAYER_FLOW_STATE flowState = PLAYER_FLOW_STATE.IDLE;
  private long position;
  private boolean isPlaying;
  private View anchorView;
  /**
   * One TrackCodes instance lives for the whole object. getTrackCodes returns it directly, and the
   * audio and subtitle setters write into it, so the fields are shared.
   */
  private TrackCodes trackCodes = new TrackCodes();
  /**
   * Stores the buffer percentage; setBufferPercent and getBufferPercent read and write it.
   */
  private int allocator;
  private String mediaUri;
  private long resetPosition;
  private long bufferedPosition;

  protected final void setPosition(long position) {
    this.position = position;
  }

  final void setAudioCode(String audioCode) {
    this.trackCodes.audioCode = audioCode;
  }

  /**
   * Clears the state kept for the current media.
   */
  final void reset() {
    // Seekability, track codes, anchor view, buffered position and buffer percent are kept across
    // a reset. Only the fields below are cleared.
    isFullscreen = false;
    duration = 0;
    position = 0;
    isPlaying = false;
    mediaUri = null;
    resetPosition = 0;
    flowState = PLAYER_FLOW_STATE.IDLE;
  }

  /**
   * @return true once the media has been prepared and is not in an error or idle state
   */
  final boolean isPrepared() {

    // Only these six flow states count as prepared. Any state not listed, including IDLE,
    // PREPARING and ERROR, gives false.
    return (flowState == PLAYER_FLOW_STATE.PLAYING ||
        flowState == PLAYER_FLOW_STATE.PREPARED ||
        flowState == PLAYER_FLOW_STATE.STOPPED ||
        flowState == PLAYER_FLOW_STATE.PLAYBACK_COMPLETED ||
        flowState == PLAYER_FLOW_STATE.RESUME ||
        flowState == PLAYER_FLOW_STATE.STALLED);
  }

  protected final void setPlaying(boolean isPlaying) {
    this.isPlaying = isPlaying;
  }

  /**
   * @return true unless the player is in error, idle or still preparing
   */
  final boolean isInitialized() {
    // This is an exclusion list, not a whitelist: every flow state except these three counts as
    // initialized, so it can be true for states that isPrepared rejects.
    return !(flowState == PLAYER_FLOW_STATE.ERROR || flowState == PLAYER_FLOW_STATE.IDLE || flowState == PLAYER_FLOW_STATE.PREPARING);
  }

  final long getContentDuration() {
    Log.v(TAG, "Returning duration: " + duration);
    return duration;
  }

  protected final String getMediaUri() {
    Log.v(TAG, "Get mediaUri: " + mediaUri);
    return mediaUri;
  }

  final void setFullscreen(Boolean isFullscreen) {
    this.isFullscreen = isFullscreen;
  }

  final boolean isSeekable() {
    return this.seekable;
  }

  final Boolean getFullscreen() {
    Log.v(TAG, "Returning isFullscreen: " + isFullscreen);
    return isFullscreen;
  }

  final String getSubtitleCode() {
    Log.v(TAG, "Current Subtitle Code: " + trackCodes.subtitleCode);
    return trackCodes.subtitleCode;
  }

  final PLAYER_FLOW_STATE getFlowState() {
    return this.flowState;
  }

  final TrackCodes getTrackCodes() {
    return this.trackCodes;
  }

  protected final long getPosition() {
    return this.position;
  }

  final long getBufferedPosition() {

    return this.bufferedPosition;

  }

  final String getAudioCode() {
    Log.v(TAG, "Current Audio Code: " + trackCodes.audioCode);
    return trackCodes.audioCode;
  }

  final void setResetPosition(long resetPosition) {
    this.resetPosition = resetPosition;
  }

  protected final boolean isPlaying() {
    Log.v(TAG, "is Playing: " + isPlaying);
    return isPlaying;
  }

  final void setDuration(long duration) {
    Log.v(TAG, "Set duration to: " + duration);
    this.duration = duration;
  }

  final View getAnchorView() {
    return this.anchorView;
  }

  final long getResetPosition() {
    // The reset position is stored separately from the live position. reset sets it back to 0.
    return this.resetPosition;
  }

  final int getBufferPercent() {
    return this.allocator;
  }

  final void setSubtitleCode(String subTitleCode) {
    Log.v(TAG, "Set Subtitle Code: " + subTitleCode);
    this.trackCodes.subtitleCode = subTitleCode;
  }

  final void setSeekable(boolean seekable) {
    Log.v(TAG, "Seeting seekability to: " + seekable);
    this.seekable = seekable;
  }

  final void setFlowState(PLAYER_FLOW_STATE state) {
    this.flowState = state;
  }

  final void setBufferPercent(int allocator) {
    this.allocator = allocator;
  }

  final void setAnchorView(View view) {
    this.anchorView = view;
  }

  final void setMediaUri(String mediaUri) {
    this.mediaUri = mediaUri;
    Log.v(TAG, "SEt mediaUri: " + mediaUri);
  }

  final void setBufferedPosition(long position) {
    this.bufferedPosition = position;
  }
}
