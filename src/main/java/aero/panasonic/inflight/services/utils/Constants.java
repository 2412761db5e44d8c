package aero.panasonic.inflight.services.utils;

import aero.panasonic.inflight.services.appauth.HttpAuthConnection;

import android.content.Context;
import android.provider.Settings;

/**
 * SDK-wide settings.
 */
public final class Constants {

    /**
     * Pin the on-board server's certificates. Off in this build: the pinned certificates are kept
     * as hidden data (security/CertificateKeyManagerInternal) that is not decoded here.
     */
    public static final boolean USE_CERTIFICATE_PINNING = false;

    private Constants() {
    }

    /** This device's ANDROID_ID, or "" before the SDK has a context. */
    public static String getAndroidId() {
        Context context = HttpAuthConnection.getInstance().getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
