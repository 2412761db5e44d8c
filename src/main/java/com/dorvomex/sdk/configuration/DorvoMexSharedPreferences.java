/*
 * Wraps one private SharedPreferences file. Category JSON is kept under a prefixed key, and
 * boolean flags under the string that a resource ID resolves to. Writes use apply, so they reach
 * disk asynchronously, while later reads see the new value at once.
 */
package com.dorvomex.sdk.configuration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file: the security types chosen per category (as JSON) and boolean
 * flags keyed by a string resource.
 */
public class DorvoMexSharedPreferences {
    static final String FILE_NAME = "com.dorvomex.sdk.preferences";
    private static final String SECURITY_TYPES_SELECTED_PREFIX = "securityTypesSelected_";
    private final Context context;
    private final SharedPreferences preferences;

    public DorvoMexSharedPreferences(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void saveSecurityTypesSelected_json(String securityCategoryId, String json) {
        // For category 7 the key is securityTypesSelected_7; a null json removes the entry, since
        // putString treats null as remove.
        preferences.edit().putString(SECURITY_TYPES_SELECTED_PREFIX + securityCategoryId, json).apply();
    }

    public String getSecurityTypesSelected_json(String securityCategoryId) {
        return preferences.getString(SECURITY_TYPES_SELECTED_PREFIX + securityCategoryId, null);
    }

    public void saveBooleanSharedPreference(int keyResId, boolean value) {
        preferences.edit().putBoolean(context.getString(keyResId), value).apply();
    }

    public boolean getBooleanSharedPreference(int keyResId, boolean defaultValue) {
        return preferences.getBoolean(context.getString(keyResId), defaultValue);
    }

    /**
     * Clears every key in this file, the boolean flags included, not only the security-type
     * entries.
     */
    public void purgeDorvoMexSharedPreferences() {
        preferences.edit().clear().apply();
    }
}
