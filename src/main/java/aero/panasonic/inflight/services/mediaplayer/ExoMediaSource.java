/*
 * Turns a media URL into an ExoPlayer MediaSource, choosing DASH, HLS or progressive loading from
 * the content type of the URL or of an override extension. One data source factory, wired to the
 * shared bandwidth meter, is built in the constructor and reused for every source. Load events go
 * through the given handler to the event listener.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;

/**
 * ExoMediaSource responsible to build media source from provided url. use URi types and create
 * media sources for DASH, HLS or progressive video.
 *
 * @see aero.panasonic.inflight.services.mediaplayer.ExoPlayerAdapter
 */
class ExoMediaSource {

    private Context mContext;
    private Handler mainHandler;
    private ExoPlayerEventListener mEventListener;
    private DataSource.Factory mediaDataSourceFactory;

    ExoMediaSource(Context context, Handler handler,
                   ExoPlayerEventListener eventListener) {
        mContext = context;
        mainHandler = handler;
        mEventListener = eventListener;
        // True selects the shared meter, so every load made here adds to one common bandwidth
        // estimate.
        mediaDataSourceFactory = new ExoDataSourceFactory(mContext).buildDataSourceFactory(true);
    }

    /*
    Provides different types of media source depends upon media format(content type)
    dash, HLS or progressive media source.
     */
    MediaSource buildMediaSource(String url, String overrideExtension) {
        Uri uri = Uri.parse(url);
        // A non-empty override wins: "m3u8" becomes ".m3u8" and is inferred as HLS. A null or
        // empty override falls back to the URI's own path.
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        mediaDataSourceFactory).createMediaSource(uri, mainHandler, mEventListener);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri, mainHandler, mEventListener);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri, mainHandler, mEventListener
                        );
            default:
                // Any other inferred type, such as SmoothStreaming, ends here as an exception.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }
}
