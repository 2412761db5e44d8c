package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Provides listener for debugging purpose exoplayer audio,video activities and error
 *
 * @see com.google.android.exoplayer2.audio.AudioRendererEventListener
 * @see com.google.android.exoplayer2.video.VideoRendererEventListener
 */
class ExoDebugEventListener implements AudioRendererEventListener, VideoRendererEventListener {
    /**
     * Every callback here only writes a verbose log line; nothing changes player state, so
     * attaching or removing this listener does not affect playback.
     */
    private static final String TAG = "ExoDebugEventListener";

    /**
     * Listens to audio renderer enabling state
     */
    @Override
    public void onAudioEnabled(DecoderCounters counters) {
        // The same counters object is updated while the renderer runs; at disable time it holds
        // the totals for that enabled period.
        Log.v(TAG, "onAudioEnabled: " + counters);
    }

    /**
     * Listens to audio session id changes
     */
    @Override
    public void onAudioSessionId(int audioSessionId) {
        Log.v(TAG, "onAudioSessionId: " + audioSessionId);
    }

    /**
     * Listens to audio decoder initialization status along with start time and duration time
     */
    @Override
    public void onAudioDecoderInitialized(String decoderName,
                                          long initializedTimestampMs,
                                          long initializationDurationMs) {
        // initializedTimestampMs is when initialization finished, initializationDurationMs how
        // long it took, both in milliseconds.
        Log.v(TAG, "onAudioDecoderInitialized: " + decoderName + ", " + initializedTimestampMs
                + ", " + initializationDurationMs);
    }

    /**
     * Listens when audio decoder format changes for current position occurs
     */
    @Override
    public void onAudioInputFormatChanged(Format format) {
        Log.v(TAG, "onAudioInputFormatChanged: " + format);
    }

    /**
     * To update underrun of the audio buffer
     */

    @Override
    public void onAudioSinkUnderrun(int bufferSize,
                                    long bufferSizeMs,
                                    long elapsedSinceLastFeedMs) {
        // bufferSize is in bytes, bufferSizeMs is the same buffer in milliseconds for PCM output
        // (C.TIME_UNSET for passthrough), elapsedSinceLastFeedMs is the time since data was last
        // written.
        Log.v(TAG, "onAudioSinkUnderrun: " + bufferSize + ", " + bufferSizeMs + ", "
                + elapsedSinceLastFeedMs);
    }

    /**
     * Listens when audio renderer disabled
     */
    @Override
    public void onAudioDisabled(DecoderCounters counters) {
        Log.v(TAG, "onAudioDisabled: " + counters);
    }

    /**
     * Listens to video renderer enabling state
     */
    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        Log.v(TAG, "onVideoEnabled: " + counters);
    }

    /**
     * Listens to video decoder initialization status along with start time and duration time
     */
    @Override
    public void onVideoDecoderInitialized(String decoderName,
                                          long initializedTimestampMs,
                                          long initializationDurationMs) {
        Log.v(TAG, "onVideoDecoderInitialized: " + decoderName + ", " + initializedTimestampMs
                + ", " + initializationDurationMs);
    }

    /**
     * Listens when video format changes for current position occurs
     */
    @Override
    public void onVideoInputFormatChanged(Format format) {
        Log.v(TAG, "onVideoInputFormatChanged: " + format);
    }

    /**
     * To update number of frames dropped
     */
    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        // count is the number of frames dropped over the elapsedMs window since the previous
        // report, not a running total.
        Log.v(TAG, "onDroppedFrames: " + count + ", " + elapsedMs);
    }

    /**
     * Listens when video dimension and ratio size changed
     */
    @Override
    public void onVideoSizeChanged(int width,
                                   int height,
                                   int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
        // unappliedRotationDegrees is rotation the renderer left for the view to apply.
        // pixelWidthHeightRatio scales display width: 1440x1080 at 1.333 shows as about 1920x1080.
        Log.v(TAG, "onVideoSizeChanged: " + width + " , " + height + ", " +
                unappliedRotationDegrees + ", " +
                pixelWidthHeightRatio);
    }

    /**
     * Rendered surface after rendering first frame completed using this reference
     */
    @Override
    public void onRenderedFirstFrame(Surface s) {
        Log.v(TAG, "onRenderedFirstFrame: " + s);
    }

    /**
     * Listens when video renderer disabled
     */
    @Override
    public void onVideoDisabled(DecoderCounters counters) {
        Log.v(TAG, "onVideoDisabled: " + counters);
    }
}
