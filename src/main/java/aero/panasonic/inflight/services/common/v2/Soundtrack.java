package aero.panasonic.inflight.services.common.v2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps track of the current sound track.
 */
public class Soundtrack {

    /**
     * The Current soundtrack code set by the user.
     */
    private Integer languageCode;

    /**
     * The ISO code for the currently selected soundtrack.
     */
    private String languageIso;

    /**
     * The name of the Language.
     */
    private HashMap<String, String> languageName;

    public Soundtrack(JSONObject jsonObject) {
        // optInt gives 0 when the key is missing or not numeric, so the code is never null after
        // construction. optString gives "" when the ISO code is absent.
        this.languageCode = jsonObject.optInt("language_code");
        this.languageIso = jsonObject.optString("language_iso");
        // A missing or non-object "language_name" yields an empty map rather than null.
        this.languageName = buildDataBundle(jsonObject
                .optJSONObject("language_name"));
    }

    /**
     * Builds the data bundle.
     *
     * @param jsonObject the json object
     * @return the hash map
     */
    private static HashMap<String, String> buildDataBundle(JSONObject jsonObject) {
        HashMap<String, String> dataParams = new HashMap<String, String>();
        if (null == jsonObject) {
            return dataParams;
        }
        Iterator<?> dataKeys = jsonObject.keys();

        while (dataKeys.hasNext()) {
            /**
             * Move on to the next data key.
             */
            String key = (String) dataKeys.next();

            /**
             * if both key and value are valid, add data to the dataParams
             * collection.
             */
            if (key != null && jsonObject.optString(key) != null) {
                /**
                 * Add the key-value combination for the current data params
                 * object.
                 */
                dataParams.put(key, jsonObject.optString(key));
            }
        }

        return dataParams;
    }

    /**
     * Get language Id
     * 
     * @return language id
     */
    public Integer getLanguageCode() {
        return languageCode;
    }

    /**
     * Get Language ISO
     * 
     * @return language ISO
     */
    public String getLanguageISO() {
        return languageIso;
    }

    /**
     * Get language name
     * 
     * @return language name
     */
    public Map<String, String> getLanguageName() {
        // Returns the held map itself, so changes made by the caller show up in this object.
        return languageName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("language_code").append("=").append(this.languageCode).append(";");
        sb.append("language_iso").append("=").append(this.languageIso).append(";");
        sb.append("language_name").append("=").append(this.languageName);
        return sb.toString();
    }

}
