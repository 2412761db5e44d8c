// Stand-in for Firebase Cloud Messaging / instance id (not served by the package registry here).
// The token is a random id kept for the life of the process; nothing is sent to a server.
package com.google.firebase.iid;

public final class InstanceIdResult {
    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() { return id; }

    public String getToken() { return token; }
}
