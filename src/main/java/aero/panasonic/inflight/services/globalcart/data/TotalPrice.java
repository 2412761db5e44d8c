/*
 * Holds a cart's total in one currency together with its discount, parsed from JSON and written
 * back under the same three keys by toJsonArray.
 */
package aero.panasonic.inflight.services.globalcart.data;

import aero.panasonic.inflight.services.utils.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TotalPrice {
    private double amount;
    private double discountAmount;
    private String currency;

    TotalPrice(final JSONObject json) throws JSONException {
        if(json == null) throw new JSONException("null json object");

        currency = json.optString("currency", "USD");
        // Absent fields default to Double.MAX_VALUE for total_amount and -1 for
        // total_discount_amount.
        amount = json.optDouble("total_amount", Double.MAX_VALUE);
        discountAmount = json.optDouble("total_discount_amount", -1);
    }

    public static JSONArray toJsonArray(final List<TotalPrice> priceList) {
        final JSONArray ret = new JSONArray();

        if(priceList != null) {
            // An entry that fails to serialise is logged and skipped, and a null list yields an
            // empty array; amount fields are read directly because only currency has a getter.
            for (TotalPrice price : priceList) {
                try {
                    final JSONObject json = new JSONObject();
                    json.put("currency", price.getCurrency());
                    json.put("total_amount", price.amount);
                    json.put("total_discount_amount", price.discountAmount);

                    ret.put(json);
                } catch (JSONException e) {
                    Log.exception(e);
                }
            }
        }

        return ret;
    }

    public String getCurrency() {
        return currency;
    }
}
