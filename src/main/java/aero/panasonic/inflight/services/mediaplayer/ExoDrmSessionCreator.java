/*
 * Builds a Widevine DRM session manager that sends license requests over HTTP to a given URL, and
 * relays the manager's key and error events to an ExoPlayerInternalStateChangedListener. The
 * constructor does all the work: it builds the manager once, and getDrmSessionManager then hands
 * it out, or null when no manager could be built. Events reach this object through the handler
 * passed in, so the relayed callbacks run on that handler's thread.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.UUID;

/**
 * ExoDrmSessionCreator responsible to handle drm session sends request for license creation if media
 * is Drm protected Provides listeners to certain drm activities.
 *
 * @see aero.panasonic.inflight.services.mediaplayer.ExoPlayerAdapter
 */
class ExoDrmSessionCreator implements DefaultDrmSessionManager.EventListener {

    private static final String TAG = "ExoDrmSessionCreator";
    private Context mContext;
    private Handler mainHandler;
    /**
     * Stays null when the URL is empty or the device rejects the DRM scheme, and callers then
     * receive that null from getDrmSessionManager.
     */
    private DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
    private ExoPlayerInternalStateChangedListener exoPlayerInternalStateChangedListener;

    ExoDrmSessionCreator(Context context,
                         Handler handler,
                         String drmLicenseUrl,
                         ExoPlayerInternalStateChangedListener exoPlayerInternalStateChangedListener) {
        mContext = context;
        mainHandler = handler;
        this.exoPlayerInternalStateChangedListener = exoPlayerInternalStateChangedListener;
        // drmLicenseUrl must be non-null, since isEmpty is called on it; an empty URL skips
        // building the manager.
        if (C.WIDEVINE_UUID != null && !drmLicenseUrl.isEmpty()) {
            String drmKeyRequestProperties[] = new String[]{};
            try {
                drmSessionManager =
                        buildDrmSessionManagerV18(C.WIDEVINE_UUID, drmLicenseUrl,
                                drmKeyRequestProperties);
            } catch (UnsupportedDrmException e) {
                // UnsupportedDrmException, thrown when the framework cannot create a DRM instance
                // for the UUID, is only logged, so construction still finishes with no manager.
                Log.exception(e);
            }
        }

        if (drmSessionManager == null) {
            return;
        }
    }

    private DefaultDrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManagerV18(UUID uuid, String licenseUrl,
                                                                                     String[] keyRequestPropertiesArray) throws
            UnsupportedDrmException {
        Log.v(TAG, "buildDrmSessionManagerV18: " + licenseUrl);
        // The true flag makes the callback always post key requests to licenseUrl, and its HTTP
        // loads report to the ExoBandwidthMeter meter.
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl,
                true,
                buildHttpDataSourceFactory());
        // Properties are given as consecutive name/value pairs
        if (keyRequestPropertiesArray != null) {
            // Reads name/value pairs, and the bound of length - 1 drops a trailing unpaired name:
            // with length 5 it uses indices 0 to 3 and ignores 4. With the empty array from the
            // constructor the loop never runs.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i],
                        keyRequestPropertiesArray[i + 1]);
            }
        }
        // The manager posts its events on mainHandler to this instance's listener methods.
        return new DefaultDrmSessionManager<>(uuid,
                FrameworkMediaDrm.newInstance(uuid), drmCallback, null,
                mainHandler, this, true);
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new ExoDataSourceFactory(mContext).buildHttpDataSourceFactory(ExoBandwidthMeter.getInstance()
                .getBandwidthMeter());
    }


    /*
    Provides DRM session manager used for playing DRM protected media
     */
    DrmSessionManager<FrameworkMediaCrypto> getDrmSessionManager() {
        return drmSessionManager;
    }


    /**
     * Notified when key loaded succesfully
     */
    @Override
    public void onDrmKeysLoaded() {
        // Each callback forwards only when a listener was supplied, and a null listener silently
        // drops the event.
        if (exoPlayerInternalStateChangedListener != null) {
            exoPlayerInternalStateChangedListener.onDrmKeysLoaded();
        }
    }

    /**
     * Notified when error encountered while processing drm session
     */
    @Override
    public void onDrmSessionManagerError(Exception e) {
        if (exoPlayerInternalStateChangedListener != null) {
            exoPlayerInternalStateChangedListener.onDrmSessionManagerError(e);
        }
    }

    /**
     * Notified when previous key restored for drm session
     */
    @Override
    public void onDrmKeysRestored() {
        if (exoPlayerInternalStateChangedListener != null) {
            exoPlayerInternalStateChangedListener.onDrmKeysRestored();
        }
    }

    /**
     * Notified when key removed for drm session
     */
    @Override
    public void onDrmKeysRemoved() {
        if (exoPlayerInternalStateChangedListener != null) {
            exoPlayerInternalStateChangedListener.onDrmKeysRemoved();
        }
    }
}
