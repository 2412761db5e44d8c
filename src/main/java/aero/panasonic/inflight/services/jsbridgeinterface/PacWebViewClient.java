/*
 * Web view client that keeps all navigation inside the view and watches page loads: each page
 * start schedules message 1 for ten seconds later, and a page finish removes it, so the handler
 * only runs when a load has not finished in that time. clear cancels all pending messages and
 * drops the handler, after which the callbacks skip the timer.
 */
package aero.panasonic.inflight.services.jsbridgeinterface;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PacWebViewClient
  extends WebViewClient
{
  private static String TAG = PacWebViewClient.class.getSimpleName();
  private TimeoutHandler timeoutHandler = new TimeoutHandler();
  
  /**
   * The context is not kept.
   */
  public PacWebViewClient(Context context) {}
  
  protected void clear()
  {
    try
    {
      if (this.timeoutHandler != null)
      {
        this.timeoutHandler.removeCallbacksAndMessages(null);
        this.timeoutHandler = null;
      }
      return;
    }
    catch (Exception exception)
    {
      Log.e(TAG, "Error while clearing WebviewClient. " + exception.getMessage());
    }
  }
  
  public void onPageFinished(WebView view, String url)
  {
    Log.i(TAG, "onPageFinished() :  " + url);
    if (this.timeoutHandler != null) {
      this.timeoutHandler.removeMessages(1);
    }
    super.onPageFinished(view, url);
  }
  
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    Log.i(TAG, "onPageStarted() :  " + url);
    if (this.timeoutHandler != null) {
      // 10000 ms; a new page start adds another message without removing earlier ones, and
      // onPageFinished removes every pending message 1 at once.
      this.timeoutHandler.sendEmptyMessageDelayed(1, 10000L);
    }
    super.onPageStarted(view, url, favicon);
  }
  
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
  }
  
  public void onScaleChanged(WebView view, float oldScale, float newScale)
  {
    super.onScaleChanged(view, oldScale, newScale);
  }
  
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Loading the URL in this same view and returning true stops the system from opening it
    // elsewhere.
    view.loadUrl(url);
    return true;
  }
  
  final class TimeoutHandler
    extends Handler
  {
    private TimeoutHandler() {}
    
    public final void handleMessage(Message message)
    {
      super.handleMessage(message);
      if (message.what != 1) {
        Log.w(PacWebViewClient.TAG, "Warning received unrecognised message, " + message.what);
        return;
      }
      Log.i(PacWebViewClient.TAG, "We did not received an error or finish within 10 seconds of page started, going to simulate an error");
    }
  }
}
