/*
 * Copies a flat JSON object of string values into a key-to-value map, leaving the map empty for
 * null input.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class AssetLanguageNames extends BaseAsset {
    private static final String TAG = AssetLanguageNames.class.getSimpleName();
    private HashMap<String, String> languageMap;

    public AssetLanguageNames(JSONObject jsonObject) {
        try {
            // The map is created before parsing, so it is never null. If a value cannot be read as
            // a string, the pairs already copied stay in the map.
            this.languageMap = new HashMap<>();
            if (jsonObject != null) {
                Iterator<String> iterator= jsonObject.keys();
                while( iterator.hasNext() ) {
                    String key = iterator.next();
                    Log.v(TAG, "Key: " + key + ", value: " + jsonObject.getString(key));
                    languageMap.put(key, jsonObject.getString(key));
                }
            }
        } catch(JSONException jsonException) {
            Log.e(TAG, "Error occurred while parsing: " + jsonObject.toString() + ", error: " + jsonException.getMessage());
        }
    }

    public HashMap<String, String> getLanguageMap() {
        return this.languageMap;
    }

    @Override
    public String toString(){
        return "AssetLanguageNames: map: " + languageMap;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is whatever the base class defines; this class does not compare the map.
        return super.equals(obj);
    }
}
