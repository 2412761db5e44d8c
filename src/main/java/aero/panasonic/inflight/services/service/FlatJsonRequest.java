package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

/**
 * Same as ParamsJsonRequest except the pairs are top-level fields: {a=1} gives {"a":"1"} with no
 * "params" wrapper. The method is final, so subclasses keep this layout.
 */
class FlatJsonRequest extends ParamsJsonRequest {
  private static String TAG = "setChecksum";

  /**
   * @param method   the HTTP method of the request.
   * @param url      a valid URL as the end point of the service.
   * @param listener service communication listener.
   * @param errorListener    a listener to handle service error messages.
   */
  FlatJsonRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
  }

  @Override
  protected final String encodeParams(Map<String, String> params) {
    String retVal = "";
    try {
      JSONObject jsonParams = new JSONObject();

      for (Map.Entry<String, String> entry : params.entrySet()) {
        jsonParams.put(entry.getKey(), entry.getValue());
      }
      retVal = jsonParams.toString();

      Log.v(TAG, "VJAppLogPPSRequest retVal=" + retVal);
    } catch (Exception e) {
      Log.e(TAG, "Exception " + e.toString());
    }
    return retVal;
  }

}
