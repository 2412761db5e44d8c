// Stand-in for the Tealium tag-management SDK, which the package registry here does not serve.
// Instances are kept by name; tracked events are dispatched nowhere.
package com.tealium.library;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class Tealium {
    private static final Map<String, Tealium> INSTANCES = new HashMap<>();

    private Tealium() {
    }

    public static synchronized Tealium createInstance(String name, Config config) {
        Tealium tealium = new Tealium();
        INSTANCES.put(name, tealium);
        return tealium;
    }

    /** Null until createInstance has run under that name. */
    public static synchronized Tealium getInstance(String name) {
        return INSTANCES.get(name);
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
    }

    public static final class Config {
        private String datasourceId;

        private Config() {
        }

        public static Config create(Application application, String accountName, String profileName, String environmentName) {
            return new Config();
        }

        public void setOverrideCollectDispatchProfile(String profile) {
        }

        public String getDatasourceId() {
            return datasourceId;
        }

        public void setDatasourceId(String datasourceId) {
            this.datasourceId = datasourceId;
        }
    }
}
