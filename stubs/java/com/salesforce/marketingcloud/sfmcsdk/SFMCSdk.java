// Stand-in for the marketing push SDK (vendor repository only, not served here). It keeps its state
// in memory, contacts no server and shows no notification.
package com.salesforce.marketingcloud.sfmcsdk;

import android.content.Context;

public final class SFMCSdk {
    public interface InitializationListener {
        void onInitialized(boolean success);
    }

    private SFMCSdk() {
    }

    /** Sets up the push module (when configured) and reports completion. */
    public static void configure(Context context, SFMCSdkModuleConfig config, InitializationListener listener) {
        if (config.pushModuleConfig != null) {
            com.salesforce.marketingcloud.SdkStarter.start(config.pushModuleConfig);
        }
        listener.onInitialized(config.pushModuleConfig != null);
    }
}
