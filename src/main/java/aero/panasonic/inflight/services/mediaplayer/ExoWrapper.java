/*
 * Drives a BaseRenderer engine through a shared ExoPlayerStateInfo whose PLAYER_FLOW_STATE is read
 * and changed by three paths: the public API thread, the ExoPlayerHandlerThread that runs the
 * handle* and process methods, and the engine callbacks. Commands that must not run while playback
 * is active (display change, prepare) are parked in pendingCommands behind an implicit pause and
 * replayed when the engine reports a paused READY state. The PREPARED event is posted only while
 * PREPARING, and only after both onTracksReceived and checkSeekable have run for the current
 * prepare, whichever arrives second. Two main-looper timers handle trouble: a 10 s buffering
 * timeout that re-seeks, and a 5 s stall retry that re-seeks and re-prepares. Methods that touch
 * the engine skip their work while playerEngine is still null, which it is until createPlayer
 * runs.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.Timeline;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Adapter between the media player API and BaseRenderer. Public calls mostly pack a Bundle whose
 * MESSAGE_TYPE is a ExoPlayerHandlerThread.MessageType ordinal and queue it on messageThread, and the handle*
 * methods read those same keys. Engine callbacks come in through IExoPlayerClientEventListener and
 * go out to the listener as Command events on eventThread. Positions are whole seconds at the API
 * and milliseconds inside the engine.
 */
class ExoWrapper extends MediaPlayerBase implements IExoPlayerClientEventListener {

    private static final String TAG = "ExoWrapper";
    /**
     * Set true by onTracksReceived and cleared by prepareSource and onPlaybackStopped; it is one
     * of the two conditions for posting PREPARED.
     */
    private boolean tracksReceived = false;
    /**
     * Set true by checkSeekable and cleared by prepareSource and onPlaybackStopped, so after a
     * prepare it means seekability has arrived; together with tracksReceived it gates the PREPARED
     * event.
     */
    private boolean prepareCallPending = true;
    private BaseRenderer playerEngine;
    /**
     * Raw queue of MessageType values deferred behind an implicit pause; only SET_DISPLAY and
     * PREPARE are added, and onPlayerStateChanged removes one per paused READY callback.
     */
    private ConcurrentLinkedQueue pendingCommands;
    /**
     * Handed to the engine and pointed back at this wrapper, so engine events arrive through the
     * IExoPlayerClientEventListener methods below.
     */
    private PlayerEventHandler trackSelector;
    private ClientEventPostThread eventThread;
    private ExoPlayerHandlerThread messageThread;
    private ExoPlayerStateInfo playerInfo;
    /**
     * Bound to the main looper; it runs both timer runnables, so they never run on the handler
     * thread.
     */
    private Handler handler;
    private Context context;

