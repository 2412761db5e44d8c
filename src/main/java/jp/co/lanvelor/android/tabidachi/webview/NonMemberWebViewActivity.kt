/*
 * A WebViewActivity that, after a page loads, runs script when the launching intent's JS_TYPE is
 * "DETAILS". The script clicks the page's buttonNonMember element and hides cmnHeader.
 */
package jp.co.lanvelor.android.tabidachi.webview

import android.webkit.WebView

class NonMemberWebViewActivity : WebViewActivity() {

    private fun hideHeaderAndClickNonMember(webView: WebView?) {
        webView?.evaluateJavascript("document.getElementById('buttonNonMember').click(); ", null)
        webView?.evaluateJavascript("document.getElementById('cmnHeader').style.display ='none';  ", null)
    }

    companion object {}

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // A missing JS_TYPE returns early, and any value other than "DETAILS" adds no script.
        val jsType = intent.getStringExtra("JS_TYPE") ?: return

        when (jsType) {
            "DETAILS" -> hideHeaderAndClickNonMember(view)
        }
    }
}
