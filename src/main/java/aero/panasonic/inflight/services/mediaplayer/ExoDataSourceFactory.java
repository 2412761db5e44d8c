package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

/**
 * ExoDataSourceFactory builds the data source factories used to load media and DRM license data,
 * optionally measuring bandwidth through the shared bandwidth meter.
 *
 * @see aero.panasonic.inflight.services.mediaplayer.ExoPlayerAdapter
 */
class ExoDataSourceFactory {
    /**
     * Passing null as the meter turns bandwidth reporting off for both the default and the HTTP
     * factory.
     */
    private static final String TAG = "ExoDataSourceFactory";
    private Context mContext;

    ExoDataSourceFactory(Context context) {
        mContext = context;
    }

    /**
     * True uses the shared meter from BandwidthMeterProvider, so these loads feed one common bandwidth
     * estimate.
     */
    DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        Log.v(TAG, "useBandwidthMeter: " + useBandwidthMeter);
        return buildDataSourceFactory(useBandwidthMeter ? BandwidthMeterProvider.getInstance(mContext)
                .getBandwidthMeter() : null);
    }

    /**
     * The default factory handles local, asset and content URIs itself and hands http(s) URIs to
     * the nested HTTP factory, which reports to the same meter.
     */
    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(mContext, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    HttpDataSource.Factory buildHttpDataSourceFactory(
            DefaultBandwidthMeter bandwidthMeter) {
        // The user agent is built from "ExoPlayerWrapper", the app's version and the device's
        // Android release.
        return new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(mContext, "ExoPlayerWrapper"))
                .setTransferListener(bandwidthMeter);
    }
}
