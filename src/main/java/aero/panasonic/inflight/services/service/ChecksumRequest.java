/*
 * Builds the POST body for a checksum request. getBody takes the request's parameter map, and
 * buildCatalogJson parses each map key as a JSON object and collects them into a "catalogs" array
 * under "params". The result is sent as UTF-8 bytes, and the map values are ignored.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChecksumRequest
  extends DataRequest
{
  private static String TAG = "getChecksum";
  
  ChecksumRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
  {
    super(method, url, listener, errorListener);
  }
  
  // Each key of the map is itself a JSON catalog object
  private static String buildCatalogJson(Map<String, String> params)
  {
    Log.v(TAG, "getPayload() " + params);
    String result;
    try
    {
      JSONObject root = new JSONObject();
      JSONObject paramsJson = new JSONObject();
      JSONArray catalogs = new JSONArray();
      // A key that is not valid JSON object text throws JSONException, so the whole payload
      // becomes the empty string rather than a partial list. For example, the key {"id":1} gives
      // {"params":{"catalogs":[{"id":1}]}}.
      for (String key : params.keySet())
      {
        Log.v(TAG, key);
        catalogs.put(new JSONObject(key));
      }
      paramsJson.put("catalogs", catalogs);
      root.put("params", paramsJson);
      result = root.toString();
    }
    catch (JSONException e)
    {
      Log.e(TAG, "Exception " + e.toString());
      // getBody still encodes this empty string, so a failed build is sent as a zero-length body,
      // not as null.
      result = "";
    }
    return result;
  }
  
  @Override
  public byte[] getBody()
    throws AuthFailureError
  {
    Map<String, String> params = getParams();
    // With a null or empty map no body is built and null is returned.
    if ((params != null) && (params.size() > 0)) {
      try
      {
        String payload = buildCatalogJson(params);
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
