/*
 * Runs a category request: the base class sends it with a fresh FilterCategory, and
 * onMetadataSuccess parses the returned bundle string into a JSONArray and posts it to the
 * listener's onCategoryReceived on the client handler.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A class that represents a Get Categories API request.
 *
 * @see MetadataV1 #getCategories(String, MetadataV1.CategoryResponseListener)
 */
public final class RequestCategory extends RequestBase<FilterCategory, MetadataV1.CategoryResponseListener> {

    public RequestCategory(final MetadataController controller,
            MetadataV1.CategoryResponseListener listener) {

        super(controller, RequestType.REQUEST_CATEGORY, new FilterCategory(), listener);
    }

    @Override
    public FilterCategory getFilter() {
        return super.getFilter();
    }

    /**
     * Overridden only to make cancel public; the in-progress check stays in RequestBase.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void executeAsync() {
        super.executeAsync();
    }

    @Override
    protected void onMetadataSuccess(Bundle resp) {
        super.onMetadataSuccess(resp);
        // Parsing happens on the thread that delivers the response; a string that is not a JSON
        // array becomes ERROR_SERVER_ERROR through onMetadataError instead of a data callback.
        try {
            final JSONArray categories = new JSONArray(getResponseString(resp));
            post(new Runnable() {
                @Override
                public void run() {
                    if (mClientListener != null) {
                        mClientListener.onCategoryReceived(categories);
                    }
                }
            });

        } catch (JSONException e) {
            onMetadataError(MetadataV1.Error.ERROR_SERVER_ERROR);
        }

    }

}
