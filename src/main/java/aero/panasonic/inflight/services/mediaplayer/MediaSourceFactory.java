/*
 * Turns a media location into an ExoPlayer MediaSource, choosing DASH, HLS or progressive loading
 * from the content type inferred from the extension or, failing that, from the URI. Every source
 * shares one data source factory, gets the given event listener and resolves DRM through drmFor,
 * so setDrmSessionManager has to be called before createMediaSource for protected media. getType
 * reports the type of the last source requested.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

final class MediaSourceFactory {
    private DataSource.Factory dataSourceFactory;
    private int contentType = -1; // no content type inferred yet
    private MediaSourceEventListener eventListener;
    private Handler eventHandler;
    private DrmSessionManager drmSessionManager; // null: the media is not protected

    MediaSourceFactory(Context context, Handler eventHandler, MediaSourceEventListener eventListener) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.dataSourceFactory = new ExoDataSourceFactory( context ).buildDataSourceFactory(true);
    }

    /**
     * Reads -1 until createMediaSource has run; afterwards it holds the C.TYPE_* value of the most
     * recent call, even when that call threw.
     */
    final int getType() {
        return contentType;
    }

    /** The session manager for protected media, given before the source is created. */
    final void setDrmSessionManager(DrmSessionManager drmSessionManager) {
        this.drmSessionManager = drmSessionManager;
    }

    /**
     * The media item argument is not consulted: every item gets the same manager, falling back to
     * DRM_UNSUPPORTED when none was set.
     */
    private DrmSessionManager drmFor(MediaItem mediaItem) {
        return drmSessionManager != null ? drmSessionManager : DrmSessionManager.DRM_UNSUPPORTED;
    }

    final MediaSource createMediaSource(String fileLocation, String extension) {
        Uri uri = Uri.parse(fileLocation);
        // A non-empty extension wins over the URI: for extension "mpd" the string ".mpd" is
        // inferred as DASH whatever the URI ends in; with an empty or null extension the URI path
        // decides.
        contentType = TextUtils.isEmpty(extension) ? Util.inferContentType(uri) : Util.inferContentType("." + extension);
        MediaSource mediaSource;
        switch (contentType) {
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory).setDrmSessionManagerProvider(this::drmFor).createMediaSource(MediaItem.fromUri(uri));
                mediaSource.addEventListener(eventHandler, eventListener);
                return mediaSource;
            case C.TYPE_OTHER:
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).setDrmSessionManagerProvider(this::drmFor).createMediaSource(MediaItem.fromUri(uri));
                mediaSource.addEventListener(eventHandler, eventListener);
                return mediaSource;
            case C.TYPE_HLS:
                // Only HLS gets the custom load error policy; DASH and progressive sources keep
                // the library default.
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .setLoadErrorHandlingPolicy(new LoadErrorRetryPolicy()).setDrmSessionManagerProvider(this::drmFor).createMediaSource(MediaItem.fromUri(uri));
                mediaSource.addEventListener(eventHandler, eventListener);
                return mediaSource;
            // Any other inferred type, such as Smooth Streaming, throws here and leaves
            // contentType set to that type.
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }
}
