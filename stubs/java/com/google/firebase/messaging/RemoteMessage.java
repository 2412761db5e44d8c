// Stand-in for Firebase Cloud Messaging / instance id (not served by the package registry here).
// The token is a random id kept for the life of the process; nothing is sent to a server.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data == null ? new HashMap<String, String>() : data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
