/*
 * A callback contract for being told that a WebView page has finished loading.
 */
package jp.co.lanvelor.android.tabidachi.webview;

import android.webkit.WebView;

public interface InternalWebViewClientDelegate {
    void onPageFinished(WebView view, String url);
}
