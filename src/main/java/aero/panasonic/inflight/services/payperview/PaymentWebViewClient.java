/*
 * Web view client for the payment form. It arms a 10-second timer when a page starts loading and
 * cancels it when the page finishes. clear removes every pending message and drops the handler,
 * after which the page callbacks skip the timer. All navigation stays inside the same web view.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.jsbridgeinterface.PacWebViewClient;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

class PaymentWebViewClient extends PacWebViewClient {

  private static String TAG = PaymentWebViewClient.class.getSimpleName();

  /**
   * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
   * that creates this client.
   */
  private TimeoutHandler timeoutHandler = new TimeoutHandler();

  // Message 1 fires when a started page has not finished within 10 seconds
  final class TimeoutHandler extends Handler {

    private TimeoutHandler() {
      super();
    }

    @Override
    public final void handleMessage(Message msg) {
      super.handleMessage(msg);

      switch (msg.what) {
        case 1:
          Log.i(TAG, "We did not received an error or finish within 10 seconds of "
              + "page started, going to simulate an error");
          break;
        default:
          Log.w(TAG, "Warning received unrecognised message, " + msg.what);
      }
    }
  }

  public PaymentWebViewClient(Context context) {
    super(context);
  }

  @Override
  protected void clear() {
    try {
      if (timeoutHandler != null) {
        // Passing null removes every pending callback and message; the field is then set to null
        // so later page events skip the timer.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler = null;
      }
    } catch (Exception e) {
      Log.e(TAG, "Error while clearing WebviewClient. " + e.getMessage());
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    Log.i(TAG, "onPageFinished() :  " + url);
    if (timeoutHandler != null) {
      // Removes every pending message 1, so one finish cancels the timers armed by all earlier
      // starts.
      timeoutHandler.removeMessages(1);
    }
    super.onPageFinished(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    Log.i(TAG, "onPageStarted() :  " + url);
    if (timeoutHandler != null) {
      timeoutHandler.sendEmptyMessageDelayed(1, 10000L);
    }
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    Log.i(TAG, "onReceivedError() :  " + failingUrl);
  }

  @Override
  public void onScaleChanged(WebView view, float oldScale, float newScale) {
    super.onScaleChanged(view, oldScale, newScale);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String URL) {
    // Returning true tells the web view that the host handled the URL, which it does by loading it
    // into this same view.
    view.loadUrl(URL);
    return true;
  }

}
