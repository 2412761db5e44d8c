/*
 * Builds the HTTP user-agent string for the SDK and checks that the device clock and the caller's
 * SDK version string are acceptable. getUserAgentString stores the app label and version in static
 * fields whenever it is given a context, so the context-free overload reuses whatever an earlier
 * call stored. checkCompatibility initialises the shared HttpAuthConnection, then reports the
 * first failing check through the callback. The Error enum maps failure codes to messages and
 * converts them to and from ordinal ids.
 */
package aero.panasonic.inflight.services;

import aero.panasonic.inflight.services.appauth.HttpAuthConnection;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;
import aero.panasonic.inflight.services.utils.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class InFlight {

    /**
     * Application label and version name, written only by getUserAgentString(Context); until then
     * they append as "null".
     */
    private static String PACKAGE_NAME;
    private static String appVersion;

    public static String getUserAgentString() {
        return getUserAgentString(null);
    }

    public static String getUserAgentString(Context context) {
        StringBuilder buffer = new StringBuilder(128);
        // The resulting shape is Dalvik/<vm> (Linux; U; Android <release>; <model> Build/<id>)
        // InFlight/SDK Version: <sdk> <label>/<version>, where release falls back to 1.0 when it
        // is empty.
        buffer.append("Dalvik/").append(System.getProperty("java.vm.version"))
                .append(" (Linux; U; Android ")
                .append("".equals(Build.VERSION.RELEASE) ? "1.0" : Build.VERSION.RELEASE);
        // The device model is added only when the codename field is empty.
        if ("".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;

            if (model.length() > 0) {
                buffer.append("; ").append(model);
            }
        }


        String id = Build.ID;
        if (id.length() > 0) {
            buffer.append(" Build/").append(id);
        }

        buffer.append(") ").append("InFlight/").append(getSDKVersion());

        if (context != null) {
            PACKAGE_NAME = isUiRunningTest(context);
        }
        if (context != null) {
            appVersion = buildDataBundle(context);
        }

        buffer.append(" ").append(PACKAGE_NAME).append("/").append(appVersion);

        return buffer.toString();
    }

    private static boolean BuildConfig() {
        return true;
    }

    public enum Error {

        ERROR_SYSTEM_VERSION_NOT_SUPPORTED,
        ERROR_SYSTEM_DATE_INVALID,
        ERROR_SDK_VERSION_INCOMPATIBLE,
        ERROR_SERVICE_INTERNAL,
        ERROR_SERVICE_UNAVAILABLE;

        /**
         * Null gives the fallback message; the internal and unavailable errors share the same
         * text.
         */
        public static String getErrorMessage(Error name) {
            if (name != null) {
                switch (name) {
                    case ERROR_SYSTEM_VERSION_NOT_SUPPORTED:
                        return "Android Platform OS version not supported.";
                    case ERROR_SYSTEM_DATE_INVALID:
                        return "Device Date seems to be invalid.";
                    case ERROR_SDK_VERSION_INCOMPATIBLE:
                        return "SDK version not compatible";
                    case ERROR_SERVICE_INTERNAL:
                        return "service unavailable";
                    case ERROR_SERVICE_UNAVAILABLE:
                        return "service unavailable";
                }
            }

            return "Error code not found.";
        }

        /**
         * Inverse of getErrorId; an ordinal outside 0 to 4 throws ArrayIndexOutOfBoundsException.
         */
        public static Error getInFlightErrorById(int ordinal) {
            return Error.values()[ordinal];
        }

        public final int getErrorId() {
            return this.ordinal();
        }
    }

    /**
     * Returns the calling package's versionName, or a fixed placeholder text if the package cannot
     * be looked up.
     */
    private static String buildDataBundle(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "Invalid App Version";
        }
    }

    public static String getSDKVersion() {
        // The result is "SDK Version: " followed by sdkVersionName.
        StringBuilder builder = new StringBuilder(sdkVersionName);
        builder.insert(0, BuildConfig() ? "" : "");
        return "SDK Version: " + builder.toString();
    }

    private static boolean isSeatBack(Context context) {
        // Passes when running on a seatback device, or when the clock reads at or after the SDK
        // build timestamp, so a clock set earlier than the build fails the date check.
        return ServiceUtil.isOnSeatback(context) || System
                .currentTimeMillis() >= Utils.getSdkBuildTimestamp();
    }

    private static String isUiRunningTest(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo info = null;

        try {
            info = packageManager.getApplicationInfo(
                    context.getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Falls back to "Unknown" when the application info lookup throws.
        return (String) ((info != null) ? packageManager.getApplicationLabel(info) : "Unknown");
    }

    private static boolean setIsSeatBack(String isSeatBack) {
        // Compares the caller's trimmed version string with this SDK's version name, ignoring
        // case.
        return sdkVersionName.equalsIgnoreCase(isSeatBack.trim());
    }

    public boolean checkCompatibility(Context context, String connectionToken, String isSeatBack,
                                      IInFlightCallback inFlightCallback) {

        // Runs even when the callback is null, so the auth connection is prepared whatever the
        // result.
        HttpAuthConnection.getInstance().init(context);

        boolean retValue = false;
        // Without a callback, no checks run and false is returned.
        if (inFlightCallback != null) {

            if (BuildConfig()) {
                // The date check comes first, and the version check is reached only if it passes;
                // true is returned only when both pass.
                if (!isSeatBack(context)) {
                    inFlightCallback.onInitServiceFailed(connectionToken, Error.ERROR_SYSTEM_DATE_INVALID);
                } else {
                    if (!setIsSeatBack(isSeatBack)) {
                        inFlightCallback.onInitServiceFailed(connectionToken, Error.ERROR_SDK_VERSION_INCOMPATIBLE);
                    } else {
                        return true;
                    }
                }
            } else {
                inFlightCallback.onInitServiceFailed(connectionToken, Error.ERROR_SYSTEM_VERSION_NOT_SUPPORTED);
            }
        }
        return retValue;
    }

    public void setAppId(Context context, String appId) {
        Log.v(TAG, "setAppId()");
        HttpAuthConnection.getInstance().setAirlineKey(context.getApplicationContext(), appId);
    }

    private static final String TAG = InFlight.class.getSimpleName();

    private static final String sdkVersionName = Utils.getSdkVersionName();

    static {
        // Touches the shared connection singleton as soon as this class is initialised.
        HttpAuthConnection.getInstance();
    }
}
