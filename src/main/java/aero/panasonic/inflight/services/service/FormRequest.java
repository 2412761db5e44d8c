package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * getBody returns null when params are null or empty. The body text is built twice, once for the
 * log and once for the bytes.
 */
class FormRequest extends DataRequest {

	private static String TAG = "getVersion";

	@Override
	public byte[] getBody() throws AuthFailureError {
		byte[] out = null;
		Map<String, String> params = getParams();
		if (params != null && params.size() > 0) {
			try {
				Log.v(TAG, "Post Params " + encodeForm(params));
				out = encodeForm(params).toString().getBytes("UTF-8");
			} catch (UnsupportedEncodingException uee) {
				Log.e(TAG, "Error " + uee.getMessage());
			}
		}
		return out;
	}

	FormRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

  /**
   * Each key and value is URL encoded and joined by '=', and entries are joined by '&' in map iteration
   * order: {a=1, b=2} gives "a=1&b=2". An empty map makes substring(0, -1) throw, which is caught,
   * and "" is returned.
   */
  private static String encodeForm(Map<String, String> params) {
    String retVal = "";
    try {
      StringBuilder sb = new StringBuilder();
      for (Map.Entry<String, String> entry : params.entrySet()) {
        sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
        sb.append("=");
        sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        sb.append("&");
      }
      retVal = sb.toString().substring(0, sb.length()-1);
    } catch (Exception e) {
      Log.e(TAG, "Exception " + e.toString());
    }
    return retVal;
  }
}
