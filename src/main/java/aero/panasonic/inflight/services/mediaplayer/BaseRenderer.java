/*
 * Wraps an ExoPlayer SimpleExoPlayer. The constructor builds the renderers factory and the caption
 * track selector, initialize builds the player from them, setDataSource builds a media source with
 * an optional DRM session manager, and prepare loads that source paused. start, pause, stop, reset
 * and seekTo then drive the player, and most getters return 0 or -1 while no player exists. The
 * player view is created on first use and attached on the main thread to the container passed to
 * setDisplay; a wake mode set before that view exists is stored and applied when the view is
 * added.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import aero.panasonic.inflight.services.mediaplayer.exoplayer.ExoPlayerCustomViews.ExoPlayerView;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class BaseRenderer {

    private static final String TAG = BaseRenderer.class.getSimpleName();

    /**
     * Passed to the media source factory, the DRM provider, the load control and the player view,
     * and added as a player listener.
     */
    private PlayerEventHandler eventListener;

    /**
     * Starts at -1 and is read only after hasPendingWakeMode has been set.
     */
    private int pendingWakeMode;

    private boolean hasPendingWakeMode;

    private ExoPlayerView playerView;

    /**
     * Renderers factory shared by the player and the caption track selector; it reports the
     * renderer indices and receives the DRM session manager.
     */
    private CustomRenderersFactory streamTracker;

    /**
     * Installed in the player as its track selector and also queried directly for caption tracks,
     * mapped track info and parameters.
     */
    private CaptionTrackSelector captionTrackSelector;

    private MediaSource mediaSource;

    private View containerView;

    private SimpleExoPlayer player;

    private Context context;

    /**
     * Bound to the main looper; used for view work and for DRM events.
     */
    private Handler mainHandler;

    /**
     * Bound to the looper of the thread that constructs this object.
     */
    private final Handler handler;

    private MediaSourceFactory mediaSourceBuilder;

    /**
     * A null view is ignored and the previous container is kept. Off the main thread the view is
     * attached by a posted task, so it may not be attached yet when this returns.
     */
    final void setDisplay(View anchorView) {
        Log.v(TAG, "setDisplay: anchorView = " + anchorView);
        if (anchorView == null) {
            return;
        }
        containerView = anchorView;
        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            addRendererView();
        } else {
            mainHandler.post(new Runnable() {
                                 @Override
                                 public final void run() {
                                     addRendererView();
                                 }
                             }
            );
        }
    }

    /**
     * Each call builds a new factory, and getSourceType reads that new one. The source is only
     * stored here; prepare hands it to the player.
     */
    final void setDataSource(String mediaItem, String str) {
        if (mediaItem != null && !mediaItem.isEmpty()) {
            Log.v(TAG, "Set DataSource: " + mediaItem + " , " + str);
            mediaSourceBuilder = new MediaSourceFactory(context, handler, eventListener);
            // A DRM session manager is set only when the second argument is non-empty. The source
            // hands it to the renderers, so it is given before the source is created.
            DrmSessionManagerProvider drm = null;
            if (str != null && !str.isEmpty()) {
                drm = new DrmSessionManagerProvider(context, mainHandler, str, eventListener);
                streamTracker.applyDrmSessionManager(drm.getDrmSessionManager());
                mediaSourceBuilder.setDrmSessionManager(drm.getDrmSessionManager());
            }
            mediaSource = mediaSourceBuilder.createMediaSource(mediaItem, "");
            Log.v(TAG, "Set DataSource created Media source: " + mediaSource);
            if (drm != null) {
                mediaSource.addDrmEventListener(mainHandler, drm);
            }
            return;
        }
        Log.d(TAG, "media item is empty");
    }

    /**
     * new Handler() needs a looper on the calling thread. No player is created here, so initialize
     * must run before the player calls take effect.
     */
    BaseRenderer(Context context, PlayerEventHandler eventListener) {
        pendingWakeMode = -1;
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        handler = new Handler();
        streamTracker = new CustomRenderersFactory(context);
        captionTrackSelector = new CaptionTrackSelector(streamTracker);
        this.eventListener = eventListener;
    }

    // Without a player view the mode is kept and applied once the view is added.
    private void applyWakeMode(final int mWakeMode) {
        Log.v(TAG, "setWakeMode(): mExoPlayerView = " + playerView + ", mode= " + mWakeMode);
        if (playerView != null) {
            playerView.setWakeMode(mWakeMode == 1);
            return;
        }
        pendingWakeMode = mWakeMode;
        hasPendingWakeMode = true;
    }

    private void createPlayerView() {
        playerView = new ExoPlayerView(context);
        playerView.setPlayer(player, handler, eventListener, captionTrackSelector);
    }

    /**
     * Must run on the main thread with containerView set. The view is first removed from any
     * earlier parent, so a second setDisplay moves it into the new container, where it fills the
     * whole area.
     */
    final void addRendererView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        Log.v(TAG, "__addRendererView(): ExoPlayerView: " + playerView);
        if (playerView == null) {
            createPlayerView();
        }
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        ((ViewGroup) containerView).addView(playerView, layoutParams);
        // hasPendingWakeMode is not cleared, so the stored mode is applied again each time the
        // view is re-added.
        if (hasPendingWakeMode) {
            playerView.setWakeMode(pendingWakeMode == 1);
        }
    }

    public final void enableClosedCaption(boolean enable) {
        captionTrackSelector.enableClosedCaption(enable);
    }

    /**
     * Drops the references to the selector, factory, view, source and player before the superclass
     * finalizer runs.
     */
    @Override
    protected void finalize() throws Throwable {
        captionTrackSelector = null;
        streamTracker = null;
        playerView = null;
        mediaSource = null;
        player = null;
        super.finalize();
    }

    final int getDuration() {
        // The long millisecond duration is narrowed to int. Without a player this returns 0,
        // and -1 while the duration is not yet known.
        long duration = player != null ? player.getDuration() : 0;
        return duration == C.TIME_UNSET ? -1 : (int) duration;
    }

    final void setVolume(final float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * True when the selector finds a closed caption track.
     */
    public final boolean hasClosedCaption() {
        return captionTrackSelector.findClosedCaptionTrack() != null;
    }

    public final boolean isClosedCaptionEnabled() {
        return captionTrackSelector.isClosedCaptionEnabled();
    }

    final boolean isSeekable() {
        return player != null && player.isCurrentWindowSeekable();
    }

    final int getDroppedFrames() {
        DecoderCounters counters = player != null ? player.getVideoDecoderCounters() : null;
        // -1 signals that there are no video counters yet. The same applies to the other -1 getters.
        return counters != null ? counters.droppedBufferCount : -1;
    }

    /**
     * These indices come from the renderers factory and can be passed to getTrackGroups.
     */
    final int getAudioRendererIndex() {
        return streamTracker.getAudioRendererIndex();
    }

    final int getTextRendererIndex() {
        return streamTracker.getTextRendererIndex();
    }

    final int getVideoRendererIndex() {
        return streamTracker.getVideoRendererIndex();
    }

    /**
     * Returns -1 until setDataSource has built a factory.
     */
    final int getSourceType() {
        MediaSourceFactory sourceBuilder = mediaSourceBuilder;
        return sourceBuilder != null ? sourceBuilder.getType() : -1;
    }

    final int getReleasedMediaPeriods() {
        DecoderCounters counters = player != null ? player.getVideoDecoderCounters() : null;
        return counters != null ? counters.decoderReleaseCount : -1;
    }

    /**
     * Codes that fail ExoUtil validation are ignored. Otherwise the current selector parameters
     * are copied and only the preferred audio language is changed.
     */
    final void setPreferredAudioLanguage(final String languageCode) {
        if (!ExoUtil.isValidSubtitleSoundtrackCode(languageCode)) {
            return;
        }
        if (captionTrackSelector != null) {
            DefaultTrackSelector.Parameters.Builder builder = captionTrackSelector.buildUponParameters();
            builder.setPreferredAudioLanguage(languageCode);
            captionTrackSelector.setParameters(builder);
        }
    }

    /**
     * A valid non-null code enables that text language. If a null code passes validation, captions
     * are turned off when a closed caption track exists; otherwise the null is passed to
     * enableTextLanguage.
     */
    final void setTextStream(String subtitlecode) {
        Log.v(TAG, "setTextStream subtitlecode=" + subtitlecode);
        if (!ExoUtil.isValidSubtitleSoundtrackCode(subtitlecode)) {
            return;
        }
        if (captionTrackSelector != null) {
            if (captionTrackSelector.findClosedCaptionTrack() == null || subtitlecode != null) {
                captionTrackSelector.enableTextLanguage(subtitlecode);
            } else {
                captionTrackSelector.enableClosedCaption(false);
            }
        }
    }

    /**
     * Video area in pixels; for example, 1920 x 1080 gives 2073600.
     */
    final int getSurfaceSize() {
        return player != null ? player.getVideoSize().width * player.getVideoSize().height : -1;
    }

    /**
     * playWhenReady is set to false first, so the stored source loads but does not play until
     * start is called.
     */
    final void prepare() {
        Log.v(TAG, "prepare: " + mediaSource + ", player: " + player);
        if (player != null) {
            player.setPlayWhenReady(false);
            player.prepare(mediaSource);
        }
    }

    final long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    /**
     * The millisecond position is narrowed to int.
     */
    final int getCurrentPosition() {
        return player != null ? (int) player.getCurrentPosition() : 0;
    }

    /**
     * Percentage of the duration buffered ahead of the playhead. For example, 30000 ms buffered of
     * 120000 ms gives 100 * 30000 / 120000 = 25. An unknown duration (C.TIME_UNSET, which is
     * negative) or a zero duration gives 0; the multiplication is done in long before the
     * division.
     */
    final int getBufferedPercent() {
        long duration = player != null ? player.getDuration() : C.TIME_UNSET;
        if (duration <= 0) {
            return 0;
        }
        return (int) (((long) 100) * player.getTotalBufferedDuration() / duration);
    }

    /**
     * The player is built only once, and later calls keep it. It uses the shared renderers
     * factory, the caption track selector and a custom load control that reports to the event
     * listener.
     */
    final boolean initialize() {
        Log.v(TAG, "initialize Player: ");
        if (player == null) {
            player = new SimpleExoPlayer.Builder(context, streamTracker).setTrackSelector(captionTrackSelector).setLoadControl(new CustomLoadControl(eventListener)).build();
            if (eventListener != null) {
                player.addListener(eventListener);
            }
        }
        if (player != null) {
            return true;
        }
        return false;
    }

    final void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * The view's surface is released before the player's video surface is cleared and the player
     * is released.
     */
    final void release() {
        if (playerView != null) {
            playerView.releaseSurface();
        }
        player.clearVideoSurface();
        player.release();
    }

    /**
     * Stops the player and moves back to position 0, as stop does.
     */
    final void reset() {
        Log.v(TAG, "stop(): ");
        if (player != null) {
            player.stop();
            player.seekTo(0);
        }
    }

    final void seekTo(int milliseconds) {
        if (player != null) {
            player.seekTo((long) milliseconds);
        }
    }

    /**
     * index is a renderer index. Returns null until the selector has produced mapped track info.
     */
    final TrackGroupArray getTrackGroups(int index) {
        if (captionTrackSelector == null || captionTrackSelector.getCurrentMappedTrackInfo() == null) {
            Log.v(TAG, "mTrackSelector: " + captionTrackSelector);
            Log.v(TAG, "mTrackSelector.getCurrentMappedTrackInfo(): " + captionTrackSelector.getCurrentMappedTrackInfo());
            return null;
        }
        return captionTrackSelector.getCurrentMappedTrackInfo().getTrackGroups(index);
    }

    final TrackSelectionArray getTrackSelections() {
        return player.getCurrentTrackSelections();
    }

    /**
     * Mode 1 passes true to the view's wake mode and any other value passes false; the work always
     * runs on the main thread.
     */
    final void setWakeMode(final int mode) {
        Log.v(TAG, "setWakeMode(): ");
        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            applyWakeMode(mode);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    applyWakeMode(mode);
                }
            });
        }
    }

    final void start() {
        Log.v(TAG, "start(): ");
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Stopping alone keeps the position, so seeking to 0 makes the next prepare start from the
     * beginning.
     */
    final void stop() {
        Log.v(TAG, "stop(): ");
        if (player != null) {
            player.stop();
            player.seekTo(0);
        }
    }
}
