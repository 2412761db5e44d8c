/*
 * Handles the request that cancels a payment transaction. It registers its request type and
 * listener with the base class. When a response bundle with a "data_response" entry arrives, it
 * posts a newly built PurchasableBundle to the listener. onStop drops the listener, and the
 * outgoing parcelable carries only the request type.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

final class CancelPaymentRequest extends PayPerViewRequestBase {

  private static final String TAG = CancelPaymentRequest.class.getSimpleName();
  /**
   * Set by the constructor and set to null by onStop.
   */
  PayPerViewV1.CancelPaymentTransactionListener listener;

  public CancelPaymentRequest(PayPerViewController controller,
      PayPerViewV1.CancelPaymentTransactionListener listener) {
    super(controller, RequestType.REQUEST_PAYPER_VIEW_CANCEL_PAYMENT_TRANSACTION,
        listener);
    this.listener = listener;
  }

  @Override
  public final void onPayPerViewDataReceived(Bundle response) {
    Log.v(TAG, "onPayPerViewDataReceived for Is purchasable: " + response);
    // A response without a "data_response" key produces no callback.
    if (response.containsKey("data_response")) {
      response.getString("data_response");
      final PurchasableBundle purchasableBundle = new PurchasableBundle();
      // The listener is called through post rather than on the thread that delivered the response.
      post(new Runnable() {
        @Override
        public void run() {
          listener.onPaymentCanceled(purchasableBundle);
        }
      });
    }
  }

  @Override
  protected final void onStop() {
    listener = null;
  }

  @Override
  protected final Object parsingJson(String result) {
    return new PurchasableBundle();
  }

  @Override
  public final void post(Runnable r) {
    super.post(r);
  }

  @Override
  protected final PayPerViewRequestParcelable toPayPerViewRequestParcelable() {
    return new PayPerViewRequestParcelable(
        RequestType.REQUEST_PAYPER_VIEW_CANCEL_PAYMENT_TRANSACTION);
  }

}
