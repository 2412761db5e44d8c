/*
 * Posts new quantities for items in an existing cart and reports the resulting cart. Callers chain
 * setShoppingCartId, setItems and setOnShoppingCartItemUpdateListener; getBody builds the same
 * shape as the add request, a "params" object with "cart_id" and an "items" array of uri and
 * quantity pairs, but sends it to the update path. The JsonRequestListener built in the
 * constructor is registered through setListener, turns the response's "data" object into a
 * ShoppingCart, reports a parse failure as error code 4098 and passes every error on to the
 * caller's listener when set.
 */
package aero.panasonic.inflight.services.globalcart.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.data.fs.volley.RequestListener;
import aero.panasonic.inflight.services.globalcart.data.ShoppingCart;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateShoppingCartItemsRequest extends ShoppingCartRequest {
    private String cartId;
    private Map<String, Integer> items;
    private OnShoppingCartItemUpdateListener listener;
    private final JsonRequestListener responseListener;

    public UpdateShoppingCartItemsRequest() {
        responseListener = new JsonRequestListener() {
            @Override
            public void onDataReceived(final Bundle params, final JSONObject jsonObject) {
                // When no listener is set the response is discarded unparsed.
                if(listener != null) {
                    try {
                        // A missing or non-object "data" gives ShoppingCart a null argument, which
                        // throws and is reported as 4098.
                        listener.onShoppingCartItemUpdated(new ShoppingCart(jsonObject.optJSONObject("data")));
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

        // The listener field is consulted only at response time, so setting it after construction
        // still takes effect.
        this.setListener(responseListener);
    }

    @Override
    protected String getRequestPath() {
        return "/inflight/services/catalogs/global_cart/v1/update_items_quantity";
    }

    @Override
    public byte[] getBody() {
        final JSONObject body = new JSONObject();

        final JSONObject params = new JSONObject();
        final JSONArray itemArray = new JSONArray();

        try {
            // A null cartId, when setShoppingCartId was not called, makes put omit "cart_id".
            params.put("cart_id", cartId);

            if (items != null) {
                // Each key is a uri and its value the new quantity, e.g. {"b": 5} gives
                // [{"uri":"b","quantity":5}]; a null map sends an empty array and a failing entry
                // is logged and dropped.
                for (Map.Entry<String, Integer> item : items.entrySet()) {
                    try {
                        final JSONObject itemJson = new JSONObject();
                        itemJson.put("uri", item.getKey());
                        itemJson.put("quantity", item.getValue());

                        itemArray.put(itemJson);
                    } catch (JSONException e) {
                        Log.exception(e);
                    }
                }
            }

            params.put("items", itemArray);

            body.put("params", params);
        } catch(JSONException e) {
            Log.exception(e);
        }

        // Bytes use the platform default charset.
        return body.toString().getBytes();
    }

    @Override
    public int getMethod() {
        // Equal to Volley's Request.Method.POST.
        return 1;
    }

    public UpdateShoppingCartItemsRequest setShoppingCartId(final String cartId) {
        this.cartId = cartId;
        return this;
    }

    public UpdateShoppingCartItemsRequest setItems(final Map<String, Integer> items) {
        this.items = items;
        return this;
    }

    public UpdateShoppingCartItemsRequest setOnShoppingCartItemUpdateListener(final OnShoppingCartItemUpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnShoppingCartItemUpdateListener extends RequestListener {
        void onShoppingCartItemUpdated(final ShoppingCart shoppingCart);
    }
}
