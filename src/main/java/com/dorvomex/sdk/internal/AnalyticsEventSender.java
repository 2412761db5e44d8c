package com.dorvomex.sdk.internal;

import com.dorvomex.sdk.configuration.Logger;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's usage-analytics upload (an analytics service): events are only logged.
 */
public class AnalyticsEventSender {
    public static void sendEvent(JSONObject event) {
        Logger.debug("AnalyticsEventSender", "event " + event);
    }
}
