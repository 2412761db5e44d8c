/*
 * Decides which DRM scheme playback may use and builds the matching provider. The two instance
 * methods report capability strings: getCapability gives the single token "bt", and
 * getDrmCapabilities gives the list "wv,bt". Both return "none" when the device is found rooted.
 * The root check runs once per instance, and its result is cached in rootChecked and deviceRooted
 * for both methods. createDrmProvider maps one token to a provider, and seatback hardware gets a
 * provider without DRM whatever the token.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.streamingutils.PacRootChecker;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

class DrmProviderFactory
{
    private static final String TAG = DrmProviderFactory.class.getSimpleName();

    private boolean rootChecked    = false;
    private boolean deviceRooted   = false;

    private static String supportedFormats = "dash_mp4,hls_ts";

    // Guards against concurrent capability requests; only ever reset to false here.
    private static Boolean capabilityInProgress = false;

    protected static String getSupportedFormats()
    {
        return supportedFormats;
    }

    protected final String getCapability()
    {
        String drmCapability = "none";

        // When the flag is set the caller gets null instead of a capability string, so a caller
        // must be ready for null.
        if (capabilityInProgress)
        {
            Log.v(TAG, "ALready processing capability request. Ignoring this one.");
            return null;
        }

        // PacRootChecker runs only on the first call to either capability method; later calls
        // reuse the cached answer.
        if (!rootChecked)
        {
            Log.v(TAG, "Checking device root.");
            deviceRooted = PacRootChecker.isDeviceRooted();
            rootChecked  = true;
        }

        if (deviceRooted)
        {
            Log.i(TAG, "DRM: Device is rooted.");
            capabilityInProgress = false;
            return drmCapability;
        }
        capabilityInProgress = false;

        Log.v(TAG, "Returning capability: " + "bt");
        return "bt";
    }

    protected final String getDrmCapabilities()
    {
        // A comma-separated list of schemes, unlike the single token returned by getCapability.
        String drmCapabilities = "wv,bt";

        if (!rootChecked)
        {
            Log.v(TAG, "Checking device root.");
            deviceRooted = PacRootChecker.isDeviceRooted();
            rootChecked  = true;
        }

      if (deviceRooted)
        {
            Log.i(TAG, "DRM: Either EM build or Device is rooted.");
            capabilityInProgress = false;
            return "none";
        }

        Log.v(TAG, "Returning drm capability: " + drmCapabilities);
        return drmCapabilities;
    }

    protected static DRMProvider createDrmProvider(String capability)
    {
        Log.v(TAG, "Got capability " + capability);

        // The seatback check comes before any use of capability, so on seatback even a null
        // capability yields NoDrmProvider.
        if (ServiceUtil.isOnSeatback())
        {
            return new NoDrmProvider();
        }
        // Off seatback, capability must be non-null because equals is called on it; any token
        // other than "none", "bt" or "wv" ends at the fallback below.
        if (capability.equals("none"))
        {
            Log.i(TAG, "Creating non drm provider.");
            return new NoDrmProvider();
        }
        else if (capability.equals("bt"))
        {
            Log.i(TAG, "Creating Marlin DRM provider.");
            return MarlinDrmProviderFactory.createProvider();
        }
        else if (capability.equals("wv"))
        {
            Log.i(TAG, "Creating Widewine DRM provider.");
            return new WidevineDrmProvider();
        }

        Log.e(TAG, "Capability not recognized");

        return new NoDrmProvider();
    }
}
