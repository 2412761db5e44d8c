/*
 * Holds one user's preference values and converts them to and from the JSON object used for
 * synchronization, with keys named by the Field enum. The JSON constructor reads every known key
 * and rebuilds the genre map, and toJson writes the same keys back, so a round trip keeps the
 * known fields. Setters are package-private, so only code in this package changes an item; outside
 * callers get getters, though getGenres hands out the live map.
 */
package aero.panasonic.inflight.services.user.v2.preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceItem {
    /**
     * Starts as an empty string, unlike the other scalar fields, which stay null until set.
     */
    private String parentalControlRating = "";
    private Map<String, List<String>> genres = new HashMap();
    /**
     * Extra entries merged into toJson after the named fields, so an entry with the same key as a
     * named field overwrites it.
     */
    private Map<String, Object> fields = new HashMap();
    private String interactiveTheme;
    private Integer interactiveBrightness;
    private String language;
    private String subtitleLanguage;
    private String soundtrackLanguage;

    /**
     * Each constant carries the JSON key used when parsing; toJson writes the same strings as
     * literals, so both places must change together.
     */
    public enum Field {
        INTERACTIVE_THEME("interactive_theme"),
        INTERACTIVE_BRIGHTNESS("interactive_brightness"),
        INTERACTIVE_LANGUAGE("interactive_language"),
        SUBTITLE_LANGUAGE("subtitle_language"),
        SOUNDTRACK_LANGUAGE("soundtrack_language"),
        GENRE("genre"),
        PARENTAL_CONTROL_RATING("parental_control_rating");
        
        private final String name;

        private Field(String name) {
            this.name = name;
        }

        public final String getName() {
            return this.name;
        }
    }

    PreferenceItem() {
    }

    /**
     * Missing keys do not leave nulls: optString yields an empty string and optInt yields 0, so a
     * parsed item reports brightness 0 rather than null.
     */
    PreferenceItem(JSONObject jsonitem) {
        if (jsonitem != null) {
            this.interactiveTheme = jsonitem.optString(Field.INTERACTIVE_THEME.getName());
            this.interactiveBrightness = Integer.valueOf(jsonitem.optInt(Field.INTERACTIVE_BRIGHTNESS.getName()));
            this.language = jsonitem.optString(Field.INTERACTIVE_LANGUAGE.getName());
            this.subtitleLanguage = jsonitem.optString(Field.SUBTITLE_LANGUAGE.getName());
            this.soundtrackLanguage = jsonitem.optString(Field.SOUNDTRACK_LANGUAGE.getName());
            this.parentalControlRating = jsonitem.optString(Field.PARENTAL_CONTROL_RATING.getName());
            if (jsonitem.has(Field.GENRE.getName())) {
                // A genre value that is not a JSON object gives null here and is skipped; each key
                // of the object, such as "movie", maps to an array of genre strings.
                JSONObject genreJson = jsonitem.optJSONObject(Field.GENRE.getName());
                if (genreJson != null) {
                    Iterator<String> keys = genreJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        List<String> values = new ArrayList();
                        JSONArray jsonArray = genreJson.optJSONArray(key);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            values.add(jsonArray.optString(i));
                        }
                        synchronized (this) {
                            this.genres.remove(key);
                            this.genres.put(key, values);
                        }
                    }
                }
            }
        }
    }

    private static JSONObject genresToJson(Map<String, List<String>> genres) {
        JSONObject obj = new JSONObject();
        for (String key : genres.keySet()) {
            JSONArray values = new JSONArray(genres.get(key));
            try {
                obj.put(key, values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this item.
     */
    final void putGenre(String key, List<String> values) {
        this.genres.remove(key);
        this.genres.put(key, values);
    }

    public Object getField(String fieldName) {
        return this.fields.get(fieldName);
    }

    /**
     * Returns the live map, not a copy; changes made by callers alter what toJson later writes.
     */
    public Map<String, List<String>> getGenres() {
        return this.genres;
    }

    public Integer getInteractiveBrightness() {
        return this.interactiveBrightness;
    }

    public String getInteractiveTheme() {
        return this.interactiveTheme;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getParentalControlRating() {
        return this.parentalControlRating;
    }

    public String getSoundtrackLanguage() {
        return this.soundtrackLanguage;
    }

    public String getSubtitleLanguage() {
        return this.subtitleLanguage;
    }

    /**
     * Clears first, so genre categories absent from the new map are dropped; the list objects are
     * shared with the given map, not copied.
     */
    final void setGenres(Map<String, List<String>> value) {
        this.genres.clear();
        this.genres.putAll(value);
    }

    final void setInteractiveBrightness(int value) {
        this.interactiveBrightness = Integer.valueOf(value);
    }

    final void setInteractiveTheme(String value) {
        this.interactiveTheme = value;
    }

    final void setLanguage(String value) {
        this.language = value;
    }

    final void setParentalControlRating(String value) {
        this.parentalControlRating = value;
    }

    final void setSoundtrackLanguage(String value) {
        this.soundtrackLanguage = value;
    }

    final void setSubtitleLanguage(String value) {
        this.subtitleLanguage = value;
    }

    /**
     * org.json drops a key whose value is null, so an item built with the no-argument constructor
     * omits theme, brightness and the languages until they are set. If a put fails, the exception
     * is printed and the partly filled object is returned.
     */
    protected JSONObject toJson() {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("genre", genresToJson(getGenres()));
            jsonobj.put("interactive_theme", getInteractiveTheme());
            jsonobj.put("interactive_brightness", getInteractiveBrightness());
            jsonobj.put("interactive_language", getLanguage());
            jsonobj.put("soundtrack_language", getSoundtrackLanguage());
            jsonobj.put("subtitle_language", getSubtitleLanguage());
            jsonobj.put("parental_control_rating", getParentalControlRating());
            for (String key : this.fields.keySet()) {
                jsonobj.put(key, this.fields.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobj;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
