/*
 * Volley success listener that only logs the body of a response at verbose level, tied to the
 * ServiceRequest it was built with; RequestQueueManager attaches it to pay-per-view and crew order
 * post requests.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import com.android.volley.Response;

final class PaymentFormResponseListener implements Response.Listener<String> {
  private ServiceRequest request;

  PaymentFormResponseListener(final ServiceRequest request) {
    this.request = request;
  }

  @Override
  public final void onResponse(final String response) {
    // For the get-payment-form request type the body is replaced by an empty string, so only
    // "response: " is logged for it.
    Log.v(RequestQueueManager.TAG,
        new StringBuilder()
            .append("response: ")
            .append(
                request.getRequestType() ==
                    RequestType.REQUEST_PAYPER_VIEW_GET_PAYMENT_FORM
                    ? ""
                    : response)
            .toString());
  }
}
