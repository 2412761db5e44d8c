package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client that reports portal page loading start, completion and errors to the Shell app
 */
class PortalWebViewClient extends WebViewClient {

    private static String TAG = "enable";

    /**
     * Time that last error was received
     */
    private long lastErrorTime = 0;

    private String currentUrl = "";

    /**
     * Context passed along with the reported events
     */
    private Context context;

    /**
     * Timeout handler
     */
    private TimeoutHandler timeoutHandler = new TimeoutHandler();

    /**
     * Constructor
     *
     * @param context - current context
     */
    public PortalWebViewClient(Context context) {
        super();
        this.context = context;
    }

    /**
     * Clean up resources
     */
    protected final void clear() {
        try {
            if (timeoutHandler != null) {
                // Remove all messages queued up on the timeoutHandler
                timeoutHandler.removeCallbacksAndMessages(null);
                // Once cleared, the handler is gone for good. Later page starts queue no timeout,
                // and no simulated error is sent.
                timeoutHandler = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error while clearing WebviewClient. " + e.getMessage());
        }
    }

    /**
     * On portal loading finished
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // Don't report finished status if an error was received within the last 300 ms
        if (lastErrorTime < (System.currentTimeMillis() - 300)) {
            // This throws ClassCastException unless the view is a ShellAppWebView. Example: an
            // error at t drops a finish at t+200 ms but reports one at t+301 ms. With no error
            // yet, lastErrorTime 0 never blocks.
            ShellAppWebView replaceWebView = (ShellAppWebView) view;
            if (replaceWebView != null) {
                Log.i(TAG, "Portal ACK.." + replaceWebView.isPortalAcknowledged());
                // Only report completion while the portal has not been acknowledged
                if (!replaceWebView.isPortalAcknowledged()) {
                    Log.i(TAG, "onPageFinished() :  " + url);
                    Bundle params = new Bundle();
                    params.putString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_URL.getKeyName(), url);
                    EventBroadcaster.sendEvent(ShellAppV1Events.PORTAL_LOADING_COMPLETE.name(), params, context);
                }
            }
        }

        if (timeoutHandler != null) {
            // The timer is cancelled even when completion was not reported above, so a finish soon
            // after an error or acknowledgement still ends it.
            timeoutHandler.removeMessages(1);
        }

        super.onPageFinished(view, url);
    }

    /**
     * On portal loading started
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favor) {
        Log.i(TAG, "onPageStarted() :  " + url);
        // The timeout handler reports this URL, so it always names the most recently started page.
        this.currentUrl = url;
        // Start a 10 second timer that we will simulate a loading error if it expires
        if (timeoutHandler != null) {
            // Each start queues its own message, and a single finish removes every pending one.
            timeoutHandler.sendEmptyMessageDelayed(1, 10000);
        }
        Bundle params = new Bundle();
        params.putString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_URL.getKeyName(), url);
        EventBroadcaster.sendEvent(ShellAppV1Events.PORTAL_LOADING_STARTED.name(), params, context);
        super.onPageStarted(view, url, favor);
    }

    /**
     * On portal loading error
     */
    @Override
    public void onReceivedError(WebView view, int error_code, String description, String failing_url) {
        // The pending timeout stays queued here; only a finish or clear removes it.
        super.onReceivedError(view, error_code, description, failing_url);

        // Update the last error time so that we can prevent onPage finished indication being reported too soon
        // after an error.
        lastErrorTime = System.currentTimeMillis();

        Bundle params = new Bundle();
        params.putString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_URL.getKeyName(), failing_url);
        EventBroadcaster.sendEvent(ShellAppV1Events.PORTAL_LOADING_ERROR.name(), params, context);
    }

    /**
     * To deal with the page changing scale
     * @param view - the webview object
     * @param oldScale - the old scale setting
     * @param newScale - the new scale setting
     */
    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        Log.i(TAG, "Webview scale changed from " + oldScale + " to " + newScale);
        ShellAppWebView replaceWebView = (ShellAppWebView) view;
        if (replaceWebView != null) {
            replaceWebView.scaleMediaView(newScale);
        }
        super.onScaleChanged(view, oldScale, newScale);

    }

    /**
     * Loads every requested url in the same web view
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps navigation in this view, and the load fires a fresh onPageStarted
        // and timer.
        view.loadUrl(url);
        return true;
    }

    /**
     * Class for handling timeout messages received 10 seconds after page loading started
     * where no error or loading finished has been received by PortalWebViewClient
     */
    final class TimeoutHandler extends Handler {

        /**
         * Parent class
         */
        private PortalWebViewClient parent;

        /**
         * Default constructor
         */
        private TimeoutHandler() {
            // The handler binds to the Looper of the thread that constructs the client, which must
            // have one or this throws. Messages run on that thread.
            super();
            this.parent = PortalWebViewClient.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Check message is recognised
            if (msg.what != 1) {
                // This class only ever sends what 1.
                Log.w(TAG, "Warning received unrecognised message, " + msg.what);
                return;
            }

            // Time expired, simulate an error
            Log.i(TAG, "We did not received an error or finish within 10 seconds of page started, " +
                    "going to simulate an error");
            Bundle params = new Bundle();
            params.putString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_URL.getKeyName(), parent.currentUrl);
            EventBroadcaster.sendEvent(ShellAppV1Events.PORTAL_LOADING_ERROR.name(), params, parent.context);
        }
    }
}
