/*
 * Static JSON helpers for metadata v2 parsing. They flatten objects into string maps, pick a
 * language-specific value, turn arrays into string lists, and build Category, MediaItem and
 * CategoryMediaItemsResponse lists. parseSubCategories and the Category constructor call each
 * other and pass the parent along, so nested "sub_categories" become a tree. Most helpers return
 * empty results on null input and log and skip bad entries. The media item parsers instead let a
 * JSONException reach the caller.
 */
package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.utils.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MetadataJsonHelper {

    /**
     * Returns an empty map for null input, never null. When getString rejects a value, its object
     * form is stored as a string instead; if that also fails, the key is logged and left out.
     */
    static HashMap<String, String> parseStringMap(JSONObject json, String TAG) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        String key;
        JSONArray allKeys = json.names();
        if(allKeys != null) {
            // Loops over the object's own length, which matches the number of names returned
            // above.
            for (int i = 0; i < json.length(); i++) {
                try {
                    key = allKeys.getString(i);
                    if (key != null) {
                        try {
                            map.put(key, json.getString(key));
                        } catch (JSONException e) {
                            try {
                                map.put(key, json.getJSONObject(key).toString());
                            } catch (JSONException e1){
                                Log.d(TAG, "wrong formate in JSONObject " + e1.getMessage());
                            }
                            Log.d(TAG, "wrong formate in JSON JSONObject " + e.getMessage());
                        }
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "wrong formate in JSON key " + e.getMessage());
                }
            }
        }
        return map;
    }

    /**
     * Get a matching value of the given JSONObject.
     *
     * @param json the JSONObject to get a matching value from
     * @param lang the language to return
     * @return the matching value.
     */
    static String getMatchingValue(final JSONObject json, final String lang) {
        if (json == null) {
            return "";
        }

        // getKeys gives null when names() has nothing, so an empty object also returns "".
        String keys[] = getKeys(json);
        if (keys == null) {
            return "";
        }
        // With a single key, the language is ignored, e.g. {"en":"News"} with lang "fr" returns
        // "News".
        if (keys.length <= 1) // return the value if JsonObject has only one field.
        {
            return getFirstValue(json);
        }

        // falls back to the last key when no key matches the language
        String key = keys[0];
        // For {"en":"News","fr":"Infos"}, lang "fr" stops on "fr" and returns "Infos"; lang "de"
        // ends on whichever key the object lists last.
        for (int j = 0; j < keys.length; j++) {
            key = keys[j];
            if (key.equals(lang)) {
                break;
            }
        }
        return json.optString(key);
    }

    /**
     * optString turns a non-string name entry into its text form, so no slot is left null.
     */
    private static String[] getKeys(final JSONObject json) {
        JSONArray jsonArray = json.names();
        if (jsonArray == null) {
            return null;
        }
        String[] keys = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            keys[i] = jsonArray.optString(i);
        }

        return keys;
    }

    /**
     * Get the first value of the given JSONObject
     *
     * @param json the JSONObject
     * @return the first value of the comming JSONObject
     */
    private static String getFirstValue(final JSONObject json) {
        JSONArray jsonArray = json.names();
        if (jsonArray != null) {
            String key = jsonArray.optString(0);
            // An empty first key is treated as no value and gives "".
            if (key != null && !key.isEmpty()) {
                return json.optString(key);
            }
        }
        return "";
    }

    /**
     * Create sub categories from JSONArray
     *
     * @param jsonArray    the JSONArray of the sub categories
     * @param parentCategory parent category of the sub categories
     * @return sub categories list
     */
    static List<Category> parseSubCategories(final JSONArray jsonArray, final Category parentCategory, String TAG, String lang) {
        // Each sub-category gets the given parent; the Category constructor passes itself here,
        // which links children to the object still being built.
        List<Category> subCategories = new ArrayList<>();
        if (jsonArray == null) {
            return subCategories;
        }

        Category category;
        JSONObject subJsonObj;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // A non-object entry throws, is logged, and only that entry is skipped.
                subJsonObj = jsonArray.getJSONObject(i);
                Log.d(TAG, "subcategory: " + subJsonObj.toString());
                category = new Category(subJsonObj, lang, parentCategory);
                subCategories.add(category);
            } catch (JSONException e) {
                Log.d(TAG, "wrong format in JSONArray " + e.getMessage());
            }
        }

        return subCategories;
    }

    /**
     * Parses one media item list per category entry of the given array.
     */
    @NonNull
    static List<CategoryMediaItemsResponse> parseCategoryMediaItems(final JSONArray jsonArray, String lang) throws JSONException {
        Log.v("Metadata V2: getCategoryMediaItemsfromJSONArray: ", jsonArray.length() + " items in cateogry ");
        List<CategoryMediaItemsResponse> categoryMediaItems = new ArrayList<>();
        JSONArray mediaItemsJson;
        for (int i = 0; i < jsonArray.length(); i++) {
            // A non-object entry throws out of this method and no partial list is returned.
            JSONObject categoryJson = jsonArray.getJSONObject(i);
            // An entry without "items" still adds a response with an empty list, so output
            // positions match input positions.
            if (categoryJson.has("items")) {
                mediaItemsJson = categoryJson.getJSONArray("items");
            } else {
                mediaItemsJson = new JSONArray();
            }
            categoryMediaItems.add(new CategoryMediaItemsResponse(parseMediaItems(mediaItemsJson, lang)));
        }
        return categoryMediaItems;
    }

    @NonNull
    static List<MediaItem> parseMediaItems(final JSONArray jsonArray, String lang)
            throws JSONException {
        Log.d("Metadata V2", jsonArray.length() + " items in cateogry ");
        List<MediaItem> mediaItems = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemJson = jsonArray.getJSONObject(i);
            mediaItems.add(new MediaItem(itemJson, lang));
        }
        return mediaItems;
    }

    static List<String> toStringList(final JSONArray jsonArray) {
        List<String> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is coerced to a string by optString.
            list.add(jsonArray.optString(i));
        }
        return list;
    }

    /**
     * Collects the "category_id" values of the failed entries.
     */
    @NonNull
    static List<String> parseFailedCategories(final JSONArray jsonArray) {
        Log.v("Metadata V2: getFailedCategories: ", jsonArray.length() + " items failed.");
        List<String> failedCategoryIds = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                if (itemJson != null && itemJson.has("category_id")) {
                    failedCategoryIds.add(itemJson.getString("category_id"));
                }
            }
        } catch (JSONException exception) {
            Log.exception(exception);
        }
        return failedCategoryIds;
    }

}
