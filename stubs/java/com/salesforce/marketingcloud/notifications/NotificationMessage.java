// Stand-in for the marketing push SDK (vendor repository only, not served here). It keeps its state
// in memory, contacts no server and shows no notification.
package com.salesforce.marketingcloud.notifications;

import java.util.Map;

public final class NotificationMessage {
    public final String alert;
    public final Map<String, String> payload;

    public NotificationMessage(String alert, Map<String, String> payload) {
        this.alert = alert;
        this.payload = payload;
    }
}
