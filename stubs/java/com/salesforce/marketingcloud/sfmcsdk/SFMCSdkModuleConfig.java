// Stand-in for the marketing push SDK (vendor repository only, not served here). It keeps its state
// in memory, contacts no server and shows no notification.
package com.salesforce.marketingcloud.sfmcsdk;

import com.salesforce.marketingcloud.MarketingCloudConfig;

public final class SFMCSdkModuleConfig {
    public final MarketingCloudConfig pushModuleConfig;

    private SFMCSdkModuleConfig(MarketingCloudConfig push) {
        pushModuleConfig = push;
    }

    public static final class Builder {
        private MarketingCloudConfig push;

        public void setPushModuleConfig(MarketingCloudConfig config) { push = config; }

        public SFMCSdkModuleConfig build() { return new SFMCSdkModuleConfig(push); }
    }
}
