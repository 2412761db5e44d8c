package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * Class to create and maintain single instance of BandwidthMeter used by Extractors
 * and other ExoPlayer entities.
 */
class ExoBandwidthMeter {

    private static final String TAG = ExoBandwidthMeter.class.getSimpleName();

    // Static singleton instance of our BandwidthMeter
    private static DefaultBandwidthMeter BANDWIDTH_METER;
    private static ExoBandwidthMeter INSATANCE;
    /**
     * Bound to the main looper, so bandwidth samples are delivered on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ExoBandwidthMeter()
    {
        BANDWIDTH_METER = new DefaultBandwidthMeter(mainHandler,
                new BandwidthMeter.EventListener() {
                    /**
                     * Called periodically with an estimate of the current bandwidth; the sample
                     * is only logged.
                     */
                    @Override
                    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
                        // The bits-per-second estimate is divided by 1000 before formatting, so
                        // 2500000 is logged as 2500.0.
                        Log.v(TAG, "onBandwidthSample: ElapsedTimeMs: " + elapsedMs +
                                ", BytesTransferred: "+bytes+", BitrateEstimate: " + ExoUtil.getFormattedDouble(((bitrateEstimate)/(Math.pow(10,3))), 1));
                    }
                });
    }

    /**
     * This class is a singleton; always use this method to acquire a reference to the class.
     */
    public static synchronized ExoBandwidthMeter getInstance()
    {
        if (INSATANCE == null)
        {
            INSATANCE  = new ExoBandwidthMeter();
        }

        return INSATANCE;
    }

    /**
     * Return a reference to the BandwidthMeter used by various ExoPlayer entities.
     * @return BandwidthMeter
     */
    DefaultBandwidthMeter getBandwidthMeter()
    {
        // Returns null after cleanup, until getInstance creates a new instance.
        return BANDWIDTH_METER;
    }

    /**
     * Clears the static singleton instance and the DefaultBandwidthMeter it maintains,
     * so that they can be released.
     */
    public static void cleanup()
    {
        INSATANCE = null;
        BANDWIDTH_METER = null;
    }
}
