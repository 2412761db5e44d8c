package jp.co.lanvelor.android.tabidachi.webview

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Loads a page into a web view with the client the caller passes (FelicaActivity's configuration
 * page), with JavaScript on as the app's other web views have it.
 */
class WebViewLoader {
    @SuppressLint("SetJavaScriptEnabled")
    fun loadUrl(webView: WebView, url: String, client: WebViewClient) {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = client
        webView.loadUrl(url)
    }
}
