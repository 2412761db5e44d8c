// Stand-in for the marketing push SDK (vendor repository only, not served here). It keeps its state
// in memory, contacts no server and shows no notification.
package com.salesforce.marketingcloud;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

public final class MarketingCloudSdk {
    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static MarketingCloudSdk instance;
    private static final java.util.List<WhenReadyListener> waiting = new java.util.ArrayList<>();

    private final MarketingCloudConfig config;
    private final PushMessageManager pushMessageManager = new PushMessageManager();
    private final RegistrationManager registrationManager = new RegistrationManager();

    private MarketingCloudSdk(MarketingCloudConfig config) {
        this.config = config;
    }

    /** Called by SFMCSdk.configure once the push module is set up; runs the waiting requests. */
    static void init(MarketingCloudConfig config) {
        java.util.List<WhenReadyListener> pending;
        synchronized (MarketingCloudSdk.class) {
            instance = new MarketingCloudSdk(config);
            pending = new java.util.ArrayList<>(waiting);
            waiting.clear();
        }
        for (WhenReadyListener listener : pending) {
            listener.ready(instance);
        }
    }

    /** Hands the SDK to the listener now if it is set up, else once it is. */
    public static void requestSdk(WhenReadyListener listener) {
        MarketingCloudSdk sdk;
        synchronized (MarketingCloudSdk.class) {
            sdk = instance;
            if (sdk == null) {
                waiting.add(listener);
                return;
            }
        }
        listener.ready(sdk);
    }

    public MarketingCloudConfig getConfig() {
        return config;
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }
}
