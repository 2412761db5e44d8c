// Stand-in for the marketing push SDK (vendor repository only, not served here). It keeps its state
// in memory, contacts no server and shows no notification.
package com.salesforce.marketingcloud.messages.push;

import com.google.firebase.messaging.RemoteMessage;

public final class PushMessageManager {
    private boolean pushEnabled = true;
    private String pushToken;

    public void enablePush() { pushEnabled = true; }

    public void disablePush() { pushEnabled = false; }

    public boolean isPushEnabled() { return pushEnabled; }

    public void setPushToken(String token) { pushToken = token; }

    public String getPushToken() { return pushToken; }

    /** True when the message came from the marketing service (it carries the "_m" key). */
    public boolean handleMessage(RemoteMessage message) {
        return message != null && message.getData().containsKey("_m");
    }
}
