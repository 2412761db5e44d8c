/*
 * Static helpers that write to android.util.Log under the fixed Quatato tag, unless the caller
 * gives a tag.
 */
package com.quatato.utils;

import android.util.Log;

/** The messaging SDK's logger, on android.util.Log. */
public final class QuatatoLogger {
    public static final String DEFAULT_TAG = "Quatato";

    private QuatatoLogger() {
    }

    public static void d(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        // getMessage may be null, but the throwable itself is still passed, so its stack trace is
        // logged.
        Log.e(DEFAULT_TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
