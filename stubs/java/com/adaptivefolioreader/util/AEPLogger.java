package com.adaptivefolioreader.util;

import android.util.Log;

/** Stand-in for the vendor ePub engine's logger (not served by any registry). */
public final class AEPLogger {
    private AEPLogger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
