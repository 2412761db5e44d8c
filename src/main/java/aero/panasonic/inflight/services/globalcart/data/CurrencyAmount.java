/*
 * Holds a currency code and a per-item amount read from a JSON object; a null object is rejected
 * with JSONException.
 */
package aero.panasonic.inflight.services.globalcart.data;

import org.json.JSONException;
import org.json.JSONObject;

final class CurrencyAmount {
    private String currency;
    private double amountPerItem;

    CurrencyAmount(JSONObject amountJson) throws JSONException {
        if (amountJson == null) {
            throw new JSONException("null json object");
        }

        // A missing or non-numeric amount becomes Double.MAX_VALUE.
        amountPerItem = amountJson.optDouble("amount_per_item", Double.MAX_VALUE);
        // A missing currency defaults to "USD".
        currency = amountJson.optString("currency", "USD");
    }

    final String getCurrency() {
        return currency;
    }

    final double getAmountPerItem() {
        return amountPerItem;
    }
}
