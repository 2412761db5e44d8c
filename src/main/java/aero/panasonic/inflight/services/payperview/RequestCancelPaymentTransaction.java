/*
 * Requests cancellation of the pay-per-view payment transaction, with a parcelable that carries
 * only the request type. Whatever the reply says, any reply containing "data_response" leads to a
 * new, empty PurchasableBundle being posted to the cancel listener. onStop drops the listener.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

class RequestCancelPaymentTransaction extends PayPerViewRequestBase {

      private static final String TAG = RequestCheckPurchaseRequired.class.getSimpleName();
      private PayPerViewV1.CancelPaymentTransactionListener mCancelPaymentTransactionListener;

      public RequestCancelPaymentTransaction(PayPerViewController controller,
                                             PayPerViewV1.CancelPaymentTransactionListener listener) {
            super(controller, RequestType.REQUEST_PAYPER_VIEW_CANCEL_PAYMENT_TRANSACTION, listener);
            this.mCancelPaymentTransactionListener = listener;
      }

      @Override protected PayPerViewRequestParcelable toPayPerViewRequestParcelable() {
            return new PayPerViewRequestParcelable(
              RequestType.REQUEST_PAYPER_VIEW_CANCEL_PAYMENT_TRANSACTION);
      }

      @Override public void onPayPerViewDataReceived(Bundle data) {
            Log.v(TAG, "onPayPerViewDataReceived for Is purchasable: " + data);
            // The reply text is read and passed on, but parsingJson does not inspect it.
            if (data.containsKey("data_response")) {
                  String returnstring = data.getString("data_response");
                  if (data != null) {
                        post(parsingJson(returnstring));
                  }
            }

      }

      /**
       * Returns a fresh bundle with default fields, regardless of the reply.
       */
      @Override protected PurchasableBundle parsingJson(String returnstring) {

            PurchasableBundle bundle = new PurchasableBundle();

            return bundle;
      }

      /**
       * Delivers the bundle to onPaymentCanceled inside a runnable passed to post(Runnable).
       */
      protected void post(final PurchasableBundle bundle) {
            this.post(new Runnable() {
                  @Override public void run() {
                        mCancelPaymentTransactionListener.onPaymentCanceled(bundle);
                  }
            });
      }

      @Override public void post(Runnable runnable) {
            super.post(runnable);
      }

      @Override protected void onStop() {
            mCancelPaymentTransactionListener = null;
      }
}
