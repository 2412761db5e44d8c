/*
 * Customizes the WebView's chrome callbacks. JavaScript console messages go to the debug log, and
 * the default video poster is a generated bitmap. The progress, custom view, alert, confirm and
 * prompt callbacks only defer to WebChromeClient.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShellWebChromeClient extends WebChromeClient {
    private static String TAG = "start";

    public ShellWebChromeClient() {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A new bitmap is made on each call; a fresh ARGB_8888 bitmap is fully transparent, so no
        // poster image shows.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        Log.d(TAG, "JSConsole: " + message.message());
        // Returning true tells WebView the message was handled, so the framework does not log it
        // again.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
