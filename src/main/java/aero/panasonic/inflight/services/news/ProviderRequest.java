/*
 * Fetches the list of news providers. toParcelable sends only the request type. handleResponse
 * parses the reply's JSON string as an array, turns each element into a provider with
 * ProviderV1.fromJson and posts the list to the listener through the handler. A parse failure
 * becomes a bad-response error, posted the same way.
 */
package aero.panasonic.inflight.services.news;

import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProviderRequest extends RequestBase<NewsV1.ProviderRequestListener> {
    ProviderRequest(NewsController controller, NewsV1.ProviderRequestListener listener) {
        super(controller, RequestType.REQUEST_LTN_PROVIDER, listener);
    }

    @Override
    protected final LtnRequestParcelable toParcelable() {
        LtnRequestParcelable requestParcelable = new LtnRequestParcelable();
        requestParcelable.setRequestType(this.requestType);
        return requestParcelable;

    }

    @Override
    final void handleResponse(Bundle response) {
        // With no listener nothing is parsed and nothing is posted, not even an error.
        if (this.listener != null) {
            try {
                String strJson = response.getString("KEY_RESPONSE_JSON_STRING");
                // A malformed string throws JSONException here, and control goes to the catch
                // block.
                JSONArray jsonArray = new JSONArray(strJson);
                // List order follows array order: an array of three objects yields three providers
                // in the same positions.
                final List imagesUrl = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject gives null for an element that is not a JSON object, so
                    // fromJson receives null in that case.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    imagesUrl.add(ProviderV1.fromJson(jsonObject));
                }
                final NewsV1.ProviderRequestListener listener = this.listener;
                if (this.handler != null) {
                    this.handler.post(new Runnable() {
                        public final void run() {
                            listener.onProviderReceived(imagesUrl);
                        }
                    });
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                final NewsV1.Error typeError = NewsV1.Error.LIVE_TEXT_NEWS_ERROR_BAD_RESPONSE;
                ErrorRunnable error = new ErrorRunnable(this, typeError);
                if (this.handler != null) {
                    this.handler.post(error);
                }
            }
            return;
        }
    }
}
