package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.image.v2.ImageInfo;
import aero.panasonic.inflight.services.utils.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed category: known fields are read into typed members and every other top-level field is
 * kept as text in extraFields.
 */
public final class Category {
    private static final String TAG = "Category";

    public static final String FIELD_ID = "id";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_SHORT_DESCRIPTION = "short_description";
    public static final String FIELD_DESCRIPTION = "description";
    public static final String FIELD_ATTRIBUTES = "attributes";
    public static final String FIELD_SUB_CATEGORIES = "sub_categories";
    public static final String FIELD_POSTER_IMAGE = "poster_url";
    public static final String FIELD_SYNOPSIS_IMAGE = "synopsis_url";
    public static final String FIELD_MEDIA_URIS = "media_uris";

    private String id;
    private String title;
    private String shortDescription;
    private String description;
    private String parentId = "";
    private HashMap<String, String> attributes;
    private List<Category> subcategories;
    private List<ImageInfo> posterImages;
    private List<ImageInfo> synopsisImages;
    private Category parentCategory;
    private HashMap<String, String> extraFields;
    private final JSONObject json;
    private List<String> mediaUris;
    private List<String> subCategoryIds;

    /**
     * Parse the category JSON and instantiate one category object.
     *
     * @param jsonObj the category JSON.
     * @param lang    language of the data.
     */
    Category(@NonNull final JSONObject jsonObj, String lang) {
        this(jsonObj, lang, null);
    }

