/*
 * Posts a cart id for deletion and reports success or an error code. The body holds only "params"
 * with "cart_id". The constructor's JsonRequestListener, registered through setListener, reads
 * success or failure from the response body itself, since a successful delete returns no cart.
 */
package aero.panasonic.inflight.services.globalcart.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.data.fs.volley.RequestListener;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteShoppingCartRequest extends ShoppingCartRequest {
    private String cartId;
    private OnShoppingCartDeleteListener listener;
    private final JsonRequestListener responseListener;

    public DeleteShoppingCartRequest() {
        responseListener = new JsonRequestListener() {
            @Override
            public void onDataReceived(final Bundle params, final JSONObject jsonObject) {
                if(listener != null) {
                    // A response with an "error" key is routed to onError with its code, or 4098
                    // when "error" is not an object holding "code"; any other response counts as
                    // deleted.
                    if(jsonObject.has("error")) {
                        final JSONObject errorJson = jsonObject.optJSONObject("error");
                        if(errorJson != null && errorJson.has("code")) {
                            // optInt gives 0 when "code" is not numeric, so the caller may see
                            // error 0.
                            onError(errorJson.optInt("code"));
                        } else onError(4098);
                    } else {
                        listener.onShoppingCartDeleted();
                    }
                }
            }

            @Override
            public void onError(final int error) {
                if(listener != null){
                    listener.onError(error);
                }
            }
        };

        this.setListener(responseListener);
    }

    @Override
    protected String getRequestPath() {
        return "/inflight/services/catalogs/global_cart/v1/delete_cart";
    }

    @Override
    public byte[] getBody() {
        final JSONObject body = new JSONObject();

        final JSONObject params = new JSONObject();

        try {
            // An unset cartId is null, and put then leaves "cart_id" out of params.
            params.put("cart_id", cartId);

            body.put("params", params);
        } catch(JSONException e) {
            Log.exception(e);
        }

        return body.toString().getBytes();
    }

    @Override
    public int getMethod() {
        // Matches Volley's Request.Method.POST value.
        return 1;
    }

    public DeleteShoppingCartRequest setShoppingCartId(final String cartId) {
        this.cartId = cartId;
        return this;
    }

    public DeleteShoppingCartRequest setOnShoppingCartCreateListener(final OnShoppingCartDeleteListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnShoppingCartDeleteListener extends RequestListener {
        void onShoppingCartDeleted();
    }
}
