/*
 * Builds the items_by_tag_value query. The parcel's tags string is split into extra parameters and
 * merged into the same map as the fixed fields, so all of them go through getPath's encoding and
 * the rule that empty values are skipped.
 */
package aero.panasonic.inflight.services.contentdiscovery.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;

public class CdItemsRequest extends CdBaseRequest {
    private static final String TAG = CdItemsRequest.class.getSimpleName();

    public CdItemsRequest(final ContentDiscoveryRequestParcelable parcel) {
        super(parcel);
    }

    @Override
    protected String getRequestPath() {
        HashMap<String, String> items = new HashMap<String, String>();
        items.put("content_type", parcel.getContentType());

        String tags = parcel.getTags();
        if (tags != null && !tags.isEmpty()) {
            // A tags value such as "genre=drama&year=2010" becomes the parameters genre=drama and
            // year=2010. A pair like "genre" or "a=b=c" does not split into exactly two parts and
            // is skipped. "genre=" splits into one part, because split drops the trailing empty
            // string, so it is skipped too.
            String allTags[] = tags.split("&");
            if (allTags != null && allTags.length > 0) {
                for (String tag : allTags) {
                    String fields[] = tag.split("=");
                    if (fields != null && fields.length == 2) {
                        items.put(fields[0], fields[1]);
                    }
                }
            }
        }

        // These puts come after the tags, so a tag with the same name, such as "lang=x", is
        // replaced by the parcel's own value. content_type is put before the tags, so a tag named
        // content_type overrides it.
        items.put("image_size_selector", parcel.getImageSizeSelector());
        items.put("image_resolution", parcel.getImageResolution());
        items.put("order_by", parcel.getOrderBy());
        items.put("sort_order", parcel.getSortOrder());
        items.put("seat_class", parcel.getSeatClass());
        items.put("requested_fields", parcel.getRequestedFields());
        // offset and page_size are ints, so they always appear, even when 0.
        items.put("offset", Integer.toString(parcel.getStartOffset()));
        items.put("page_size", Integer.toString(parcel.getPageSize()));
        items.put("lang", parcel.getLang());

        StringBuilder sb = getPath(items, "/inflight/services/content_discovery/v1/items_by_tag_value?");
        Log.v(TAG, "The Request URL is: " + sb.toString());
        return sb.toString();
    }
}
