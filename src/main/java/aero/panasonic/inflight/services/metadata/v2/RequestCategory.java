package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the category tree. The success path turns a flat JSON array of categories into a list of
 * root categories with their sub-categories attached.
 */
public final class RequestCategory extends Request<RootCategoryFilter, Metadata.OnCategoryListReceivedListener> {
    private static final String TAG = RequestCategory.class.getSimpleName();

    /**
     * Constructor for a Category request.
     *
     * @param controller for handling the request.
     * @param listener for handling the response.
     */
    public RequestCategory( MetadataController controller,
                            Metadata.OnCategoryListReceivedListener listener) {
        super(  controller,
                RequestType.REQUEST_CATEGORY,
                new RootCategoryFilter(),
                listener);

    }

    /**
     * Cancels the request.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Execute the request.
     */
    public void executeAsync() {
        super.executeAsync();
    }

    /**
     * Helper method to recursively build parent/child relationships.
     * @param rootCategory to be checked.
     * @param map which has all the Categories.
     */
    private void linkSubCategories(Category rootCategory, HashMap<String, Category> map) {
        // Depth-first: each child gets its own children before it is added, so every child arrives
        // fully built. Sub-category ids with no entry in the map, including ids of other roots,
        // are skipped. A category listed under two parents is attached to both.
        List<String> ids = rootCategory.getSubCategoryIds();
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids) {
                final Category category = map.get(id);
                if (category != null) {
                    linkSubCategories(category, map);
                    rootCategory.addSubCategory(category);
                }
            }
        }
    }

    /**
     * Fully parse a category response.
     * @param categories json with the responses.
     * @param lang is the language for where the user wants the results.
     * @return an array of Categories that have been fully parsed.
     * @throws JSONException if the response can't be parsed
     */
    private List<Category> parseCategories(JSONArray categories, String lang) throws JSONException {
        // Only non-root categories go into the map, keyed by id. If an id repeats, the last one
        // parsed wins.
        final HashMap<String, Category> map = new HashMap<>();
        final List<Category> rootCategories = new ArrayList<>();
        // A parent id of "-1" marks a root. Roots keep their response order. A category not
        // reachable from any root is left out of the result.
        for (int i = 0; i < categories.length(); i++) {
            final JSONObject object = categories.getJSONObject(i);
            final Category category = new Category(object, lang);
            // Check if this is a root category
            if (category.getParentId().equals("-1")) {
                rootCategories.add(category);
            } else {
                map.put(category.getId(), category);
            }
        }

        // Now link up the sub-categories
        for (Category categoryDTO : rootCategories) {
            // Linking waits until every entry is in the map, because a child may come later in the
            // array than its parent.
            linkSubCategories(categoryDTO, map);
        }
        return rootCategories;
    }

    /**
     * Change what language the user wants the data returned as.
     * @param lang the criteria that we should search for
     */
    public final void setLanguage(String lang) {
        getFilter().setLanguage(lang);
    }

    /**
     * Overrides the callback for SUCCESS when receiving a response.
     * @param response the bundle of data with pertinent information for
     *                 getting a request.
     */
    @Override
    public void onMetadataSuccess(Bundle response) {
        super.onMetadataSuccess(response);
        try {
            // Parsing runs on the calling thread and only delivery is posted. Malformed JSON
            // reports ERROR_BAD_RESPONSE and no list is sent.
            final JSONArray categories = new JSONArray(getResponseString(response));
            final String lang = getFilter().getLanguage();
            Log.d(TAG, "lang=" + lang);
            final List<Category> rootCategories = parseCategories(categories, lang);
            post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the runnable runs, so a listener cleared in the
                    // meantime receives nothing.
                    if (getClientListener() != null) {
                        getClientListener().onCategoryListReceived(rootCategories, RequestCategory.this);
                    }
                }
            });
        } catch (JSONException e) {
            onMetadataError(Metadata.Error.ERROR_BAD_RESPONSE);
        }
    }

    /**
     * Change what seat class the user wants the data returned as.
     * @param seatClass the criteria that we should search for
     */
    @Override
    public final void setSeatClass(String seatClass) {
        getFilter().setSeatClass(seatClass);
    }
}
