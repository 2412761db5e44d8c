/*
 * Parses the seat service's capability reply into a compression flag and a list of supported
 * types. The reply is an object whose "data" member may hold a "compression" object with a
 * "supported_types" string array. Any JSON error while reading returns the object to its empty
 * state through reset(), and clear() empties it later.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SeatCapabilities {
    private static String COMPRESSION = "compression";
    private static String DATA = "data";
    private static String SUPPORTED_TYPES = "supported_types";
    private static String TAG = "valueOf";
    private static String VERSION = "seat_service_version";
    private List<String> supportedTypes;
    private boolean compressionEnabled;
    private List<String> types;

    /**
     * Example: {"data":{"compression":{"supported_types":["x","y"]}}} gives compressionEnabled
     * true and supportedTypes [x, y]. A null object, or one without "data", leaves the flag false
     * and both lists unset.
     */
    SeatCapabilities(JSONObject caps) {
        Log.v(TAG, "Capabilities: " + caps);

        if (caps != null && caps.names() != null && caps.has(DATA)) {
            try {
                JSONObject capabilities = caps.getJSONObject(DATA);
                if (capabilities != null) {
                    Log.v(TAG, "Capabilities: " + capabilities);
                    if (capabilities.has(VERSION)) {
                        String version = capabilities.getString(VERSION);
                    }

                    if (capabilities.has(COMPRESSION)) {
                        // The flag depends only on the "compression" key being present, so an
                        // object with no supported_types still enables compression, with an empty
                        // list.
                        compressionEnabled = true;
                        supportedTypes = parseStringList(capabilities.getJSONObject(COMPRESSION));
                    }
                }
            } catch (JSONException je) {
                Log.exception(je);
                // A "data" or "compression" value that is not an object lands here, and reset()
                // undoes a flag already set by the compression check.
                reset();
                return;
            }
        }
    }

    SeatCapabilities() {
        reset();
    }

    /**
     * Reuses the existing lists and creates them only when unset, so after a reset both lists are
     * non-null and empty.
     */
    private void reset(){

        compressionEnabled = false;

        if (supportedTypes == null) {
            supportedTypes = new ArrayList<>();
        }
        supportedTypes.clear();

        if (types == null) {
            types = new ArrayList<>();
        }
        types.clear();

    }
    /**
     * Read errors are only logged, so entries added before a failing element stay in the list. A
     * null object or a missing key yields an empty list.
     */
    private static List<String> parseStringList(JSONObject jsonObject) {
        List<String> typesList = new ArrayList<>();

        if (jsonObject != null) {
            try {

                if (jsonObject.has(SUPPORTED_TYPES)) {

                    JSONArray typesArry = jsonObject.getJSONArray(SUPPORTED_TYPES);

                    for (int idx = 0; idx < typesArry.length(); idx++) {
                        typesList.add(typesArry.getString(idx));
                    }

                }

            } catch (JSONException je) {
                Log.exception(je);
            }

        }

        return typesList;
    }

    /**
     * Checks for null because the JSON constructor can leave the lists unset.
     */
    public final void clear(){
        if (types != null) {
            types.clear();
        }

        if (supportedTypes != null) {
            supportedTypes.clear();
        }

        compressionEnabled = false;
    }

    public final boolean isCompressionEnabled(){
        return compressionEnabled;
    }
}