    /**
     * Parse the category JSON and instantiate one category object.
     *
     * @param jsonObj  the category JSON.
     * @param lang     language of the data.
     * @param parentCategory parent Category of this object
     */
    Category(@NonNull final JSONObject jsonObj, String lang, Category parentCategory) {
        // The raw JSON is kept so getFieldbyName can read any field, parsed or not.
        json = jsonObj;
        // names() is null for an object with no fields, so jsonObj needs at least one field here.
        JSONArray attributeNames = jsonObj.names();
        // Every parsed field is removed from this list; whatever is left becomes extraFields.
        ArrayList<String> keys = new ArrayList<>();
        for (int i = 0; i < attributeNames.length(); i++) {
            try {
                keys.add(attributeNames.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Get id
        id = jsonObj.optString(FIELD_ID);
        keys.remove(FIELD_ID);

        // Get title
        JSONObject tmpJson = jsonObj.optJSONObject(FIELD_TITLE);
        if (tmpJson != null) {
            Log.d(TAG, "lang = " + lang + "  tmpJson=" + tmpJson);
            // The title is a per-language object; see getMatchingValue for how a language is
            // picked.
            title = MetadataJsonHelper.getMatchingValue(tmpJson, lang);
        }
        keys.remove(FIELD_TITLE);

        // Get short description
        tmpJson = jsonObj.optJSONObject(FIELD_SHORT_DESCRIPTION);
        if (tmpJson != null) {
            shortDescription = MetadataJsonHelper.getMatchingValue(tmpJson, lang);
        }
        keys.remove(FIELD_SHORT_DESCRIPTION);

        // Get description
        tmpJson = jsonObj.optJSONObject(FIELD_DESCRIPTION);
        if(tmpJson != null){
            description = MetadataJsonHelper.getMatchingValue(tmpJson,lang);
            keys.remove(FIELD_DESCRIPTION);
        }
        // Get parent Id
        parentId = jsonObj.optString("parent_id");
        keys.remove("parent_id");

        // Get subcategories IDs
        subCategoryIds = MetadataJsonHelper.toStringList(jsonObj.optJSONArray("subcategory_ids"));
        keys.remove("subcategory_ids");

        // Get attributes
        attributes = MetadataJsonHelper.parseStringMap(jsonObj.optJSONObject(FIELD_ATTRIBUTES), TAG);
        keys.remove(FIELD_ATTRIBUTES);

        // Get mediaUris
        mediaUris = MetadataJsonHelper.toStringList(jsonObj.optJSONArray("media_uris"));
        keys.remove("media_uris");

        // Get subcategories
        subcategories = MetadataJsonHelper.parseSubCategories(jsonObj.optJSONArray(FIELD_SUB_CATEGORIES), this, TAG, lang);
        keys.remove(FIELD_SUB_CATEGORIES);

        // Get images; type 2 is poster, type 1 is synopsis
        parseImages(jsonObj);
        if(posterImages == null){
            posterImages = new ArrayList<>();
            addImages(jsonObj, FIELD_POSTER_IMAGE, 2);
        }
        if(synopsisImages == null){
            synopsisImages = new ArrayList<>();
            addImages(jsonObj, FIELD_SYNOPSIS_IMAGE, 1);
        }
        // "images" is not removed from keys, so it is also tried as an extra field.
        keys.remove(FIELD_POSTER_IMAGE);
        keys.remove(FIELD_SYNOPSIS_IMAGE);

        // Get parent category
        this.parentCategory = parentCategory;

        // Add the rest of keys and values into a HashMap
        extraFields = new HashMap<>();
        // A value that getString cannot return is printed and left out of extraFields.
        for (String key : keys) {
            try {
                extraFields.put(key, jsonObj.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void addSubCategory(final Category subCategory) {
        // Guards against a null list, although the constructor always sets one.
        if (subcategories == null) {
            subcategories = new ArrayList<>();
        }
        subcategories.add(subCategory);
    }
    
    /**
     * Each value of the url map becomes one ImageInfo carrying only url and type; the map's keys
     * are dropped and their order is not fixed.
     */
    private void addImages(JSONObject jsonObj, String key, int type){
        String url = "";
        JSONObject imageJson = jsonObj.optJSONObject(key);
        HashMap<String, String> imgJsonMap = MetadataJsonHelper.parseStringMap(imageJson, TAG);
        Set<String> keys = imgJsonMap.keySet();
        for (String k : keys){
            url = imgJsonMap.get(k);
            ImageInfo img = new ImageInfo(url, null, null, type);
            if(type == 2){
                posterImages.add(img);
            } else if (type == 1){
                synopsisImages.add(img);
            }
        }
    }
    
    /**
     * Keys look like "<type>_<name>": "2_large" adds a poster and "1_small" a synopsis image;
     * other numbers are ignored.
     */
    private void parseImages(JSONObject jsonObj){
        JSONObject allImagesJson = jsonObj.optJSONObject("images");
        if(allImagesJson == null){
            return;
        }
        String key;
        JSONArray allKeys = allImagesJson.names();
        if(allKeys != null) {
            for (int i = 0; i < allImagesJson.length(); i++) {
                try {
                    key = allKeys.getString(i);
                    if (key != null) {
                        try {
                            // the key prefix before "_" is the image type
                            int prefix = Integer.parseInt(key.split("_")[0]);
                            JSONObject subImageJson = allImagesJson.getJSONObject(key);
                            ImageInfo info = new ImageInfo(subImageJson);
                            info.setType(prefix);
                            if (prefix == 2) {
                                if(posterImages == null) {
                                    posterImages = new ArrayList<>();
                                }
                                posterImages.add(info);
                            } else if (prefix == 1) {
                                if(synopsisImages == null) {
                                    synopsisImages = new ArrayList<>();
                                }
                                synopsisImages.add(info);
                            }
                        } catch (Exception e) {}
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "wrong formate in JSON key " + e.getMessage());
                }
            }
        }
    }

    /**
     * @return A map of all extra attributes for this category.
     */
    public final Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * @return The id of the category.
     */
    public final String getId() {
        return id;
    }

    /**
     * @return The parent Category of this Category
     */
    public final Category getParentCategory() {
        return parentCategory;
    }

    /**
     * @return The id of the parent category.
     */
    public final String getParentId() {
        return parentId;
    }

    /**
     * @return data of the field of the give field name.
     */
    public final String getFieldbyName(@NonNull final String name) {
        // Reads straight from the stored JSON and gives "" when the field is missing.
        return json.optString(name);
    }

    /**
     * @return shortDescription of this category
     */
    public final String getShortDescription() {
        return shortDescription;
    }

    /**
     * @return description of this category
     */
    public final String getDescription() {
        return description;
    }

    /**
     * @return A list of ids of subcategories of this category.
     */
    public final List<String> getSubCategoryIds() {
        return subCategoryIds;
    }

    /**
     * Get sub-category list of this category
     *
     * @return the sub-category list of this category
     */
    public final List<Category> getSubcategories() {
        return subcategories;
    }

    /**
     * Get images of this category
     *
     * @return poster images
     */
    public final List<ImageInfo> getPosterImages(){
        return posterImages;
    }

    /**
     * Get images of this category
     *
     * @return synopsis images
     */
    public final List<ImageInfo> getSynopsisImages(){
        return synopsisImages;
    }

    /**
     * Get media URI list.
     *
     * @return the media URI list of this category
     */
    public final List<String> getMediaUris() {
        return mediaUris;
    }

    /**
     * @return the title of the category.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @return true if this category has subcategories
     */
    public final boolean hasSubcategory() {
        // False both for a null list and for an empty one.
        return subcategories != null && subcategories.size() > 0;
    }

}//end of class Category
