package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * To hold Languages available in the assets.
 */
class LanguageNamesAsset extends BaseAsset {

    private HashMap<String, String> map;

    private static final String TAG = "seekToDefaultPosition";

    /**
     * Public constructor for languages names asset.
     * @param object to parse.
     */
    public LanguageNamesAsset(final JSONObject object) {
        // A null object leaves an empty map. If reading a value fails, the loop stops but the
        // entries already stored are kept, so the map may be partial.
        try {
            map = new HashMap<String, String>();
            if (object != null) {
                Iterator<String> iter = object.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Log.v(TAG, "Key" + ": " + key + ", value: " + object.getString(key));
                    map.put(key, object.getString(key));
                }
            }

        } catch (JSONException e) {
            Log.e(TAG,
                    "Error occurred while parsing: " + object.toString() + ", error: "
                            + e.getMessage());
        }
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(final Object object) {
        return super.equals(object);
    }

    /**
     * Gets the language names map.
     * @return map of languages available.
     */
    public final HashMap<String, String> getMap() {
        // Returns the internal map itself, so changes made by a caller show up in this asset.
        return map;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return "AssetLanguageNames: " + "map: " + map;
    }
}
