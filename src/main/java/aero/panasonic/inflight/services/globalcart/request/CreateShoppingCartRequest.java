/*
 * Posts the initial items of a new cart and hands the cart the server returns to the caller.
 * setItems and setOnShoppingCartCreateListener are chained before sending; unlike the add and
 * update requests the body carries no cart id, only a "params" object holding an "items" array.
 * The constructor's JsonRequestListener, registered through setListener, parses the response's
 * "data" object into a ShoppingCart, maps a parse failure to error code 4098 and forwards every
 * error to the caller's listener if one is set.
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

public class CreateShoppingCartRequest extends ShoppingCartRequest {
    private Map<String, Integer> items;
    private OnShoppingCartCreateListener listener;
    private final JsonRequestListener responseListener;

    public CreateShoppingCartRequest() {
        responseListener = new JsonRequestListener() {
            @Override
            public void onDataReceived(final Bundle params, final JSONObject jsonObject) {
                // No listener means the response is ignored without being parsed.
                if(listener != null) {
                    try {
                        // A missing or non-object "data" reaches ShoppingCart as null and throws,
                        // which the catch reports as 4098.
                        listener.onShoppingCartCreated(new ShoppingCart(jsonObject.optJSONObject("data")));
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

        // The listener field is read only when a response comes in, so
        // setOnShoppingCartCreateListener can follow construction.
        this.setListener(responseListener);
    }

    @Override
    protected String getRequestPath() {
        return "/inflight/services/catalogs/global_cart/v1/create";
    }

    @Override
    public byte[] getBody() {
        final JSONObject body = new JSONObject();

        final JSONObject params = new JSONObject();
        final JSONArray itemArray = new JSONArray();

        try {
            // Keys become item uris and values quantities, e.g. {"x": 3} gives
            // [{"uri":"x","quantity":3}]; with no items set the array is sent empty, and a failing
            // entry is logged and skipped.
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

        // Encoded with the platform default charset.
        return body.toString().getBytes();
    }

    @Override
    public int getMethod() {
        // Same method value as Volley's Request.Method.POST.
        return 1;
    }

    public CreateShoppingCartRequest setItems(final Map<String, Integer> newItems) {
        items = newItems;
        return this;
    }

    public CreateShoppingCartRequest setOnShoppingCartCreateListener(final OnShoppingCartCreateListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnShoppingCartCreateListener extends RequestListener {
        void onShoppingCartCreated(final ShoppingCart shoppingCart);
    }
}
