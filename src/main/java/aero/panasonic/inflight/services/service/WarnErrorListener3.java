/*
 * Volley error listener that logs the message of a failed request at warn level under
 * RequestQueueManager's tag. RequestQueueManager pairs it with app-log posts.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.Response;
import com.android.volley.VolleyError;

final class WarnErrorListener3 implements Response.ErrorListener {
  @Override
  public final void onErrorResponse(final VolleyError error) {
    Log.w(RequestQueueManager.TAG,
        new StringBuilder()
            .append("Error response code: ")
            .append(error.getMessage())
            .toString());
  }
}
