// Stand-in for Firebase Cloud Messaging / instance id (not served by the package registry here).
// The token is a random id kept for the life of the process; nothing is sent to a server.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final InstanceIdResult result;

    private FirebaseInstanceId() {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
        result = new InstanceIdResult(id, id + ":" + UUID.randomUUID().toString().replace("-", ""));
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(result);
    }
}
