/*
 * Builds the relative path of the content discovery content type list request from three parcel
 * fields: content name, seat class and language. The endpoint ends in '?' so that getPath can
 * place the parameters after it. The string is logged at verbose level before it is returned.
 */
package aero.panasonic.inflight.services.contentdiscovery.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;

/**
 * Builds the content_type_list query.
 */
public class CdContentTypeRequest extends CdBaseRequest {
    private static final String TAG = CdContentTypeRequest.class.getSimpleName();

    public CdContentTypeRequest(final ContentDiscoveryRequestParcelable parcel) {
        super(parcel);
    }

    @Override
    protected String getRequestPath() {
        HashMap<String, String> items = new HashMap<String, String>();
        items.put("content_name", parcel.getContentName());
        items.put("seat_class", parcel.getSeatClass());
        items.put("lang", parcel.getLang());

        StringBuilder sb = getPath(items, "/inflight/services/content_discovery/v1/content_type_list?");
        Log.v(TAG, "The Request URL is: " + sb.toString());
        return sb.toString();
    }
}
