/*
 * Hosts one web view whose setup depends on the intent. onCreate reads the extras, builds an
 * InternalWebViewConfig with the user session and a BasicAuthUrlOverride, registers the activity
 * as its client delegate and then runs exactly one setup call. Page events then come back to this
 * activity's listener methods. The FileChooserHandler is created before setup, supplies the chrome
 * client after it, and receives every activity result and permission result.
 */
package jp.co.lanvelor.android.tabidachi.webview

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ServiceLocator

/**
 * Shows one web page of the airline's sites. Extras: "url"; "isUrlPasswordProtected" (log in
 * through the SSO page with the stored password); "withSSO" (default true; false loads the URL
 * directly); "pnr_record_locator" (posts the seamless reservation page for that PNR); "javascript"
 * (run on each finished page). Subclasses hook onPageStarted/onPageFinished.
 */
open class WebViewActivity : AppCompatActivity(), InternalWebViewClientDelegate, WebPageListener {

    /**
     * These lateinit fields are set only in onCreate, so any use of them before that throws.
     */
    lateinit var appComponent: ServiceLocator
    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar
    lateinit var fileChooserHandler: FileChooserHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_view_activity)
        appComponent = ANAApplication.getAppComponent(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.web_view_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        webView = findViewById(R.id.web_view)
        progressBar = findViewById(R.id.web_view_progress_bar)
        fileChooserHandler = FileChooserHandler(this)

        val config = InternalWebViewConfig(this, appComponent.userSession, listOf(BasicAuthUrlOverride()))
        config.setProgressBar(progressBar)
        config.setWebViewClientDelegate(this)
        // A missing "url" extra becomes an empty string, and that string is still handed to
        // whichever setup runs.
        val url = intent.getStringExtra("url") ?: ""
        val pnr = intent.getStringExtra("pnr_record_locator")
        // The branch order sets precedence. A PNR wins over both flags, then the password flag,
        // then withSSO. For example, an intent with pnr_record_locator and
        // isUrlPasswordProtected=true takes the seamless path. Because withSSO defaults to true,
        // only an explicit false reaches setupWithoutSSO.
        when {
            pnr != null -> config.setupWithSeamless(webView, url, pnr)
            intent.getBooleanExtra("isUrlPasswordProtected", false) -> config.setupWithPasswordProtectedUrl(webView, url)
            intent.getBooleanExtra("withSSO", true) -> config.setupWithSSO(webView, url)
            else -> config.setupWithoutSSO(webView, url)
        }
        webView.webChromeClient = fileChooserHandler.createChromeClient()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.web_view_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled above closes the activity at once, unlike Back, which walks the
        // page history first.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Back goes through the web view's history first")
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Left empty so that subclasses can hook page starts and URL changes.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onPageUrlChanged(url: String?) {
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // This runs after every finished page, not only the first one. A flow that passes through
        // several pages therefore evaluates the script on each of them. The null callback discards
        // the script's result.
        intent.getStringExtra("javascript")?.let { view?.evaluateJavascript(it, null) }
    }

    @Deprecated("Forwards the file chooser result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on without filtering; matching the request code is left to
        // FileChooserHandler.
        fileChooserHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded in the same unfiltered way as activity results.
        fileChooserHandler.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
