/*
 * Builds the JSON POST body for a file size request. getBody reads the parameter map, and
 * buildParamsJson copies the entries whose keys start with "sku", "adjustment" or "lang" into a
 * "params" object, which is sent as UTF-8 bytes.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FileSizeRequest
  extends DataRequest
{
  private static String TAG = "getFileSize";
  
  FileSizeRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
  {
    super(method, url, listener, errorListener);
  }
  
  private static String buildParamsJson(Map<String, String> params)
  {
    String result;
    try
    {
      JSONObject root = new JSONObject();
      JSONObject paramsJson = new JSONObject();
      for (Map.Entry<String, String> entry : params.entrySet())
      {
        // Matching is by key prefix, so "sku1" and "sku2" both write "sku" and the one iterated
        // last wins. Keys with any other prefix are dropped.
        if (entry.getKey().startsWith("sku")) {
          paramsJson.put("sku", entry.getValue());
        } else if (entry.getKey().startsWith("adjustment")) {
          // The adjustment is sent as a JSON number, e.g. {"sku":"A1","adjustment":"3"} gives
          // {"params":{"sku":"A1","adjustment":3}}. A non-numeric value throws
          // NumberFormatException, which this catch does not handle.
          paramsJson.put("adjustment", Integer.parseInt(entry.getValue()));
        } else if (entry.getKey().startsWith("lang")) {
          paramsJson.put("lang", entry.getValue());
        }
      }
      root.put("params", paramsJson);
      result = root.toString();
    }
    catch (JSONException e)
    {
      Log.e(TAG, "Exception " + e.toString());
      // The empty string is still encoded by getBody, so a failed build sends a zero-length body.
      result = "";
    }
    return result;
  }
  
  @Override
  public byte[] getBody()
    throws AuthFailureError
  {
    Map<String, String> params = getParams();
    // A null or empty map yields no body (null).
    if ((params != null) && (params.size() > 0)) {
      try
      {
        String payload = buildParamsJson(params);
        Log.v(TAG, "Post Params " + payload);
        return payload.getBytes("UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        Log.e(TAG, "Error " + e.getMessage());
        return null;
      }
    }
    return null;
  }
}
