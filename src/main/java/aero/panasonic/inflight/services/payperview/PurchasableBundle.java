/*
 * Holds one purchasable item: an id, an optional list of prices and a payment status. fromJson and
 * toJson map it to and from an object with the keys "media_uri", "price" and "payment_status". The
 * status is stored as the enum ordinal, so both directions depend on the order of PaymentStatus.
 * Price pairs a BigDecimal amount with a currency string.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.utils.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchasableBundle {

  private static final String TAG = PurchasableBundle.class.getSimpleName();

  private String bundleId;
  private List<Price> prices;
  private PayPerViewV1.PaymentStatus paymentStatus;

  /**
   * Builds a bundle from whichever keys are present. A null json, or a JSONException from a
   * malformed price entry, returns the partly filled bundle instead of failing.
   */
  static PurchasableBundle fromJson(JSONObject json) {
    Log.v(TAG, "Purchasable Bundle from json: " + json);
    PurchasableBundle purchasableBundle = new PurchasableBundle();

    try {
      if (json != null) {
        if (json.has("media_uri")) {
          purchasableBundle.setBundleId(
              json.optString("media_uri"));
        }
        if (json.has("price")) {
          JSONArray array = json.optJSONArray("price");
          for (int i = 0; i < array.length(); i++) {
            JSONObject priceJson = array.getJSONObject(i);
            purchasableBundle.addPrice(new Price(priceJson));
          }
        }
        if (json.has("payment_status")) {
          // Ordinals outside 0 to values().length - 1 leave the status unset. optInt turns a value
          // it cannot read as a number into 0, which maps to the first status.
          int payStatus = json.optInt("payment_status");
          if ((payStatus >= 0) &&
              payStatus < PayPerViewV1.PaymentStatus.values().length) {
            purchasableBundle.setPaymentStatus(PayPerViewV1.PaymentStatus.values()[payStatus]);
          }
        }
      }
      Log.v(TAG, "Purchasable Bundle from json: " + purchasableBundle);
    } catch (JSONException e) {
      Log.exception(e);
    }

    return purchasableBundle;

  }

  protected void addPrice(Price price) {
    if (prices == null) {
      prices = new ArrayList<Price>();
    }

    prices.add(price);
  }

  public String getBundleId() {
    return bundleId;
  }

  public PayPerViewV1.PaymentStatus getPaymentStatus() {
    return paymentStatus;
  }

  /**
   * Never returns null. With no prices it returns a new empty list that is not attached to the
   * bundle; otherwise it returns the internal list itself.
   */
  public List<Price> getPrice() {
    return prices != null ? prices : new ArrayList<Price>();
  }

  protected void setBundleId(String bundleId) {
    this.bundleId = bundleId;
  }

  protected void setPaymentStatus(PayPerViewV1.PaymentStatus paymentStatus) {
    this.paymentStatus = paymentStatus;
  }

  final JSONObject toJson() {
    JSONObject root = new JSONObject();
    try {
      root.put("media_uri", bundleId);
      JSONArray priceJsonArray = new JSONArray();
      for (Price price : getPrice()) {
        priceJsonArray.put(price.toJson());
      }
      root.put("price", priceJsonArray);
      // The payment status must be set before toJson is called, because its ordinal is read
      // directly.
      root.put("payment_status", paymentStatus.ordinal());
    } catch (JSONException e) {
      Log.exception(e);
    }
    Log.v(TAG, "Purchasable Bundle in json: " + root);
    return root;
  }

  @Override
  public String toString() {
    return
      "[ BundleId: " + bundleId +
      "price: " + prices +
      "Payment Status: " + paymentStatus + " ]";
  }

  public static class Price {

    private BigDecimal amount;
    private String currency;

    protected Price() {
    }

    protected Price(JSONObject json) {
      try {
        if (json != null && json.has("amount")) {
          // If BigDecimal cannot parse the amount, the catch logs the error and currency is never
          // read. Parsing keeps the scale exactly, so "4.50" prints back as "4.50".
          this.amount = new BigDecimal(json.optString("amount"));
        }
        if (json != null && json.has("currency")) {
          this.currency = json.optString("currency");
        }
      } catch (Exception e) {
        Log.exception(e);
      }
    }

    @Deprecated
    public String getAmount() {
      // Returns an empty string when no amount is set; getExactAmount returns null in that case.
      if (amount != null) {
        return amount.toString();
      } else {
        return "";
      }
    }

    public String getCurrency() {
      return this.currency;
    }

    public BigDecimal getExactAmount() {
      return this.amount;
    }

    public void setAmount(BigDecimal amt) {
      this.amount = amt;
    }

    @Deprecated
    public void setAmount(String amt) {
      this.amount = new BigDecimal(amt);
    }

    public void setCurrency(String currency) {
      this.currency = currency;
    }

    final JSONObject toJson() {
      JSONObject json = new JSONObject();
      try {
        // A missing amount is passed as null, which JSONObject.put treats as removing the key, so
        // the output has no "amount" entry.
        json.put("amount", this.amount != null ? this.amount.toString() : null);
        json.put("currency", this.currency);
      } catch (JSONException e) {
        Log.exception(e);
      }
      return json;
    }

    @Override
    public String toString() {
      return "amount: " + amount + ", Currency: " + currency;
    }

  }

}
