/*
 * Lets page JavaScript open, close and clear popup web views inside one container view group, and
 * answer event and feature queries. The container is given to the constructor and is shared by
 * every method. openPopup and closePopup only post their work to the container's message queue, so
 * the view changes happen later on its thread. reset, by contrast, removes every child at once on
 * the caller's thread.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

class PopupInterface implements IIfApi {

    static final String TAG = "getPreviousWindowIndex";
    private ViewGroup container; //Not a View but Viewgroup

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    @Override
    public String openPopup(final String url, final int width, final int height,
                            final int marginx, final int marginy, final String uid, final PopupWebView parent) {
        Log.v(TAG, "Open Popup called " + url);

        // Everything below runs later, so the returned string only confirms the request was
        // queued, not that a popup was added.
        container.post(new Runnable() {
            @TargetApi(14)
            @Override
            public void run() {

                // The activity is checked when the runnable runs, because it may have started
                // finishing after the call was posted.
                if (ShellAppV1.getParentActivity() == null || ShellAppV1.getParentActivity().isFinishing()
                        ) {
                    Log.e(TAG, "Activity is finishing. Don't add a popup: ");
                    return;
                }

                PopupWebView view = new PopupWebView(ShellAppV1.getParentActivity());
                view.getSettings().setJavaScriptEnabled(true);
                view.setWebViewClient(new WebViewClient(){
                });

                // Negative width and height mean the popup fills its container
                RelativeLayout.LayoutParams params;
                // Only when both are negative; if just one is negative, both values still go
                // through device conversion.
                if (width < 0 && height < 0) {
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                } else {
                    int w = Utils.convertSizeToDeviceDependent(width, ShellAppV1.getParentActivity());
                    int h = Utils.convertSizeToDeviceDependent(height, ShellAppV1.getParentActivity());
                    params = new RelativeLayout.LayoutParams(w, h);
                }


                int marX = Utils.convertSizeToDeviceDependent(marginx, ShellAppV1.getParentActivity());
                int marY = Utils.convertSizeToDeviceDependent(marginy, ShellAppV1.getParentActivity());
                // The same margin goes on the left and right, and on the top and bottom, so the
                // popup is inset on all four sides.
                params.setMargins(marX, marY, marX, marY);
                // The id is the current child count plus a fixed offset; for example, with 3
                // children the new view gets id 109953.
                view.setId(container.getChildCount()+109950);
                view.setLayoutParams(params);
                container.addView(view);

                Log.i(TAG, "Loading URL: " + url);
                view.loadUrl(url);
                view.setUIdandParent(uid, parent);
            }
        });

        return "Open popup called";
    }


    @JavascriptInterface
    @Override
    public String openPopup(final String url, final int width, final int height, final String uid, final PopupWebView parent) {
        // Same as the full overload with both margins set to zero.
        return openPopup(url, width, height, 0, 0, uid, parent);
    }
    @JavascriptInterface
    @Override
    public String openPopup(final String url, final String uid, final PopupWebView parent) {
        // Default size is 200 by 200 before device conversion, with no margins.
        return openPopup(url, 200, 200, 0, 0, uid, parent);
    }

    public PopupInterface(final ViewGroup container) {
        this.container = container;
    }

    @JavascriptInterface
    @Override
    public void closePopup(final PopupWebView webView) {
        webView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        container.post(new Runnable() {
            @Override
            public void run() {
                // The view is first removed from the container, then blanked and its back history
                // cleared, all on the container's thread.
                container.removeView(webView);
                    webView.loadUrl("about:blank");
                    webView.clearHistory();
            }
        });
    }

    @JavascriptInterface
    @Override
    public boolean hasEventSupport(String eventName) {
        // Matching ignores case, and exactly five event names are reported as supported; a null
        // name throws NullPointerException.
        if (eventName.equalsIgnoreCase("inflight.app.pa_state")) {
            return true;
        }

        if (eventName.equalsIgnoreCase("inflight.app.network_connection")) {
            return true;
        }

        if (eventName.equalsIgnoreCase("inflight.app.decompression")) {
            return true;
        }

        if (eventName.equalsIgnoreCase("inflight.app.weight_on_wheels")) {
            return true;
        }

        if (eventName.equalsIgnoreCase("inflight.app.wakeup")) {
            return true;
        }

        return false;
    }

    @JavascriptInterface
    @Override
    public boolean hasFeatureSupport(String featureName) {
        // Only this one feature name, matched ignoring case, is reported as supported.
        if (featureName.equalsIgnoreCase("inflight.app.feature.avod.fixed_position")) {
            return true;
        }

        return false;
    }

    @Override
    public void reset() {
        // Unlike open and close, this is not posted, so it runs immediately on the calling thread.
        container.removeAllViews();
    }
}
