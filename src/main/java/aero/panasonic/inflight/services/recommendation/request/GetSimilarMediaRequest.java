/*
 * Builds the GET path for the similar-media endpoint. Besides the parameters shared with the other
 * recommendation requests, it adds media_uris, the list of media to compare against. Optional
 * fields become key=value pairs in a fixed order, the first prefixed with "?" and the rest with
 * "&", and lists are comma-joined by the inherited helper. Reply handling comes from
 * RecommendationBaseRequest.
 */
package aero.panasonic.inflight.services.recommendation.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.requestparcelable.RecommendationRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

/**
 * Request for media similar to the given media URIs.
 */
public class GetSimilarMediaRequest extends RecommendationBaseRequest {

    /**
     * Debug TAG.
     */
    private static final String TAG = GetSimilarMediaRequest.class.getSimpleName();

    /**
     * May be null, in which case the bare endpoint path is returned.
     */
    private RecommendationRequestParcelable requestParcelable;

    public GetSimilarMediaRequest(final RecommendationRequestParcelable requestParcelable) {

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
        requestPath.append("/inflight/services/recommendation/v1/get_similar_media");

        // Its length decides the separator: empty means "?", otherwise "&".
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

            // The source media are sent only when the list is non-empty, as getCommaSeparatedList
            // needs at least one element. For example, URIs m1 and m2 give "media_uris=m1,m2", or
            // "?media_uris=m1,m2" when no content type came before.
            if (requestParcelable.getMediaUris() != null &&
                    !requestParcelable.getMediaUris().isEmpty()) {

                queryParam.append((queryParam.length() == 0) ? "?" : "&");
                queryParam.append("media_uris")
                        .append("=").append(getCommaSeparatedList(requestParcelable.getMediaUris()));
            }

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

            // Here 0 passes the check and is sent as "request_limit=0"; only negative limits are
            // left out, unlike the recommendations and ensemble requests, which require a value
            // above 0.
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
