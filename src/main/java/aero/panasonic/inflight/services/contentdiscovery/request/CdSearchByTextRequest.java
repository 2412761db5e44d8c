/*
 * Builds the search_by_text query, sending the parcel's free text as the "text" parameter along
 * with match type, paging, sort and image settings. Unlike the items and field searches, it does
 * not read tags. Empty or null strings are dropped by getPath.
 */
package aero.panasonic.inflight.services.contentdiscovery.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;

public class CdSearchByTextRequest extends CdBaseRequest {
    private static final String TAG = CdSearchByTextRequest.class.getSimpleName();

    public CdSearchByTextRequest(final ContentDiscoveryRequestParcelable parcel) {
        super(parcel);
    }

    @Override
    protected String getRequestPath() {
        HashMap<String, String> items = new HashMap<String, String>();
        items.put("content_type", parcel.getContentType());
        // getPath URL-encodes the text, so "star wars" is sent as text=star%20wars. Null or empty
        // text leaves the parameter out.
        items.put("text", parcel.getText());
        items.put("match_type", Integer.toString(parcel.getMatchType()));
        items.put("image_size_selector", parcel.getImageSizeSelector());
        items.put("image_resolution", parcel.getImageResolution());
        items.put("order_by", parcel.getOrderBy());
        items.put("sort_order", parcel.getSortOrder());
        items.put("seat_class", parcel.getSeatClass());
        items.put("requested_fields", parcel.getRequestedFields());
        // offset, page_size and match_type come from ints, so they are always present, for example
        // offset=0.
        items.put("offset", Integer.toString(parcel.getStartOffset()));
        items.put("page_size", Integer.toString(parcel.getPageSize()));
        items.put("lang", parcel.getLang());

        StringBuilder sb = getPath(items, "/inflight/services/content_discovery/v1/search_by_text?");

        Log.v(TAG, "The Request URL is: " + sb.toString());

        return sb.toString();
    }
}
