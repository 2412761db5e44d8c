/*
 * Filters log output by level: each static method pairs an SDK level with an android.util.Log
 * priority, and log prints only when that level does not exceed the current threshold. The
 * threshold comes from the shared instance once initialize has run, and otherwise from
 * DorvoMex.getLogLevel.
 */
package com.dorvomex.sdk.configuration;

import android.util.Log;

/**
 * The SDK's logger. Messages at or below the level set through DorvoMex.setLogLevel go to
 * android.util.Log; the level-first forms give the level of the message itself.
 */
public class Logger {
    private static final String TAG = "DorvoMex";
    public static Logger shared;
    /**
     * Starts at the warn level until setLogLevel changes it.
     */
    private long logLevel = DorvoMex.LogLevelWarn;

    public static void initialize() {
        if (shared == null) {
            shared = new Logger();
        }
    }

    public void setLogLevel(long logLevel) {
        this.logLevel = logLevel;
    }

    public long getLogLevel() {
        return logLevel;
    }

    private static boolean enabled(long level) {
        long current = shared != null ? shared.logLevel : DorvoMex.getLogLevel();
        // A message passes when its level number is less than or equal to the threshold, so a
        // higher threshold number lets more messages through.
        return level <= current;
    }

    private static void log(long level, int priority, String tag, String message) {
        if (enabled(level)) {
            // String.valueOf prints a null message as the text null instead of passing null to
            // Log.println.
            Log.println(priority, tag, String.valueOf(message));
        }
    }

    public static void trace(String tag, String message) { log(DorvoMex.LogLevelTrace, Log.VERBOSE, tag, message); }
    public static void debug(String tag, String message) { log(DorvoMex.LogLevelDebug, Log.DEBUG, tag, message); }
    public static void debug(long level, String message) { log(level, Log.DEBUG, TAG, message); }
    public static void info(String message) { log(DorvoMex.LogLevelInfo, Log.INFO, TAG, message); }
    public static void info(String tag, String message) { log(DorvoMex.LogLevelInfo, Log.INFO, tag, message); }
    public static void info(long level, String message) { log(level, Log.INFO, TAG, message); }
    public static void warning(String tag, String message) { log(DorvoMex.LogLevelWarn, Log.WARN, tag, message); }
    public static void error(String tag, String message) { log(DorvoMex.LogLevelError, Log.ERROR, tag, message); }
}
