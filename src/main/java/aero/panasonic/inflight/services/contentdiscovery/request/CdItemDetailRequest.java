/*
 * Builds the item detail request path. It sends the parcel's content uri list plus the same
 * requested-field, image, seat class and language parameters that the bundle list request sends,
 * handed with the endpoint to the inherited getPath.
 */
package aero.panasonic.inflight.services.contentdiscovery.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;

/**
 * Builds the item_detail query for the content uris in the parcel.
 */
public class CdItemDetailRequest extends CdBaseRequest {
    private static final String TAG = CdItemDetailRequest.class.getSimpleName();

    public CdItemDetailRequest(final ContentDiscoveryRequestParcelable parcel) {
        super(parcel);
    }

    @Override
    protected String getRequestPath() {
        HashMap<String, String> items = new HashMap<String, String>();
        // The uri list goes in as one string, taken as it is from the parcel, so all the uris
        // share a single content_uri_list entry.
        items.put("content_uri_list", parcel.getContentUriList());
        items.put("requested_fields", parcel.getRequestedFields());
        items.put("image_size_selector", parcel.getImageSizeSelector());
        items.put("image_resolution", parcel.getImageResolution());
        items.put("seat_class", parcel.getSeatClass());
        items.put("lang", parcel.getLang());

        StringBuilder sb = getPath(items, "/inflight/services/content_discovery/v1/item_detail?");
        Log.v(TAG, "The Request URL is: " + sb.toString());
        return sb.toString();
    }
}
