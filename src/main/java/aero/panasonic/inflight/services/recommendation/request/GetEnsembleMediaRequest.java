/*
 * Builds the GET path for the ensemble endpoint by turning a request parcelable into a query
 * string, which RecommendationBaseRequest then sends and parses. Each optional field of the
 * parcelable adds one key=value pair in a fixed order, and list fields are joined with commas by
 * the inherited getCommaSeparatedList. Unlike the other recommendation requests, it carries two
 * separate limits: one for popular media and one for recommended media.
 */
package aero.panasonic.inflight.services.recommendation.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.requestparcelable.RecommendationRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

/**
 * Request for ensemble (popular and recommended) media.
 */
public class GetEnsembleMediaRequest extends RecommendationBaseRequest {

    /**
     * Debug TAG.
     */
    private static final String TAG = GetEnsembleMediaRequest.class.getSimpleName();

    /**
     * Read only when getRequestPath runs. A null parcelable yields the bare endpoint path with no
     * query string.
     */
    private RecommendationRequestParcelable requestParcelable;

    public GetEnsembleMediaRequest(final RecommendationRequestParcelable requestParcelable) {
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
        requestPath.append("/inflight/services/recommendation/v1/get_ensemble");

        // Kept apart from the path so its length shows whether a parameter is the first one: each
        // block prepends "?" when the builder is empty and "&" otherwise. For example, content
        // type "movie" plus categories a and b gives "?content_type=movie&category_list=a,b".
        StringBuilder queryParam = new StringBuilder();

        if (requestParcelable != null) {

            String contentType = requestParcelable.getContentType();
            // The null check runs first, so isEmpty is never called on null. An empty content type
            // is left out just like a missing one.
            if (contentType != null && !requestParcelable.getContentType().isEmpty()) {
                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("content_type")
                        .append("=").append(requestParcelable.getContentType());
            }

            // List fields are sent only when non-empty, which also meets getCommaSeparatedList's
            // need for at least one element.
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

            // Both limits are sent only when strictly positive, so a value of 0 or below leaves
            // the parameter out.
            if (requestParcelable.getPopularMediaResponseLimit() > 0) {

                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("popular_limit")
                        .append("=").append(requestParcelable.getPopularMediaResponseLimit());
            }

            if (requestParcelable.getRecommendedMediaResponseLimit() > 0) {

                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("recommended_limit")
                        .append("=").append(requestParcelable.getRecommendedMediaResponseLimit());
            }

            // A max rating of 0 is still sent; only negative values leave it out.
            if (requestParcelable.getMaxRating() >= 0) {

                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("max_rating")
                        .append("=").append(requestParcelable.getMaxRating());
            }

            // Only null is skipped here, so an empty string still adds "response_fields=" with no
            // value.
            if (requestParcelable.getResponseFields() != null) {

                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("response_fields")
                        .append("=").append(requestParcelable.getResponseFields());
            }
        }

        // When no parameter was added, the empty builder appends nothing and the path ends at the
        // endpoint.
        requestPath.append(queryParam);
        Log.v(TAG, "The Request URL is: " + requestPath);
        return requestPath.toString();
    }
}
