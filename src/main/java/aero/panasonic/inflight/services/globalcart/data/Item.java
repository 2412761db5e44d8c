/*
 * Holds one cart line parsed from server JSON and writes lists of them back to a JSON array. The
 * constructor reads uri, quantity, title and an optional price array, and toJsonArray rebuilds the
 * same keys through the private toJson, so output mirrors the input layout.
 */
package aero.panasonic.inflight.services.globalcart.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Item {
    private String uri;
    private int quantity;
    private List<ItemPrice> prices;
    private String title;

    Item(final JSONObject json) throws JSONException {
        if(json == null) throw new JSONException("null json object");

        // Missing keys fall back to placeholders: "invalid_uri", quantity -1 and "invalid_title".
        uri = json.optString("uri", "invalid_uri");
        quantity = json.optInt("quantity", -1);
        prices = new ArrayList<>();

        final JSONArray priceArray = json.optJSONArray("price");
        // A missing or non-array "price" leaves prices empty; a non-object element makes
        // getJSONObject throw and fails the whole item.
        if(priceArray != null) {
            for (int i = 0; i < priceArray.length(); i++)
                prices.add(new ItemPrice(priceArray.getJSONObject(i)));
        }

        title = json.optString("title", "invalid_title");
    }

    private JSONObject toJson() throws JSONException {
        final JSONObject ret = new JSONObject();

        ret.put("uri", uri);
        ret.put("quantity", quantity);

        final JSONArray priceArray = new JSONArray();
        for(ItemPrice price : prices) {
            final JSONObject itemPriceJson = new JSONObject();
            itemPriceJson.put("currency", price.getCurrency());
            itemPriceJson.put("amount_per_item", price.getAmountPerItem());

            priceArray.put(itemPriceJson);
        }

        ret.put("price", priceArray);

        ret.put("title", title);

        return ret;
    }

    public static JSONArray toJsonArray(final List<Item> items) {
        final JSONArray ret = new JSONArray();

        if(items != null) {
            // An item that fails to serialise is printed and skipped, so the array can be shorter
            // than the list; a null list yields an empty array.
            for (Item item : items) {
                try {
                    ret.put(item.toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }
}
