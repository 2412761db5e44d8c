/*
 * Base for the four recommendation requests. Subclasses supply the HTTP method and endpoint path,
 * while this class turns each JSON reply into either a success callback or an error callback. The
 * constructor installs one JsonRequestListener on the parent JsonRequest. That listener forwards
 * to whichever RecommendationReceivedListener was set through the fluent setter, which
 * RecommendationsService chains before calling getRequest.
 */
package aero.panasonic.inflight.services.recommendation.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.data.fs.volley.RequestListener;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;

import java.util.List;

import org.json.JSONObject;

/**
 * Base request for all recommendation requests.
 */
public abstract class RecommendationBaseRequest extends JsonRequest {

    /**
     * Debug TAG.
     */
    private static final String TAG = RecommendationBaseRequest.class.getSimpleName();

    private final JsonRequestListener jsonRequestListener;

    private RecommendationReceivedListener recommendationReceivedListener;

    /**
     * Listener for recommendation responses.
     */
    public interface RecommendationReceivedListener extends RequestListener {

        void onRecommendationReceived(final JSONObject mRecommendationDataResponse);
    }

    /**
     * Constructor.
     */
    public RecommendationBaseRequest() {

        // Built in the constructor so every subclass shares the same reply handling. The listener
        // reads recommendationReceivedListener only when a reply arrives, so a listener set after
        // construction still takes effect.
        jsonRequestListener = new JsonRequestListener() {
            @Override
            public void onDataReceived(Bundle bundle, JSONObject dataResponse) {

                Log.v(TAG, "onDataReceived: " + dataResponse.toString());

                // With no listener set, replies and errors are dropped.
                if (recommendationReceivedListener != null) {

                    // A reply carrying an "error" key is reported as a failure rather than as
                    // data. For example, {"error":{"code":12}} calls onError(12).
                    if (dataResponse.has("error")) {

                        JSONObject mErrorJsonObject = dataResponse.optJSONObject("error");
                        if (mErrorJsonObject != null && mErrorJsonObject.has("code")) {
                            // Calls this anonymous listener's own onError, which passes the code
                            // on. optInt yields 0 when the code is not numeric.
                            onError(mErrorJsonObject.optInt("code"));
                        } else {
                            // error value that is not an object, or an error object without a code
                            onError(4098);
                        }
                    } else {
                        recommendationReceivedListener.onRecommendationReceived(dataResponse);
                    }
                }
            }

            @Override
            public void onError(int error) {

                if (recommendationReceivedListener != null) {

                    recommendationReceivedListener.onError(error);
                }
            }
        };

        setListener(jsonRequestListener);
    }

    /**
     * Expects at least one element, because the trailing comma is cut with substring: ["a","b"]
     * builds "a,b," and returns "a,b", while an empty list would give an end index of -1 and
     * throw. Every caller checks for empty first.
     */
    protected String getCommaSeparatedList(final List<String> dataPoints) {

        StringBuilder commaList = new StringBuilder();

        for (String dataPoint: dataPoints) {
            commaList.append(dataPoint).append(",");
        }

        return commaList.substring(0, commaList.length() - 1);
    }

    @Override
    abstract public int getMethod();

    @Override
    abstract protected String getRequestPath();

    /**
     * Returns this so a request can be created, given its listener and turned into a queued
     * request in one expression.
     */
    public RecommendationBaseRequest setRecommendationReceivedListener(final RecommendationReceivedListener listener) {

        this.recommendationReceivedListener = listener;
        return this;
    }
}
