/*
 * Parses one cart from server JSON into an id, a list of total prices, an item count and a list of
 * items, handing each nested entry to TotalPrice or Item. Identity rests on the cart id alone:
 * equals and hashCode both use it, so a HashSet of carts keeps one entry per id.
 */
package aero.panasonic.inflight.services.globalcart.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCart {
    private String cartId;
    private List<TotalPrice> totalPrices;

    private int totalItems;

    private List<Item> items;

    public ShoppingCart(final JSONObject json) throws JSONException {
        if(json == null) throw new JSONException("null json object");

        // A missing cart_id becomes "invalid_cart_id", so cartId is never null and equals and
        // hashCode can call methods on it.
        cartId = json.optString("cart_id", "invalid_cart_id");
        totalPrices = new ArrayList<>();
        final JSONArray totalPriceArray = json.optJSONArray("total_price");

        if(totalPriceArray != null) {
            for (int i = 0; i < totalPriceArray.length(); i++)
                totalPrices.add(new TotalPrice(totalPriceArray.getJSONObject(i)));
        }

        totalItems = json.optInt("total_items", 0);

        items = new ArrayList<>();
        final JSONArray itemsArray = json.optJSONArray("items");

        if(itemsArray != null) {
            for (int i = 0; i < itemsArray.length(); i++) {
                // optJSONObject yields null for a non-object element, and Item's constructor then
                // throws, failing the whole cart.
                items.add(new Item(itemsArray.optJSONObject(i)));
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof ShoppingCart)) return false;

        final ShoppingCart other = (ShoppingCart) obj;

        // A cart whose cart_id was missing equals every other such cart, since both hold
        // "invalid_cart_id".
        return other.cartId.equals(cartId);
    }

    public List<Item> getItems() {
        return items;
    }

    public String getShoppingCartId() {
        return cartId;
    }

    public List<TotalPrice> getTotalPrice() {
        return totalPrices;
    }

    @Override
    public int hashCode() {
        return cartId.hashCode();
    }
}
