/*
 * Base for ad-logger JSON requests. The constructor installs an internal listener that sorts each
 * server reply into success or error for the single AdLoggedListener set afterwards. Subclasses
 * supply the HTTP method and path.
 */
package aero.panasonic.inflight.services.advertisementlogger.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.data.fs.volley.RequestListener;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;

import org.json.JSONObject;

public abstract class AdLoggerBaseRequest extends JsonRequest {

    public interface AdLoggedListener extends RequestListener {

        public void onAdLogged(JSONObject json);

    }

    /**
     * Returns this so it can be chained right after construction; replies that arrive with no
     * listener set are dropped.
     */
    public AdLoggerBaseRequest setAdLoggedListener(AdLoggedListener listener) {
        this.adLoggedListener = listener;
        return this;
    }

    private AdLoggedListener adLoggedListener;
    private final JsonRequestListener requestListener = new JsonRequestListener() {

        @Override
        public void onDataReceived(Bundle appData, JSONObject rep) {
            Log.v(TAG, "onDataReceived: " + rep.toString());
            if (adLoggedListener != null) {
                // A reply with an error member counts as an error even if it carries other data.
                // For example, {"error":{"code":401}} gives onError(401), while {"error":"x"} or
                // an error object without a code gives 4098.
                if (rep.has("error")) {
                    JSONObject err = rep.optJSONObject("error");
                    if (err != null && err.has("code")) {
                        int code = err.optInt("code");
                        this.onError(code);
                    } else {
                        this.onError(4098);

                    }
                } else {
                    adLoggedListener.onAdLogged(rep);
                }
            }
        }

        @Override
        public void onError(int error) {
            if (adLoggedListener != null) {
                adLoggedListener.onError(error);
            }
        }

    };

    @Override
    public abstract int getMethod();

    @Override
    protected abstract String getRequestPath();

    private static final String TAG = AdLoggerBaseRequest.class.getSimpleName();

    public AdLoggerBaseRequest() {
        // Registered here so every subclass routes its replies through the logic above.
        setListener(requestListener);

    }

}
