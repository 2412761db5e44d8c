/*
 * Builds the tag value list request path. The parcel's content type, tag names, seat class and
 * language become query parameters after the endpoint through the inherited getPath.
 */
package aero.panasonic.inflight.services.contentdiscovery.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;

/**
 * Builds the tag_value_list query for the tag names in the parcel.
 */
public class CdTagRequest extends CdBaseRequest {
    private static final String TAG = CdTagRequest.class.getSimpleName();

    public CdTagRequest(final ContentDiscoveryRequestParcelable parcel) {
        super(parcel);
    }

    @Override
    protected String getRequestPath() {
        HashMap<String, String> items = new HashMap<String, String>();
        items.put("content_type", parcel.getContentType());
        // The tag names are passed as the single string the parcel holds; this class does no
        // splitting or encoding.
        items.put("tag_names", parcel.getTagNames());
        items.put("seat_class", parcel.getSeatClass());
        items.put("lang", parcel.getLang());

        StringBuilder sb = getPath(items, "/inflight/services/content_discovery/v1/tag_value_list?");
        Log.v(TAG, "The Request URL is: " + sb.toString());
        return sb.toString();
    }
}
