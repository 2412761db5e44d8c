/*
 * Checks whether a media item needs payment by sending a check-payment-required request with the
 * media URI and token, then parsing the JSON reply into a payment flag and a list of purchasable
 * bundles with prices. A success reply reads data.payment_required and any purchasable_media_uris.
 * An error reply with code 412 counts as payment required and reads bundles from the error object.
 * Other error codes go to the base error handler. Both payment paths report through the listener
 * via post, and onStop clears the listener, URI and bundle list.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PaymentRequiredRequest extends PayPerViewRequestBase {
  private static final String TAG = "seekToDefaultPosition";

  private String mediaUri;
  /**
   * Holds the last payment_required value from a success reply, or true after a 412 error.
   */
  private boolean skipCurrentFileUpload;
  private List<PurchasableBundle> purchasableBundles;
  PayPerViewV1.PurchaseInfoListener purchaseInfoListener;

  public PaymentRequiredRequest(PayPerViewController payPerViewController,
      PayPerViewV1.PurchaseInfoListener listener) {
    super(payPerViewController, RequestType.REQUEST_PAYPER_VIEW_CHECK_PAYMENT_REQUIRED, listener);
    purchaseInfoListener = listener;
    purchasableBundles = new ArrayList<>();
  }

  /**
   * Appends to purchasableBundles, so callers clear it first. Each non-null entry becomes one
   * bundle with its media_uri as id, one Price per price element, and status PAYMENT_REQUIRED. A
   * JSONException ends the loop but keeps bundles already added: with two entries where the second
   * has a malformed price, only the first is kept.
   */
  private void addPurchasableBundles(JSONObject error) {
    try {
      JSONArray jsonArray = error.getJSONArray("purchasable_media_uris");
      if (jsonArray != null && jsonArray.length() > 0) {

        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject jsonObject = jsonArray.getJSONObject(i);
          if (jsonObject != null) {
            PurchasableBundle bundle = new PurchasableBundle();
            if (jsonObject.has("media_uri")) {
              bundle.setBundleId(jsonObject.optString("media_uri"));
            }

            if (jsonObject.has("price")) {
              JSONArray prices = jsonObject.getJSONArray("price");
              for (int j = 0; j < prices.length(); j++) {
                JSONObject priceJson = prices.getJSONObject(j);
                PurchasableBundle.Price price = new PurchasableBundle.Price(priceJson);
                bundle.addPrice(price);
              }
            }
            bundle.setPaymentStatus(PayPerViewV1.PaymentStatus.PAYMENT_REQUIRED);
            purchasableBundles.add(bundle);
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e(TAG, "parsing json error, which is not with a legal json object format");
      Log.e(TAG, "json string: " + error.toString());
    }
  }

  public final void setMediaUri(String mediaUri) {
    this.mediaUri = mediaUri;
  }

  @Override protected PayPerViewRequestParcelable toPayPerViewRequestParcelable() {
    // The parcelable carries the URI from setMediaUri, an empty second field and the token.
    return new PayPerViewRequestParcelable(RequestType.REQUEST_PAYPER_VIEW_CHECK_PAYMENT_REQUIRED,
        mediaUri, "", getPpvToken());
  }

  @Override public void onPayPerViewDataReceived(Bundle bundle) {
    Log.v(TAG, "onPayPerViewDataReceived for Is payment required: " + bundle);
    if (bundle.containsKey("data_response")) {
      String dateStr = bundle.getString("data_response");
      if (dateStr != null) {
        // Clearing first keeps bundles from an earlier reply out of this result.
        purchasableBundles.clear();
        parsingJson(dateStr);
      }
    }
  }

  @Override public void onStop() {
    // Resets all per-request state so the object can be reused.
    purchaseInfoListener = null;
    mediaUri = "";
    purchasableBundles = null;
    skipCurrentFileUpload=false;
  }

  @Override protected Object parsingJson(String data) {
    try {
      JSONObject jsonObject = new JSONObject(data);

      if (!jsonObject.has("error")) {
        // success case
        if (jsonObject.has("data")) {

          JSONObject dataObject = jsonObject.getJSONObject("data");
          if (dataObject != null && dataObject.has("payment_required")) {
            // A missing key leaves the flag at its previous value.
            skipCurrentFileUpload = dataObject.getBoolean("payment_required");
          }
          if (dataObject != null && dataObject.has("purchasable_media_uris")) {
            addPurchasableBundles(dataObject);
          }
          // The anonymous Runnable can only capture final locals. The list is passed by reference,
          // not copied, so later changes to it are visible to the listener.
          final boolean skipCurrentFileUploadForRunnable = this.skipCurrentFileUpload;
          final List<PurchasableBundle> finalPurchasableBundles = this.purchasableBundles;
          // The listener is only called when the reply has a "data" object.
          post(new Runnable() {
            @Override public void run() {
              purchaseInfoListener.itemPurchaseInfo(skipCurrentFileUploadForRunnable, finalPurchasableBundles);
            }
          });
        }
      } else {
        // failed case
        JSONObject errorObject = jsonObject.getJSONObject("error");
        if (errorObject != null && errorObject.has("code")) {
          int errorCode = errorObject.getInt("code");
          // Code 412 means payment is required; bundles are optional.
          if (errorCode == 412) {
            // any item need to pay for.
            if (errorObject.has("purchasable_media_uris")) {
              // This catches any other exception from parsing, so the callback below still runs
              // with whatever bundles were parsed.
              try {
                addPurchasableBundles(errorObject);
              } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "parsing json error, which is not with a legal json object format");
                Log.e(TAG, "json string: " + errorObject.toString());
              }
            }
            // The flag is forced true here regardless of its earlier value.
            this.skipCurrentFileUpload = true;
            final List<PurchasableBundle> finalPurchasableBundles = this.purchasableBundles;
            post(new Runnable() {
              @Override public void run() {
                purchaseInfoListener.itemPurchaseInfo(true, finalPurchasableBundles);
              }
            });
          } else {
            // Any code other than 412 is handled by the base class, and no purchase info is sent.
            super.handleError(errorCode);
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e(TAG, "parsing json error, which is not with a legal json object format");
      Log.e(TAG, "json string: " + data);
    }

    // Results reach callers only through the listener, so the return value is always null.
    return null;
  }

  @Override
  public void post(Runnable runnable) {
    super.post(runnable);
  }

}
