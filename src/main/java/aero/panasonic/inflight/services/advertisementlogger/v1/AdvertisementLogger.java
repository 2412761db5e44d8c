package aero.panasonic.inflight.services.advertisementlogger.v1;

import android.content.Context;

/**
 * Process-wide singleton that owns one controller.
 */
public class AdvertisementLogger
{
    private static AdvertisementLogger instance = null;
    private AdLoggerController controller;

    private AdvertisementLogger(Context context)
    {
        controller = new AdLoggerController(context);
    }

    /**
     * Get AdvertisementLogger instance.
     */
    public static synchronized AdvertisementLogger getInstance(Context context)
    {
        // The context is used only on the first call; later calls return the existing instance
        // whatever context they pass.
        if (instance == null)
        {
            instance = new AdvertisementLogger(context);
        }
        return instance;
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        controller.onStop();
        controller = null;
        instance = null;
    }

    /**
     * Logs impression of the supplied advertisement.
     *
     * @param item   The Advertisement item to log impression for
     */
    public void logImpression(AdvertisementItem item)
    {
        controller.logImpression(item);
    }

    public interface Listener
    {
        /**
         * Impression log was successful.
         */
        void onSuccess();

        /**
         * An error occurred logging the Impression.
         */
        void onError(Error error);
    }
}
