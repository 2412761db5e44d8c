/*
 * Asks the news service for the categories of one provider and delivers them as a list of
 * CategoryV1 to the listener on the request's handler thread. toParcelable sends the request type
 * and providerId. handleResponse parses the reply bundle's JSON string as an array, builds one
 * CategoryV1 per element and posts the list. A JSON failure posts BAD_RESPONSE instead.
 */
package aero.panasonic.inflight.services.news;

import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class CategoriesRequest extends RequestBase<NewsV1.CategoriesRequestListener> {

    /**
     * Assigned by the caller before executeAsync; toParcelable copies it into the outgoing
     * parcelable.
     */
    String providerId;

    CategoriesRequest(NewsController controller, NewsV1.CategoriesRequestListener listener) {
        super(controller, RequestType.REQUEST_LTN_CATEGORIES, listener);
    }

    @Override
    final void handleResponse(Bundle bundle) {
        final NewsV1.CategoriesRequestListener listener = this.listener;
        if (listener == null)
            return;

        try {
            final String responseJson = bundle.getString("KEY_RESPONSE_JSON_STRING");
            // The top-level reply must be a JSON array; an object or malformed text raises
            // JSONException and leads to the error path.
            final JSONArray json = new JSONArray(responseJson);

            final List<CategoryV1> categories = new ArrayList<>();
            // Elements are parsed in order, so the list keeps the order of the response; an empty
            // array gives an empty list.
            for (int i = 0; i < json.length(); i++) {
                final CategoryV1 category = CategoryV1.fromJson(json.optJSONObject(i));
                categories.add(category);
            }

            // Parsing runs on the thread that delivered the response, and only the listener call
            // is moved to the handler's thread.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCategoriesReceived(categories);
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();

            // Only JSON failures reach this path; errors reported by the service arrive through
            // other runnables.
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
        ltnRequestParcelable.setProviderId(providerId);
        return ltnRequestParcelable;
    }
}
