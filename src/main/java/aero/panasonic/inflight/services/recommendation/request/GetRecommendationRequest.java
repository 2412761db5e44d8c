/*
 * Builds the GET path for the recommendations endpoint from a request parcelable.
 * RecommendationsService picks this request both for REQUEST_RECOMMENDATIONS and for any request
 * type its switch does not match. Optional fields become key=value pairs in a fixed order, the
 * first prefixed with "?" and the rest with "&", and list fields are comma-joined by the inherited
 * helper. Reply parsing and error mapping come from RecommendationBaseRequest.
 */
package aero.panasonic.inflight.services.recommendation.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.requestparcelable.RecommendationRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

/**
 * Request for recommended media.
 */
public class GetRecommendationRequest extends RecommendationBaseRequest {

    /**
     * Debug TAG.
     */
    private static final String TAG = GetRecommendationRequest.class.getSimpleName();

    /**
     * May be null, in which case no query parameters are added.
     */
    private RecommendationRequestParcelable requestParcelable;

    public GetRecommendationRequest(final RecommendationRequestParcelable requestParcelable) {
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
        requestPath.append("/inflight/services/recommendation/v1/get_recommendations");

        // Its length decides the separator: the first parameter added gets "?", every later one
        // gets "&".
        StringBuilder queryParam = new StringBuilder();

        if (requestParcelable != null) {

            String contentType = requestParcelable.getContentType();
            // The null check comes first so isEmpty never runs on null. An empty content type is
            // left out like a missing one.
            if (contentType != null && !requestParcelable.getContentType().isEmpty()) {
                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("content_type")
                        .append("=").append(requestParcelable.getContentType());
            }

            // Lists are sent only when non-empty, which also meets getCommaSeparatedList's need
            // for at least one element. For example, blacklisted URIs u1 and u2 give
            // "blacklist_uris=u1,u2".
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

            if (requestParcelable.getPairedSeatNumber() != null &&
                    !requestParcelable.getPairedSeatNumber().isEmpty()) {

                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("seat_number")
                        .append("=").append(requestParcelable.getPairedSeatNumber());
            }

            // The limit must be above 0 to be sent, so a limit of 0 is left out here, while the
            // similar and trending requests send it.
            if (requestParcelable.getMediaResponseLimit() > 0) {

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
