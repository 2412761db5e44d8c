/*
 * Builds the GET path for the trending endpoint from a request parcelable. Optional fields are
 * appended as key=value pairs in a fixed order, the first prefixed with "?" and the rest with "&",
 * and lists are comma-joined by the inherited helper. Reply parsing and error mapping come from
 * RecommendationBaseRequest.
 */
package aero.panasonic.inflight.services.recommendation.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.requestparcelable.RecommendationRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

/**
 * Request for trending media.
 */
public class GetTrendingMediaRequest extends RecommendationBaseRequest {

    /**
     * Debug TAG.
     */
    private static final String TAG = GetTrendingMediaRequest.class.getSimpleName();

    /**
     * May be null, in which case no query string is added.
     */
    private RecommendationRequestParcelable requestParcelable;

    public GetTrendingMediaRequest(final RecommendationRequestParcelable requestParcelable) {

        this.requestParcelable = requestParcelable;
    }

    @Override
    public int getMethod() {

        // GET
        return 0;
    }

    @Override
    protected String getRequestPath() {

        StringBuilder requestPath = new StringBuilder();
        requestPath.append("/inflight/services/recommendation/v1/get_trending");

        // Its length decides the separator: the first parameter gets "?", every later one gets
        // "&".
        StringBuilder queryParam = new StringBuilder();

        if (requestParcelable != null) {

            String contentType = requestParcelable.getContentType();
            // The null check comes first so isEmpty never runs on null. An empty content type is
            // left out.
            if (contentType != null && !requestParcelable.getContentType().isEmpty()) {
                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("content_type")
                        .append("=").append(requestParcelable.getContentType());
            }

            // Lists are sent only when non-empty, meeting getCommaSeparatedList's need for at
            // least one element. For example, categories a and b give "category_list=a,b".
            if (requestParcelable.getBlackListedMediaUris() != null &&
                    !requestParcelable.getBlackListedMediaUris().isEmpty()) {

                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("blacklist_uris")
                        .append("=").append(getCommaSeparatedList(requestParcelable.getBlackListedMediaUris()));
            }

            if (requestParcelable.getCategories() != null &&
                    !requestParcelable.getCategories().isEmpty()) {

                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("category_list")
                        .append("=").append(getCommaSeparatedList(requestParcelable.getCategories()));
            }

            // A limit of 0 passes this check and is sent as "request_limit=0"; only negative
            // limits are left out.
            if (requestParcelable.getMediaResponseLimit() >= 0) {

                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("request_limit")
                        .append("=").append(requestParcelable.getMediaResponseLimit());
            }

            // A max rating of 0 is still sent; only negative values leave it out.
            if (requestParcelable.getMaxRating() >= 0) {

                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("max_rating")
                        .append("=").append(requestParcelable.getMaxRating());
            }

            // Only null is skipped, so an empty string still adds "response_fields=" with no
            // value.
            if (requestParcelable.getResponseFields() != null) {

                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("response_fields")
                        .append("=").append(requestParcelable.getResponseFields());
            }
        }

        requestPath.append(queryParam);
        Log.v(TAG, "The Request URL is: " + requestPath);
        return requestPath.toString();
    }
}
