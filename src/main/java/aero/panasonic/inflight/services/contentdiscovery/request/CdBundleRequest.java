/*
 * Builds the relative request path for the content discovery bundle list. Seven parcel fields go
 * into a map, which is handed to the inherited getPath together with the endpoint ending in '?'.
 * The result is logged at verbose level and returned. The path lies under /inflight/services/, so
 * HttpAuthConnection.checkUrl accepts it.
 */
package aero.panasonic.inflight.services.contentdiscovery.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;

/**
 * Builds the bundle_list query.
 */
public class CdBundleRequest extends CdBaseRequest {
    private static final String TAG = CdBundleRequest.class.getSimpleName();

    public CdBundleRequest(final ContentDiscoveryRequestParcelable parcel) {
        super(parcel);
    }

    @Override
    protected String getRequestPath() {
        // HashMap accepts null values, so a field the parcel leaves unset still gets its entry
        // here.
        HashMap<String, String> items = new HashMap<String, String>();
        items.put("content_type", parcel.getContentType());
        items.put("price", parcel.getPrice());
        items.put("requested_fields", parcel.getRequestedFields());
        items.put("image_size_selector", parcel.getImageSizeSelector());
        items.put("image_resolution", parcel.getImageResolution());
        items.put("seat_class", parcel.getSeatClass());
        items.put("lang", parcel.getLang());

        StringBuilder sb = getPath(items, "/inflight/services/content_discovery/v1/bundle_list?");
        Log.v(TAG, "The Request URL is: " + sb.toString());
        return sb.toString();
    }
}
