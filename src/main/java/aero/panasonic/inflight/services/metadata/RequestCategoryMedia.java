/*
 * Runs a request for the media of one category, built with an empty FilterCategoryMedia that
 * callers fill through the public getFilter. On success the response string is parsed as a
 * JSONArray and handed to onCategoryMediaReceived on the client handler's thread.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A class that represents a Get Category Media API request.
 *
 * @see MetadataV1#getCategoryMediaByCategoryId(String, String, MetadataV1.CategoryMediaResponseListener)
 */
public final class RequestCategoryMedia extends
        RequestBase<FilterCategoryMedia, MetadataV1.CategoryMediaResponseListener> {

    public RequestCategoryMedia(final MetadataController controller,
            final MetadataV1.CategoryMediaResponseListener listener) {

        super(controller, RequestType.REQUEST_CATEGORY_MEDIA, new FilterCategoryMedia(), listener);
    }

    /**
     * Narrows the return type to FilterCategoryMedia and makes it public so the filter can be set
     * before executeAsync, since toParcelable reads it.
     */
    @Override
    public FilterCategoryMedia getFilter() {
        return super.getFilter();
    }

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
        try {
            final JSONArray categoryMedia = new JSONArray(getResponseString(resp));
            post(new Runnable() {
                @Override
                public void run() {
                    if (mClientListener != null) {
                        mClientListener.onCategoryMediaReceived(categoryMedia);
                    }
                }
            });

        } catch (JSONException e) {
            // Malformed JSON is reported as a server error and the listener gets no data callback.
            onMetadataError(MetadataV1.Error.ERROR_SERVER_ERROR);
        }

    }

}
