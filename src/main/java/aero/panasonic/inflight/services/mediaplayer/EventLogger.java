/*
 * Logs the player's audio and video renderer events, plus the audio session id change from the
 * analytics interface, at verbose level through the project's Log utility. Each callback builds a
 * message from its arguments and writes it under one shared tag. The class keeps no fields besides
 * that tag, so callbacks may arrive in any order and in any number.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import aero.panasonic.inflight.services.utils.Log;


/**
 * Receives audio and video renderer callbacks and prints them using {@link Log}.
 */

class EventLogger implements AnalyticsListener, AudioRendererEventListener, VideoRendererEventListener {

    /**
     * Every message from this class is written under this tag, so filter the log by it rather than
     * by the class name.
     */
    private static final String TAG = "getBufferedPercentage";

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        Log.v(TAG, "onAudioDecoderInitialized: " + decoderName + ", " + initializedTimestampMs + ", " + initializationDurationMs);
    }

    @Override
    public void onAudioDisabled(DecoderCounters counters) {
        Log.v(TAG, "onAudioDisabled: " + counters);
    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {
        Log.v(TAG, "onAudioEnabled: " + counters);
    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
        Log.v(TAG, "onAudioInputFormatChanged: " + format);
    }

    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        // The EventTime argument is not used, and the message prefix is onAudioSessionId, not the
        // method name.
        Log.v(TAG, "onAudioSessionId: " + audioSessionId);
    }

    @Override
    public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // The message prefix is onAudioSinkUnderrun, which differs from the method name; the three
        // values follow in parameter order.
        Log.v(TAG, "onAudioSinkUnderrun: " + bufferSize + ", " + bufferSizeMs + ", " + elapsedSinceLastFeedMs);
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        Log.v(TAG, "onDroppedFrames: " + count + ", " + elapsedMs);
    }

    @Override
    public void onRenderedFirstFrame(Object surface, long renderTimeMs) {
        // Only the surface goes into the message; renderTimeMs is left out.
        Log.v(TAG, "onRenderedFirstFrame: " + surface);
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        Log.v(TAG, "onVideoDecoderInitialized: " + decoderName + ", " + initializedTimestampMs + ", " + initializationDurationMs);
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
        Log.v(TAG, "onVideoDisabled: " + counters);
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        Log.v(TAG, "onVideoEnabled: " + counters);
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        Log.v(TAG, "onVideoInputFormatChanged: " + format);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Reads videoSize's fields directly, so videoSize must not be null; logs width, height,
        // unapplied rotation in degrees and pixel width-to-height ratio.
        Log.v(TAG, "onVideoSizeChanged: " + videoSize.width + " , " + videoSize.height + ", " + videoSize.unappliedRotationDegrees + ", " + videoSize.pixelWidthHeightRatio);

    }
}
