/*
 * Intercepts link navigation inside a WebView. URLs that contain the ana_webview_key string
 * resource open in the app's WebViewActivity. All other URLs go to an external app through
 * ACTION_VIEW, so the WebView itself never loads a handled link.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

class FlightStatusWebViewClient : WebViewClient() {

    /**
     * Returns true whenever both the view and the URL are present, which stops the WebView from
     * loading the link. A null view, request or URL gives false, so the WebView loads it as usual.
     */
    fun handleUrl(view: WebView?, request: WebResourceRequest?): Boolean =
        view?.let { webView ->
            request?.url?.let { url ->
                if (url.toString().contains(webView.context.getString(R.string.ana_webview_key))) {
                    val intent = Intent(webView.context, WebViewActivity::class.java)
                    // The address is passed as a string extra under the key "url".
                    intent.putExtra("url", url.toString())
                    webView.context.startActivity(intent)
                } else {
                    val browserIntent = Intent(Intent.ACTION_VIEW, url)
                    try {
                        webView.context.startActivity(browserIntent)
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles this link; ignore it.
                    }
                }
                // True is returned even when no app could open the external link, so that tap does
                // nothing.
                true
            }
        } ?: false

    /**
     * Only the request-based overload sends links through handleUrl.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        handleUrl(view, request)
}
