/*
 * Bootstraps the SDK. Constructing the single instance sets up logging, loads the configuration
 * into Configuration.shared from the config.json asset or from defaults, starts the JavaScript
 * environment pool, then runs every queued ready listener and publishes itself as shared.
 * Listeners registered before that are parked in a static pending list and moved onto the instance
 * during construction; later ones run at once. The log level lives in a static field so it can be
 * set before initialization, and it is pushed into the logger once the logger exists. Bluetooth
 * permission checks and preference purging sit alongside.
 */
package com.dorvomex.sdk.configuration;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironmentPool;
import com.dorvomex.sdk.utility.InputStreamUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DorvoMex {
    /**
     * Static so setLogLevel can store a level before any instance or logger exists; the
     * constructor applies it. It starts at 2, the warn level.
     */
    private static long logLevel = 2L;  // allows setting even very early
    /**
     * Levels rank from error at 1 up to trace at 5, and -1 marks an unknown level.
     */
    public static final long LogLevelDebug = 4L;
    public static final long LogLevelInfo = 3L;
    public static final long LogLevelWarn = 2L;
    public static final long LogLevelError = 1L;
    public static final long LogLevelTrace = 5L;
    /**
     * Set to true inside the constructor before listeners run and before shared is assigned, so
     * any instance reached through shared already reads true.
     */
    public boolean initialized = false;
    public static final long LogLevelUnknown = -1L;
    public final Context applicationContext;
    /**
     * Assigned as the last step of construction; each initialize call replaces it with a new
     * instance.
     */
    public static DorvoMex shared;
    private final ArrayList<OnReadyListener> onReadyListeners = new ArrayList<>();
    /**
     * Holds listeners registered while shared is still null; the next constructor moves them to
     * its own list and clears this one.
     */
    private static final ArrayList<OnReadyListener> pendingOnReadyListeners = new ArrayList<>();

    private DorvoMex(Context applicationContext, String accountId) {

        // The logger is set up first so the configuration step below can log, and it picks up the
        // level stored earlier.
        Logger.initialize();
        Logger.shared.setLogLevel(logLevel);
        this.applicationContext = applicationContext;

        // The configuration must be in place before the JavaScript pool starts and before
        // listeners hear that the SDK is ready.
        initializeConfiguration(accountId);

        JavaScriptEnvironmentPool.initialize(applicationContext);

        initialized = true;
        Logger.info("DorvoMex Android SDK initialized");

        // Pending listeners are appended to this fresh list, so they fire in the order they were
        // registered.
        onReadyListeners.addAll(pendingOnReadyListeners);
        pendingOnReadyListeners.clear();

        for (OnReadyListener onReadyListener : onReadyListeners) {
            onReadyListener.onReady();
        }

        // Because shared is set only after the listeners run, a listener that calls
        // registerOnReadyListener during the first initialization finds shared null and is parked
        // as pending instead of being called.
        DorvoMex.shared = this;
    }

    /**
     * Closes only the JavaScript pool; shared and the configuration stay as they are.
     */
    public static void close() {
        JavaScriptEnvironmentPool.close();
    }

    public static long getLogLevel() {
        return logLevel;
    }

    //------------------------------------------------------------------------------------------------------------------
    //region Initialization
    //------------------------------------------------------------------------------------------------------------------

    public static void initialize(Context applicationContext) {
        new DorvoMex(applicationContext, null);
    }
    public static void initialize(Context applicationContext, String accountId) {
        new DorvoMex(applicationContext, accountId);
    }

    public static void initialize(Context applicationContext, String accountId, OnReadyListener onReadyListener) {
        new DorvoMex(applicationContext, accountId);
        // The constructor has already set initialized, so this listener runs immediately on the
        // calling thread rather than being queued.
        DorvoMex.shared.internalRegisterOnReadyListener(onReadyListener);
    }

    /**
     * Pulls configuration from config.json file, if it exists. Else uses defaults.
     */
    private void initializeConfiguration(String accountId) {

        // content stays null when the asset can't be opened, which skips the parsing branch and
        // leaves the defaults set in the catch in place.
        String content = null;
        String assetsBase = null;
        try {
            String filename = "config.json";
            InputStream inputStream = applicationContext.getAssets().open(filename);
            content = InputStreamUtilities.readAll(inputStream);
        } catch (IOException e) {
            Logger.debug(DorvoMex.LogLevelDebug, "Configuration: unable to open config.json file; using default configuration");
            if (null != accountId) {
                Configuration.shared = new Configuration(accountId);
            } else {
                Configuration.shared = new Configuration();
            }
        }
        if (null != content) {
            Logger.debug(DorvoMex.LogLevelDebug, "Configuration: will read parameters from config.json file");

            boolean userHasSet24HourFormat = false;
            try {
                // an explicitly passed accountId takes precedence over the existing configuration's
                String accountIdOverride = null;
                // Values from a configuration built by an earlier initialization are captured
                // before it is replaced, so a second initialize keeps its assetsBase and accountId
                // over the file's values.
                if (null != Configuration.shared) {
                    assetsBase = Configuration.shared.getAssetsBase();
                    accountIdOverride = Configuration.shared.getAccountId();
                }
                if (null != accountId) {
                    accountIdOverride = accountId;
                }
                // The JSON is parsed twice: once as a plain map, only to learn whether the key
                // hours24format is present, and once into Configuration.
                HashMap parsedResult = new Gson().fromJson(content, HashMap.class);
                userHasSet24HourFormat = parsedResult.containsKey("hours24format");
                Configuration.shared = new Gson().fromJson(content, Configuration.class);

                if (null != assetsBase) {
                    Logger.info(DorvoMex.LogLevelDebug, "Configuration: overriding config.json parameter 'assetsBase' from " + Configuration.shared.getAssetsBase() + " to " + assetsBase);
                    Configuration.shared.setAssetsBase(assetsBase);
                }

                if (null != accountIdOverride) {
                    Logger.info(DorvoMex.LogLevelDebug,"Configuration: overriding config.json parameter 'accountId' from " + Configuration.shared.getAccountId() + " to " + accountIdOverride);
                    Configuration.shared.setAccountId(accountIdOverride);
                }
            } catch (Exception ex) {
                Logger.debug(DorvoMex.LogLevelDebug, String.format("Configuration: unable to parse config.json for configuration; using defaults. Error: %s\nJSON: %s", ex.getLocalizedMessage(), content));
                if (null != accountId) {
                    Configuration.shared = new Configuration(accountId);
                } else {
                    Configuration.shared = new Configuration();
                }
            }

            // if config.json lacks hours24format, then set from Android setting
            if (! userHasSet24HourFormat) {
                // Example: a file without hours24format, on a phone set to 24-hour time, results
                // in setHours24format(true).
                Configuration.shared.setHours24format(DateFormat.is24HourFormat(applicationContext));
            }
        }
        Logger.info(DorvoMex.LogLevelDebug, "Configuration: accountId set to " + Configuration.shared.getAccountId());
    }

    /**
     * Callable before initialization: the level is kept in the static field and reaches the logger
     * only once Logger.shared exists.
     */
    public static void setLogLevel(long desiredLogLevel) {
        DorvoMex.logLevel = desiredLogLevel;
        if (null != Logger.shared) {
            Logger.shared.setLogLevel(DorvoMex.logLevel);
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //region ensure Bluetooth is possible by checking permissions; if not, return false
    //------------------------------------------------------------------------------------------------------------------
    public boolean isBluetoothPermitted() {
        // Both the BLUETOOTH and BLUETOOTH_ADMIN permissions must be granted; if either is missing
        // the result is false.
        int bluetoothPermission = this.applicationContext.checkCallingOrSelfPermission("android.permission.BLUETOOTH");
        int bluetoothAdminPermission = this.applicationContext.checkCallingOrSelfPermission("android.permission.BLUETOOTH_ADMIN");
        return (PackageManager.PERMISSION_GRANTED == bluetoothPermission && PackageManager.PERMISSION_GRANTED == bluetoothAdminPermission);
    }

    //------------------------------------------------------------------------------------------------------------------
    //region OnReadyListener
    //------------------------------------------------------------------------------------------------------------------
    public interface OnReadyListener {
        void onReady();
    }
    public static void registerOnReadyListener(OnReadyListener onReadyListener) {
        // Before the first initialization completes, the listener is parked here and will be
        // called by the constructor.
        if (null == DorvoMex.shared) {
            pendingOnReadyListeners.add(onReadyListener);
            return;
        }
        DorvoMex.shared.internalRegisterOnReadyListener(onReadyListener);
    }
    private void internalRegisterOnReadyListener(OnReadyListener onReadyListener) {
        // Once initialized, the listener is called now, synchronously, instead of being stored.
        if (initialized) {
            onReadyListener.onReady();
        } else {
            onReadyListeners.add(onReadyListener);
        }
    }
    private List<OnReadyListener> getOnReadyListeners() {
        return onReadyListeners;
    }

    //------------------------------------------------------------------------------------------------------------------
    //region Private helpers
    //------------------------------------------------------------------------------------------------------------------

    private JSONObject loadJSONFromAsset(String path) {
        String json = null;
        JSONObject obj = null;
        try {
            // Reads through the shared instance's context, so it needs a completed initialization.
            // An asset that can't be opened returns null, and a JSON parse error also leaves the
            // result null.
            InputStream is = DorvoMex.shared.applicationContext.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            try {
                obj = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return obj;
    }

    //------------------------------------------------------------------------------------------------------------------
    //region Shared preferences
    //------------------------------------------------------------------------------------------------------------------
    public static void purgeSharedPreferences(Context applicationContext) {
        // Static and given its own context, so preferences can be purged without an initialized
        // instance.
        DorvoMexSharedPreferences localSharedPreferences = new DorvoMexSharedPreferences(applicationContext);
        localSharedPreferences.purgeDorvoMexSharedPreferences();
    }

    //------------------------------------------------------------------------------------------------------------------
}
