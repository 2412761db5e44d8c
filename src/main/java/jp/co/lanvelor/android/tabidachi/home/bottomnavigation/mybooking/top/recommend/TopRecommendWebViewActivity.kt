/*
 * Extends the shared web view screen for a recommendation page, adding a favorite toggle to the
 * toolbar and hiding the page's own like buttons. onCreate reads the opened URL from the "url"
 * extra and gets the favorite delegate and analytics from the app component. onCreateOptionsMenu
 * finds the two favorite menu items, and onPageFinished shows one of them depending on whether the
 * delegate reports the URL as a favorite. Clicking an item logs an analytics event and asks the
 * delegate to add or remove the favorite, while the close button records
 * RECOMMEND_WEB_VIEW_CLOSE_BUTTON_TAPPED before finishing.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

open class TopRecommendWebViewActivity : WebViewActivity() {
    protected lateinit var sharedPreferences: SharedPreferences
    private lateinit var openedUrl: String
    private lateinit var topRecommendWebViewActivityDelegate: FavoriteOgpController
    private lateinit var analytics: AnalyticsTracker
    /**
     * Set in onCreateOptionsMenu; because these are lateinit, the show and hide methods below
     * throw if called before the menu exists.
     */
    lateinit var favoriteUnregisterButton: MenuItem
    lateinit var favoriteRegisteredButton: MenuItem

    /**
     * Both register and unregister log the opened URL as passed through
     * UrlSanitizer.stripBaseUrlAndQuery, and always act on openedUrl rather than on the page
     * currently shown.
     */
    open fun unregisterFavorite() {
        val trackingName = UrlSanitizer.stripBaseUrlAndQuery(openedUrl)
        val message = getString(R.string.analytics_home_recommend_favorite_delete, trackingName)
        analytics.track(message)
        topRecommendWebViewActivityDelegate.removeFavorite(openedUrl, this)
    }
    open fun registerFavorite() {
        val trackingName = UrlSanitizer.stripBaseUrlAndQuery(openedUrl)
        val message = getString(R.string.analytics_home_recommend_favorite_add, trackingName)
        analytics.track(message)
        // Adding goes through the delegate's fetchOgpInfo, which receives this activity along with
        // the URL.
        topRecommendWebViewActivityDelegate.fetchOgpInfo(openedUrl, this)
    }

    open fun showFavoriteRegistered() {
        favoriteUnregisterButton.isVisible = false
        favoriteRegisteredButton.isVisible = true
    }

    open fun showFavoriteUnregistered() {
        favoriteUnregisterButton.isVisible = true
        favoriteRegisteredButton.isVisible = false
    }

    open fun hideFavoriteItems() {
        favoriteRegisteredButton.isVisible = false
        favoriteUnregisterButton.isVisible = false
    }

    /**
     * Runs on every page start, so the script is registered again for each navigation inside the
     * web view.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Hide the page's own like buttons once the DOM has loaded
        webView.evaluateJavascript(
            "document.addEventListener(\"DOMContentLoaded\", () => {const buttons = document.getElementsByClassName(\"pf-like js-pf-like\");\u3000for (const button of buttons) { button.style.display = \"none\" };});",
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topRecommendWebViewActivityDelegate = appComponent.getWebViewActivityDelegate()
        // A missing extra becomes an empty string, which onPageFinished then compares against each
        // finished URL.
        openedUrl = intent.getStringExtra("url") ?: ""
        analytics = appComponent.getAnalytics()
        sharedPreferences = SharedPreferencesProvider.getPreferences(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        favoriteUnregisterButton = menu.findItem(R.id.web_view_favorite_unregister_item)
        // The unregister item stands for the not-yet-saved state, so its click registers; the
        // registered item's click removes the favorite.
        favoriteUnregisterButton.actionView?.setOnClickListener {
            registerFavorite()
        }
        favoriteRegisteredButton = menu.findItem(R.id.web_view_favorite_registered_item)
        favoriteRegisteredButton.actionView?.setOnClickListener {
            unregisterFavorite()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // Marks that the user closed the page with the toolbar button;
                // RecommendSeeAllActivity clears this flag in its onResume.
                sharedPreferences.edit().putBoolean("RECOMMEND_WEB_VIEW_CLOSE_BUTTON_TAPPED", true).apply()
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onPageFinished(view: WebView?, url: String?) {
        when {
            // Favorite items appear only when the finished URL equals openedUrl exactly; a null
            // URL or any other page, such as a link followed from it, hides both.
            url == null -> {
                hideFavoriteItems()
            }
            url == openedUrl -> {
                if (topRecommendWebViewActivityDelegate.isFavorite(openedUrl)) {
                    showFavoriteRegistered()
                } else {
                    showFavoriteUnregistered()
                }
            }
            else -> {
                hideFavoriteItems()
            }
        }
        super.onPageFinished(view, url)
    }
}
