package aero.panasonic.inflight.services.news;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * The class is used to implement the Live Text News client interface. This client allows various operation with the Live Text News SDK service. For request a specific
 * operation the Listener interface need to be implemented: <br /><br />
 * <ul>
 * <li>{@link aero.panasonic.inflight.services.news.NewsV1.LiveTextNewsImageRequestListener}: Used for getLiveTextNewsImage API.</li>
 * <li>{@link aero.panasonic.inflight.services.news.NewsV1.ArticleRequestListener}: Used for getArticleById API.</li>
 * <li>{@link aero.panasonic.inflight.services.news.NewsV1.ProviderRequestListener}: Used for getProvider API.</li>
 * <li>{@link aero.panasonic.inflight.services.news.NewsV1.LiveTextNewsUpdateListener}: Used for setLiveTextNewsUpdateListener API.</li>
 * <li>{@link aero.panasonic.inflight.services.news.NewsV1.CategoriesRequestListener}: Used for getCategoryByProviderId API.</li>
 * </ul>
 */
public class NewsV1 {
    /**
     * Every request made by this client is given this controller.
     */
    private NewsController controller;

    /**
     * getErrorCode returns the number given to each constant, not its ordinal. For example,
     * LIVE_TEXT_NEWS_ERROR_BAD_RESPONSE gives 1004.
     */
    public enum Error {
        LIVE_TEXT_NEWS_ERROR_UNKNOWN(1000),
        LIVE_TEXT_NEWS_ERROR_BAD_REQUEST(1001),
        LIVE_TEXT_NEWS_ERROR_SERVICE_NOT_FOUND(1002),
        LIVE_TEXT_NEWS_ERROR_INTERNAL_ERROR(1003),
        LIVE_TEXT_NEWS_ERROR_BAD_RESPONSE(1004),
        LIVE_TEXT_NEWS_ERROR_CONNECTION_ERROR(1005);

        private int mErrorCode;

        Error(int code) {
            mErrorCode = code;
        }

        public final int getErrorCode() {
            return mErrorCode;
        }

        /**
         * LIVE_TEXT_NEWS_ERROR_UNKNOWN has no case and uses the default text, as would any new
         * constant without a case. A null argument throws NullPointerException from the switch.
         */
        public static String getErrorDescription(Error errorCode) {
            switch (errorCode) {
                case LIVE_TEXT_NEWS_ERROR_BAD_REQUEST:
                    return "The request has missing or incorrect parameters.";
                case LIVE_TEXT_NEWS_ERROR_SERVICE_NOT_FOUND:
                    return "The request has failed because the service is unavailable.";
                case LIVE_TEXT_NEWS_ERROR_INTERNAL_ERROR:
                    return "The request has failed because of unexpected internal error.";
                case LIVE_TEXT_NEWS_ERROR_BAD_RESPONSE:
                    return "The request has failed because the server returned an unexpected response.";
                case LIVE_TEXT_NEWS_ERROR_CONNECTION_ERROR:
                    return "The request has failed due to a network connection error.";
                default:
                    return "The request has failed due to an unknown error.";
            }
        }

        /**
         * Prints the description rather than the constant name. Use name() when the identifier is
         * needed.
         */
        @Override
        public final String toString() {
            return getErrorDescription(this);
        }
    }

    /**
     * Used for getArticleById(String, ArticleRequestListener) api.
     */
    public interface ArticleRequestListener extends Listener {
        /**
         * Returns an {@link aero.panasonic.inflight.services.news.ArticleV1} object for the article specified by the id.
         */
        public void onArticleReceived(ArticleV1 article);
    }

    /**
     * Used for getCategoryByProviderId(String, CategoriesRequestListener) api.
     */
    public interface CategoriesRequestListener extends Listener {
        /**
         * Returns a <code>List</code> of {@link aero.panasonic.inflight.services.news.CategoryV1} objects for the <code>providerId</code>
         * specified in the {@link NewsV1#getCategoryByProviderId(String, CategoriesRequestListener)}.
         */
        public void onCategoriesReceived(List<aero.panasonic.inflight.services.news.CategoryV1> categories);
    }

