/*
 * Shows notice HTML, passed in the APPLICATION_NOTICE_HTML intent extra, inside a WebView below a
 * toolbar with no title. onCreate inflates the layout, binds the toolbar and WebView, installs the
 * toolbar as the action bar and then loads the HTML. The toolbar's home button finishes the
 * activity.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.ApplicationNoticeLoadingBinding

class ApplicationNoticeLoadingWebViewActivity : AppCompatActivity() {

    private lateinit var binding: ApplicationNoticeLoadingBinding
    private lateinit var toolbar: Toolbar
    lateinit var webView: WebView

    private fun bind() {
        toolbar = binding.toolbar.toolbar
        webView = binding.applicationNoticeWebView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ApplicationNoticeLoadingBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // bind reads views from binding, so it must run after the inflate call above.
        bind()

        // navigation icon drawable resource
        toolbar.setNavigationIcon(2131231137)
        setSupportActionBar(toolbar)
        title = ""

        // If the extra is missing, onCreate returns early: the WebView stays blank while the
        // toolbar and its back button still work.
        val html = intent.getStringExtra(APPLICATION_NOTICE_HTML) ?: return

        // With a null base URL the page loads as about:blank, so relative URLs in the HTML have no
        // site to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        const val APPLICATION_NOTICE_HTML = "APPLICATION_NOTICE_HTML"
    }
}
