/*
 * Builds ExoPlayer's default renderers and keeps the array it returns. Later calls use that array
 * to attach a DRM session manager to the codec-based renderers and to find which slot holds the
 * audio, video or text renderer. ExoTrackSelector passes those slot numbers to the mapped track
 * info to get track groups. createRenderers must run before any other method here, because until
 * then renderers is null and every loop throws a NullPointerException.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

class ExoRenderersFactory extends DefaultRenderersFactory {

    private static final String TAG = ExoRenderersFactory.class.getSimpleName();
    private Renderer[] renderers;
    /**
     * Each starts at -1, and each getter writes the index it finds. If no renderer matches, the
     * getter returns whatever the field already held: -1 on first use, or an index from an earlier
     * search.
     */
    int audioRendererIndex = -1, textRendererIndex = -1, videoRendererIndex = -1;

    ExoRenderersFactory(Context context) {
        // No DRM session manager is given here; a manager is attached afterwards through
        // updateDrmSessionManager.
        super(context, null, 0);
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput, MetadataOutput metadataRendererOutput) {
        Log.v(TAG, "createRenderers: ");
        // Keeps the same renderer instances that the player receives, so later DRM updates reach
        // the renderers that are in use. Each call replaces the stored array.
        renderers = super.createRenderers(eventHandler, videoRendererEventListener, audioRendererEventListener, textRendererOutput, metadataRendererOutput);
        Log.v(TAG, "createRenderers: " + renderers);
        return renderers;
    }

    void updateDrmSessionManager(DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {

        for (Renderer renderer : renderers) {

            // Only MediaCodecRenderer instances accept a DRM session manager, and all other
            // renderers are skipped.
            if (renderer instanceof MediaCodecRenderer)
                ((MediaCodecRenderer) renderer).setDrmSessionManager(drmSessionManager);
        }
    }

    int getAudioRendererIndex() {
        Log.v(TAG, "Audio renderer length: " + renderers.length);
        for (int i = 0; i < renderers.length; i++) {

            final Renderer renderer = renderers[i];
            Log.v(TAG, "renderer.getTrackType(): " + renderer.getTrackType());

            // The first audio renderer wins: for renderers of video, audio and text types in that
            // order, this returns 1.
            if (renderer.getTrackType() == C.TRACK_TYPE_AUDIO) {
                audioRendererIndex = i;
                break;
            }
        }
        Log.v(TAG, "getAudioRendererIndex : audioRendererIndex = " + audioRendererIndex);
        return audioRendererIndex;
    }

    int getVideoRendererIndex() {
        Log.v(TAG, "Video renderer length: " + renderers.length);
        for (int i = 0; i < renderers.length; i++) {

            final Renderer renderer = renderers[i];
            Log.v(TAG, "renderer.getTrackType(): " + renderer.getTrackType());

            // Same search as for audio: with the video, audio, text order above, this returns 0.
            if (renderer.getTrackType() == C.TRACK_TYPE_VIDEO) {
                videoRendererIndex = i;
                break;
            }
        }
        Log.v(TAG, "getVideoRendererIndex : videoRendererIndex = " + videoRendererIndex);

        return videoRendererIndex;
    }


    int getTextRendererIndex() {
        Log.v(TAG, "Text renderer length: " + renderers.length);
        for (int i = 0; i < renderers.length; i++) {

            final Renderer renderer = renderers[i];
            Log.v(TAG, "renderer.getTrackType(): " + renderer.getTrackType());

            // Same search again: with the video, audio, text order above, this returns 2.
            if (renderer.getTrackType() == C.TRACK_TYPE_TEXT) {
                textRendererIndex = i;
                break;
            }
        }
        Log.v(TAG, "getTextRendererIndex : textRendererIndex = " + textRendererIndex);

        return textRendererIndex;
    }
}
