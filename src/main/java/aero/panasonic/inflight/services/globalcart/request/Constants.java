/*
 * Shares the "package_name" key string and caches the device's Settings.Secure.ANDROID_ID;
 * getAndroidId returns null until queryAndroidId has been called with a Context.
 */
package aero.panasonic.inflight.services.globalcart.request;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class Constants {
    public final static String PACKAGE_NAME = "package_name";

    private static String androidId;

    public static String getAndroidId() {
        return androidId;
    }

    public static void queryAndroidId(final Context context) {
        ContentResolver resolver = context.getContentResolver();
        androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    }
}
