package com.welroria.blueboxife.util

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.annotation.RequiresApi

import com.welroria.blueboxife.BBBaseActivity
import com.welroria.blueboxife.BBWebActivity
import jp.co.lanvelor.android.tabidachi.R
import com.welroria.blueboxife.contenthandler.BBHandlerLauncher

import com.github.kittinunf.fuel.Fuel

import java.io.File
import java.util.Locale
import java.util.logging.Logger

import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread

/**
 * Created with a connection checker and a callback that receives every change of isLoading;
 * context and pageListener are assigned afterwards.
 */
class BBWebViewClient(connectionManager: BBConnectionManager, loadingCallback: (isLoading: Boolean) -> Unit) : WebViewClient() {
    var context : Context? = null
    var refreshErrorShowing = false
    var pageListener : BBChromeClient.OnPageListener? = null
    var connectionManager = connectionManager
    var isLoading = false
    /**
     * Holds only a Referer entry, written after each load, so every navigation sends the URL of
     * the previous one.
     */
    private val extraHeaders = HashMap<String, String>()
    var languageChanged = false
    var pdfIsLoaded = false
    var lastKnownPdf = ""
    var loadingCallback : (isLoading: Boolean) -> Unit = loadingCallback
    /**
     * Overwritten by changeLocale; onPageFinished and the Arabic check read state derived from it.
     */
    var desiredLocale : Locale? = context?.resources?.configuration?.locale


    /**
     * The request is never left to the WebView: it is rewritten and reloaded through loadUrl, and
     * true is returned, so the original URL is not loaded as well.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        pdfIsLoaded = false
        // When navigation is not allowed, the request is swallowed after a toast and the page
        // stays as it is.
        if (!connectionManager.isNavigable()) {
            context?.let { it ->
                val toast = Toast.makeText(it, it.getString(R.string.bb_toast_connection_error), Toast.LENGTH_SHORT)
                toast.show()
                toast.show() //2x the show
            }
            return true;
        }

        var overriddenRequest = request?.url.toString()

        //getting the app=true parameter
        if (!overriddenRequest.contains("app=true") && !overriddenRequest.contains("changeLang=")) {
            overriddenRequest += if (overriddenRequest.contains("?")) {
                "&app=true"
            } else {
                "?app=true"
            }
        } else if (overriddenRequest.contains("&app=true")) {
            overriddenRequest = overriddenRequest.replace("&app=true", "")
            overriddenRequest += "&app=true"
        }

        //We have received a bb:// call in a href.
        if (overriddenRequest.indexOf("bb://") == 0) {
            if (!isLoading) {
                context?.let{
                    isLoading = true
                    loadingCallback.invoke(isLoading)
                    doAsync {
                        BBHandlerLauncher().launchActivity(it, overriddenRequest) { it ->
                            isLoading = false
                            loadingCallback.invoke(isLoading)
                        }
                    }
                }
            }


            return true;
        }

        //checking for language change
        if (overriddenRequest.indexOf("changeLang=") > -1) {
            // Offset 11 is the length of changeLang=, so the two characters after it are taken,
            // e.g. changeLang=fr&x=1 yields fr. Fewer than two characters after it make substring
            // throw.
            val localeString = overriddenRequest.substring(overriddenRequest.indexOf("changeLang=")+11,overriddenRequest.indexOf("changeLang=")+13)

            // Changing language to requested one.
            changeLocale(localeString)

            // The first rewrite step skips URLs containing changeLang=, so the flag is added here
            // instead, always with &.
            if (overriddenRequest.indexOf("app=true") <= -1){
                overriddenRequest += "&app=true"
            }
        } else if (!languageChanged && overriddenRequest.length >= BBOptions.blueboxFullURL.length + 4) {
            val tmpReq = overriddenRequest.substring(BBOptions.blueboxFullURL.length, BBOptions.blueboxFullURL.length + 4)
            if (tmpReq.indexOf('/') == 0 && tmpReq.lastIndexOf('/') == 3) {
                val localeString = tmpReq.substring(1, 3)
                checkLocale(localeString)
            }
        }

        //request Overloading Section. Calculates Referer.
        view?.loadUrl(overriddenRequest, extraHeaders)
        // Set after loadUrl, so the current request still carries the previous Referer.
        extraHeaders["Referer"] = overriddenRequest
        return true
    }

    /**
     * Same flow as the overload above for older API levels. A null url becomes the text null and
     * skips the flag rewrite.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        pdfIsLoaded = false
        if (!connectionManager.isNavigable()) {
            context?.let { it ->
                val toast = Toast.makeText(it, it.getString(R.string.bb_toast_connection_error), Toast.LENGTH_SHORT)
                toast.show()
                toast.show() //2x the show
            }
            return true;
        }

        var overriddenRequest = url.toString()

        //getting the app=true parameter
        if (url != null) {
            if (!overriddenRequest.contains("app=true") && !overriddenRequest.contains("changeLang=")) {
                overriddenRequest += if (overriddenRequest.contains("?")) {
                    "&app=true"
                } else {
                    "?app=true"
                }
            } else if (overriddenRequest.contains("&app=true")) {
                overriddenRequest = overriddenRequest.replace("&app=true", "")
                overriddenRequest += "&app=true"
            }
        }

        //We have received a bb:// call in a href.
        if (overriddenRequest.indexOf("bb://") == 0) {
            if (!isLoading) {
                context?.let{
                    isLoading = true
                    loadingCallback.invoke(isLoading)
                    doAsync {
                        BBHandlerLauncher().launchActivity(it, overriddenRequest) { it ->
                            isLoading = false
                            loadingCallback.invoke(isLoading)
                        }
                    }
                }
            }


            return true;
        }

        //checking for language change
        if (overriddenRequest.indexOf("changeLang=") > -1) {
            val localeString = overriddenRequest.substring(overriddenRequest.indexOf("changeLang=")+11,overriddenRequest.indexOf("changeLang=")+13)

            // Changing language to requested one.
            changeLocale(localeString)

            if (overriddenRequest.indexOf("app=true") <= -1){
                overriddenRequest += "&app=true"
            }
        } else if (!languageChanged && overriddenRequest.length >= BBOptions.blueboxFullURL.length + 4) {
            val tmpReq = overriddenRequest.substring(BBOptions.blueboxFullURL.length, BBOptions.blueboxFullURL.length + 4)
            if (tmpReq.indexOf('/') == 0 && tmpReq.lastIndexOf('/') == 3) {
                val localeString = tmpReq.substring(1, 3)
                checkLocale(localeString)
            }
        }

        //request Overloading Section. Calculates Referer.
        view?.loadUrl(overriddenRequest, extraHeaders)
        extraHeaders["Referer"] = overriddenRequest
        // Unlike the newer overload, the result of the base class is returned after the page has
        // already been loaded here.
        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * Updates the context's resource configuration and the JVM default locale together, then sets
     * languageChanged so that onPageFinished can act on it.
     */
    private fun changeLocale(localeString: String) {
        val locale = Locale(localeString)
        val res = context?.resources
        val dm = res?.displayMetrics
        val conf = res?.configuration
        desiredLocale = locale

        conf?.setLocale(locale)

        // When the option is on, an Arabic choice sets the default locale to Locale("ar","JO")
        // instead, while the resources still get plain ar.
        if (desiredLocale.toString() == "ar" && BBOptions.isArabicForceWesternNumerals) {
            Locale.setDefault(Locale("ar", "JO"))
        } else {
            Locale.setDefault(locale)
        }
        res?.updateConfiguration(conf, dm)

        languageChanged = true
    }

