// Stand-in for the marketing push SDK (vendor repository only, not served here). It keeps its state
// in memory, contacts no server and shows no notification.
package com.salesforce.marketingcloud;

/** Lets the module configuration start MarketingCloudSdk from its own package. */
public final class SdkStarter {
    private SdkStarter() {
    }

    public static void start(MarketingCloudConfig config) {
        MarketingCloudSdk.init(config);
    }
}
