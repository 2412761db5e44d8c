package jp.co.lanvelor.android.tabidachi;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports a failure the app recovers from as a "crash_log" analytics event, the way
 * ServiceLocator logs the stores it cannot load.
 */
public class ErrorReporter {
    private final FirebaseAnalytics firebaseAnalytics;

    public ErrorReporter(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public void report(String errorName, String detail) {
        Bundle bundle = new Bundle();
        bundle.putString("exception_name", errorName);
        bundle.putString("exception_detail", detail);
        firebaseAnalytics.logEvent("crash_log", bundle);
    }
}
