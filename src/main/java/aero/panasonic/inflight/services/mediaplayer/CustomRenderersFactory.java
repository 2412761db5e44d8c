/*
 * Builds the player's renderers with the library defaults and extension renderers turned off. It
 * keeps the array it created so the player can later ask where the first audio, text or video
 * renderer sits; that position is the renderer index that track selection works with. The index
 * getters read the stored array, so createRenderers must have run first. It also holds the context
 * and a DRM session manager handed in from outside.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

class CustomRenderersFactory extends DefaultRenderersFactory {
    private static final String TAG = "replaceStream";
    /**
     * Each index field starts at -1 and keeps the last position found. A later scan that finds no
     * renderer of that type returns the earlier value rather than -1.
     */
    private int audioRendererIndex = -1;
    private int textRendererIndex = -1;
    private int videoRendererIndex = -1;

    private Renderer[] renderers;

    private final Context context;

    private DrmSessionManager drmSessionManager;

    CustomRenderersFactory(Context context) {
        super(context);
        this.context = context;
        //disable extension renderers
        setExtensionRendererMode(EXTENSION_RENDERER_MODE_OFF);
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput, MetadataOutput metadataRendererOutput) {
        Log.v(TAG, "createRenderers: ");
        // Kept so the index getters scan exactly the renderers handed to the player.
        renderers = super.createRenderers(eventHandler, videoRendererEventListener, audioRendererEventListener, textRendererOutput, metadataRendererOutput);
        Log.v(TAG, "createRenderers: " + renderers);
        return renderers;
    }

    final int getAudioRendererIndex() {
        Log.v(TAG, "Audio renderer length: "+renderers.length);
        // Returns the first match. For renderers of types video, audio, text, the scan stops at 1;
        // with no audio renderer the field's previous value is returned.
        for (int i = 0; i < renderers.length; i++) {
            Renderer renderer = renderers[i];
            Log.v(TAG, "renderer.getTrackType(): "+renderer.getTrackType());
            if (renderer.getTrackType() == C.TRACK_TYPE_AUDIO) {
                audioRendererIndex = i;
                break;
            }
        }
        Log.v(TAG, "getAudioRendererIndex : audioRendererIndex = " + audioRendererIndex);
        return audioRendererIndex;
    }

    final int getTextRendererIndex() {
        Log.v(TAG, "Text renderer length: "+renderers.length);
        // Same first-match scan as for audio, matching C.TRACK_TYPE_TEXT. The result is the
        // renderer index CaptionTrackSelector uses to enable, disable and override caption and
        // subtitle selection.
        for (int i = 0; i < renderers.length; i++) {
            Renderer renderer = renderers[i];
            Log.v(TAG, "renderer.getTrackType(): "+renderer.getTrackType());
            if (renderer.getTrackType() == C.TRACK_TYPE_TEXT) {
                textRendererIndex = i;
                break;
            }
        }
        Log.v(TAG, "getTextRendererIndex : textRendererIndex = " + textRendererIndex);
        return textRendererIndex;
    }

    final int getVideoRendererIndex() {
        Log.v(TAG, "Video renderer length: "+renderers.length);
        for (int i = 0; i < renderers.length; i++) {
            Renderer renderer = renderers[i];
            Log.v(TAG, "renderer.getTrackType(): "+renderer.getTrackType());
            if (renderer.getTrackType() == C.TRACK_TYPE_VIDEO) {
                videoRendererIndex = i;
                break;
            }
        }
        Log.v(TAG, "getVideoRendererIndex : videoRendererIndex = " + videoRendererIndex);
        return videoRendererIndex;
    }

    /**
     * Renderers of this player library take their DRM session from the media source, so the
     * manager is only kept here; BaseRenderer gives it to the source (MediaSourceFactory).
     */
    final void applyDrmSessionManager(DrmSessionManager drmSessionManager) {
        this.drmSessionManager = drmSessionManager;
    }

    final Context getContext() {
        return context;
    }
}
