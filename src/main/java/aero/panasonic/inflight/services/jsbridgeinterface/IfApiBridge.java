/*
 * Bridge implementor for popup control, kept as a lazily created singleton. Its accepted names
 * come from IfApiMethod, and each call is matched back to an enum constant and forwarded to an
 * IIfApi set up by setPopupViewGroup; until that setter runs, calls are logged and dropped.
 * destroy releases the controller and the singleton, so the next getInstance builds a fresh
 * instance with no view group.
 */
package aero.panasonic.inflight.services.jsbridgeinterface;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import org.json.JSONObject;

public class IfApiBridge
   extends BaseBridgeImplementor
{
  private static final String TAG = IfApiBridge.class.getSimpleName();
  private static IfApiBridge instance;
  private IIfApi ifApi;
  
  private IfApiBridge()
  {
    // One slot per enum constant in declaration order, so a new constant is accepted without
    // further registration.
    this.sMethods = new String[IfApiMethod.values().length];
    for (int i = 0; i < IfApiMethod.values().length; i++) {
      this.sMethods[i] = IfApiMethod.values()[i].getMethodName();
    }
  }
  
  public static IfApiBridge getInstance(Context context)
  {
    if (instance == null) {
      instance = new IfApiBridge();
    }
    return instance;
  }
  
  protected String call(BridgeCall bridgeCall, Handler handler)
  {
    try
    {
      IfApiMethod method = null;
      for (IfApiMethod candidate : IfApiMethod.values())
      {
        if (bridgeCall.getMethod().equals(candidate.getMethodName()))
        {
          method = candidate;
          break;
        }
      }
      if (method == null)
      {
        Log.e(TAG, "Error: could not find method : " + bridgeCall.getMethod());
        return null;
      }
      // Arguments are parsed only to make sure they are valid JSON
      if ((bridgeCall.getMethodArguments() != null) && (!bridgeCall.getMethodArguments().isEmpty()) && (!bridgeCall.getMethodArguments().equalsIgnoreCase("null"))) {
        // Malformed arguments throw JSONException, which is caught below, so nothing is executed.
        new JSONObject(bridgeCall.getMethodArguments());
      }
      bridgeCall.getUid();
      PacWebView webView = bridgeCall.getWindow();
      if (this.ifApi == null)
      {
        Log.e(TAG, "Error: You must initialise the popupViewGroup before you can use the IfApi, " + method + " not executed");
        return null;
      }
      switch (method)
      {
      case CLOSE_POPUP: 
        this.ifApi.closePopup(webView);
        break;
      default:
        break;
      }
      // Every path returns null, so script never receives a value from these methods.
      return null;
    }
    catch (Exception exception)
    {
      Log.exception(exception);
    }
    return null;
  }
  
  public void destroy()
  {
    instance = null;
    if (this.ifApi != null)
    {
      this.ifApi.cleanup();
      this.ifApi = null;
    }
  }
  
  /**
   * Delegates to the current IIfApi; does nothing before setPopupViewGroup has run or after
   * destroy.
   */
  public void reset()
  {
    if (this.ifApi != null) {
      this.ifApi.reset();
    }
  }
  
  /**
   * Replaces any earlier controller without calling its cleanup.
   */
  public void setPopupViewGroup(ViewGroup viewGroup)
  {
    this.ifApi = new PopupController(viewGroup);
  }
  
  enum IfApiMethod
  {
    CLOSE_POPUP("ifapi.closePopup");
    
    private String mMethodName;
    
    IfApiMethod(String methodName)
    {
      this.mMethodName = methodName;
    }
    
    public final String getMethodName()
    {
      return this.mMethodName;
    }
  }
}
