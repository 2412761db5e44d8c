/*
 * Builds the relative request path for fetching recommendation genres, adding content type and
 * language as optional query parameters taken from the wrapped RecommendationRequestParcelable.
 */
package aero.panasonic.inflight.services.recommendation.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.requestparcelable.RecommendationRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

public class GetGenreRequest extends RecommendationBaseRequest {
    private static final String TAG = GetGenreRequest.class.getSimpleName();
    private RecommendationRequestParcelable param;

    public int getMethod() {
        return 0;
    }

    public GetGenreRequest(RecommendationRequestParcelable param) {
        this.param = param;
    }

    protected String getRequestPath() {
        StringBuilder url = new StringBuilder();
        url.append("/inflight/services/recommendation/v1/get_genres");
        StringBuilder paramsUrl = new StringBuilder();
        // A null parameter object yields the bare path with no query string.
        if (this.param != null) {
            if (!(this.param.getContentType() == null || this.param.getContentType().isEmpty())) {
                // The first parameter added opens the query with "?" and any later one uses "&";
                // for example, content type "movie" and language "eng" give
                // "/inflight/services/recommendation/v1/get_genres?content_type=movie&lang_iso=eng",
                // while a language alone gives "?lang_iso=eng".
                paramsUrl.append(paramsUrl.length() == 0 ? "?" : "&");
                paramsUrl.append("content_type=").append(this.param.getContentType());
            }
            // Null and empty strings are both skipped, so the parameter never appears with an
            // empty value.
            if (!(this.param.getLangIso() == null || this.param.getLangIso().isEmpty())) {
                paramsUrl.append(paramsUrl.length() == 0 ? "?" : "&");
                paramsUrl.append("lang_iso=").append(this.param.getLangIso());
            }
        }
        url.append(paramsUrl);
        Log.v(TAG, "The Request URL is: " + url);
        return url.toString();
    }
}
