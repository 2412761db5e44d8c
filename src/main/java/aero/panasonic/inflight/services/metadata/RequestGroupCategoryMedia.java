/*
 * Runs one request for several categories at once: setCategoryIds and setSeatClass write into its
 * FilterGroupCategoryMedia, and executeAsync sends that filter under REQUEST_GROUP_CATEGORY_MEDIA.
 * The reply is parsed as a single JSONArray and delivered to onCategoryMediaItemListReceived, not
 * to the inherited onCategoryMediaReceived.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Represents a category media request for multiple categoryIds. The results are returned
 * as a single JSONArray to the call back in
 * {@link MetadataV1.AdvancedMetadata.OnCategoryMediaItemListReceivedListener OnCategoryMediaItemListReceivedListener}
 */
public final class RequestGroupCategoryMedia extends
        RequestBase<FilterGroupCategoryMedia, MetadataV1.AdvancedMetadata.OnCategoryMediaItemListReceivedListener> {

    public RequestGroupCategoryMedia(MetadataController controller,
                                        MetadataV1.AdvancedMetadata.OnCategoryMediaItemListReceivedListener listener) {

        super(controller, RequestType.REQUEST_GROUP_CATEGORY_MEDIA, new FilterGroupCategoryMedia(), listener);
    }

    @Override
    public FilterGroupCategoryMedia getFilter() {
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

    /**
     * Writes straight into the filter that toParcelable reads, so it must be called before
     * executeAsync for the ids to be sent.
     */
    public void setCategoryIds(final List<String> categoryIds) {
        mFilter.setCategoryIds(categoryIds);
    }

    public void setSeatClass(String seatClass) {
        mFilter.setSeatClass(seatClass);
    }

    @Override
    protected void onMetadataSuccess(Bundle resp) {
        super.onMetadataSuccess(resp);
        try {
            final JSONArray categoryMediaItems = new JSONArray(getResponseString(resp));
            post(new Runnable() {
                @Override
                public void run() {
                    if (mClientListener != null) {
                        mClientListener.onCategoryMediaItemListReceived(categoryMediaItems);
                    }
                }
            });

        } catch (JSONException e) {
            // Unlike the single-category request, a parse failure here is reported as
            // ERROR_REQUIRED_FIELD_MISSING rather than ERROR_SERVER_ERROR.
            onMetadataError(MetadataV1.Error.ERROR_REQUIRED_FIELD_MISSING);
        }

    }
}
