// Stand-in for the marketing push SDK (vendor repository only, not served here). It keeps its state
// in memory, contacts no server and shows no notification.
package com.salesforce.marketingcloud.registration;

import java.util.HashMap;
import java.util.Map;

public final class RegistrationManager {
    private String contactKey;
    private final Map<String, String> attributes = new HashMap<>();

    public Editor edit() {
        return new Editor();
    }

    public String getContactKey() { return contactKey; }

    public Map<String, String> getAttributes() { return new HashMap<>(attributes); }

    public final class Editor {
        private String key;
        private final Map<String, String> values = new HashMap<>();

        public Editor setContactKey(String contactKey) { key = contactKey; return this; }

        public Editor setAttribute(String name, String value) { values.put(name, value); return this; }

        public boolean commit() {
            if (key != null) contactKey = key;
            attributes.putAll(values);
            return true;
        }
    }
}
