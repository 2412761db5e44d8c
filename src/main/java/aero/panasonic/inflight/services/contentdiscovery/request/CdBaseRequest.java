/*
 * Base of the content discovery HTTP requests: keeps the client's request parcel and sends its
 * language as the Accept-language header. getPath turns a name-to-value map into a URL-encoded
 * query string after a given prefix, which subclasses use to build their request paths.
 */
package aero.panasonic.inflight.services.contentdiscovery.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public abstract class CdBaseRequest extends JsonRequest {
    protected final ContentDiscoveryRequestParcelable parcel;

    CdBaseRequest(final ContentDiscoveryRequestParcelable parcel) {
        super();
        this.parcel = parcel;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new single-entry map is built on each call.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Accept-language", parcel.getLang());
        return map;
    }

    /**
     * Appends "name=value", both URL-encoded, preceded by the delimiter when it is non-null.
     * Returns false and appends nothing when the value is null or empty.
     */
    private static boolean TestHelper(StringBuilder sb, String name, String value, String delimiter) {
        if (value != null && !value.isEmpty()) {
            if (delimiter != null) {
                sb.append(delimiter);
            }
            sb.append(Uri.encode(name));
            sb.append("=");
            sb.append(Uri.encode(value));
            return true;
        }
        return false;
    }

    /**
     * Parameters come out in HashMap iteration order, so their order in the URL is not fixed. Null
     * or empty values are left out. useImagePattern stays true until the first parameter is
     * actually written, so no "&" goes before it. For example, {a="", b="1", c="2"} gives prefix +
     * "b=1&c=2", in whatever order b and c are visited.
     */
    protected StringBuilder getPath(HashMap<String, String> items, String prefix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        boolean useImagePattern = true;
        for (String key : items.keySet()) {
            if (useImagePattern) {
                useImagePattern = !TestHelper(sb, key, items.get(key), null);
            } else {
                TestHelper(sb, key, items.get(key), "&");
            }
        }

        return sb;
    }
}
