/*
 * Requests all carts and delivers them as a set of ShoppingCart objects. Only a path and a
 * response handler are defined here; the caller sets the listener through
 * setOnShoppingCartReceiveListener. The constructor's JsonRequestListener, registered with
 * setListener, parses the "data" array, maps any parse failure to 4098 and forwards errors to the
 * caller's listener when present.
 */
package aero.panasonic.inflight.services.globalcart.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.data.fs.volley.RequestListener;
import aero.panasonic.inflight.services.globalcart.data.ShoppingCart;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllItemRequest extends ShoppingCartRequest {
    private OnShoppingCartReceiveListener listener;
    private final JsonRequestListener responseListener;

    public GetAllItemRequest() {
        responseListener = new JsonRequestListener() {
            @Override
            public void onDataReceived(final Bundle params, final JSONObject jsonObject) {
                // Without a listener the response is left unparsed.
                if(listener != null) {
                    try {
                        // getJSONArray throws when "data" is missing or not an array, so the
                        // caller gets error 4098 rather than an empty set.
                        final JSONArray data = jsonObject.getJSONArray("data");

                        // HashSet keeps only the first cart of each cart_id, because ShoppingCart
                        // equality uses the id alone.
                        final Set<ShoppingCart> shoppingCartList = new HashSet<>();
                        for (int i = 0; i < data.length(); i++) {
                            // optJSONObject yields null for a non-object element and ShoppingCart
                            // then throws, so one bad entry fails the whole fetch.
                            shoppingCartList.add(new ShoppingCart(data.optJSONObject(i)));
                        }

                        listener.onShoppingCartReceived(shoppingCartList);
                    } catch (JSONException e) {
                        Log.exception(e);
                        onError(4098);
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
        return "/inflight/services/catalogs/global_cart/v1/all_items";
    }

    public GetAllItemRequest setOnShoppingCartReceiveListener(final OnShoppingCartReceiveListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnShoppingCartReceiveListener extends RequestListener {
        void onShoppingCartReceived(final Set<ShoppingCart> shoppingCarts);
    }
}
