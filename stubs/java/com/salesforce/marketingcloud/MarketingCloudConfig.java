// Stand-in for the marketing push SDK (vendor repository only, not served here). It keeps its state
// in memory, contacts no server and shows no notification.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

public final class MarketingCloudConfig {
    public final String applicationId;
    public final String marketingCloudServerUrl;
    public final String mid;
    public final boolean analyticsEnabled;
    public final NotificationCustomizationOptions notificationCustomizationOptions;

    private MarketingCloudConfig(Builder b) {
        applicationId = b.applicationId;
        marketingCloudServerUrl = b.serverUrl;
        mid = b.mid;
        analyticsEnabled = b.analytics;
        notificationCustomizationOptions = b.options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String applicationId;
        private String accessToken;
        private String serverUrl;
        private String mid;
        private boolean analytics;
        private NotificationCustomizationOptions options;

        public Builder setApplicationId(String v) { applicationId = v; return this; }
        public Builder setAccessToken(String v) { accessToken = v; return this; }
        public Builder setMarketingCloudServerUrl(String v) { serverUrl = v; return this; }
        public Builder setMid(String v) { mid = v; return this; }
        /**
         * setInboxEnabled, setGeofencingEnabled, setPiAnalyticsEnabled and setProximityEnabled
         * ignore their argument in this stub, and the access token stays on the builder, whereas
         * the SDK's own config keeps all of these settings.
         */
        public Builder setInboxEnabled(boolean v) { return this; }
        public Builder setGeofencingEnabled(boolean v) { return this; }
        public Builder setAnalyticsEnabled(boolean v) { analytics = v; return this; }
        public Builder setPiAnalyticsEnabled(boolean v) { return this; }
        public Builder setProximityEnabled(boolean v) { return this; }
        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions v) { options = v; return this; }

        public MarketingCloudConfig build(Context context) {
            return new MarketingCloudConfig(this);
        }
    }
}
