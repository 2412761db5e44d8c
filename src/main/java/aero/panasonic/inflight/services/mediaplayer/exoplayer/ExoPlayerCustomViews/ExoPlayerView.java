/*
 * Shows video from a SimpleExoPlayer on a secure SurfaceView, together with subtitles and an
 * opaque shutter, all inside an AspectRatioFrameLayout. setPlayer binds a player: it registers a
 * SurfaceCallback on the surface holder and a ComponentListener on the player. SurfaceCallback
 * hands the surface to the player and turns the audio and video renderers off when the surface
 * goes away and back on when it returns. ComponentListener posts subtitle cues, shutter hiding and
 * aspect-ratio updates onto a main-looper Handler so the views change on the UI thread.
 * releaseSurface undoes the bindings and drops the surface, after which surface work in setPlayer
 * and setVisibility is skipped.
 */
package aero.panasonic.inflight.services.mediaplayer.exoplayer.ExoPlayerCustomViews;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.PlaceholderSurface;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.text.CueGroup;
import aero.panasonic.inflight.services.mediaplayer.ExoPlayerInternalStateChangedListener;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class ExoPlayerView extends FrameLayout
{
    private static final String TAG = "ExoPlayerView";

    private ComponentListener  componentListener;
    private Context            context;
    /**
     * Main-looper handler; player callbacks post their view updates through it.
     */
    private Handler            handler;

    private AspectRatioFrameLayout contentFrame;
    private SurfaceCallback         surfaceCallback;

    /**
     * Opaque LinearLayout stacked above the video that hides it until the first frame is rendered;
     * setPlayer shows it again for each new player.
     */
    private View          shutter;
    private View          surfaceView;
    private SubtitleView  subtitleView;
    private SimpleExoPlayer player;

    /** Creates a new ExoPlayerView */
    public ExoPlayerView(Context context)
    {
        this(context, null);
    }

    /** Creates a new ExoPlayerView */
    public ExoPlayerView(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    /** Creates a new ExoPlayerView */
    public ExoPlayerView(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
        Log.v(TAG, "Creating ExoPlayerView.");

        // In the layout editor no player parts are built: every field is nulled and only an empty
        // ImageView is added, so later calls that need contentFrame, such as setResizeMode, will
        // fail there.
        if (isInEditMode())
        {
            contentFrame = null;
            shutter      = null;
            surfaceView  = null;
            subtitleView          = null;
            componentListener     = null;
            handler               = null;
            surfaceCallback       = null;
            ImageView logo        = new ImageView(context);
            if (Util.SDK_INT >= 23)
            {
                getResources();
            }
            else
            {
                getResources();
            }
            addView(logo);
            return;
        }

        this.context = context;

        handler           = new Handler(Looper.getMainLooper());
        componentListener = new ComponentListener();

        // Setup the aspect ratio layout
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // These full-size params are shared by the shutter and the surface view.
        LayoutParams params =
            new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Create the aspect ratio frame layout.
        contentFrame = new AspectRatioFrameLayout(context);
        LayoutParams layoutParams =
            new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        contentFrame.setLayoutParams(layoutParams);

        if (contentFrame != null)
        {
            Log.v(TAG, "setResizeMode: 0");
            // Initial resize mode; setResizeMode can change it later.
            contentFrame.setResizeMode(0);
        }

        // Add the subtitle view
        subtitleView = new SubtitleView(context);
        // Children are added as subtitles, then shutter, then the surface inserted at index 0,
        // giving the draw order surface, subtitles, shutter, so the shutter covers both until it
        // is hidden.
        contentFrame.addView(subtitleView);

        if (subtitleView != null)
        {
            subtitleView.setUserDefaultStyle();
            subtitleView.setUserDefaultTextSize();
        }

        // Create a shutter and add it to the layout
        shutter = new LinearLayout(context);
        shutter.setLayoutParams(params);
        contentFrame.addView(shutter);

        Log.v(TAG, "Content frame: " + contentFrame + ", surface type: 1");

        // Add the video surface view
        if (contentFrame != null)
        {
            SurfaceView secureSurfaceView = new SurfaceView(context);
            surfaceView = secureSurfaceView;
            // A secure SurfaceView keeps its content out of screenshots and off non-secure
            // displays.
            secureSurfaceView.setSecure(true);
            surfaceView.setLayoutParams(params);
            contentFrame.addView(surfaceView, 0);
        }
        else
        {
            surfaceView = null;
        }

        Log.v(TAG, "Adding Content frame: " + contentFrame.getChildCount());

        addView(contentFrame,0);
        setLayoutParams( new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns false without calling super, so no key events are dispatched to this view or its
     * children.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        return false;
    }

    /**
     * Returns false without calling super, so touches never reach the children and the parent sees
     * them as unhandled; onTouchEvent below is therefore not reached through normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return false;
    }

    public static void switchTargetView(
        @NonNull SimpleExoPlayer player,
        @Nullable ExoPlayerView oldPlayerView,
        @Nullable ExoPlayerView newPlayerView) {

    }

    public Bitmap getDefaultArtwork()
    {
        return null;
    }

    /** Returns the player currently set on this view, or null if no player is set. */
    public SimpleExoPlayer getPlayer()
    {
        return player;
    }

    public SubtitleView getSubtitleView()
    {
        return subtitleView;
    }

    public boolean getUseArtwork()
    {
        return false;
    }

    /** Returns whether the playback controls can be shown. */
    public boolean getUseController()
    {
        return false;
    }

    public View getVideoSurfaceView()
    {
        return surfaceView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event)
    {
        return true;
    }

    /**
     * Detaches the listener and the video surface from the current player and unregisters the
     * holder callback. surfaceView is then nulled, so every later instanceof SurfaceView check in
     * this class fails and no surface is attached again. The player field itself is kept.
     */
    public void releaseSurface()
    {
        if (player != null) {
            player.removeListener(componentListener);
            if (surfaceView instanceof SurfaceView)
            {
                player.clearVideoSurfaceView((SurfaceView) surfaceView);
            }
        }
        //remove the callback
        if (surfaceCallback != null && surfaceView != null)
        {
            ((SurfaceView)surfaceView).getHolder().removeCallback(surfaceCallback);
        }
        surfaceCallback = null;
        surfaceView = null;
    }

    /**
     * Set the {@link SimpleExoPlayer} to use.
     *
     * @param player The {@link SimpleExoPlayer} to use.
     */
    public void setPlayer(SimpleExoPlayer player, Handler handler, ExoPlayerInternalStateChangedListener listener, DefaultTrackSelector selector)
    {
        // The old player is kept so it can be detached after the new one is wired up.
        SimpleExoPlayer oldPlayer = this.player;
        // Passing the same player again changes nothing, and the shutter is not re-shown.
        if (this.player == player)
        {
            Log.v(TAG, "SetPlayer: this.player == player");
            return;
        }
        if (this.player == null)
        {
            this.player = player;

            Log.v(TAG, "SetPlayer: add new listeners");
            if (surfaceView instanceof SurfaceView)
            {
                // Each player gets its own callback holding that player, selector and listener, so
                // surface events drive the renderers of the player currently set.
                surfaceCallback = new SurfaceCallback(context, player, selector, listener);
                ((SurfaceView)surfaceView).getHolder().addCallback(surfaceCallback);
                // A holder only reports surfaceCreated for surfaces created after addCallback, so
                // an already valid surface is handed over by calling surfaceCreated directly.
                if (((SurfaceView)surfaceView).getHolder().getSurface().isValid())
                {
                    surfaceCallback.surfaceCreated(((SurfaceView)surfaceView).getHolder());
                }
            }
            player.addListener(componentListener);
        }
        else
        {
            // The old callback is removed first so later surface events no longer touch the old
            // player's renderers.
            if (surfaceCallback != null && surfaceView instanceof SurfaceView)
            {
                ((SurfaceView)surfaceView).getHolder().removeCallback(surfaceCallback);
                surfaceCallback = null;
            }
            this.player = player;
            // A null player only detaches the old one and leaves no callback registered.
            if (this.player != null)
            {
                Log.v(TAG, "SetPlayer: add new listeners");
                if (surfaceView instanceof SurfaceView)
                {
                    surfaceCallback = new SurfaceCallback(context, player, selector, listener);
                    ((SurfaceView)surfaceView).getHolder().addCallback(surfaceCallback);
                    if (((SurfaceView)surfaceView).getHolder().getSurface().isValid())
                    {
                        surfaceCallback.surfaceCreated(((SurfaceView)surfaceView).getHolder());
                    }
                }
                player.addListener(componentListener);
            }

            Log.v(TAG, "SetPlayer: clear old listeners");
            // oldPlayer is non-null here because this.player was non-null and differed from the
            // new player.
            oldPlayer.removeListener(componentListener);
            if (surfaceView instanceof SurfaceView)
            {
                oldPlayer.clearVideoSurfaceView((SurfaceView)surfaceView);
            }
        }
        // Shows the shutter again so stale frames stay hidden until the new player's
        // onRenderedFirstFrame hides it.
        if (shutter != null)
        {
            shutter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the resize mode of the content frame.
     *
     * @param resizeMode The resize mode.
     */
    public void setResizeMode(int resizeMode)
    {
        // Throws IllegalStateException in edit mode, where contentFrame is null.
        Assertions.checkState(contentFrame != null);
        contentFrame.setResizeMode(resizeMode);
    }

    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);

        // Passes visibility on to the SurfaceView; hiding it lets its surface be destroyed, which
        // reaches SurfaceCallback.surfaceDestroyed and suspends the renderers until it is shown
        // again.
        if ((surfaceView instanceof SurfaceView))
        {
            surfaceView.setVisibility(visibility);
        }
    }

    /** Sets whether the screen is kept on while this view is shown. */
    public void setWakeMode(boolean wakeMode)
    {
        setKeepScreenOn(wakeMode);
    }

    // Nested classes.
    static final class SurfaceCallback implements SurfaceHolder.Callback
    {
        private Context context;
        private SimpleExoPlayer player;
        private DefaultTrackSelector trackSelector;
        private ExoPlayerInternalStateChangedListener listener;
        private int videoRendererIndex;
        private int audioRendererIndex;

        SurfaceCallback(
            Context context,
            SimpleExoPlayer player,
            DefaultTrackSelector trackSelector,
            ExoPlayerInternalStateChangedListener listener)
        {
            this.context = context;
            this.player = player;
            this.trackSelector = trackSelector;
            this.listener = listener;

            // INDEX_UNSET is negative, so the >= 0 checks below skip a renderer type the player
            // lacks.
            videoRendererIndex = C.INDEX_UNSET;
            audioRendererIndex = C.INDEX_UNSET;

            // If several renderers share a type, the last one found wins; with renderers [video,
            // audio, text], video is 0 and audio is 1.
            for (int i = 0; i < player.getRendererCount(); i++)
            {
                if (player.getRendererType(i) == C.TRACK_TYPE_VIDEO )
                {
                    videoRendererIndex = i;
                }
                else if (player.getRendererType(i) == C.TRACK_TYPE_AUDIO)
                {
                    audioRendererIndex = i;
                }
            }
        }

        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            Log.v(TAG, "surface changed: " + holder + ", " + format);
        }

        @Override
        public final void surfaceCreated(SurfaceHolder holder)
        {
            Log.v(TAG, "Surface created: " + holder );
            Log.v(TAG,"Is surface secure: " + PlaceholderSurface.isSecureSupported(context));
            player.setVideoSurface(holder.getSurface());

            // resume renderer state
            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();

            if (videoRendererIndex >= 0)
            {
                parametersBuilder.setRendererDisabled(videoRendererIndex, false);
            }

            if (audioRendererIndex >= 0)
            {
                parametersBuilder.setRendererDisabled(audioRendererIndex, false);
            }

            trackSelector.setParameters(parametersBuilder);

            // The listener is told only after the surface is attached and the renderers are
            // enabled.
            if (listener != null)
            {
                listener.onExoPlayerViewCreated();
            }
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder)
        {
            Log.v(TAG, "surface destroyed: " + holder);

            if (player != null)
            {
                // Clears any surface or texture output so the player holds no reference to the
                // destroyed surface.
                player.setVideoSurface(null);
                player.setVideoTextureView(null);

                // suspend renderer
                DefaultTrackSelector.Parameters.Builder parametersBuilder =
                    trackSelector.buildUponParameters();

                // The audio renderer is disabled as well as the video one, so sound also stops
                // while there is no surface.
                if (videoRendererIndex >= 0)
                {
                    parametersBuilder.setRendererDisabled(videoRendererIndex, true);
                }

                if (audioRendererIndex >= 0)
                {
                    parametersBuilder.setRendererDisabled(audioRendererIndex, true);
                }

                trackSelector.setParameters(parametersBuilder);
            }
        }
    }

    /**
     * Player callbacks that touch views are re-posted to the main-looper handler; the other
     * callbacks do nothing.
     */
    final class ComponentListener implements Player.Listener

    {

        // TextOutput implementation
        @Override
        public final void onCues(CueGroup cueGroup)
        {
            if (subtitleView != null)
            {
                // The cue group is captured by the posted Runnable and applied later on the main
                // thread.
                handler.post(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        subtitleView.setCues(cueGroup.cues);
                    }
                });
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading)
        {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters)
        {
        }

        @Override
        public void onPlayerError(PlaybackException error)
        {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onPositionDiscontinuity(@Player.DiscontinuityReason int reason) {
        }

        @Override
        public void onRenderedFirstFrame()
        {
            // Hides the shutter once video is on screen; setPlayer makes it visible again for the
            // next player.
            if (shutter != null)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public final void run()
                    {

                        shutter.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }

        @Override
        public void onRepeatModeChanged(@Player.RepeatMode int repeatMode)
        {
        }

        public void onSeekProcessed() {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
        }

        @Override
        public final void onTracksChanged(Tracks tracks)
        {
            handler.post(new Runnable() {
                @Override
                public final void run() {

                }
            });
        }

        @Override
        public final void onVideoSizeChanged(VideoSize videoSize)
        {
            // The size fields are copied into finals so the posted Runnable can read them.
            final int width = videoSize.width;
            final int height = videoSize.height;
            final float pixelWidthHeightRatio = videoSize.pixelWidthHeightRatio;
            Log.v(TAG, "onVideoSizeChanged: " + width + ", " + height);
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (contentFrame != null)
                    {
                        // The display ratio is width times pixel aspect over height: 1920x1080
                        // with pixel ratio 1.0 gives about 1.78, and anamorphic 1440x1080 with
                        // pixel ratio 1.333 also gives about 1.78. A height of 0 yields 1 instead
                        // of dividing by zero.
                        float aspectRatio =
                            height == 0
                                ? 1
                                : (width * pixelWidthHeightRatio) / height;

                        contentFrame.setAspectRatio(aspectRatio);
                    }
                }
            });
        }
    }
}