    /**
     * Posted 10 s after a buffering callback with playWhenReady; if playback still isn't active,
     * it re-seeks to the current second to nudge the engine. getCurrentPosition gives -1 when not
     * ready, so the > 0 test also skips that case and position 0. Example: 95400 ms reads as 95 s,
     * seekTo(95) queues SEEK_TO, and handleSeek turns it back into 95000 ms.
     */
    private final Runnable bufferTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v(TAG, "bufferTimeoutHandler isIsPlaying: " + playerInfo.isActive());
            if(!playerInfo.isActive())
            {
                Log.v(TAG, "Buffering time out. Retry at: " + getCurrentPosition());
                if(playerEngine != null && getCurrentPosition() > 0)
                {
                    Log.v(TAG, "Calling seekTo with :" + getCurrentPosition());
                    seekTo(getCurrentPosition());
                }
            }
        }
    };
    /**
     * Posted 5 s after the engine goes idle in STALLING; every path that starts a new action
     * (seek, start, prepare, stop, data source, pause) removes it first when the state is still
     * STALLING.
     */
    private final Runnable stallRetryRunnable = new Runnable() {
        @Override
        public void run() {
            restartPlayback();
        }
    };

    /**
     * Runs on the handler thread with the seconds value put in by seekTo. A pending stall retry is
     * cancelled because this seek replaces it. The seek is dropped when not ready or no engine
     * exists, though seekTo has already set the state to SEEKING.
     */
    final void handleSeek(Message msg) {
        if (playerInfo.getPlayerState() == PLAYER_FLOW_STATE.STALLING) {
            handler.removeCallbacks(stallRetryRunnable, null);
        }
        Bundle objBundle = msg.getData();
        int seekPos = objBundle.getInt("SEEK_POS");
        // API seconds to engine milliseconds, e.g. 12 becomes 12000.
        seekPos *= 1000;

        Log.v(TAG, "Seek called with: " + String.valueOf(seekPos));
        if (playerInfo.isReady() && playerEngine != null) {
            playerEngine.seekTo(seekPos);
        }
    }

    /**
     * Applies the text stream code queued by setTextStream; a null code is passed to the engine as
     * is.
     */
    final void handleSubtitleCode(Message message) {
        if(playerEngine == null)
        {
            return;
        }
        Bundle messageBundle = message.getData();
        String textStreamCode = messageBundle.getString("TEXT_CODE");
        Log.v(TAG,"Subtitle code to set: " + String.valueOf(textStreamCode));
        playerEngine.setTextStream(textStreamCode);

    }

    /**
     * If playback is active, the view is stored, SET_DISPLAY is parked and a pause is requested.
     * When the engine then reports READY with playWhenReady false, onPlayerStateChanged marks
     * IMPLICIT_PAUSE and calls this again; by then active is false, so the else branch queues
     * SET_DISPLAY, and onExoPlayerViewChanged later restarts playback. The lock keeps two callers
     * from interleaving the store and the queueing.
     */
    @Override
    final void setDisplayView(final View view) {
        synchronized (this) {
            if (playerInfo.isActive()) {
                Log.v(TAG, "Player is active.First call Pause");
                playerInfo.setAnchorView(view);
                pendingCommands.add(ExoPlayerHandlerThread.MessageType.SET_DISPLAY);
                pause();
            } else {
                playerInfo.setAnchorView(view);
                Bundle objDisplayBundle = new Bundle();
                objDisplayBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.SET_DISPLAY.ordinal());
                Message objMessage = new Message();
                objMessage.setData(objDisplayBundle);
                messageThread.sendMessage(objMessage);
            }
        }
    }

    /**
     * Position updates stop at once on the caller's thread, while the engine stops later on the
     * handler thread; the STOP event goes to the listener only when the engine reaches idle while
     * the state is STOPPING.
     */
    @Override
    final void stop() {
        Log.v(TAG, "stop() called");
        eventThread.stopPositionUpdates();
        Bundle objStopBundle = new Bundle();
        objStopBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.STOP.ordinal());
        Message objMessage = new Message();
        objMessage.setData(objStopBundle);
        messageThread.sendMessage(objMessage);
    }

    /**
     * The URI is stored right away so a later prepareSource can check its scheme even before
     * handleSetDataSource runs on the handler thread.
     */
    @Override
    final void setDataSource(final String mediaUri, final String licenceUrl) {
        Bundle objDisplayBundle = new Bundle();
        objDisplayBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.SET_DATA_SOURCE.ordinal());
        Message objMessage = new Message();
        playerInfo.setMediaUri(mediaUri);
        Log.v(TAG, "setData source received is: " + String.valueOf(mediaUri));
        Log.v(TAG, "setData source licence received is: " + String.valueOf(licenceUrl));
        objDisplayBundle.putString("mediaUri", mediaUri);
        objDisplayBundle.putString("licenceUrl", licenceUrl);
        objMessage.setData(objDisplayBundle);
        messageThread.sendMessage(objMessage);
    }

    @Override
    final void setEventListener(final IMediaPlayBackEventListener listener) {
        eventThread.setEventListener(listener);
    }

    /**
     * Order matters: state and the event thread exist before the handler thread starts, because
     * its messages call back into this object. INITALIZE_PLAYER is the first message queued, so
     * every later API message is handled after it.
     */
    ExoWrapper(Context context) {
        Log.v(TAG, "new ExoWrapper constructor called");
        this.context = context;
        pendingCommands = new ConcurrentLinkedQueue();
        playerInfo = new ExoPlayerStateInfo();
        playerInfo.initialize();
        eventThread = new ClientEventPostThread(this);
        eventThread.start();
        handler = new Handler(Looper.getMainLooper());
        if (null == messageThread) {
            messageThread = new ExoPlayerHandlerThread(this);
        }
        if (!messageThread.isAlive()) {
            messageThread.start();
        }
        Bundle msgBundle = new Bundle();
        msgBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.INITALIZE_PLAYER.ordinal());
        Message objMessage = new Message();
        objMessage.setData(msgBundle);
        messageThread.sendMessage(objMessage);
    }

    /**
     * Hands the anchor view stored by setDisplayView to the engine; does nothing before
     * createPlayer.
     */
    final void setDisplay() {
        Log.v(TAG, "Calling Player SetDisplay: " + playerEngine);
        if (null != playerEngine) {
            playerEngine.setDisplay(playerInfo.getAnchorView());
        }

    }

    /**
     * Returns the map reference that onTracksReceived last stored, so callers see whatever that
     * callback put there.
     */
    @Override
    final Map<String, String> getAllSubtitles() {
        Log.v(TAG,"Return subtitles all: " + playerInfo.getTrackIndex().subtitleTracks);
        return playerInfo.getTrackIndex().subtitleTracks;
    }

    /**
     * Samples the engine position in milliseconds; getCurrentPosition later turns it into seconds
     * for the listener.
     */
    final void onTimeUpdate() {
        if (playerEngine != null) {
            playerInfo.setCurrentPosition(playerEngine.getCurrentPosition());
            eventThread.postEvent(ExoPlayerHandlerThread.MessageType.TIME_UPDATE);
        }
    }

    @Override
    final Map<String, String> getAllSoundTracks() {
        Log.v(TAG,"Return soundtracks all: " + playerInfo.getTrackIndex().audioTracks);
        return playerInfo.getTrackIndex().audioTracks;
    }

    /**
     * Copies the engine's buffered position into playerInfo, the value getBufferedPosition
     * returns.
     */
    final void resetPosition() {
        if (null != playerEngine) {
            playerInfo.setBufferedPosition(playerEngine.getBufferedPosition());
        }
    }

    /**
     * The flag flips on the caller's thread, so a second call returns false without queueing; true
     * means a CANCEL_FULLSCREEN message was queued.
     */
    @Override
    final boolean cancelFullScreen() {
        if (playerInfo.isFullScreen()) {
            playerInfo.setFullScreen(false);
            Bundle objBundle = new Bundle();
            objBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.CANCEL_FULLSCREEN.ordinal());

            Message objMessage = new Message();
            objMessage.setData(objBundle);
            messageThread.sendMessage(objMessage);
            return true;
        }
        return false;
    }

    /**
     * Queued only; handleClosedCaption applies it once an engine exists.
     */
    @Override
    final void enableClosedCaption(boolean enable) {
        Bundle objClosedCaptionBundle = new Bundle();
        objClosedCaptionBundle.putBoolean("ENABLE_CC", enable);
        objClosedCaptionBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.ENABLE_CC.ordinal());
        Message objMessage = new Message();
        objMessage.setData(objClosedCaptionBundle);
        messageThread.sendMessage(objMessage);
    }

    @Override
    final int getPlayerType() {
        return 1;
    }

    /**
     * Milliseconds stored by checkSeekable become whole seconds, e.g. 125700 gives 125; -1 when
     * not ready.
     */
    @Override
    final int getDuration() {
        if (playerInfo.isReady()) {
            return (int) playerInfo.getContentDuration() / 1000;
        } else {
            return -1;
        }
    }

    /**
     * Applies the audio language code queued by setAudioStream; nothing happens before the engine
     * exists.
     */
    final void handleAudioCode(Message message) {
        if(playerEngine == null)
        {
            return;
        }
        Bundle textBundle = message.getData();
        String audioStreamCode = textBundle.getString("AUDIO_CODE");
        playerEngine.setPreferredAudioLanguage(audioStreamCode);
    }

    @Override
    public BaseRenderer getPlayer() {
        return playerEngine;
    }

    /**
     * The engine takes a single volume, and the left-channel value is the one passed.
     */
    final void handleVolume(Message message) {
        Bundle objBundle = message.getData();
        float leftChannelVolume = objBundle.getFloat("LEFT_VOLUME");
        float rightChannelVolume = objBundle.getFloat("RIGHT_VOLUME");
        if (null != playerEngine) {
            playerEngine.setVolume(leftChannelVolume);
        }
    }

    @Override
    final String getSoundTrack() {
        return playerInfo.getSoundTrack();
    }

    /**
     * Returns null while subtitles are off, whatever subtitle was last stored.
     */
    @Override
    final String getSubtitle() {
        if (playerInfo.getTrackIndex().isSubtitleOff()) {
            return null;
        }
        return playerInfo.getSubtitle();
    }

    /**
     * Reports false until the engine exists.
     */
    @Override
    final boolean hasClosedCaption() {
        if(null != playerEngine)
        {
            return playerEngine.hasClosedCaption();
        }
        return false;
    }

    /**
     * Applies the wake mode queued by setWakeMode.
     */
    final void handleWakeMode(Message message) {
        Bundle objBundle = message.getData();
        int wakeMode = objBundle.getInt("WAKE_MODE");
        if (null != playerEngine) {
            playerEngine.setWakeMode(wakeMode);
        }
    }

    /**
     * True only when an engine exists, it has closed captions, and it reports them enabled.
     */
    @Override
    final boolean isClosedCaptionEnabled() {
        if (null != playerEngine ) {
            if (hasClosedCaption()) {
                return playerEngine.isClosedCaptionEnabled();
            }
        }
        return false;
    }

    @Override
    final boolean isFullScreen() {
        return playerInfo.isFullScreen();
    }

    /**
     * Returns the flag stored by checkSeekable after a timeline change; prepareSource and
     * onTracksReceived also read it to decide on seeking to 0.
     */
    @Override
    final boolean isSeekable() {
        Log.v(TAG, "Seekable : " + playerInfo.isSeekable());
        return playerInfo.isSeekable();
    }

    /**
     * Applies the flag queued by enableClosedCaption.
     */
    final void handleClosedCaption(Message message) {
        if(playerEngine == null)
        {
            return;
        }
        Bundle objClosedCaptionBundle = message.getData();
        boolean enableCC = objClosedCaptionBundle.getBoolean("ENABLE_CC");
        playerEngine.enableClosedCaption(enableCC);
    }

    /**
     * Starts the engine only when the state info reports ready; otherwise nothing changes. PLAYING
     * is set at once, and the READY callback sets it again and posts START. A pending stall retry
     * is cancelled first so it cannot re-prepare over a running playback.
     */
    final void onProcessStart() {
        Log.v(TAG, "_processStart");
        if(playerEngine == null)
        {
            return;
        }
        Log.v(TAG, "isinPlaybackState: " + playerInfo.isReady());
        if (playerInfo.getPlayerState() == PLAYER_FLOW_STATE.STALLING) {
            handler.removeCallbacks(stallRetryRunnable, null);
        }

        if (playerInfo.isReady()) {
            if (playerEngine != null) {
                Log.v(TAG, "Starting the player");
                playerEngine.start();
                playerInfo.setPlayerState(PLAYER_FLOW_STATE.PLAYING);
            }
        }
    }

    final ExoPlayerHandlerThread getMessageThread() {
        return messageThread;
    }

    /**
     * State moves as follows: PREPARING becomes PREPARED and then STOPPING; any state except
     * STALLING and ERROR becomes STOPPING. Keeping STALLING lets the idle callback arm a retry
     * instead of posting STOP. Both prepare flags are cleared so the next prepare starts with
     * neither condition met.
     */
    final void onPlaybackStopped() {
        Log.v(TAG, "Stop : Media Play Back stopped");
        if(playerEngine == null)
        {
            return;
        }
        if (playerInfo.getPlayerState() == PLAYER_FLOW_STATE.STALLING) {
            handler.removeCallbacks(stallRetryRunnable, null);
        }

        if (playerInfo.getPlayerState() == PLAYER_FLOW_STATE.PREPARING) {
            playerInfo.setPlayerState(PLAYER_FLOW_STATE.PREPARED);
        }

        if((playerInfo.getPlayerState() != PLAYER_FLOW_STATE.STALLING) && (playerInfo.getPlayerState() != PLAYER_FLOW_STATE.ERROR)) {
            playerInfo.setPlayerState(PLAYER_FLOW_STATE.STOPPING);
        }

        if (playerEngine != null) {
            Log.v(TAG, "XPlayer stopped");
            tracksReceived = false;
            prepareCallPending = false;
            playerEngine.stop();
        }
    }

    /**
     * The shared state object; the handler thread reads and changes it too.
     */
    final ExoPlayerStateInfo getPlayerInfo() {
        return playerInfo;
    }

    /**
     * Three branches. While initialized and active, PREPARE is parked and a pause is requested,
     * and onPlayerStateChanged calls prepare() again once paused. While PREPARING, the call is
     * ignored. Otherwise, a URI without "://" returns quietly with no state change or event; a URI
     * with it enters PREPARING, resets the track index and both flags, and opens the engine.
     */
    final void prepareSource() {
        if (playerInfo.getPlayerState() == PLAYER_FLOW_STATE.STALLING) {
            handler.removeCallbacks(stallRetryRunnable, null);
        }
        Log.v(TAG, "Player state in prepare is: " + playerInfo.getPlayerState() + playerInfo.isActive());
        if (playerInfo.isInitialized() && playerInfo.isActive()) {
            Log.v(TAG, "Player is in Active state. Call an implicit Pause");
            pendingCommands.add(ExoPlayerHandlerThread.MessageType.PREPARE);
            pauseIfActive();
        } else if (playerInfo.getPlayerState() == PLAYER_FLOW_STATE.PREPARING) {
            Log.d(TAG, "Prepare : Open in progress ..");
        } else {
            String url = playerInfo.getMediaUri();
            int schemeIndex = url.indexOf("://");
            if (schemeIndex < 0) {
                return;
            }
            playerInfo.setPlayerState(PLAYER_FLOW_STATE.PREPARING);
            try {
                Log.v(TAG, "ExoPlayer prepareA" + url);
                playerInfo.getTrackIndex().reset();
                prepareCallPending = false;
                tracksReceived = false;

                if (isSeekable()) {
                    playerEngine.seekTo(0);
                }
                playerEngine.prepare();
            } catch (IllegalArgumentException ex) {
                playerInfo.setPlayerState(PLAYER_FLOW_STATE.ERROR);
                eventThread.postEvent(ExoPlayerHandlerThread.MessageType.ERROR_UNKNOWN);
                return;
            }
        }
    }

    /**
     * Order: engine first, then both threads, then the timers, so no timer runs against a released
     * engine. Afterwards eventThread and messageThread are null, so no other method of this object
     * may be called.
     */
    final void releaseResources() {
        playerEngine.release();
        eventThread.stopPositionUpdates();
        eventThread = null;
        messageThread.cleanup();
        messageThread.quit();
        messageThread = null;
        Log.v(TAG, "stopBufferTimer");
        handler.removeCallbacks(bufferTimeoutRunnable);
        handler.removeCallbacks(stallRetryRunnable);
        playerInfo.setPlayerState(PLAYER_FLOW_STATE.IDLE);
    }

    /**
     * INITIALIZATION_PROGRESS marks the engine as under construction. The listener is attached
     * before initialize() so engine callbacks reach this wrapper from the start.
     */
    protected final void createPlayer() {
        Log.v(TAG, "CreatePlayer called");

        playerInfo.setPlayerState(PLAYER_FLOW_STATE.INITIALIZATION_PROGRESS);
        trackSelector = new PlayerEventHandler();
        playerEngine = new BaseRenderer(context, trackSelector);
        trackSelector.setClientListener(this);
        playerEngine.initialize();
    }

    /**
     * timeMs is ignored; the listener's position comes from playerInfo, which onTimeUpdate fills.
     */
    @Override
    public void onElapsedTimeChanged(int timeMs) {
        eventThread.postEvent(ExoPlayerHandlerThread.MessageType.CURRENT_POSITION);
    }

    /**
     * Resumes only after an implicit pause from setDisplayView or a deferred prepare; a user pause
     * stays paused.
     */
    @Override
    public void onExoPlayerViewChanged() {
        Log.v(TAG, "ExoPlayerView changed");
        if (playerInfo.getPlayerState() == PLAYER_FLOW_STATE.IMPLICIT_PAUSE) {
            start();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.v(TAG, "onLoadingChanged received:");
        Log.v(TAG, "Player state is: " + playerInfo.getPlayerState());
    }

    /**
     * Error type 0 moves to STALLING once and posts SERVER_DIED once; repeats while stalling are
     * ignored, and the idle callback that follows arms the 5 s retry. Any other type posts
     * IO_ERROR and leaves the state unchanged.
     */
    @Override
    public void onPlayerError(int errorType, final String errorMsg) {
        Log.v(TAG, "Error received is: " + String.valueOf(errorMsg));
        Log.v(TAG, "Error received is: " + String.valueOf(errorType));
        if(eventThread != null)
        {
            eventThread.stopPositionUpdates();
        }
        if (errorType == 0) {
            if (playerInfo.getPlayerState() != PLAYER_FLOW_STATE.STALLING) {
                Log.v(TAG, "Player error: " + String.valueOf(errorType));
                Log.v(TAG, "Player error: " + String.valueOf(errorMsg));
                playerInfo.setPlayerState(PLAYER_FLOW_STATE.STALLING);
                eventThread.postEvent(ExoPlayerHandlerThread.MessageType.SERVER_DIED);
            }
        } else {
            eventThread.postEvent(ExoPlayerHandlerThread.MessageType.IO_ERROR);
        }
    }

    /**
     * playbackState follows ExoPlayer's Player.STATE_* values, as the case comments mark. Any
     * callback arriving while playback is not active cancels the buffer timer first.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        Log.v(TAG, "Player state: " + String.valueOf(playbackState));
        Log.v(TAG, "mPlayerStateinfo.getmPlayerState()="+playerInfo.getPlayerState());
        if(!playerInfo.isActive())
        {
            Log.v(TAG, "stopBufferTimer");
            handler.removeCallbacks(bufferTimeoutRunnable);

        }
        switch (playbackState) {

            // ready
            case 3:
                Log.v(TAG, "Player state: STATE_READY" + String.valueOf(playWhenReady));
                Log.v(TAG, "Player state: " + playerInfo.getPlayerState());
                // The active flag mirrors playWhenReady, which isPlaying, setDisplayView and
                // prepareSource read.
                playerInfo.setActive(playWhenReady);
                if (playWhenReady) {
                    Log.v(TAG, "Post started");
                    playerInfo.setPlayerState(PLAYER_FLOW_STATE.PLAYING);
                    eventThread.postEvent(ExoPlayerHandlerThread.MessageType.START);
                    if (eventThread != null) {
                        eventThread.postEvent(ExoPlayerHandlerThread.MessageType.CURRENT_POSITION);

                    }
                } else {
                    // Without parked commands this is an ordinary pause. PREPARED is left alone
                    // because reaching READY after prepare without playWhenReady is not a user
                    // pause.
                    if (null == pendingCommands.peek()) {
                        Log.v(TAG, "state:" + playerInfo.getPlayerState());
                        if (playerInfo.getPlayerState() != PLAYER_FLOW_STATE.PREPARED) {
                            Log.v(TAG, "Send paused event");
                            playerInfo.setPlayerState(PLAYER_FLOW_STATE.PAUSED);
                            eventThread.postEvent(ExoPlayerHandlerThread.MessageType.PAUSE);
                        }
                    } else {
                        // Exactly one parked command is taken per callback, in the order added,
                        // and re-issued with the state marked IMPLICIT_PAUSE.
                        Log.v(TAG, "Paused due to implicit pause");
                        if (pendingCommands.peek() == ExoPlayerHandlerThread.MessageType.SET_DISPLAY) {
                            Log.v(TAG, "Call SET_DISPLAY");
                            pendingCommands.remove();
                            playerInfo.setPlayerState(PLAYER_FLOW_STATE.IMPLICIT_PAUSE);
                            setDisplayView(playerInfo.getAnchorView());
                        } else if (pendingCommands.peek() == ExoPlayerHandlerThread.MessageType.PREPARE) {
                            Log.v(TAG, "Call PREPARE");
                            pendingCommands.remove();
                            playerInfo.setPlayerState(PLAYER_FLOW_STATE.IMPLICIT_PAUSE);
                            prepare();
                        }

                    }
                }
                break;

            // buffering
            case 2:
                Log.v(TAG, "Player state: STATE_BUFFERING" + String.valueOf(playWhenReady));
                // Asks the handler thread for the buffer percent. With playWhenReady, active is
                // cleared and the 10 s timeout starts again, so each such buffering callback
                // pushes the re-seek back by 10 s.
                Bundle objBundle = new Bundle();
                objBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.GET_BUFFER_PERCENT.ordinal());
                Message objMessage = new Message();
                objMessage.setData(objBundle);
                messageThread.sendMessage(objMessage);
                if(playWhenReady) {
                    Log.v(TAG, "stopBufferTimer");
                    handler.removeCallbacks(bufferTimeoutRunnable);
                    Log.v(TAG, "startBufferTimer");
                    playerInfo.setActive(false);
                    handler.postDelayed(bufferTimeoutRunnable, 10000);
                }
                break;

            // ended
            case 4:
                Log.v(TAG, "Player state: STATE_ENDED" + String.valueOf(playWhenReady));
                // Completion counts only when playing with playWhenReady; then PLAYBACK_COMPLETED
                // is posted and a stop is queued.
                if(playerInfo.getPlayerState() == PLAYER_FLOW_STATE.PLAYING && true == playWhenReady)
                {
                    if(eventThread != null)
                    {
                        eventThread.stopPositionUpdates();
                    }
                    playerInfo.setPlayerState(PLAYER_FLOW_STATE.PLAYBACK_COMPLETED);
                    eventThread.postEvent(ExoPlayerHandlerThread.MessageType.PLAYBACK_COMPLETED);
                    stop();
                }
                break;

            // idle
            case 1:
                Log.v(TAG, "Player state: STATE_IDLE" + String.valueOf(playWhenReady));
                playerInfo.setActive(false);
                if(playerInfo.getPlayerState() == PLAYER_FLOW_STATE.STALLING)
                {
                    handler.postDelayed(stallRetryRunnable, 5000);
                    // Stores the resume point in seconds, e.g. 47800 ms gives 47, or -1 when not
                    // ready; restartPlayback seeks to it when the 5 s timer fires.
                    playerInfo.setRetryPosition(playerInfo.isReady() ? (int) (playerInfo.getCurrentPosition() / 1000) : -1);
                    Log.v(TAG, "State is stalled. Call retry: " + (playerInfo.isReady() ? (int) (playerInfo.getCurrentPosition() / 1000) : -1));
                }
                else if(playerInfo.getPlayerState() == PLAYER_FLOW_STATE.STOPPING)
                {
                    Log.v(TAG, "State changed to IDLE due to Stop API");
                    eventThread.postEvent(ExoPlayerHandlerThread.MessageType.STOP);
                    playerInfo.setPlayerState(PLAYER_FLOW_STATE.STOPPED);
                }
        }
    }

    @Override
    public void onPositionDiscontinued() {

    }

    /**
     * Queued only; handleAudioCode passes the code on once an engine exists.
     */
    @Override
    final void setAudioStream(String audioStreamCode) {
        Bundle objAudioBundle = new Bundle();
        objAudioBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.SET_AUDIO_STREAM.ordinal());
        objAudioBundle.putString("AUDIO_CODE", audioStreamCode);
        Message objMessage = new Message();
        objMessage.setData(objAudioBundle);
        messageThread.sendMessage(objMessage);
    }

    /**
     * Left empty: PREPARED is reported from onTracksReceived and checkSeekable instead.
     */
    @Override
    public void onPrepared() {

    }

    /**
     * SEEK_TO reaches the listener only for seeks started through seekTo, which set SEEKING; the
     * state stays SEEKING until a later callback changes it.
     */
    @Override
    public void onSeekProcessed() {
        Log.v(TAG, "Player state is: " + playerInfo.getPlayerState());
        if (playerInfo.getPlayerState() == PLAYER_FLOW_STATE.SEEKING) {
            eventThread.postEvent(ExoPlayerHandlerThread.MessageType.SEEK_TO);
        }
    }

    /**
     * seekTo queues SEEK_TO ahead of PREPARE on the same handler, so the position is requested
     * before the engine reopens. seekTo also replaces STALLING with SEEKING, so prepareSource does
     * not skip the open as in progress.
     */
    protected final void restartPlayback() {
        if(playerEngine == null)
        {
            return;
        }
        Log.v(TAG, "Calling prepare with :" + playerInfo.getRetryPosition());
        seekTo((int) playerInfo.getRetryPosition());
        prepare();
    }

    /**
     * Queued only; handleSubtitleCode applies it.
     */
    @Override
    final void setTextStream(String textCode) {
        Bundle objTextBundle = new Bundle();
        objTextBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.SET_TEXT_STREAM.ordinal());
        objTextBundle.putString("TEXT_CODE", textCode);
        Message objMessage = new Message();
        objMessage.setData(objTextBundle);
        messageThread.sendMessage(objMessage);
    }

    /**
     * Queues an IS_SEEKABLE message; checkSeekable is where seekability and duration are stored.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Log.v(TAG, "Requesting seekability");
        Bundle objTimelineBundle = new Bundle();
        objTimelineBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.IS_SEEKABLE.ordinal());
        Message objMessage = new Message();
        objMessage.setData(objTimelineBundle);
        messageThread.sendMessage(objMessage);
    }

    /**
     * Merges new track details. Both maps are replaced, and each index that changed saves the old
     * value as previous and posts an event. Example: audioIndex 0 then 1 gives previousAudioIndex
     * 0, stores streamFormat as the sound track and posts SET_AUDIO_STREAM; an unchanged index
     * posts nothing.
     */
    @Override
    public void onTracksReceived(TrackIndex trackDetail) {

        Log.v(TAG, "TrackInfo received: " + trackDetail.audioTracks);
        Log.v(TAG, "TrackInfo received: " + trackDetail.subtitleTracks);
        playerInfo.getTrackIndex().audioTracks = trackDetail.audioTracks;
        playerInfo.getTrackIndex().subtitleTracks = trackDetail.subtitleTracks;

        Log.v(TAG, "Current video index: " + playerInfo.getTrackIndex().videoIndex);
        if (playerInfo.getTrackIndex().videoIndex != trackDetail.videoIndex) {
            playerInfo.getTrackIndex().previousVideoIndex = playerInfo.getTrackIndex().videoIndex;
            playerInfo.getTrackIndex().videoIndex = trackDetail.videoIndex;
        }

        Log.v(TAG, "Prev soundtrack index: " + playerInfo.getTrackIndex().previousAudioIndex);
        Log.v(TAG, "Recv current soundtrack index: " + trackDetail.audioIndex);
        if (playerInfo.getTrackIndex().audioIndex != trackDetail.audioIndex) {
            playerInfo.getTrackIndex().previousAudioIndex = playerInfo.getTrackIndex().audioIndex;
            playerInfo.getTrackIndex().audioIndex = trackDetail.audioIndex;
            playerInfo.setSoundTrack(trackDetail.streamFormat);
            eventThread.postEvent(ExoPlayerHandlerThread.MessageType.SET_AUDIO_STREAM);
        }


        Log.v(TAG, "Prev subtitle index: " + playerInfo.getTrackIndex().previousSubtitleIndex);
        Log.v(TAG, "Current subtitle index: " + playerInfo.getTrackIndex().subtitleIndex);
        Log.v(TAG, "New current subtitle index: " + trackDetail.subtitleIndex);

        // A switch between subtitles on and off is posted as ENABLE_CC, apart from any change of
        // subtitle index.
        if (playerInfo.getTrackIndex().isSubtitleOff() != trackDetail.isSubtitleOff()) {
            playerInfo.getTrackIndex().setSubtitleState(trackDetail.isSubtitleOff());
            eventThread.postEvent(ExoPlayerHandlerThread.MessageType.ENABLE_CC);
        }

        if (playerInfo.getTrackIndex().subtitleIndex != trackDetail.subtitleIndex) {
            playerInfo.getTrackIndex().previousSubtitleIndex = playerInfo.getTrackIndex().subtitleIndex;
            playerInfo.getTrackIndex().subtitleIndex = trackDetail.subtitleIndex;
            playerInfo.setSubtitle(trackDetail.sourceIndex);
            eventThread.postEvent(ExoPlayerHandlerThread.MessageType.SET_TEXT_STREAM);
        }

        if (playerInfo.getTrackIndex().videoIndex == -1 || playerInfo.getTrackIndex().videoIndex != trackDetail.videoIndex) {
            Log.v(TAG, "Video index changed: " + trackDetail.videoIndex);
            playerInfo.getTrackIndex().previousVideoIndex = playerInfo.getTrackIndex().videoIndex;
            playerInfo.getTrackIndex().videoIndex = trackDetail.videoIndex;

        }
        // Whichever of this method and checkSeekable runs second in a PREPARING cycle posts
        // PREPARED; once ready, later track changes post METADATA_UPDATE instead.
        tracksReceived = true;
        if (playerInfo.getPlayerState() == PLAYER_FLOW_STATE.PREPARING && prepareCallPending && tracksReceived) {
            Log.v(TAG, "Send Prepared state");
            Log.v(TAG, "This is the first time after prepare, call prepared");
            if (isSeekable()) {
                playerEngine.seekTo(0);
            }
            playerInfo.setPlayerState(PLAYER_FLOW_STATE.PREPARED);
            eventThread.postEvent(ExoPlayerHandlerThread.MessageType.PREPARE);
        } else if (playerInfo.isReady()) {
            eventThread.postEvent(ExoPlayerHandlerThread.MessageType.METADATA_UPDATE);
        }
    }

    /**
     * Queued only; nothing is checked on the caller's thread.
     */
    @Override
    final void prepare() {
        Log.v(TAG, "prepare() called");
        Bundle objPrepareBundle = new Bundle();
        objPrepareBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.PREPARE.ordinal());
        Message objMessage = new Message();
        objMessage.setData(objPrepareBundle);
        messageThread.sendMessage(objMessage);
    }

    /**
     * Returns the value cached by resetPosition, not a fresh engine reading.
     */
    @Override
    final long getBufferedPosition() {
        return playerInfo.getBufferedPosition();
    }

    /**
     * Milliseconds truncate to whole seconds, e.g. 59999 gives 59; -1 when not ready.
     */
    @Override
    final int getCurrentPosition() {
        if (playerInfo.isReady()) {

            return (int) (playerInfo.getCurrentPosition() / 1000);
        } else {
            return -1;
        }
    }
    final void resetPlayer() {
        if(playerEngine != null)
        {
            playerEngine.reset();
        }
    }

    /**
     * Marks that seekability has arrived for this prepare and caches the duration read by
     * getDuration. If tracks have already arrived while PREPARING, it seeks to 0 when seekable and
     * posts PREPARED.
     */
    final void checkSeekable() {
        if(playerEngine == null)
        {
            return;
        }
        Log.v(TAG, "Is seekable in player to be called");
        if (null != playerInfo) {
            boolean seekable = playerEngine.isSeekable();
            Log.v(TAG, "Setting seek state to: " + String.valueOf(seekable));
            prepareCallPending = true;
            playerInfo.setSeekable(seekable);
            playerInfo.setContentDuration(playerEngine.getDuration());
            if (playerInfo.getPlayerState() == PLAYER_FLOW_STATE.PREPARING && prepareCallPending && tracksReceived) {
                Log.v(TAG, "Send Prepared state");
                Log.v(TAG, "This is the first time after prepare, call prepared");

                if (seekable) {
                    playerEngine.seekTo(0);
                }
                playerInfo.setPlayerState(PLAYER_FLOW_STATE.PREPARED);
                eventThread.postEvent(ExoPlayerHandlerThread.MessageType.PREPARE);

            }
        }
    }

    /**
     * The event is posted even without an engine, in which case playerInfo still holds the
     * previous percent.
     */
    final void updateAllocator() {
        if (playerEngine != null) {
            playerInfo.setBufferPercent(playerEngine.getBufferedPercent());
        }
        eventThread.postEvent(ExoPlayerHandlerThread.MessageType.GET_BUFFER_PERCENT);
    }

    /**
     * Pauses only when ready, an engine exists and playback is active. If any check fails nothing
     * is paused, and a command parked by the caller stays in pendingCommands until a paused READY
     * callback arrives.
     */
    final void pauseIfActive() {
        if(playerInfo.getPlayerState() == PLAYER_FLOW_STATE.STALLING)
        {
            handler.removeCallbacks(stallRetryRunnable, null);
        }
        if (playerInfo.isReady()) {
            if(playerEngine != null) {
                if (playerInfo.isActive()) {
                    Log.v(TAG, "XPlayer paused");
                    playerEngine.pause();
                }
            }
        }
    }

    /**
     * Always queues wake mode value 1 for handleWakeMode.
     */
    @Override
    final void setWakeMode() {
        Bundle objVolumeBundle = new Bundle();
        objVolumeBundle.putInt("WAKE_MODE", 1);
        objVolumeBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.SET_WAKEMODE.ordinal());
        Message objMessage = new Message();
        objMessage.setData(objVolumeBundle);
        messageThread.sendMessage(objMessage);
    }

    /**
     * Position updates stop at once; the PAUSE event is posted later by onPlayerStateChanged when
     * the engine reports READY without playWhenReady.
     */
    @Override
    final void pause() {
        eventThread.stopPositionUpdates();
        Bundle objPauseBundle = new Bundle();
        objPauseBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.PAUSE.ordinal());
        Message objMessage = new Message();
        objMessage.setData(objPauseBundle);
        messageThread.sendMessage(objMessage);
    }

    /**
     * Queued only; releaseResources does the teardown, after which no other call may be made.
     */
    @Override
    final void release() {
        Bundle objReleaseBundle = new Bundle();
        objReleaseBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.RELEASE.ordinal());
        Message objMessage = new Message();
        objMessage.setData(objReleaseBundle);
        messageThread.sendMessage(objMessage);
    }

    /**
     * The flag flips on the caller's thread; returns false without queueing if already full
     * screen.
     */
    @Override
    final boolean requestFullScreen() {
        if (!playerInfo.isFullScreen()) {
            playerInfo.setFullScreen(true);
            Bundle objBundle = new Bundle();
            objBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.REQUEST_FULLSCREEN.ordinal());

            Message objMessage = new Message();
            objMessage.setData(objBundle);
            messageThread.sendMessage(objMessage);
            return true;
        }
        return false;
    }

    /**
     * A pending stall retry is cancelled because a new source replaces the stalled one. The URI is
     * stored even before an engine exists, but only the engine call uses the licence URL.
     */
    final void handleSetDataSource(Message message) {
        if (playerInfo.getPlayerState() == ExoWrapper.PLAYER_FLOW_STATE.STALLING) {
            handler.removeCallbacks(stallRetryRunnable, null);
        }
        Bundle objBundle = message.getData();
        String mediaUri = objBundle.getString("mediaUri");
        String licenceUrl = objBundle.getString("licenceUrl");
        Log.v(TAG, "MediaUri in setDataSource: " + String.valueOf(mediaUri));
        Log.v(TAG, "licenceUrl in setDataSource: " + String.valueOf(licenceUrl));
        playerInfo.setMediaUri(mediaUri);
        if(null != playerEngine)
        {
            playerEngine.setDataSource(mediaUri, licenceUrl);
        }
    }

    /**
     * Reads the active flag, which buffering with playWhenReady and idle both clear, so this is
     * false while rebuffering.
     */
    @Override
    final boolean isPlaying() {
        return playerInfo.isActive();
    }

    /**
     * Seconds go into the bundle unconverted; handleSeek scales them. From PREPARED, START is
     * queued ahead of SEEK_TO. SEEKING is set before queueing so onSeekProcessed will post
     * SEEK_TO.
     */
    @Override
    final void seekTo(int seconds) {
        Log.v(TAG, "SEek called with sec: " + String.valueOf(seconds));
        Log.v(TAG, "SEek called when player state: " + playerInfo.getPlayerState());
        Bundle objSeekBundle = new Bundle();
        objSeekBundle.putInt("SEEK_POS", seconds);
        objSeekBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.SEEK_TO.ordinal());

        if (playerInfo.getPlayerState() == PLAYER_FLOW_STATE.PREPARED) {
            Log.v(TAG, "Happend during activation stage: Move to setPlay when ready");
            start();
        }

        playerInfo.setPlayerState(PLAYER_FLOW_STATE.SEEKING);
        Message objMessage = new Message();
        objMessage.setData(objSeekBundle);
        messageThread.sendMessage(objMessage);
    }

    /**
     * Every call throws.
     */
    @Override
    final void setNextDataSource(String videoUrl) {
        throw new UnsupportedOperationException("");
    }

    /**
     * Queued only; the READY callback with playWhenReady posts START to the listener.
     */
    @Override
    final void start() {
        Log.v(TAG, "Start called in ExoWrapper");
        Bundle objStartBundle = new Bundle();
        objStartBundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.START.ordinal());
        Log.v(TAG, "Send start message to thread");
        Message objMessage = new Message();
        objMessage.setData(objStartBundle);
        messageThread.sendMessage(objMessage);
    }

    /**
     * Flow states kept in playerInfo; a normal run goes PREPARING, PREPARED, PLAYING, STOPPING,
     * STOPPED, with STALLING entered on error type 0 and IMPLICIT_PAUSE while a parked command is
     * replayed.
     */
    protected enum PLAYER_FLOW_STATE {
        IDLE,
        ERROR,
        STALLING,
        STALLED,
        PAUSED,
        RESUME,
        PLAYING,
        PREPARING,
        PREPARED,
        STOPPING,
        PLAYBACK_COMPLETED,
        SEEKING,
        STOPPED,
        IMPLICIT_PAUSE,
        INITIALIZED,
        INITIALIZATION_PROGRESS
    }
}
