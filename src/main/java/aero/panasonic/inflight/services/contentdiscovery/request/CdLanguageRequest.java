/*
 * Builds the language list request path from only two parcel fields, content type and seat class;
 * unlike the sibling requests, it sends no lang parameter. The map and the endpoint ending in '?'
 * go to the inherited getPath, and the result is logged and returned.
 */
package aero.panasonic.inflight.services.contentdiscovery.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;

/**
 * Builds the language_list query (languages the content is offered in).
 */
public class CdLanguageRequest extends CdBaseRequest {
    private static final String TAG = CdLanguageRequest.class.getSimpleName();

    public CdLanguageRequest(final ContentDiscoveryRequestParcelable parcel) {
        super(parcel);
    }

    @Override
    protected String getRequestPath() {
        HashMap<String, String> items = new HashMap<String, String>();
        items.put("content_type", parcel.getContentType());
        items.put("seat_class", parcel.getSeatClass());

        StringBuilder sb = getPath(items, "/inflight/services/content_discovery/v1/language_list?");
        Log.v(TAG, "The Request URL is: " + sb.toString());
        return sb.toString();
    }
}
