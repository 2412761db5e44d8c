/*
 * WebView client for the payment form page. It logs page events and arms a ten-second timer each
 * time a page starts; the timer is cancelled when a page finishes. Timer messages go to an inner
 * Handler, which only logs when the timeout fires. Every link is loaded in the same WebView, and
 * clear() removes and drops the handler so no delayed message runs after it.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.jsbridgeinterface.PacWebViewClient;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

class PaymentFormWebViewClient extends PacWebViewClient {

      private static String TAG = PaymentFormWebViewClient.class.getSimpleName();

      /**
       * Wall-clock time, in milliseconds, of the most recent load error.
       */
      private long timeOfLastError = 0;

      private Context mContext;

      /**
       * URL of the page most recently started.
       */
      private String mLoadingUrl = "";

      /**
       * Becomes null after clear(), which is why every use checks it first.
       */
      private Handler mHandler = new ReloadHandler();

      public PaymentFormWebViewClient(Context context) {
            super(context);

            this.mContext = context;

      }

      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "onPageStarted() :  " + url);

            mLoadingUrl = url;
            if (mHandler != null) {
                  // Each page start queues one TIMEOUT message due 10000 ms later. onPageFinished
                  // removes all pending TIMEOUT messages, so one finish also cancels the timers
                  // armed by earlier starts.
                  mHandler.sendEmptyMessageDelayed(ReloadHandler.TIMEOUT, 10000);
            }

            super.onPageStarted(view, url, favicon);

      }

      @Override public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished() :  " + url);

            if (mHandler != null) {
                  mHandler.removeMessages(ReloadHandler.TIMEOUT);
            }

            super.onPageFinished(view, url);

      }

      @Override public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            timeOfLastError = System.currentTimeMillis();
            Log.i(TAG, "onReceivedError() :  " + failingUrl);
      }

      /**
       * Loading the URL here and returning true tells the WebView the host has handled the
       * navigation, so the page stays in this view.
       */
      @Override public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            view.loadUrl(url);
            return true;
      }

      @Override public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);

      }

      @Override protected void clear() {
            try {
                  if (mHandler != null) {
                        // A null token removes every pending callback and message, so no TIMEOUT
                        // can fire after clear.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler = null;
                  }

            } catch (Exception e) {
                  Log.e(TAG, "Error while clearing WebviewClient. " + e.getMessage());
            }
      }

      /**
       * Created with no explicit looper, so it handles messages on the looper of the thread that
       * builds the client.
       */
      private class ReloadHandler extends Handler {
            public static final int TIMEOUT = 1;

            @Override public void handleMessage(Message msg) {
                  super.handleMessage(msg);
                  switch (msg.what) {
                        // Reached only when neither onPageFinished nor clear removed the message
                        // within 10 seconds; this case only logs.
                        case TIMEOUT:
                              Log.i(TAG,
                                "We did not received an error or finish within 10 seconds of page started, going to simulate an error");
                              break;

                        default:
                              Log.w(TAG, "Warning received unrecognised message, " + msg.what);
                  }
            }
      }
}
