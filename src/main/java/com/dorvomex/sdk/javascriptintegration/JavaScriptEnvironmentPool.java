package com.dorvomex.sdk.javascriptintegration;

import android.content.Context;

/**
 * Stand-in for the SDK's pool of JavaScript map engines (the map renderer runs in a WebView page,
 * Configuration.getSdkUrl). This build keeps only whether the pool is open; nothing is rendered.
 */
public class JavaScriptEnvironmentPool {
    private static Context context;

    public static void initialize(Context applicationContext) {
        context = applicationContext;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void close() {
        context = null;
    }
}
