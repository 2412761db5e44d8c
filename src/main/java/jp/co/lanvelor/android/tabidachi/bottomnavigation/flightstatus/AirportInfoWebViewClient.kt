/*
 * Sends links out of the WebView: each tapped URL goes to another app as an ACTION_VIEW intent,
 * and returning true keeps the WebView from loading it. Both overrides return false when the view
 * or URL is null, so the WebView then loads the page itself; the request-based one, on Lollipop
 * and later, works through loadUrlInBrowser.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.annotation.RequiresApi
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AirportInfoWebViewClient : WebViewClient() {

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
            loadUrlInBrowser(view, request)

    /**
     * view・urlのnullチェックをしてからブラウザで開く
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (view != null && url != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.let {
                // When no app can open the link, it is dropped quietly, yet true is still
                // returned, so the WebView stays on its page.
                try {
                    view.context.startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles this link; ignore it.
                }
                return true
            }
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun loadUrlInBrowser(view: WebView?, request: WebResourceRequest?): Boolean {
        if (view != null && request != null) {
            request.url?.let {
                val intent = Intent(Intent.ACTION_VIEW, it)
                intent.let {
                    try {
                        view.context.startActivity(it)
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles this link; ignore it.
                    }
                    return true
                }
            }
        }
        return false
    }

}
