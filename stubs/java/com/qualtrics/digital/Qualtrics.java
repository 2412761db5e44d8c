// Stand-in for the Qualtrics in-app survey SDK, which the package registry here does not serve.
// Its targeting never passes, so no survey is ever shown.
package com.qualtrics.digital;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class Qualtrics {
    private static final Qualtrics INSTANCE = new Qualtrics();
    private final Properties properties = new Properties();

    private Qualtrics() {
    }

    public static Qualtrics instance() {
        return INSTANCE;
    }

    public void initialize(String brandId, String zoneId, String interceptId, Activity activity) {
    }

    public void evaluateTargetingLogic(IQualtricsCallback callback) {
        callback.run(new TargetingResult(false));
    }

    public void display(Activity activity) {
    }

    public Properties getProperties() {
        return properties;
    }

    public static final class Properties {
        private final Map<String, String> values = new HashMap<>();

        public void setString(String key, String value) {
            values.put(key, value);
        }
    }

    public interface IQualtricsCallback {
        void run(TargetingResult result);
    }
}
