/*
 * Keeps one process-wide ExoPlayer bandwidth meter behind a lazily created singleton. getInstance
 * builds the meter on its first call, getBandwidthMeter hands out the static field, and cleanup
 * clears both so that the next getInstance builds a fresh meter.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class BandwidthMeterProvider {
    private static BandwidthMeterProvider instance;
    private static DefaultBandwidthMeter bandwidthMeter;

    private BandwidthMeterProvider(Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
    }

    /**
     * Returns null until getInstance has run, and again after cleanup.
     */
    static DefaultBandwidthMeter getBandwidthMeter() {
        return bandwidthMeter;
    }

    public static synchronized BandwidthMeterProvider getInstance(Context context) {
        if (instance == null) {
            instance = new BandwidthMeterProvider(context);
        }
        return instance;
    }

    public static void cleanup() {
        instance = null;
        bandwidthMeter = null;
    }
}
