/*
 * Screen with a next button that records an analytics event and then starts IFEActivity. The
 * toolbar's home item closes the screen.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import analytics2.AnalyticsTracker

import app.binding.InternationalWifiConnectBinding

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

class InternationalWifiConnectActivity : AppCompatActivity() {

    lateinit var toolBar: Toolbar
    lateinit var nextButton: Button

    private lateinit var analytics: AnalyticsTracker

    fun bindViews(binding: InternationalWifiConnectBinding) {
        toolBar = binding.toolbarBinding.toolbar
        nextButton = binding.nextButton

        // The listener reads analytics only when clicked, which is after onCreate has assigned it,
        // so binding views first is fine.
        nextButton.setOnClickListener { didClickNextButton() }
    }

    fun didClickNextButton() {
        analytics.trackEvent(R.string.analytics_inflight_wifi_international_next)
        startActivity(Intent(this, IFEActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = InternationalWifiConnectBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        bindViews(binding)
        setSupportActionBar(toolBar)

        toolBar.setNavigationIcon(2131231039)
        setTitle(R.string.international_inflight_wifi)
        // This is assigned last in onCreate; any code that reads analytics earlier in onCreate
        // would throw because the field is not set yet.
        analytics = ANAApplication.getAppComponent(this).analytics
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home is handled here and returns true, so it is not passed on to the superclass.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
