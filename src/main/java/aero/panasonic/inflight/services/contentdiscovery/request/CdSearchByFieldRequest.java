/*
 * Builds the search_by_field query the same way as the items query: the fixed parcel fields plus
 * name=value pairs split out of the tags string, all in one map passed to getPath. It also sends
 * match_type.
 */
package aero.panasonic.inflight.services.contentdiscovery.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;

public class CdSearchByFieldRequest extends CdBaseRequest {
    private static final String TAG = CdSearchByFieldRequest.class.getSimpleName();

    public CdSearchByFieldRequest(final ContentDiscoveryRequestParcelable parcel) {
        super(parcel);
    }

    @Override
    protected String getRequestPath() {
        HashMap<String, String> items = new HashMap<String, String>();
        items.put("content_type", parcel.getContentType());

        // Pairs are split on "&" and then "=", and any pair without exactly two parts is skipped;
        // for example "title=Up&bad" adds only title=Up.
        String tags = parcel.getTags();
        if (tags != null && !tags.isEmpty()) {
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

        // This put and the ones after it follow the tags, so a tag named match_type, lang or
        // offset is overwritten by the parcel value; content_type, put earlier, can be overwritten
        // by a tag.
        items.put("match_type", Integer.toString(parcel.getMatchType()));
        items.put("image_size_selector", parcel.getImageSizeSelector());
        items.put("image_resolution", parcel.getImageResolution());
        items.put("order_by", parcel.getOrderBy());
        items.put("sort_order", parcel.getSortOrder());
        items.put("seat_class", parcel.getSeatClass());
        items.put("requested_fields", parcel.getRequestedFields());
        // Ints always give a non-empty string, so offset, page_size and match_type are always in
        // the URL.
        items.put("offset", Integer.toString(parcel.getStartOffset()));
        items.put("page_size", Integer.toString(parcel.getPageSize()));
        items.put("lang", parcel.getLang());

        StringBuilder sb = getPath(items, "/inflight/services/content_discovery/v1/search_by_field?");
        Log.v(TAG, "The Request URL is: " + sb.toString());
        return sb.toString();
    }
}