    /**
     * Compares only language codes, so a match in language with a different country leaves the
     * configuration untouched.
     */
    private fun checkLocale(localeString: String) {
        val locale = Locale(localeString)
        val currentLocale = context?.resources?.configuration?.locale

        // Only change the locale if it differs from the current one.
        if (locale.language != currentLocale?.language) {
            changeLocale(localeString)
        }
    }


    /**
     * Called for every loaded resource. A URL containing .pdf but not .html stops the page and
     * steps back, then opens the PDF natively. URLs matched by stringContainsAny against .mpd and
     * .mp3 go to BBHandlerLauncher. pdfIsLoaded limits this to one PDF per navigation, because
     * both shouldOverrideUrlLoading overloads reset it.
     */
    private fun checkURL(url : String, view: WebView?) {
        if (url.lowercase().contains(".pdf") && !url.lowercase().contains(".html") && !pdfIsLoaded) {
            pdfIsLoaded = true

            view?.stopLoading()
            view?.goBack()

            // lastKnownPdf is only set once a download reports full progress, so the cached file
            // is reused only for the URL it was fully downloaded from.
            if (lastKnownPdf == url && File(context?.getFilesDir(), "magazine.pdf").exists()) {
                context?.let {
                    isLoading = true
                    loadingCallback.invoke(isLoading)
                    doAsync {
                        BBHandlerLauncher().launchPDF(it)
                    }
                }
                return
            }

            isLoading = true
            loadingCallback.invoke(isLoading)

            // The fixed file name means only one PDF is cached; a new URL replaces the old file
            // before its download starts.
            if (File(context?.getFilesDir(), "magazine.pdf").exists()) { File(context?.getFilesDir(), "magazine.pdf").delete() }
            Fuel.download(url).destination { _, _ -> File(context?.getFilesDir(), "magazine.pdf") }
                    .progress { readBytes, totalBytes ->
                        val progress: Float = readBytes.toFloat() / totalBytes

                        if (progress >= 1) {
                            lastKnownPdf = url
                            isLoading = false
                            loadingCallback.invoke(isLoading)
                        }
                    }
                    .response { rq, rs, result ->
                        if (rs.statusCode == 200) {

                            // A 200 response turns loading back on for the launch, even though
                            // full progress may already have turned it off.
                            context?.let {
                                isLoading = true
                                loadingCallback.invoke(isLoading)

                                doAsync {
                                    BBHandlerLauncher().launchPDF(it)
                                }
                            }

                        } else {
                            // Any other status clears loading and shows the same connection toast
                            // used for blocked navigation.
                            LOG.info("PDF Status Code not 200: " + rs.statusCode)
                            isLoading = false
                            loadingCallback.invoke(isLoading)
                            context?.let {
                                Toast.makeText(it, it.getString(R.string.bb_toast_connection_error), Toast.LENGTH_SHORT).show()
                            }
                        }

                    }

        } else if (stringContainsAny(url, arrayOf(".mpd", ".mp3"))) {
            LOG.info(url)
            if (!isLoading) {
                context?.let{
                    isLoading = true
                    loadingCallback.invoke(isLoading)
                    doAsync {
                        BBHandlerLauncher().launchActivity(it, url) { it ->
                            isLoading = false
                            loadingCallback.invoke(isLoading)
                        }
                    }
                }
            }
        }
    }