    /**
     * Used for getProvider(ProviderRequestListener) api.
     */
    public interface ProviderRequestListener extends Listener {
        /**
         * Returns a <code>List</code> of {@link aero.panasonic.inflight.services.news.ProviderV1} objects.
         */
        public void onProviderReceived(List<aero.panasonic.inflight.services.news.ProviderV1> providers);
    }

    /**
     * Used for getLiveTextNewsImage(String, LiveTextNewsImageRequestListener) api.
     */
    public interface LiveTextNewsImageRequestListener extends Listener {
        /**
         * Returns the downloaded <code>Image</code> for the specified URL.
         */
        public void onLiveTextNewsImageReceived(Bitmap bitmap, String url);
    }

    /**
     * This interface is used for LiveTextNewsUpdate listener. When an update is received, this listener notifies the client about it.
     */
    public interface LiveTextNewsUpdateListener extends Listener {
        /**
         * Notify the user about the arrival of updated headlines.
         */
        public void onLiveTextNewsUpdated();
    }

    /**
     * Private, so clients are obtained only through initService.
     */
    private NewsV1(Context context) {
        controller = new NewsController(context);
    }

    /**
     * Creates the client only when the compatibility check for the news service passes, and hands
     * it back through callback.onInitServiceComplete. On failure nothing here calls the callback;
     * it is only passed to checkCompatibility.
     */
    public static void initService(Context context, IInFlightCallback callback, InFlight inFlight) {
        InFlightServices service = InFlightServices.LIVE_TEXT_NEWS;
        String serviceName = service.getServiceName();

        InFlight inf;
        // A null inFlight falls back to a new InFlight instance.
        if(inFlight == null) {
            inf = new InFlight();
        } else {
            inf = inFlight;
        }

        if(inf.checkCompatibility(context, serviceName, BuildConfig.VERSION, callback)) {
            // The application context keeps the client from holding a short-lived Activity
            // context.
            NewsV1 newsService = new NewsV1(context.getApplicationContext());

            if (callback != null) {
                callback.onInitServiceComplete(newsService, serviceName);
            }
        }
    }

    /**
     * Asynchronous: the listener is called later, on the handler bound by executeAsync, with
     * either the providers or an error.
     */
    public void getProvider(ProviderRequestListener listener) {
        final ProviderRequest request = new ProviderRequest(controller, listener);
        request.executeAsync();
    }

    /**
     * @param providerId   One of the provider ids returned from the getProvider API.
     * @param listener     Pass an object that conforms to {@link aero.panasonic.inflight.services.news.NewsV1.CategoriesRequestListener} listener
     *                     interface that will be triggered when the request is done or some
     *                     error condition occurs.
     */
    public void getCategoryByProviderId(String providerId, CategoriesRequestListener listener) {
        // providerId is passed through unchecked.
        final CategoriesRequest request = new CategoriesRequest(controller, listener);
        request.providerId = providerId;
        request.executeAsync();
    }

    /**
     * @param articleId The ID of the article to return as an {@link aero.panasonic.inflight.services.news.ArticleV1} object.
     * @param listener      Pass an object that conforms to {@link aero.panasonic.inflight.services.news.NewsV1.ArticleRequestListener} listener
     *                      interface that will be triggered when the request is done or some
     *                      error condition occurs.
     */
    public void getArticleById(String articleId, ArticleRequestListener listener) {
        final ArticleRequest request = new ArticleRequest(controller, listener);
        request.articleId = articleId;
        request.executeAsync();
    }

    /**
     * url is normally a value from ArticleAbstractV1.getImageUrl or ArticleV1.Image.getUrl.
     */
    public void getLiveTextNewsImage(String url, LiveTextNewsImageRequestListener listener) {
        final LiveTextNewsImageRequest request = new LiveTextNewsImageRequest(controller, listener);
        request.url = url;
        request.executeAsync();
    }

    /**
     * Update notifications reach this listener through the controller's handler.
     */
    public void setLiveTextNewsUpdateListener(LiveTextNewsUpdateListener listener) {
        controller.setLiveTextNewsUpdateListener(listener);
    }

    /**
     * This is generic interface to retrieve an error response from the service (such as a network error).
     */
    public interface Listener {
        /**
         * When callback is returned from request service, any error is detected from the response. Error argument is returned and describes the error.
         */
        public void onLiveTextNewsError(Error error);
    }
}
