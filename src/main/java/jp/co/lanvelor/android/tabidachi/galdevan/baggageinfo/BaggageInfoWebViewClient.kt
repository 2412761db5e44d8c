/*
 * Intercepts link navigation in the baggage consent WebView and opens each URL in an external
 * ACTION_VIEW activity, with connection and language query parameters added.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.baggageinfo

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class BaggageInfoWebViewClient(private val session: UserSession) : WebViewClient() {

    /**
     * The parameters are added to the URL's query. LANG is "j" for a Japanese locale and "e" for any
     * other.
     */
    private fun buildUrlWithParams(url: String): Uri = Uri.parse(url).buildUpon()
        .appendQueryParameter("CONNECTION_KIND", session.getLocaleCountry())
        .appendQueryParameter("LANG", if (LocaleUtil.isJapaneseLocale()) "j" else "e")
        .build()

    /**
     * Returns false for a null view or request, so the WebView loads the page itself. Otherwise it
     * starts the intent and returns true, so the WebView stays on the consent page. Example: a URL
     * with query x=1 opens with x=1&CONNECTION_KIND=<country>&LANG=e outside a Japanese locale.
     */
    fun handleUrl(view: WebView?, request: WebResourceRequest?): Boolean {
        if (view == null || request == null) return false
        buildUrlWithParams(request.url.toString())
        Intent(Intent.ACTION_VIEW, buildUrlWithParams(request.url.toString())).apply {
            view.context.startActivity(this)
        }
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return handleUrl(view, request)
    }

}