    private fun showRefreshError(view : WebView?) {
        // The flag keeps repeated errors from stacking dialogs; both buttons clear it.
        if (!refreshErrorShowing) {
            refreshErrorShowing = true
            context?.let {
                it.runOnUiThread {
                    val dialog = context?.alert(getString(R.string.bb_error_loading_view)) {
                        positiveButton("Refresh") {
                            // Reloads the WebView's current URL directly, bypassing the app=true
                            // rewrite.
                            view?.url?.let { view.loadUrl(it) }
                            refreshErrorShowing = false
                        }

                        negativeButton(android.R.string.cancel) {
                            refreshErrorShowing = false
                        }
                    }?.show()
                }
            }
        }
    }

    /**
     * Context must be a BBBaseActivity here; any other context makes the cast throw.
     */
    fun lockToPortrait(shouldLock: Boolean) {
        if (shouldLock) {
            (context as BBBaseActivity).requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            (context as BBBaseActivity).requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }

    /**
     * Null URLs are dropped without reaching checkURL or the base class.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        if (url != null) {
            checkURL(url,view)
            super.onLoadResource(view, url)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        pageListener?.onPageFinished(url.toString())

        // Writes cookies to persistent storage after every page so that sessions survive process
        // death.
        CookieManager.getInstance().flush()

        if (languageChanged) {
            languageChanged = false
            // url must be non-null here; after a language switch the back history is cleared, so
            // back navigation starts from the page loaded in the new language.
            if (url!!.contains("changeLang=")){
                if(view != null){
                    view.clearHistory()
                }
            }
        }

        super.onPageFinished(view, url)
    }

    override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        LOG.severe(error.toString())
    }

    /**
     * Delegates credential entry to the activity's dialog, which receives the handler to proceed
     * or cancel; context must be a BBWebActivity.
     */
    override fun onReceivedHttpAuthRequest(
            view: WebView,
            handler: HttpAuthHandler,
            host: String,
            realm: String
    ) {
        (context as BBWebActivity).showAuthDialog(handler)
    }

    override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        LOG.warning(error.primaryError.toString())
        // The toast appears only for errors on the main site outside WebSocket URLs; all SSL
        // errors are still passed to the base implementation, which cancels the load.
        if (
                (!error.url.contains("wss://")) && (error.url.contains(BBOptions.blueboxFullURL))
        ){
            context?.let {
                val toast = Toast.makeText(
                        it,
                        it.getString(R.string.bb_toast_connection_error),
                        Toast.LENGTH_SHORT
                )
                toast.show()
                toast.show() //2x the show
            }
        }

        super.onReceivedSslError(view, handler, error)
    }

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    fun setOnPageListener(listener: BBChromeClient.OnPageListener) {
        this.pageListener = listener
    }

    companion object {
        /**
         * this inside the companion refers to the companion object, so the logger name is taken
         * from the companion's class.
         */
        val LOG = Logger.getLogger(this::class.java.name)
    }
}
