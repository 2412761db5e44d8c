package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.mediaplayer.exoplayer.ExoPlayerCustomViews.ExoPlayerView;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Wrapper class to exoplayer ,Purpose to handle all the action like initialization,
 * preparation audio and video changes etc. with an interface similar to the Android
 * MediaPlayer, so that it can be used in place of a MediaPlayer.
 */

class ExoPlayerAdapter {
    private static final String TAG = "ExoPlayerAdapter";
    private MediaSource mediaSource;
    private ExoRenderersFactory mRenderersFactory;
    private SimpleExoPlayer player;
    private ExoTrackSelector mTrackSelector;
    private ExoPlayerEventListener mExoPlayerEventListener;
    private ExoDebugEventListener mExoDebugEventListener;
    private Context mContext;
    private ExoPlayerView mExoPlayerView;
    private Handler mainHandler;
    private View mAnchorView;

    /*
     Sets up RenderersFactory , TrackSelector , EventListener and DebugEventListener for the player
     */

    ExoPlayerAdapter(Context context, ExoPlayerEventListener eventListener) {
        mContext = context;
        // Bound to the main looper whatever thread builds the adapter. View changes and media and
        // DRM events are run through it.
        mainHandler = new Handler(Looper.getMainLooper());
        mRenderersFactory = new ExoRenderersFactory(context);
        mTrackSelector = new ExoTrackSelector();
        mExoPlayerEventListener = eventListener; //local interface to perform callback action
        mExoDebugEventListener = new ExoDebugEventListener();
    }

