/*
 * Plays a stream URI through android.media.MediaPlayer and shows its video in a SurfaceView placed
 * inside a caller-supplied container view, forwarding player events and periodic position updates
 * to an IMediaPlayBackEventListener. A caller sets a URI with setNextDataSource(), then prepare()
 * calls prepareAsync() (held back until the surface exists when a container is set), and
 * onPrepared() reads the video size and tracks, lays out the surface, starts playback and notifies
 * the listener. Two fields track state: state follows what the MediaPlayer has been driven into,
 * while reportedState holds what was last requested or announced and steers later callbacks such
 * as buffering end and surface creation. View work runs on the main looper through handler, the
 * progress task runs on a Timer thread, and the static lock serialises player creation,
 * replacement and reads across those threads. Positions and durations cross the listener interface
 * in whole seconds, while MediaPlayer works in milliseconds.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.DeviceInfo;
import aero.panasonic.inflight.services.utils.Log;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

class XPlayer extends MediaPlayerBase implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {
    static final String TAG = "onPositionReset";
    SurfaceView surfaceView;
    IMediaPlayBackEventListener eventListener;
    /**
     * Position in milliseconds, last posted by the progress task or by onCompletion();
     * getCurrentPosition() reads this cached value rather than the player, and stop() and
     * release() reset it to 0.
     */
    int lastPosition;
    private MediaPlayer mediaPlayer;
    private Context context;
    private Handler handler;
    /**
     * Static, so a single lock is shared by every XPlayer instance; it guards creation and
     * replacement of mediaPlayer and the Timer thread's reads of it.
     */
    private static volatile Object lock = new Object();
    private View container;
    /**
     * Posted with a 5 second delay by stop() after an error or stall; releasePlayer(), prepare()
     * and stop() remove any pending copy before going on.
     */
    private final Runnable seekStartedTask = new Runnable() {
        @Override
        public void run() {
            onSeekStarted();
        }
    };
    /**
     * Chooses the layout target in updateVideoLayout(): the whole display when true, the
     * container's last measured size when false.
     */
    private Boolean fullScreen = false;
    /**
     * Filled from the player in onPrepared() and onVideoSizeChanged(); both stay 0 until then,
     * which updateVideoLayout() treats as unknown in windowed mode.
     */
    private int videoWidth = 0, videoHeight = 0;
    private int viewHeight, viewWidth; // container size
    private SurfaceHolder surfaceHolder;
    /**
     * Copied from getTrackInfo() in onPrepared() in the player's own order, so a list index is
     * also a valid selectTrack() index; it stays null until the first onPrepared(), so the track
     * methods need a prepared source first.
     */
    private List<MediaPlayer.TrackInfo> tracks;
    /**
     * Turned false by MEDIA_INFO_NOT_SEEKABLE in onInfo() and set back to true only in
     * releasePlayer().
     */
    private boolean seekable = true;
    /**
     * URI waiting to be opened; prepare() clears it to "" right after prepareAsync(), and
     * onPrepared() reads a non-empty value as a newer source to reopen.
     */
    private String dataSourceUri;
    private boolean sourceChanged = false;
    private String previousUri;
    /**
     * state is the player-side state and reportedState the requested or announced one; they differ
     * on purpose, e.g. onPrepared() sets reportedState to PLAYING while state is PREPARED, and
     * pause() sets reportedState to PAUSED even when nothing was playing.
     */
    private PlayerState state = PlayerState.IDLE, reportedState = PlayerState.IDLE;
    /**
     * True between surfaceCreated() and surfaceDestroyed(); prepare() waits on it whenever a
     * container is set.
     */
    private boolean surfaceReady = false;
    /**
     * progressTimer is rebuilt in start() because a cancelled Timer cannot schedule again;
     * progressTask is a one-shot task that reschedules itself, with progressIntervalMs between
     * runs.
     */
    private Timer progressTimer = null;
    private TimerTask progressTask = null;
    private int progressIntervalMs = 1000;
    /**
     * Language strings last chosen through setAudioStream() and setTextStream(); releaseSurface()
     * resets both to null, while stop() and release() reset soundTrack to "".
     */
    private String soundTrack, subtitleTrack;

    @Override
    final void setEventListener(IMediaPlayBackEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    final void setDataSource(String streamUrl, String optionalPMTUrl) {

    }

    XPlayer(Context context) {
        this.context = context;
        // Bound to the main looper, so every Runnable posted through it touches views on the UI
        // thread whatever thread calls in.
        handler = new Handler(Looper.getMainLooper());
        DeviceInfo.getDisplayMetrics(this.context);
        synchronized (lock) {

            Log.v(TAG, "XPlayer surface view instantiated");
            // The SurfaceView is built on the main looper, so it may still be null right after
            // construction. setDisplayView() and updateVideoLayout() check for that.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    surfaceView = new SurfaceView(context);
                    surfaceHolder = surfaceView.getHolder();
                    surfaceHolder.addCallback(XPlayer.this);
                    // deprecated push-buffer surface type
                    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    // Covers setDisplayView() having run before this Runnable: the container was
                    // stored then, but attaching was skipped because surfaceView was still null.
                    if (container != null) {
                        attachSurfaceView();
                    }
                }
            });
        }

        // let player initialise
        initMediaPlayer();
    }

    @Override
    final void setDisplayView(View container) {
        if (container == null) {
            return;
        }
        this.container = container;
        // Attaching needs both the player and the view; when the view is not built yet, the
        // constructor's posted Runnable attaches it once it is.
        if (mediaPlayer != null && surfaceView != null) {
            // Attaches inline on the main thread and posts otherwise, since views may only be
            // changed on their UI thread.
            if (Thread.currentThread() == handler.getLooper().getThread())
                attachSurfaceView();
            else
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        attachSurfaceView();
                    }
                });
        }
        // The size is read now and may be 0 before the container has been laid out;
        // surfaceChanged() reads it again and refits.
        viewHeight = container.getHeight();
        viewWidth = container.getWidth();
        updateVideoLayout();
    }

    /**
     * Scales the video by the smaller of the two ratios target/video so it fits without cropping,
     * then centres it with margins; e.g. container 1280x720 and video 640x480 give factor min(2.0,
     * 1.5) = 1.5, size 960x720, leftMargin (1280-960)/2 = 160 and topMargin 0.
     */
    private void updateVideoLayout() {
        if (container == null || surfaceView == null) {
            return; // surface view not yet created or container not yet set.
        }
        int width;
        int height;
        int screenWidth;
        int screenHeight;
        int horizontalASpacing;
        int verticalASpacing;
        if (fullScreen) {
            DisplayMetrics displayMetrics = DeviceInfo.getDisplayMetrics(context);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            float factor = Math.min((float) screenWidth / videoWidth, (float) screenHeight / videoHeight);
            width = (int) (videoWidth * factor);
            height = (int) (videoHeight * factor);
            verticalASpacing = (screenHeight - height) / 2;
            horizontalASpacing = (screenWidth - width) / 2;
        } else {
            // fit the video into the container
            screenHeight = viewHeight;
            screenWidth = viewWidth;
            // With a video side of 0 this float division yields Infinity or NaN, but the branches
            // below then use the container side instead of the product, so neither reaches the
            // layout.
            float factor = Math.min((float) screenWidth / videoWidth, (float) screenHeight / videoHeight);
            if (videoWidth == 0) {
                Log.v(TAG, "setting width to screenWidth");
                width = screenWidth;
            } else {
                width = (int) (videoWidth * factor);
            }
            if (videoHeight == 0) {
                Log.v(TAG, "setting height to screenHeight");
                height = screenHeight;
            } else {
                height = (int) (videoHeight * factor);
            }
            verticalASpacing = (screenHeight - height) / 2;
            horizontalASpacing = (screenWidth - width) / 2;
            Log.v(TAG, "TEST Scale factor " + factor);
        }
        Log.v(TAG, "CHANGE SCREEN MODE");
        Log.v(TAG, "mVideoWidth " + videoWidth);
        Log.v(TAG, "mVideoHeight " + videoHeight);
        Log.v(TAG, "screenWidth " + screenWidth);
        Log.v(TAG, "screenHeight " + screenHeight);
        Log.v(TAG, "Touch Event - Fit to Screen : " + horizontalASpacing + " " + verticalASpacing + " " + width
                + " " + height + " ");
        Log.v(TAG, "screen Width : " + screenWidth + "  screen Height : " + screenHeight);
        // attachSurfaceView() adds the view with FrameLayout.LayoutParams, which extend
        // MarginLayoutParams, so the cast holds for views attached there.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) surfaceView.getLayoutParams();
        if (lp == null) {
            return; // not attached yet; surfaceChanged() refits it once attached.
        }
        lp.height = height;
        lp.width = width;
        lp.leftMargin = horizontalASpacing;
        lp.topMargin = verticalASpacing;
        surfaceView.setLayoutParams(lp);

    }

    /**
     * Must run on the main thread, which release() ensures by posting it when needed; it detaches
     * the view, unregisters this callback and drops both view references.
     */
    private void releaseSurface() {
        Log.v(TAG, "release : MediaPlayer RendererView released");
        if (surfaceView != null) {
            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);

            }
            surfaceView.getHolder().removeCallback(XPlayer.this);
            surfaceHolder = null;
            surfaceView = null;
        }

        subtitleTrack = null;
        soundTrack = null;
    }

    /**
     * Builds a chain of one-shot tasks: each run posts the current position to the main thread and
     * calls this method again, so updates repeat every progressIntervalMs while playing; once the
     * player is gone or not playing the task cancels itself and the chain ends until start() runs
     * again.
     */
    private void scheduleProgressTask() {
        Log.v(TAG, "scheduling task " + progressTask);
        // Cancels any pending task first so at most one chain is running.
        if (progressTask != null) {
            Log.v(TAG, " Cancel TimerTask");

            progressTask.cancel();
            progressTask = null;
        }
        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    // The Timer thread takes the same lock as release() and prepare(), so
                    // mediaPlayer cannot be released or swapped between the null check and the
                    // calls on it.
                    synchronized (lock) {
                        if (mediaPlayer == null) {
                            if (progressTask != null) {
                                Log.v(TAG, " Cancel TimerTask");

                                progressTask.cancel();
                                progressTask = null;
                            }
                            return;
                        }
                        if (mediaPlayer.isPlaying()) {
                            // Read on the Timer thread and captured final, then delivered on the
                            // main thread where the listener is called.
                            final int currentPosition = mediaPlayer.getCurrentPosition();
                            if (handler != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (eventListener != null) {
                                            Log.v(TAG, "post time update: " + currentPosition);
                                            lastPosition = currentPosition;
                                            // Milliseconds become whole seconds by integer
                                            // division, e.g. 61500 ms is reported as 61.
                                            eventListener.onTimeUpdate(XPlayer.this, currentPosition / 1000);
                                        }
                                    }
                                });
                            }
                            scheduleProgressTask();
                        } else {
                            if (progressTask != null) {
                                Log.v(TAG, " Cancel TimerTask");

                                progressTask.cancel();
                                progressTask = null;
                            }
                        }
                    }
                }
            };
        }
        // Before start() has created a Timer the task is built but never scheduled, so no updates
        // flow.
        if (progressTimer != null) {
            Log.v(TAG, "TEST schedule ");

            progressTimer.schedule(progressTask, progressIntervalMs);
        }
    }

    /**
     * True once the player has been prepared: every state except IDLE, ERROR, PREPARING and
     * INITIALIZED counts, including PAUSED, STOPPED, STALLED and PLAYBACK_COMPLETED.
     */
    private boolean isActive() {
        return mediaPlayer != null && state != PlayerState.ERROR && state != PlayerState.IDLE
                && state != PlayerState.PREPARING && state != PlayerState.INITIALIZED;
    }

    /**
     * A View can have only one parent, so it is removed from any earlier one before addView();
     * WRAP_CONTENT is a placeholder until updateVideoLayout() sets size and margins, and container
     * must be a ViewGroup for the cast.
     */
    final void attachSurfaceView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        Log.v(TAG, "XPlayer adding surfaceView to parentView");
        ((ViewGroup) container).addView(surfaceView, layoutParams);
        surfaceView.setVisibility(View.VISIBLE);
    }

    /*
     * Initialize the media player 
     */
    private boolean initMediaPlayer() {
        // Creates a fresh MediaPlayer with this object as every listener and both states IDLE; it
        // returns true in every case.
        synchronized (lock) {
            Log.v(TAG, "XPlayer instantiated");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            reportedState = state = PlayerState.IDLE;
            Log.v(TAG, "Initialize : MediaPlayer successfully initialized");
        }
        return true;
    }

    /**
     * Resets and frees the player and puts state back to IDLE; reportedState follows only when
     * addCallback is true, so with false the caller's announced state survives. Exceptions are
     * logged and swallowed.
     */
    private void releasePlayer(boolean addCallback) {
        try {
            if (mediaPlayer != null) {
                handler.removeCallbacks(seekStartedTask, null);
                mediaPlayer.reset();
                mediaPlayer.release();
                state = PlayerState.IDLE;
                mediaPlayer = null;
                seekable = true;
                if (addCallback) {
                    reportedState = state;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in release");
        }

    }

    @TargetApi(16)
    @Override
    final Map<String, String> getAllSubtitles() {
        Map<String, String> subtitleTracks = new LinkedHashMap<String, String>();
        for (MediaPlayer.TrackInfo trackInfo : tracks) {
            if (trackInfo.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {
                subtitleTracks.put(trackInfo.getLanguage(), trackInfo.getLanguage());
            }
        }

        // get(null) is also null when a track had a null language, so that entry is overwritten
        // with "OFF" in its original position.
        if (subtitleTracks.get(null) == null) {
            subtitleTracks.put(null, "OFF");
        }

        return subtitleTracks;
    }

    @TargetApi(16)
    @Override
    final Map<String, String> getAllSoundTracks() {
        Map<String, String> audioTracks = new LinkedHashMap<String, String>();
        for (MediaPlayer.TrackInfo track : tracks) {
            if (track.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                audioTracks.put(track.getLanguage(), track.getLanguage());
            }
        }
        if (audioTracks.get(null) == null) {
            audioTracks.put(null, "OFF");
        }
        return audioTracks;
    }

    @Override
    final boolean cancelFullScreen() {
        if (fullScreen) {
            fullScreen = false;
            updateVideoLayout();
            return true;
        } else
            return false;
    }

    @Override
    final void enableClosedCaption(boolean enabled) {

    }

    @Override
    final int getPlayerType() {
        return 0;
    }

    @Override
    final int getDuration() {
        Log.v(TAG, "XPlayer getDuration()");
        // Duration in whole seconds from the live player, or -1 until the player has been
        // prepared.
        if (isActive()) {
            return mediaPlayer.getDuration() / 1000;
        }
        return -1;
    }

    @Override
    final String getSoundTrack() {
        return soundTrack;
    }

    @Override
    final String getSubtitle() {
        return subtitleTrack;
    }

    @Override
    final boolean hasClosedCaption() {
        return false;
    }

    @Override
    final boolean isClosedCaptionEnabled() {
        return false;
    }

    @Override
    final boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    final boolean isSeekable() {
        return seekable;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int buffer) {

        // Buffering percentages are dropped while stalled.
        if (state == PlayerState.STALLED) {
            return;
        }

        if (eventListener != null) {
            eventListener.onBufferingUpdate(this, buffer);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.v(TAG, "onEndOfContent");
        // Setting both states keeps isActive() true, so getCurrentPosition() then reports the full
        // duration stored below.
        reportedState = state = PlayerState.PLAYBACK_COMPLETED;

        // Read on this thread, then posted so the final time update reaches the listener on the
        // main thread with the whole duration, e.g. 125000 ms as 125.
        final int duration = mp.getDuration();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (eventListener != null) {
                        Log.v(TAG, "post time update: " + duration);
                        lastPosition = duration;
                        eventListener.onTimeUpdate(XPlayer.this, duration / 1000);
                    }
                }
            });
        }
        if (eventListener != null) {
            eventListener.onCompletion(this);
        }
        if (progressTask != null) {
            Log.v(TAG, " Cancel TimerTask");

            progressTask.cancel();
            progressTask = null;
        }
        if (progressTimer != null) {
            // The timer is cancelled as well as the task, so playing again goes through start(),
            // which builds a new Timer.
            progressTimer.cancel();
            progressTimer.purge();
        }
        if (eventListener != null) {
            // Sent after onCompletion(), with the duration in seconds as the extra value.
            eventListener.onInfo(this, 20000, mp.getDuration() / 1000);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "Error: what " + what + " extra " + extra);
        // The listener is not called here; callers see the ERROR state through isActive() turning
        // false.
        reportedState = state = PlayerState.ERROR;

        if (progressTask != null) {
            Log.v(TAG, " Cancel TimerTask");

            progressTask.cancel();
            progressTask = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion().
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onInfo: (what " + what + " extra " + extra + ")");
        if (eventListener != null) {

            eventListener.onInfo(this, what, extra);

        }
        if (mediaPlayer != null) {
            // Playback is paused while the player buffers and restarted when buffering ends, unless
            // the user has paused it meanwhile. A stream reported not seekable stays unseekable
            // until the player is released.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mediaPlayer.pause();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // Restarts only if the user did not pause during buffering; pause() sets
                // reportedState to PAUSED for exactly this check.
                if (reportedState != PlayerState.PAUSED) {
                    mediaPlayer.start();
                }
            } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
                seekable = false;
            }
        }

        return true;
    }

    @TargetApi(16)
    @Override
    final void setAudioStream(String trackLang) {
        // Selects the first AUDIO track whose language equals trackLang; a null argument, such as
        // the "OFF" key from getAllSoundTracks(), never matches, so nothing changes and no event
        // fires.
        if (mediaPlayer == null)
            return;
        for (int i = 0; i < tracks.size(); i++) {
            MediaPlayer.TrackInfo track = tracks.get(i);
            if ((track.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO)
                    && track.getLanguage().equals(trackLang)) {
                // Valid because tracks keeps the player's track order, so i is the player's own
                // track index.
                mediaPlayer.selectTrack(i);
                soundTrack = track.getLanguage();
                if (eventListener != null) {
                    eventListener.onSoundTrackChange(this);
                }
                break;
            }
        }

    }

    @TargetApi(16)
    @Override
    public void onPrepared(MediaPlayer mp) {
        synchronized (lock) {
            Log.v(TAG, "onPrepared()");
            // A callback that arrives when no preparation is under way is not used as is: with a
            // newer URI pending the player is rebuilt and prepared with it, and otherwise the
            // callback is ignored.
            if (state != PlayerState.PREPARING) {
                if (!TextUtils.isEmpty(dataSourceUri)) {
                    // a data source is pending, so reopen the player with it
                    releasePlayer(true);
                    initMediaPlayer();
                    setNextDataSource(dataSourceUri);
                    prepare();
                    return;
                }
                return;
            }

            state = PlayerState.PREPARED;
            // Announced as PLAYING before start() runs below, which then moves state to PLAYING
            // too.
            reportedState = PlayerState.PLAYING;
            videoHeight = mp.getVideoHeight();
            videoWidth = mp.getVideoWidth();

            tracks = new ArrayList<MediaPlayer.TrackInfo>();
            if (mp.getTrackInfo() != null && mp.getTrackInfo().length > 0) {
                for (MediaPlayer.TrackInfo track : mp.getTrackInfo()) {
                    tracks.add(track);
                    // for debug purpose
                    // create unique string for track information
                    String trackInfo = "";
                    // Builds a log line of the track's class name followed by type, format and
                    // language in braces; it feeds only the log.
                    StringBuilder sb = new StringBuilder(128);
                    sb.append(track.getClass().getName());
                    sb.append('{');
                    switch (track.getTrackType()) {
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO:
                        sb.append("VIDEO");
                        break;
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO:
                        sb.append("AUDIO");
                        break;
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT:
                        sb.append("TIMEDTEXT");
                        break;
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE:
                        sb.append("SUBTITLE");
                        break;
                    default:
                        sb.append("UNKNOWN");
                        break;
                    }
                    sb.append(", " + track.getFormat());
                    sb.append(", " + track.getLanguage());
                    sb.append("}");
                    trackInfo = sb.toString();
                    Log.v(TAG, trackInfo);

                }

            } else {
                Log.i(TAG, "no track info");
            }
            // The video size read above is known now, so the surface can be sized before playback
            // starts.
            updateVideoLayout();

            // start() takes no lock itself; it runs here under the lock already held, which Java
            // monitors allow to be taken again.
            start();

            if (eventListener != null) {
                eventListener.onPrepared(this);
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (eventListener != null) {
            eventListener.onSeekComplete(this);
        }
    }

    protected final void onSeekStarted() {

    }

    @TargetApi(16)
    @Override
    final void setTextStream(String subTitle) {
        if (mediaPlayer == null)
            return;
        for (int i = 0; i < tracks.size(); i++) {
            MediaPlayer.TrackInfo track = tracks.get(i);
            if ((track.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE)
                    && track.getLanguage().equals(subTitle)) {
                mediaPlayer.selectTrack(i);
                subtitleTrack = track.getLanguage();
                if (eventListener != null) {
                    eventListener.onSubtitleChange(this);
                }
                break;
            }
        }

    }

    @Override
    protected final void prepare() {
        synchronized (lock) {
            // In any state but INITIALIZED the player is rebuilt and the URI reapplied; since
            // dataSourceUri is "" after a previous prepareAsync(), replaying after stop() needs a
            // new setNextDataSource() call first, or the scheme check below returns.
            if (this.state != PlayerState.INITIALIZED) {
                releasePlayer(true);
                initMediaPlayer();
                setNextDataSource(dataSourceUri);
            }
            // with a container set, wait until its surface exists
            if (container != null && !surfaceReady) {
                // Records that preparation is pending so surfaceCreated() calls prepare() again
                // once the surface exists.
                reportedState = PlayerState.PREPARING;
                Log.v(TAG, "prepare called before surface creation");
                return;
            }
            if (this.state == PlayerState.STALLED) {
                this.handler.removeCallbacks(seekStartedTask, null);
            }
            if (state == PlayerState.PREPARING) {
                Log.d(TAG, "Prepare : Open in progress ..");
                return;
            }
            if (handler != null) {
                handler.removeCallbacks(seekStartedTask, null);
            }
            if (sourceChanged) {
                sourceChanged = false;
            }
            // A URI without a scheme separator is not opened, e.g. "/sdcard/a.mp4" or the cleared
            // ""; state then stays as it was.
            if (dataSourceUri.indexOf("://") < 0) {
                return;
            }
            state = PlayerState.PREPARING;
            if (mediaPlayer == null) {
                Log.v(TAG, "prepare : Initializing Player");

                if (!initMediaPlayer()) {

                    Log.v(TAG, "prepare : Releasing Player");
                    releasePlayer(false);
                    if (eventListener != null) {
                        eventListener.onInfo(this, -1010, 0);
                    }
                    return;
                }
            }
            try {
                Log.v(TAG, "XPlayer prepareAsync() " + dataSourceUri);
                // With no container the holder is null, and MediaPlayer then plays the audio only.
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.prepareAsync();
                // Clearing the URI tells onPrepared() that no newer source is pending. The URI
                // only becomes non-empty again through setNextDataSource().
                dataSourceUri = "";
            } catch (IllegalArgumentException exception) {
                // The URI is not cleared on this path because the clearing line was not reached;
                // the listener gets onInfo code 1.
                reportedState = state = PlayerState.ERROR;
                if (eventListener != null) {
                    eventListener.onInfo(this, 1, 0);
                }
                return;
            } catch (IllegalStateException exception) {
                reportedState = state = PlayerState.ERROR;
                if (eventListener != null) {
                    eventListener.onInfo(this, 1, 0);
                }
                return;
            }
        }
    }

    @Override
    final long getBufferedPosition() {
        return 0;
    }

    @Override
    final int getCurrentPosition() {
        // Returns the cached lastPosition in seconds, so it can lag the player by up to
        // progressIntervalMs; 0 before preparation or after an error.
        if (isActive()) {
            return lastPosition / 1000;
        }
        return 0;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.d(TAG, "onVideoSizeChanged: width " + width + "height " + height);
        // The sizes are taken from the player rather than the callback arguments, then the view is
        // refitted.
        videoHeight = mp.getVideoHeight();
        videoWidth = mp.getVideoWidth();
        updateVideoLayout();
    }

    @Override
    final void setWakeMode() {
        // Has no effect before surfaceCreated() or after surfaceDestroyed(), when surfaceHolder is
        // null.
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(true);
        }
    }

    @Override
    final void pause() {
        Log.v(TAG, "pause()");
        synchronized (lock) {
            // The player is paused only while it is actually playing, and the progress chain is
            // cancelled with it; start() schedules a new chain.
            if (isActive() && mediaPlayer.isPlaying()) {
                Log.v(TAG, "XPlayer paused");
                mediaPlayer.pause();
                state = PlayerState.PAUSED;

                if (progressTask != null) {
                    Log.v(TAG, " Cancel TimerTask");

                    progressTask.cancel();
                    progressTask = null;
                }
            }
            // Set whether or not anything was paused, so a later MEDIA_INFO_BUFFERING_END in
            // onInfo() does not restart playback.
            reportedState = PlayerState.PAUSED;

            if (eventListener != null) {
                eventListener.onInfo(this, 20002, 0);
            }
        }
    }

    @Override
    final void release() {
        synchronized (lock) {
            try {
                if (mediaPlayer != null) {
                    if (progressTimer != null) {
                        progressTimer.cancel();
                    }
                    lastPosition = 0;
                    soundTrack = "";
                    reportedState = state = PlayerState.IDLE;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SurfaceView rendererView = surfaceView;
                        }
                    });

                    handler.removeCallbacks(seekStartedTask, null);
                    // With true, reportedState drops to IDLE along with state.
                    releasePlayer(true);
                    // The surface is torn down inline on the main thread and posted otherwise, as
                    // views may only change there.
                    if (Thread.currentThread() == handler.getLooper().getThread())
                        releaseSurface();
                    else
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                releaseSurface();
                            }
                        });
                }
                // Runs after the posts above; messages already queued still run since they hold
                // their own handler reference.
                handler = null;
            } catch (Exception e) {
                Log.e(TAG, " " + e.getMessage());
            }
        }
    }

    @Override
    final boolean requestFullScreen() {
        if (!fullScreen) {
            fullScreen = true;
            updateVideoLayout();
            return true;
        } else
            return false;

    }

    @Override
    final boolean isPlaying() {
        return isActive() && mediaPlayer.isPlaying();
    }

    @Override
    final void seekTo(int seconds) {
        // Seconds become milliseconds, e.g. 90 becomes 90000; the int product overflows above
        // 2147483 seconds. The call is ignored until the player is prepared.
        int toPlayPosMs = seconds * 1000;
        if (isActive()) {
            mediaPlayer.seekTo(toPlayPosMs);
        }
    }

    @Override
    final void setNextDataSource(String dataSourceUri) {
        if (dataSourceUri == null || dataSourceUri.isEmpty()) {
            return;
        }
        synchronized (lock) {
            // On the first call there is no earlier URI, so the new one is taken as its own
            // predecessor and no rebuild happens.
            if (previousUri == null) {
                previousUri = dataSourceUri;
            } else {
                // Compares against the URI now held, which is "" once prepare() has run, so any
                // new URI then rebuilds the player; MediaPlayer accepts setDataSource() only in
                // its idle state.
                previousUri = this.dataSourceUri;
                if (mediaPlayer != null && !TextUtils.equals(previousUri, dataSourceUri)) {
                    releasePlayer(true);
                    initMediaPlayer();
                }

            }
            this.dataSourceUri = dataSourceUri;

            if (!previousUri.equals(dataSourceUri)) {
                Log.v(TAG, "SetDataSource : Current Uri " + this.dataSourceUri + " differs from Previous Uri "
                        + previousUri);
                sourceChanged = true;
            }
            sourceChanged = true;
            if (mediaPlayer != null) {
                try {
                    Log.v(TAG, "XPlayer setDataSource");
                    // Repeating the same URI before prepare() reuses a player already given a
                    // source; MediaPlayer then throws IllegalStateException, which is caught below
                    // and only logged.
                    mediaPlayer.setDataSource(this.dataSourceUri);
                    // On any exception below state keeps its old value, so prepare() sees it is
                    // not INITIALIZED and rebuilds the player.
                    reportedState = state = PlayerState.INITIALIZED;

                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "Error in setDataSource " + e.getMessage());
                } catch (SecurityException e) {
                    Log.exception(e);
                } catch (IllegalStateException e) {
                    Log.exception(e);
                } catch (IOException e) {
                    Log.exception(e);
                }
            }
        }

    }

    @Override
    final void start() {
        if (mediaPlayer == null) {
            return;
        }
        // A cancelled Timer cannot schedule again, so a fresh one replaces it on every start.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        // Before preparation only the intent is stored: reportedState becomes PLAYING and the
        // 20001 info is sent, and onPrepared() calls start() again to play.
        if (isActive()) {
            scheduleProgressTask();
            mediaPlayer.start();
            state = PlayerState.PLAYING;
        }
        reportedState = PlayerState.PLAYING;
        if (eventListener != null) {
            eventListener.onInfo(this, 20001, 0);
        }
    }

    @Override
    final void stop() {
        Log.v(TAG, "Stop : Media Play Back stopped");
        if (mediaPlayer == null) {
            return;
        }

        if (progressTask != null) {
            Log.v(TAG, " Cancel TimerTask");
            progressTask.cancel();
            progressTask = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
        }
        synchronized (lock) {
            if (state == PlayerState.PREPARING) {
                state = PlayerState.PREPARED;
            }
            // ERROR and STALLED are kept until the check below so the delayed seekStartedTask is
            // scheduled for them.
            if (state != PlayerState.STALLED && state != PlayerState.ERROR) {
                state = PlayerState.STOPPING;
            }
            if (mediaPlayer != null) {
                Log.v(TAG, "XPlayer stopped");
                mediaPlayer.stop();
            }
            handler.removeCallbacks(seekStartedTask, null);

            if (state == PlayerState.ERROR || state == PlayerState.STALLED) {
                handler.postDelayed(seekStartedTask, 5000);
            }

            // Ends in IDLE for both fields, so the next prepare() rebuilds the player, as a
            // stopped MediaPlayer needs to be prepared again.
            state = PlayerState.STOPPED;
            if (eventListener != null) {
                // Reports the last cached position in seconds before it is reset to 0.
                eventListener.onInfo(this, 20000, lastPosition / 1000);
            }
            lastPosition = 0;
            soundTrack = "";
            reportedState = state = PlayerState.IDLE;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    SurfaceView rendererView = surfaceView;
                }
            });

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.v(TAG, "surface changed ");
        // Reached once the surface is laid out, so the container size read here replaces any 0
        // stored by setDisplayView().
        viewHeight = container.getHeight();
        viewWidth = container.getWidth();
        updateVideoLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Three paths: a paused player awaiting RESUME gets the new display and starts again, a
        // prepare() deferred for the surface is run now, and otherwise the display is bound and
        // the layout refitted.
        surfaceReady = true;
        this.surfaceHolder = holder;
        Log.v(TAG, "XPlayer surface created");
        if (mediaPlayer != null && state == PlayerState.PAUSED && reportedState == PlayerState.RESUME) {
            mediaPlayer.setDisplay(this.surfaceHolder);
            updateVideoLayout();
            start();
        } else if (mediaPlayer != null && reportedState == PlayerState.PREPARING) {
            prepare();
        } else {
            mediaPlayer.setDisplay(this.surfaceHolder);
            updateVideoLayout();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.v(TAG, "Surface destroyed");
        // Later prepare() calls with a container set wait again for the next surfaceCreated().
        surfaceReady = false;
        surfaceHolder = null;
    }

    /**
     * Shared by state and reportedState; isActive() reads every value but IDLE, ERROR, PREPARING
     * and INITIALIZED as prepared.
     */
    enum PlayerState {
        IDLE, ERROR, STALLED, PAUSED, RESUME, PLAYING, PREPARING, PREPARED, STOPPING, PLAYBACK_COMPLETED, STOPPED, INITIALIZED
    }
}
