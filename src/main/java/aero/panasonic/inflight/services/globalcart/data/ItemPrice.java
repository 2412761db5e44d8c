/*
 * Holds one price entry of an item, read from JSON with amount_per_item defaulting to
 * Double.MAX_VALUE and currency to "USD" when absent; its package-private getters feed Item's
 * serialisation.
 */
package aero.panasonic.inflight.services.globalcart.data;

import org.json.JSONException;
import org.json.JSONObject;

final class ItemPrice {
    private double amountPerItem;
    private String currency;

    ItemPrice(final JSONObject json) throws JSONException {
        if(json == null) throw new JSONException("null json object");

        amountPerItem = json.optDouble("amount_per_item", Double.MAX_VALUE);
        currency = json.optString("currency", "USD");
    }

    final double getAmountPerItem() {
        return amountPerItem;
    }

    final String getCurrency() {
        return currency;
    }
}
