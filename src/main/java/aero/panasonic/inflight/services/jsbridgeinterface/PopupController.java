/*
 * IIfApi implementation that removes popup web views from a given container. After cleanup drops
 * the container, closePopup only calls the view's close.
 */
package aero.panasonic.inflight.services.jsbridgeinterface;

import aero.panasonic.inflight.services.utils.Log;

import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

class PopupController
        implements IIfApi {
    private static final String TAG = "BasePlayer";
    private ViewGroup popupViewGroup;

    public PopupController(ViewGroup popupViewGroup) {
        this.popupViewGroup = popupViewGroup;
    }

    public void cleanup() {
        this.popupViewGroup = null;
    }

    @JavascriptInterface
    public void closePopup(final PacWebView webView) {
        Log.i(TAG, "closePopup() called:");
        webView.close();
        if (this.popupViewGroup != null) {
            // Bridge calls run on a WebView background thread, so removal is posted to the
            // container's UI thread; the parent check skips a view already detached or placed in
            // another container.
            this.popupViewGroup.post(new Runnable() {
                public final void run() {
                    if (webView.getParent() == PopupController.this.popupViewGroup) {
                        PopupController.this.popupViewGroup.removeView(webView);
                        // Leaves the detached view showing an empty page with no back history.
                        webView.loadUrl("about:blank");
                        webView.clearHistory();
                    }
                }
            });
        }
    }

    public void reset() {
        this.popupViewGroup.removeAllViews();
    }
}
