/*
 * Handles the request that completes a payment transaction. The caller supplies the bundle,
 * session key and token through the setters, and toPayPerViewRequestParcelable packs them with the
 * request type. When the reply arrives, its "data_response" JSON is parsed: any "ppv_token" is
 * stored on the controller and the shared bundle is marked completed or failed. The result is then
 * posted to the listener. parsingJson runs the same parser.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONObject;

class PaymentCompleteRequest extends PayPerViewRequestBase {

  private static final String TAG = PaymentCompleteRequest.class.getSimpleName();

  PayPerViewV1.CompletePaymentTransactionListener listener;
  private PurchasableBundle purchasableBundle;
  /**
   * Stored by setToken and sent out in the request parcelable.
   */
  private String token;
  private String sessionKey;

  public PaymentCompleteRequest(PayPerViewController controller,
      PayPerViewV1.CompletePaymentTransactionListener listener) {
    super(controller, RequestType.REQUEST_PAYPER_VIEW_COMPLETE_PAYMENT_TRANSACTION,
        listener);
    this.listener = listener;
  }

  /**
   * Changes and returns the bundle passed to setPurchasableBundle, so that bundle must be set
   * before any response is parsed. A body with "data" gives PAYMENT_COMPLETED. An "error" object,
   * a body with neither key, or any parse exception all fall through to PAYMENT_FAILED. For
   * example, {"error":{"code":5}} calls handleError(5) and then returns the bundle marked failed.
   */
  private PurchasableBundle parseResponse(String response) {
    try {
      JSONObject rootObj = new JSONObject(response);

      //Errors
      if (rootObj.has("error")) {
        JSONObject error = rootObj.getJSONObject("error");
        if (error != null
            && error.has("code")) {
          int errCode = error.getInt("code");
          handleError(errCode);
        }
      } else if (rootObj.has("data")) {
        //Success
        JSONObject dataObj = rootObj.getJSONObject("data");

        if (dataObj.has("ppv_token")) {
          String ppvToken = dataObj.getString("ppv_token");
          // The token is kept on the controller, not on this request.
          this.controller.setPpvToken(ppvToken);
        }

        // amount_charged is read but not used
        if (dataObj.has("amount_charged")) {
          dataObj.getString("amount_charged");
        }

        this.purchasableBundle.setPaymentStatus(PayPerViewV1.PaymentStatus.PAYMENT_COMPLETED);
        return this.purchasableBundle;
      }

    } catch (Exception e) {
      e.printStackTrace();
      Log.e(TAG, "parsing json error, which is not with a legal json object format");
      Log.e(TAG, "json string: " + response);
    }
    this.purchasableBundle.setPaymentStatus(PayPerViewV1.PaymentStatus.PAYMENT_FAILED);
    return this.purchasableBundle;
  }

  protected final void setToken(String token) {
    this.token = token;
  }

  @Override
  public void onPayPerViewDataReceived(Bundle response) {
    Log.v(TAG, "onPayPerViewDataReceived for purchase complete: " + response);
    if (response.containsKey("data_response")) {
      // Parsed on the receiving thread; only the listener call is posted.
      final PurchasableBundle purchasableBundle =
          parseResponse(response.getString("data_response"));
      post(new Runnable() {
        @Override
        public void run() {
          listener.onPaymentCompleted(purchasableBundle);
        }
      });
    }
  }

  @Override
  protected void onStop() {
    listener = null;
  }

  @Override
  protected Object parsingJson(String response) {
    return parseResponse(response);
  }

  @Override
  public void post(Runnable r) {
    super.post(r);
  }

  protected final void setPurchasableBundle(PurchasableBundle purchasableBundle) {
    this.purchasableBundle = purchasableBundle;
  }

  protected final void setSessionKey(String sessionKey) {
    this.sessionKey = sessionKey;
  }

  @Override
  protected PayPerViewRequestParcelable toPayPerViewRequestParcelable() {
    return new PayPerViewRequestParcelable(
        RequestType.REQUEST_PAYPER_VIEW_COMPLETE_PAYMENT_TRANSACTION,
        purchasableBundle.getBundleId(),
        sessionKey,
        token);
  }

}
