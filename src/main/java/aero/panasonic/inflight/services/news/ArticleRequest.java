/*
 * Fetches one full article by id and hands the parsed ArticleV1, or a bad-response error, to the
 * caller's listener on the request's handler thread. The outgoing parcelable carries the request
 * type and articleId, and the reply bundle's JSON string is parsed with ArticleV1.fromJson before
 * the result is posted.
 */
package aero.panasonic.inflight.services.news;

import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

final class ArticleRequest extends RequestBase<NewsV1.ArticleRequestListener> {

    /**
     * Set by the caller after construction and before executeAsync, because toParcelable reads it
     * when the request is sent.
     */
    String articleId;

    ArticleRequest(NewsController controller, NewsV1.ArticleRequestListener listener) {
        super(controller, RequestType.REQUEST_LTN_ARTICLE, listener);
    }

    @Override
    final void handleResponse(Bundle bundle) {
        // Copied into a final local so the posted Runnables can capture it; with no listener the
        // response is not parsed at all.
        final NewsV1.ArticleRequestListener listener = this.listener;
        if (listener == null)
            return;

        try {
            final String responseJson = bundle.getString("KEY_RESPONSE_JSON_STRING");
            final JSONObject json = new JSONObject(responseJson);

            // fromJson can throw JSONException while reading the images array, so a malformed
            // image entry also ends in the catch block below.
            final ArticleV1 article = ArticleV1.fromJson(json);
            // The handler is created in executeAsync, so it is null only if the request was never
            // executed; then nothing is delivered.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onArticleReceived(article);
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();

            // Any JSON parse failure is reported as a bad response, not as the service's own error
            // code.
            final NewsV1.Error error = NewsV1.Error.LIVE_TEXT_NEWS_ERROR_BAD_RESPONSE;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLiveTextNewsError(error);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected final LtnRequestParcelable toParcelable() {
        LtnRequestParcelable ltnRequestParcelable = new LtnRequestParcelable();
        ltnRequestParcelable.setRequestType(requestType);
        // articleId may still be null here if the caller passed none.
        ltnRequestParcelable.setArticleId(articleId);

        return ltnRequestParcelable;
    }
}
