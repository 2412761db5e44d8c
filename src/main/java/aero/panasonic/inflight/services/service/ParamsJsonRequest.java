/*
 * Volley POST request whose string params are sent as a JSON body wrapped under a "params" key,
 * with content type application/json. Subclasses may override encodeParams to change the body
 * layout.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

class ParamsJsonRequest extends DataRequest {

	private static String TAG = "setFilePath";

	@Override
	public byte[] getBody() throws AuthFailureError {
		// The result stays null when params is null or empty, so no body is sent.
		byte[] out = null;
		Map<String, String> params = getParams();
		if (params != null && params.size() > 0) {
			try {
				// encodeParams runs twice, once for the log and once for the bytes.
				Log.v(TAG, "Post Params " + encodeParams(params));
				out = encodeParams(params).toString().getBytes("UTF-8");
			} catch (UnsupportedEncodingException uee) {
				Log.e(TAG, "Error " + uee.getMessage());
			}
		}
		return out;
	}

	ParamsJsonRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

  @Override
  public String getBodyContentType()
  {
    return "application/json";
  }

  /**
   * {a=1, b=2} becomes {"params":{"a":"1","b":"2"}}. Any exception is logged and yields "", so
   * getBody then sends zero bytes.
   */
  protected String encodeParams(Map<String, String> params) {
    String retVal = "";
    try {
      JSONObject jsonParams = new JSONObject();

      JSONObject jsonInner = new JSONObject();
      for (Map.Entry<String, String> entry : params.entrySet()) {
        jsonInner.put(entry.getKey(), entry.getValue());
      }
      jsonParams.put("params", jsonInner);

      retVal = jsonParams.toString();
    } catch (Exception e) {
      Log.e(TAG, "Exception " + e.toString());
    }
    return retVal;
  }

}
