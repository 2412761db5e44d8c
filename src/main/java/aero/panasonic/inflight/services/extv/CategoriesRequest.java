/*
 * Parses the category names out of a program guide answer and hands them to the category listener.
 * EPGController passes the data service's bundle to onEPGDataReceived, which fills the categories
 * list and then calls RequestBase's parsingJson; post wraps the listener call in a Runnable for
 * RequestBase to run.
 */
package aero.panasonic.inflight.services.extv;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The program categories: the answer's data.category, a list of names.
 */
class CategoriesRequest extends RequestBase {
    private static final String TAG = "CategoriesRequest";

    private final ProgramGuideV1.CategoryListener listener;
    private final List<Category> categories = new ArrayList<>();

    CategoriesRequest(EPGController controller, ProgramGuideV1.CategoryListener listener) {
        super(controller, RequestType.REQUEST_EPG_GET_CATEGORIES, listener);
        this.listener = listener;
    }

    @Override
    protected void onEPGDataReceived(Bundle bundle) {
        String json = bundle.getString("data_response");
        try {
            // A missing data object throws JSONException, but a missing category array only leaves
            // the list empty.
            JSONArray array = new JSONObject(json).getJSONObject("data").optJSONArray(CATEGORY);
            for (int i = 0; array != null && i < array.length(); i++) {
                categories.add(new Category(array.getString(i)));
            }
        } catch (JSONException | NullPointerException e) {
            // An unreadable answer is only logged; names read before the failure stay in the list.
            Log.e(TAG, "categories not readable: " + e.getMessage());
        }
        // Runs whether or not parsing succeeded, with the raw answer string.
        parsingJson(json);
    }

    @Override
    protected void post() {
        post(new Runnable() {
            @Override
            public void run() {
                // The listener gets the list object the parsing filled, not a copy.
                listener.onCategoriesReceived(categories);
            }
        });
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop()");
    }
}
