/*
 * Turns a JSON request string from page script into a record of the method name, argument string,
 * uid and the web view the request came from.
 */
package aero.panasonic.inflight.services.jsbridgeinterface;

import aero.panasonic.inflight.services.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeCall
{
  private String method;
  private String methodArguments;
  private String uid;
  private PacWebView window;
  
  /**
   * "method" is required, so a request without it, or one that is not JSON, throws inside the try,
   * is logged and yields null; a missing "method_arguments" or "uid" becomes an empty string
   * through optString.
   */
  public static BridgeCall parse(String json, PacWebView window)
  {
    BridgeCall bridgeCall = new BridgeCall();
    bridgeCall.window = window;
    try
    {
      JSONObject object = new JSONObject(json);
      bridgeCall.method = object.getString("method");
      bridgeCall.methodArguments = object.optString("method_arguments");
      bridgeCall.uid = object.optString("uid");
      object.optBoolean("webview_object");
      return bridgeCall;
    }
    catch (JSONException exception)
    {
      Log.exception(exception);
    }
    return null;
  }
  
  public final String getMethod()
  {
    return this.method;
  }
  
  public final String getMethodArguments()
  {
    return this.methodArguments;
  }
  
  public final String getUid()
  {
    return this.uid;
  }
  
  public final PacWebView getWindow()
  {
    return this.window;
  }
}
