/*
 * Shows every saved recommendation in a full-screen grid and opens a tapped item in
 * TopRecommendWebViewActivity. onCreate binds the views, sets up the toolbar and loads the stored
 * recommendation list. It then gives that list to a TopRecommendAdapter, along with a listener
 * that tracks the tap and starts the web view. The RECOMMEND_WEB_VIEW_CLOSE_BUTTON_TAPPED
 * preference is shared with the web view, which sets it when its close button is used, and this
 * screen clears it each time it resumes.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import analytics2.AnalyticsTracker
import app.binding.RecommendSeeAllBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.RecommendItemListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendItem
import jp.co.lanvelor.android.tabidachi.timeline.CustomGridView

class RecommendSeeAllActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate; onResume later writes through this field, so it has to
        // be set during creation.
        sharedPreferences = SharedPreferencesProvider.getPreferences(this)
        super.onCreate(savedInstanceState)
        val binding = RecommendSeeAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initViews must run before the toolbar and gridView fields are used below, since both are
        // lateinit and would throw if read first.
        initViews(binding)

        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
        title = getText(R.string.top_recommend_for_you)

        val appComponent = ANAApplication.getAppComponent(this)
        val recommendPreferences = appComponent.getRecommendPreferences()
        analytics = appComponent.getAnalytics()
        val recommendAreaList = recommendPreferences.loadRecommendInfo()
        // A null result from loadRecommendInfo leaves the grid empty rather than failing.
        val recommendItemList = recommendAreaList?.items ?: emptyList()
        val recommendItemListener = object : RecommendItemListener {
            override fun onItemClick(recommendItem: RecommendItem, position: Int) {
                // Analytics positions are one-based: the first cell (position 0) is reported as
                // part 1.
                val partNum = position + 1
                val trackingName = UrlSanitizer.stripBaseUrlAndQuery(recommendItem.url)
                val message = getString(R.string.analytics_home_recommend_list_open, partNum, trackingName)
                analytics.track(message)
                val intent = Intent(this@RecommendSeeAllActivity, TopRecommendWebViewActivity::class.java).apply {
                    putExtra("url", recommendItem.url)
                }
                startActivity(intent)
            }
        }

        gridView.setExpanded(true)
        val recommendAdapter = TopRecommendAdapter(this, recommendItemList, recommendItemListener)
        gridView.adapter = recommendAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The navigation icon, set to a close icon above, just closes this screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        super.onResume()
        // Resets the flag on every resume, including when this screen returns from a web view that
        // set it to true.
        sharedPreferences.edit().putBoolean("RECOMMEND_WEB_VIEW_CLOSE_BUTTON_TAPPED", false).apply()
    }

    private fun initViews(binding: RecommendSeeAllBinding) {
        toolbar = binding.toolbar.toolbar
        gridView = binding.gridView
    }

    private lateinit var toolbar: Toolbar
    lateinit var gridView: CustomGridView
    private lateinit var analytics: AnalyticsTracker
    private lateinit var sharedPreferences: SharedPreferences
}
