// Stand-in for Firebase Crashlytics, which the package registry here does not serve. Recorded
// exceptions are written to the log; nothing is uploaded.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "recorded for user " + userId, throwable);
    }

    public void setUserId(String id) {
        userId = id;
    }
}
