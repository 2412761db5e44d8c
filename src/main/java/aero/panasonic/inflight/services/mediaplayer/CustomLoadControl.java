/*
 * Extends ExoPlayer's DefaultLoadControl without changing its buffering decisions, and forwards
 * each load-control lifecycle callback (prepared, stopped, released, tracks selected) to the
 * listener given at construction. The constructor implicitly calls DefaultLoadControl's
 * no-argument constructor, so the library's own default thresholds apply. Each override calls
 * super first, so the base class has updated its state before the listener hears of the event. A
 * null listener just means no notifications are sent.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public final class CustomLoadControl extends DefaultLoadControl {
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    public static final int DEFAULT_MAX_BUFFER_MS = 30000;
    public static final int DEFAULT_MIN_BUFFER_MS = 15000;
    public static final boolean DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS = true;
    public static final int DEFAULT_TARGET_BUFFER_BYTES = -1;
    /**
     * Set only by the constructor and may be null; every callback checks it before notifying.
     */
    private ExoPlayerInternalStateChangedListener stateChangedListener;

    public CustomLoadControl(ExoPlayerInternalStateChangedListener exoPlayerInternalStateChangedListener) {
        this.stateChangedListener = exoPlayerInternalStateChangedListener;
    }

    public final void onPrepared() {
        super.onPrepared();
        // Reads the field once into a local, so the null check and the call use the same
        // reference.
        ExoPlayerInternalStateChangedListener exoPlayerInternalStateChangedListener = this.stateChangedListener;
        if (exoPlayerInternalStateChangedListener != null) {
            exoPlayerInternalStateChangedListener.onLoadControlPrepared();
        }
    }

    public final void onReleased() {
        // Super runs first so the base class has released its buffer state before the listener is
        // told.
        super.onReleased();
        ExoPlayerInternalStateChangedListener exoPlayerInternalStateChangedListener = this.stateChangedListener;
        if (exoPlayerInternalStateChangedListener != null) {
            exoPlayerInternalStateChangedListener.onLoadControlReleased();
        }
    }

    public final void onStopped() {
        super.onStopped();
        ExoPlayerInternalStateChangedListener exoPlayerInternalStateChangedListener = this.stateChangedListener;
        if (exoPlayerInternalStateChangedListener != null) {
            exoPlayerInternalStateChangedListener.onLoadControlStopped();
        }
    }

    public final void onTracksSelected(Renderer[] rendererArr, TrackGroupArray trackGroupArray, ExoTrackSelection[] trackSelectionArray) {
        // The superclass sizes its target buffer from these selections, so the listener sees the
        // event after that work is done.
        super.onTracksSelected(rendererArr, trackGroupArray, trackSelectionArray);
        ExoPlayerInternalStateChangedListener exoPlayerInternalStateChangedListener = this.stateChangedListener;
        if (exoPlayerInternalStateChangedListener != null) {
            exoPlayerInternalStateChangedListener.onLoadControlTracksSelected(rendererArr, trackGroupArray, trackSelectionArray);
        }
    }
}