    /*
    Initialize the ExoPlayer with RendererFactory, Track selector , Load controller
     */
    boolean initializePlayer() {
        Log.v(TAG, "initialize Player: ");

        // Repeat calls keep the existing player and do not register the listener twice.
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(mRenderersFactory, mTrackSelector,
                    new CustomLoadControl(mExoPlayerEventListener));
            if (mExoPlayerEventListener != null) {
                player.addListener(mExoPlayerEventListener);
            }
        }
        return player != null;
    }

    /*
    Generates custom view holder ExoPlayerView and set the player to display the video on
    surface and view
     */
    private void __createPlayerView() {
        mExoPlayerView =
                new ExoPlayerView(mContext, mExoPlayerEventListener, mTrackSelector);
        // The view gets the player that exists when the view is created; the view is created only
        // once.
        mExoPlayerView.setPlayer(player);
    }

    /*
    with only source as parameter , data source is not configured and throws exception
     */
    void setDataSource(String source) {
        // Always throws; use the two-argument form.
        throw new UnsupportedOperationException("");
    }

    /*
    Set media source configure to player , creates media source based on source id
    (url) and creates a DRM session if a drm license url is given.
     */
    void setDataSource(String mediaId, String drmLicenseUrl) {
        // A null or empty id does nothing and keeps the previous media source.
        if (mediaId == null || mediaId.isEmpty()) {
            Log.d(TAG, "media item is empty");
            return;
        }

        Log.v(TAG, "Set DataSource: " + mediaId + " , " + drmLicenseUrl);
        ExoMediaSource mediaSourceCreator =
                new ExoMediaSource(mContext, mainHandler, mExoPlayerEventListener);
        // An empty extension makes the type come from the URI; an unsupported type throws
        // IllegalStateException.
        mediaSource = mediaSourceCreator.buildMediaSource(mediaId, "");
        Log.v(TAG, "Set DataSource created Media source: " + mediaSource);

        // Without a license URL the renderers factory's DRM manager is left as it was. When no
        // manager could be built, null is passed on.
        if (drmLicenseUrl != null && !drmLicenseUrl.isEmpty()) {
            ExoDrmSessionCreator drmSessionEventListener =
                    new ExoDrmSessionCreator(mContext, mainHandler, drmLicenseUrl,
                            mExoPlayerEventListener);
            mRenderersFactory.updateDrmSessionManager(drmSessionEventListener.getDrmSessionManager());
        }

    }


    /*
    prepare the player with current mediasource i.e prepare the media item for playback
     */
    void prepare() {
        Log.v(TAG, "prepare: " + mediaSource + ", player: " + player);
        if (player != null) {
            // Playback stays paused after prepare; start() begins it.
            player.setPlayWhenReady(false);
            player.prepare(mediaSource);
        }
    }

    /*
    Sets the holder view to display the video on surface , the player view is added into the
    given anchor view.
     */
    void setDisplay(View anchorView) {
        Log.v(TAG, "setDisplay: ");
        // A null anchor is ignored and the previous anchor is kept.
        if (anchorView == null) return;
        mAnchorView = anchorView;
        addRendererView();

    }

    /*
    adds player view holding surface and controls on the main thread
     */
    private void addRendererView() {
        // Views may be changed only on the main thread. Calls from other threads are posted and
        // run after setDisplay has returned.
        boolean isMainThread = Thread.currentThread() == mainHandler.getLooper().getThread();
        if (isMainThread) {
            __addRendererView();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    __addRendererView();
                }
            });
        }
    }

    private void __addRendererView() {
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Log.v(TAG, "__addRendererView(): ExoPlayerView: " + mExoPlayerView);
        if (mExoPlayerView == null) __createPlayerView();
        // A view can have only one parent, so it is detached first; addView would throw
        // IllegalStateException otherwise.
        if (mExoPlayerView.getParent() != null)
            ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        ((ViewGroup) mAnchorView).addView(mExoPlayerView, params);
    }

    /**
     * Both arguments are ignored; this only keeps the screen on. Posts run in order, so it sees a
     * view created by an earlier setDisplay post.
     */
    void setWakeMode(Context context, int networkWifi) {
        Log.v(TAG, "setWakeMode(): ");
        boolean isMainThread = Thread.currentThread() == mainHandler.getLooper().getThread();

        if (isMainThread) {
            __setWakeMode();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    __setWakeMode();
                }
            });
        }
    }

    /**
     * Before any view exists this does nothing.
     */
    private void __setWakeMode() {
        if (mExoPlayerView != null) mExoPlayerView.setKeepScreenOn(true);
    }

    /*
        Start or play the player
     */

    void start() {
        Log.v(TAG, "start(): ");
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /*
       Stop the player from playing and seek to initial position
    */
    void stop() {
        Log.v(TAG, "stop(): ");
        if (player != null) {
            player.stop();
            // After stop the player is idle, at position 0, and needs prepare before playing
            // again.
            player.seekTo(0);
        }
    }

    void setPlayWhenReady(boolean mPlaybackState) {
        if (player != null) {
            player.setPlayWhenReady(mPlaybackState);
        }
    }

    /*
       Get the duration of the media item (track)
    */
    int getDuration() {
        // Milliseconds narrowed to int; 0 without a player.
        return player != null ? (int) player.getDuration() : 0;
    }


    int getCurrentPosition() {
        return player != null ? (int) player.getCurrentPosition() : 0;
    }

    /*
        Pause the player from playing
     */

    void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    void prepareAsync() {
        this.prepare();
    }

    void setAudioStreamType(int audioStream) {
        if (player != null) {
            // The value is used as an ExoPlayer audio content type (C.CONTENT_TYPE_*); usage and
            // flags keep their defaults.
            player.setAudioAttributes(
                    new AudioAttributes.Builder().setContentType(audioStream).build());
        }
    }

    /*
        Seek to the desired position of the player
     */
    void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }

    }

    /*
        Set the volume of the player
     */

    void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            player.setVolume(leftVolume); //for now only 1st value can be set.
        }
    }

    int getVideoHeight() {
        // This is the surface view's laid-out size in pixels, not the coded video size; 0 before
        // the view exists.
        return mExoPlayerView != null && mExoPlayerView.getVideoSurfaceView() != null ?
                mExoPlayerView.getVideoSurfaceView().getHeight() : 0;
    }

    int getVideoWidth() {
        return mExoPlayerView != null && mExoPlayerView.getVideoSurfaceView() != null ?
                mExoPlayerView.getVideoSurfaceView().getWidth() : 0;
    }

    /*
       Releases the surface and the player resources.
    */
    void release() {
        if (mExoPlayerView != null) mExoPlayerView.releaseSurface();
        if (player != null) {
            player.clearVideoSurface();
            player.release();
            player = null;
        }
    }

    /*
       Stops the playback.
    */

    void reset() {
        // Media source and DRM manager are kept, so prepare() can reuse them.
        stop();
    }

    void setAudioStream(String audioCode) {
        if (mTrackSelector != null) {
            mTrackSelector.updateAudioCode(audioCode);
        }
    }

    void setTextStream(String subtitleCode) {
        if (mTrackSelector != null) {
            mTrackSelector.updateSubtitleCode(subtitleCode);
        }
    }

    String getSoundTrack() {
        return mTrackSelector != null ? mTrackSelector.getAudioCode() : "";
    }

    String getSubtitle() {
        return mTrackSelector != null ? mTrackSelector.getSubtitleCode() : "";
    }

    long getBufferedDuration() {
        // This is a position in milliseconds from the window start, not the amount buffered ahead
        // of the playhead.
        return player != null ? player.getBufferedPosition() : 0;
    }

    boolean isSeekable() {
        return player != null && player.isCurrentWindowSeekable();
    }

    /**
     * Pass an index from the get*RendererIndex methods. Null until the track selector has mapped
     * tracks.
     */
    TrackGroupArray getCurrentMappedTrackInfo(int rendererIndex) {
        if (mTrackSelector != null && mTrackSelector.getCurrentMappedTrackInfo() != null) {
            return mTrackSelector.getCurrentMappedTrackInfo()
                    .getTrackGroups(rendererIndex);
        }
        Log.v(TAG, "mTrackSelector: " + mTrackSelector);
        Log.v(TAG, "mTrackSelector.getCurrentMappedTrackInfo(): " + mTrackSelector.getCurrentMappedTrackInfo());
        return null;
    }

    int getAudioRendererIndex() {
        // -1 once finalize has cleared the factory.
        return mRenderersFactory != null ? mRenderersFactory.getAudioRendererIndex() : -1;
    }

    int getVideoRendererIndex() {
        return mRenderersFactory != null ? mRenderersFactory.getVideoRendererIndex() : -1;
    }

    int getTextRendererIndex() {
        return mRenderersFactory != null ? mRenderersFactory.getTextRendererIndex() : -1;
    }

    @Override
    protected void finalize() throws Throwable {
        clearReferences();
        super.finalize();
    }

    private void clearReferences() {
        mTrackSelector = null;
        mRenderersFactory = null;
        mExoPlayerView = null;
        mediaSource = null;
        // This is static cleanup on the shared meter that other instances also get through
        // getInstance.
        ExoBandwidthMeter.cleanup();
        player = null;

    }

    boolean cancelFullScreen() {
        return true;
    }

    boolean requestFullScreen() {
        return true;
    }

    boolean isPlaying() {
        return false;
    }


    int validSDKLicense() {
        return 1;
    }

    void setLooping(boolean loop) {
    }

    boolean isLooping() {
        return false;
    }

    void setSurface(Surface surface) {
    }

    void setMediaPlayBackListener(IMediaPlayBackEventListener mediaPlayBackListener) {
    }
}
