/*
 * Builds the category_list query from the parcel's content name, root category, format, fields,
 * image settings, seat class and tree depth; any string field that is null or empty is left out of
 * the URL.
 */
package aero.panasonic.inflight.services.contentdiscovery.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;

public class CdCategoryRequest extends CdBaseRequest {
    private static final String TAG = CdCategoryRequest.class.getSimpleName();

    public CdCategoryRequest(final ContentDiscoveryRequestParcelable parcel) {
        super(parcel);
    }

    @Override
    protected String getRequestPath() {
        HashMap<String, String> items = new HashMap<String, String>();

        items.put("content_name", parcel.getContentName());
        items.put("category_root", parcel.getRootCategory());
        items.put("format", parcel.getFormat());
        items.put("requested_fields", parcel.getRequestedFields());
        items.put("image_size_selector", parcel.getImageSizeSelector());
        items.put("image_resolution", parcel.getImageResolution());
        items.put("seat_class", parcel.getSeatClass());
        // An int always converts to a non-empty string, so tree_depth is always sent, for example
        // 0 becomes "tree_depth=0".
        items.put("tree_depth", Integer.toString(parcel.getTreeDepth()));

        // getPath writes the URL-encoded names and values after this prefix.
        StringBuilder sb = getPath(items, "/inflight/services/content_discovery/v1/category_list?");
        Log.v(TAG, "The Request URL is: " + sb.toString());
        return sb.toString();
    }
}
