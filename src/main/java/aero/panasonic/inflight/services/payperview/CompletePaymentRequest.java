/*
 * Completes a pay-per-view payment. The caller first sets the purchasable bundle, the payment
 * token and the ppv token, and the request is then built as a parcelable carrying the bundle id
 * and both tokens. The JSON reply is parsed into a payment status on that same bundle object,
 * which is then handed to the listener inside a runnable given to post(Runnable). A successful
 * reply also passes any returned ppv token to the controller, and onStop drops the listener
 * reference.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONObject;

class CompletePaymentRequest extends PayPerViewRequestBase {

      private static final String TAG = CompletePaymentRequest.class.getSimpleName();

      /**
       * Kept apart from the base-class listener so the typed onPaymentCompleted callback can be
       * called; it is cleared in onStop.
       */
      private PayPerViewV1.CompletePaymentTransactionListener mCompletePaymentTransactionListener;

      private static final String PPV_TOKEN = "ppv_token";

      private static final String AMOUNT_CHARGED = "amount_charged";

      private String paymentToken;

      private String ppvToken;

      /**
       * Must be set through setPurchasableBundle before the request is built or a reply is parsed,
       * because both paths read it without a null check.
       */
      private PurchasableBundle purchasableBundle;

      public CompletePaymentRequest(PayPerViewController controller,
                                               PayPerViewV1.CompletePaymentTransactionListener listener) {
            super(controller, RequestType.REQUEST_PAYPER_VIEW_COMPLETE_PAYMENT_TRANSACTION,
              listener);
            this.mCompletePaymentTransactionListener = listener;
      }

      @Override protected PayPerViewRequestParcelable toPayPerViewRequestParcelable() {
            // Arguments go in the order bundle id, payment token, ppv token.
            return new PayPerViewRequestParcelable(
              RequestType.REQUEST_PAYPER_VIEW_COMPLETE_PAYMENT_TRANSACTION,
              purchasableBundle.getBundleId(), paymentToken, ppvToken);
      }

      @Override public void onPayPerViewDataReceived(Bundle data) {
            Log.v(TAG, "onPayPerViewDataReceived for purchase complete: " + data);
            // Only replies carrying the "data_response" key are parsed and posted; any other
            // bundle is ignored and no callback follows.
            if (data.containsKey("data_response")) {
                  String returnstring = data.getString("data_response");
                  if (data != null) {
                        post(parsingJson(returnstring));
                  }
            }

      }

      /**
       * Returns the same purchasable bundle on every path, with its status set. The status is
       * PAYMENT_COMPLETED only when the reply has a "data" object and no "error" key. An "error"
       * reply (after handleError with its code), a reply with neither key, or any exception leaves
       * it PAYMENT_FAILED. Example: {"data":{"ppv_token":"t"}} gives the controller "t" and
       * returns COMPLETED, while {"error":{"code":500}} calls handleError(500) and returns FAILED.
       */
      @Override protected PurchasableBundle parsingJson(String returnstring) {

            try {
                  JSONObject mainObj = new JSONObject(returnstring);
                  // "error" is tested before "data", so a reply that carries both is treated as a
                  // failure.
                  if (mainObj != null && mainObj.has("error")) {
                        JSONObject errorObj = mainObj.getJSONObject("error");
                        if (errorObj != null && errorObj.has("code")) {
                              int errorCode = errorObj.getInt("code");
                              handleError(errorCode);
                        }

                  } else if (mainObj != null && mainObj.has("data")) {
                        JSONObject dataObj = mainObj.getJSONObject("data");
                        if (dataObj.has(PPV_TOKEN)) {
                              String payPerViewToken = dataObj.getString(PPV_TOKEN);
                              // The returned token replaces the one held by the controller.
                              controller.setPpvToken(payPerViewToken);
                        }
                        if (dataObj.has(AMOUNT_CHARGED)) {
                              dataObj.getString(AMOUNT_CHARGED);
                        }
                        purchasableBundle.setPaymentStatus(PayPerViewV1.PaymentStatus.PAYMENT_COMPLETED);
                        return purchasableBundle;
                  }
            } catch (Exception e) {
                  e.printStackTrace();
                  Log.e(TAG, "parsing json error, which is not with a legal json object format");
                  Log.e(TAG, "json string: " + returnstring);
            }
            purchasableBundle.setPaymentStatus(PayPerViewV1.PaymentStatus.PAYMENT_FAILED);

            return purchasableBundle;
      }

      /**
       * Wraps the listener call in a runnable and hands it to post(Runnable), so the listener
       * receives the bundle with its final payment status.
       */
      protected void post(final PurchasableBundle bundle) {
            this.post(new Runnable() {
                  @Override public void run() {

                        mCompletePaymentTransactionListener.onPaymentCompleted(bundle);
                  }
            });
      }

      @Override public void post(Runnable runnable) {
            super.post(runnable);
      }

      protected void setPaymentToken(String token) {
            this.paymentToken = token;
      }

      protected void setPpvToken(String token) {
            this.ppvToken = token;
      }

      protected void setPurchasableBundle(PurchasableBundle bundle) {
            this.purchasableBundle = bundle;
      }

      /**
       * Releases the listener so this request holds no reference to it after stopping.
       */
      @Override protected void onStop() {
            mCompletePaymentTransactionListener = null;
      }
}
