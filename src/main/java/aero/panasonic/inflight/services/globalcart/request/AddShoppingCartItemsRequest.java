/*
 * Posts items to add to an existing cart and reports the updated cart. Callers chain
 * setShoppingCartId, setItems and setOnShoppingCartItemAddListener; getBody serialises them as a
 * "params" object with "cart_id" and an "items" array of uri and quantity pairs. The
 * JsonRequestListener built in the constructor is registered with setListener, parses the
 * response's "data" object into a ShoppingCart, turns a parse failure into error code 4098 and
 * forwards each error to the caller's listener when one is set.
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

public class AddShoppingCartItemsRequest extends ShoppingCartRequest {
    private String cartId;
    private Map<String, Integer> items;

    private OnShoppingCartItemAddListener listener;
    private final JsonRequestListener responseListener;

    public AddShoppingCartItemsRequest() {
        responseListener = new JsonRequestListener() {
            @Override
            public void onDataReceived(final Bundle params, final JSONObject jsonObject) {
                // With no listener set, the response is dropped unparsed.
                if(listener != null) {
                    try {
                        // optJSONObject returns null when "data" is missing or not an object, and
                        // ShoppingCart's constructor then throws into the catch below.
                        listener.onShoppingCartItemAdded(new ShoppingCart(jsonObject.optJSONObject("data")));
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

        // The inner listener reads the listener field when a response arrives, so the caller's
        // listener may be set after construction.
        this.setListener(responseListener);
    }

    @Override
    protected String getRequestPath() {
        return "/inflight/services/catalogs/global_cart/v1/add_items";
    }

    @Override
    public byte[] getBody() {
        final JSONObject body = new JSONObject();

        final JSONObject params = new JSONObject();
        final JSONArray itemArray = new JSONArray();

        try {
            // If setShoppingCartId was never called, cartId is null and org.json's put drops the
            // key instead of writing it.
            params.put("cart_id", cartId);

            // Each map key becomes a uri and its value a quantity, e.g. {"a": 2} gives
            // [{"uri":"a","quantity":2}]; a null map still sends an empty items array, and an
            // entry that fails is logged and left out.
            if (items != null) {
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

        // getBytes encodes with the platform default charset.
        return body.toString().getBytes();
    }

    @Override
    public int getMethod() {
        // 1 is the value of Volley's Request.Method.POST.
        return 1;
    }

    public AddShoppingCartItemsRequest setShoppingCartId(final String cartId) {
        this.cartId = cartId;
        return this;
    }

    public AddShoppingCartItemsRequest setItems(final Map<String, Integer> items) {
        this.items = items;
        return this;
    }

    public AddShoppingCartItemsRequest setOnShoppingCartItemAddListener(final OnShoppingCartItemAddListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnShoppingCartItemAddListener extends RequestListener {
        void onShoppingCartItemAdded(final ShoppingCart shoppingCart);
    }
}
