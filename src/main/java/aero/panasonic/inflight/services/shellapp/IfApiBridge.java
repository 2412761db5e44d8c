/*
 * Bridges calls from web views to popup operations through one lazily created shared instance.
 * call() matches the call's method string against the enum names, parses any params as JSON and
 * forwards the request to the IIfApi, returning the result as a string or null. The IIfApi exists
 * only after setPopupViewGroup() wraps a view group in a PopupIfApi; until then every matched call
 * is logged and returns null. destroy() drops the instance, so the next getInstance() builds a
 * fresh one with its context.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import org.json.JSONObject;

class IfApiBridge extends BaseBridgeImplementor {
  private final static String TAG = "getContentDuration";

  private static IfApiBridge instance;
  private IIfApi ifApi;
  private Context context;

  private IfApiBridge(Context context) {
    super();

    // Fills the inherited sMethods with each enum constant's method name in declaration order, so
    // index 2 holds "ifapi.openPopup".
    sMethods = new String[IfApiMethod.values().length];
    for (int i = 0; i < IfApiMethod.values().length; i++) {
      sMethods [i] = IfApiMethod.values()[i].getMethodName();
    }
    this.context = context;
  }
  
  public static void destroy() {
    instance = null;
  }

  /**
   * Not synchronized; once an instance exists, the context passed to later calls is ignored until
   * destroy() clears it.
   */
  public static IfApiBridge getInstance(Context context) {
    if(instance == null) {
      instance = new IfApiBridge(context);
    }

    return instance;
  }

  @Override
  protected String call(BridgeCall call, Handler messageHandler) {

    try {
      IfApiMethod method = null;
      // The match is exact and case-sensitive; an unknown name leaves method null and is logged
      // below.
      for (IfApiMethod enumItem :IfApiMethod.values()) {
        if (call.getMethod().equals(enumItem.getMethodName())) {
          method = enumItem;
          break;
        }

      }

      if (method != null) {
        //OK to continue
        JSONObject args = null;
        // Params are parsed only when present and non-empty; a malformed string throws, which is
        // caught below and yields null.
        if( (call.getParams() !=null) && (!call.getParams().isEmpty()) ) {
          args = new JSONObject(call.getParams());
        }
        String callerUId = call.getUid();
        ShellAppWebView popupWebView = call.getWebView();

        //If the IfApi is null then we cannot do operations with it, log error and return
        if( ifApi == null ) {
          Log.e(TAG,"Error: You must initialise the popupViewGroup before you can use the IfApi, " + method +
              " not executed" );
          return null;
        }
        // CLOSE_POPUP falls through to return null, while the support checks return "true" or
        // "false".
        switch (method) {

          case CLOSE_POPUP:
            ifApi.closePopup(popupWebView);
            break;

          case EVENT_SUPPORT:
            if( (args != null) && (args.has("event")) ) {
              String event = args.optString("event");
              return String.valueOf(ifApi.hasEventSupport(event));
            }
            else
            {
              Log.e(TAG,"Error: hasEventSupport called with illegal arguments - not executing" );
            }
            break;

          case FEATURE_SUPPORT:
              if( (args != null) && (args.has("name")) ) {
                String name = args.optString("name", "");
                return String.valueOf(ifApi.hasFeatureSupport(name));
              }
              else
              {
                Log.e(TAG,"Error: hasFeatureSupport called with illegal arguments - not executing" );
              }
            break;

          case OPEN_POPUP:
              if( (args != null) && (args.has("url")) ) {
                String url = args.optString("url");
                // x and y default to 0, and width and height default to -1. openPopup takes x
                // and y before width and height.
                int x = args.optInt("x", 0);
                int y = args.optInt("y", 0);
                int width = args.optInt("width", -1);
                int height = args.optInt("height", -1);
                // For {"url":"u","width":300} this calls openPopup("u", 0, 0, 300, -1, uid,
                // webView).
                return ifApi.openPopup(url, x, y, width, height, callerUId, popupWebView);
              }
              else
              {
                Log.e(TAG,"Error: OpenPupup called with illegal arguments - not executing" );
              }
            break;
        }
      }
      else
      {
        Log.e(TAG,"Error: could not find method : " + call.getMethod());
      }

    } catch (Exception e) {
      // Any failure, including one thrown inside the IIfApi, is logged and ends in a null return.
      Log.exception(e);
    }

    return null;
  }

  public final void reset() {
    // Does nothing before setPopupViewGroup() has been called.
    if(ifApi != null) {
      ifApi.reset();
    }
  }

  public final void setPopupViewGroup(ViewGroup popupViewGroup) {
    // Each call replaces the previous IIfApi without resetting it.
    ifApi = new PopupIfApi(popupViewGroup);
  }

  enum IfApiMethod {
    EVENT_SUPPORT ("ifapi.hasEventSupport"),
    FEATURE_SUPPORT ("ifapi.hasFeatureSupport"),
    OPEN_POPUP ("ifapi.openPopup"),
    CLOSE_POPUP ("ifapi.closePopup");

    private static final IfApiMethod[] METHODS =
    {
        EVENT_SUPPORT, FEATURE_SUPPORT, OPEN_POPUP, CLOSE_POPUP
    };

    private String mMethodName;

    IfApiMethod(String name) {
      mMethodName = name;
    }

    public final String getMethodName(){
      return mMethodName;
    }
  }
}
