/*
 * Builds the JSON POST body for a part number request. getBody takes the parameter map, and
 * buildParamsJson copies each entry unchanged as a string field under "params". The result is sent
 * as UTF-8 bytes, and a null or empty map sends no body.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PartNumberRequest
  extends DataRequest
{
  private static String TAG = "getPartNumber";
  
  PartNumberRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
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
        // Values stay strings, e.g. {"pn":"12"} becomes {"params":{"pn":"12"}}. Keys are copied as
        // given, so the map's keys decide the field names.
        paramsJson.put(entry.getKey(), entry.getValue());
      }
      root.put("params", paramsJson);
      result = root.toString();
    }
    catch (JSONException e)
    {
      Log.e(TAG, "Exception " + e.toString());
      // On JSONException the payload is the empty string, which getBody still sends as zero bytes
      // rather than null.
      result = "";
    }
    return result;
  }
  
  @Override
  public byte[] getBody()
    throws AuthFailureError
  {
    Map<String, String> params = getParams();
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
