package jp.co.lanvelor.android.tabidachi.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Page events of a web view, as the web view tabs and WebViewActivity receive them.
 */
public interface WebPageListener {
    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onPageUrlChanged(String url);
}
