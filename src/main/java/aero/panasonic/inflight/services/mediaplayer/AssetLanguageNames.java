/*
 * Copies every key of a JSON object into a string-to-string map, reading each value with
 * getString. A null object leaves the map empty.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class AssetLanguageNames extends BaseAsset {
    private static final String TAG = "next";
    private HashMap<String, String> map;

    public final HashMap<String, String> getMap() {
        return map;
    }

    public AssetLanguageNames(JSONObject params) {
        try {
            map = new HashMap<>();
            if (null != params) {
                for (Iterator<String> keys = params.keys(); keys.hasNext();) {
                    String key = keys.next();
                    Log.v(TAG, "Key: " + key + ", value: " + params.getString(key));
                    map.put(key, params.getString(key));
                }
            }
        } catch (JSONException json) {
            // A JSONException ends the copy part way, and the keys copied before it stay in the
            // map. The map is created before the loop, so it is never null after construction.
            Log.e(TAG, "Error occurred while parsing: " + params.toString() + ", error: " + json.getMessage());
        }
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other);
    }

    @Override
    public String toString() {
        return "AssetLanguageNames: " + "map: " + this.map;
    }
}
