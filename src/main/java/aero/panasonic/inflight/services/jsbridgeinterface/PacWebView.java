/*
 * WebView subclass that hosts bridged web content: every constructor runs initialise, which
 * enables JavaScript, tags the user agent, installs the chrome and view clients and exposes a
 * BridgeInterface to page script under the name "BridgeInterface". Popup views carry a uid and a
 * parent web view set through setUIdandParent, and clearBridge drops the clients and the bridge
 * when the view is torn down. The IJsCallbacks and double-tap methods only log or decline the
 * event.
 */
package aero.panasonic.inflight.services.jsbridgeinterface;

import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.utils.Log;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import org.json.JSONObject;

public class PacWebView
  extends WebView
  implements IJsCallbacks, GestureDetector.OnDoubleTapListener
{
  private static final String TAG = PacWebView.class.getSimpleName();
  /**
   * Used in initialise to read the host app's version name; the constructors cast the context, so
   * they require an Activity.
   */
  private Activity activity;
  protected BridgeInterface mBridgeInterface;
  protected PacWebChromeClient mChromeClient;
  protected PacWebViewClient mWebViewClient;
  private PacWebView parentWebView;
  /**
   * Read by initialise after field initializers have run, so an empty value skips the initial
   * load.
   */
  private String initialUrl = "";
  private String uid = null;
  
  public PacWebView(Context context)
  {
    super(context);
    this.activity = ((Activity)context);
    initialise();
  }
  
  public PacWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.activity = ((Activity)context);
    initialise();
  }
  
  public PacWebView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.activity = ((Activity)context);
    initialise();
  }
  
  @Deprecated
  public PacWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing)
  {
    super(context, attrs, defStyleAttr, privateBrowsing);
    initialise();
  }
  
  @TargetApi(21)
  public PacWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.activity = ((Activity)context);
    initialise();
  }
  
  /**
   * The view client's timeout handler is cleared first so no pending page-load message remains;
   * the fields are then released, and failures are logged instead of thrown.
   */
  protected void clearBridge()
  {
    try
    {
      if (this.mWebViewClient != null) {
        this.mWebViewClient.clear();
      }
      this.mChromeClient = null;
      this.mWebViewClient = null;
      this.mBridgeInterface = null;
      return;
    }
    catch (Exception exception)
    {
      Log.e(TAG, "Error while clearing bridge. " + exception.getMessage());
    }
  }
  
  protected void close() {}
  
  protected String getViewUId()
  {
    return this.uid;
  }
  
  protected PacWebView getWebViewParent()
  {
    return this.parentWebView;
  }
  
  @SuppressLint({"SetJavaScriptEnabled"})
  protected void initialise()
  {
    getSettings().setJavaScriptEnabled(true);
    getSettings();
    try
    {
      // Appends " InFlight/" with the SDK version after its first dot and with letters stripped
      // (without a dot the whole string is used), then " ShellApp/" with the host package's
      // versionName; any failure keeps the stock user agent.
      getSettings().setUserAgentString(getSettings().getUserAgentString() + " InFlight/" + InFlight.getSDKVersion().substring(InFlight.getSDKVersion().indexOf(".", 0) + 1).replaceAll("[a-zA-Z]*", "").trim() + " ShellApp/" + this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    this.mChromeClient = new PacWebChromeClient();
    this.mWebViewClient = new PacWebViewClient(getContext());
    setWebChromeClient(this.mChromeClient);
    setWebViewClient(this.mWebViewClient);
    getSettings().setUseWideViewPort(true);
    getSettings().setLoadWithOverviewMode(true);
    // Starts each view with empty history and cache.
    clearHistory();
    clearCache(true);
    WebView.setWebContentsDebuggingEnabled(false);
    // A scale of 0 means the WebView's default zoom.
    setInitialScale(0);
    if ((this.initialUrl != null) && (this.initialUrl.length() > 0)) {
      loadUrl(this.initialUrl);
    }
    this.mBridgeInterface = new BridgeInterface(this);
    // Page script can now call window.BridgeInterface.call(json); only the object's
    // @JavascriptInterface methods are reachable from the page.
    addJavascriptInterface(this.mBridgeInterface, "BridgeInterface");
  }
  
  public void loadHyperlinkUrl(String url) {}
  
  public void onAppWakeUp() {}
  
  public void onCallback(String name, String value)
  {
    Log.i(TAG, "onCallback received : " + name + " : " + value);
  }
  
  public void onDispatchEvent(String event, String detail, JSONObject data)
  {
    Log.i(TAG, "onDispatchEvent received : " + event + " : " + detail + " : " + data);
  }
  
  public void onDispatchEvent(String event, JSONObject data)
  {
    Log.i(TAG, "onDispatchEvent received : " + event + " : " + data);
  }
  
  /**
   * Returning false leaves these gestures unconsumed.
   */
  public boolean onDoubleTap(MotionEvent event)
  {
    return false;
  }
  
  public boolean onDoubleTapEvent(MotionEvent event)
  {
    return false;
  }
  
  public boolean onSingleTapConfirmed(MotionEvent event)
  {
    return false;
  }
  
  public void reset()
  {
    clearHistory();
    clearCache(true);
  }
  
  protected void setUIdandParent(String uid, PacWebView parentWebView)
  {
    this.uid = uid;
    this.parentWebView = parentWebView;
  }
}
