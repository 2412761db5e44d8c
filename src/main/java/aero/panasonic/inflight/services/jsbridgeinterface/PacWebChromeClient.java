/*
 * Chrome client that sends page console output to the app log and leaves dialogs, progress and
 * full-screen views to the default WebChromeClient behaviour.
 */
package aero.panasonic.inflight.services.jsbridgeinterface;

import aero.panasonic.inflight.services.utils.Log;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PacWebChromeClient
  extends WebChromeClient
{
  private static String TAG = "previous";
  
  /**
   * Returning true marks the console message as handled, so WebView does not log it itself as
   * well.
   */
  public boolean onConsoleMessage(ConsoleMessage consoleMessage)
  {
    Log.d(TAG, "JSConsole: " + consoleMessage.message());
    return true;
  }
  
  public boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    // Delegating to super lets WebView apply its default handling for alert, confirm and prompt
    // dialogs.
    return super.onJsAlert(view, url, message, result);
  }
  
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
  {
    return super.onJsConfirm(view, url, message, result);
  }
  
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
  {
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }
  
  public void onProgressChanged(WebView view, int newProgress)
  {
    super.onProgressChanged(view, newProgress);
  }
  
  public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
  {
    super.onShowCustomView(view, callback);
  }
}
