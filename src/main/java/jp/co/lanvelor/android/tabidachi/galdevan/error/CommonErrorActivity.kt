/*
 * Generic check-in error screen with a titled, non-focusable toolbar. Tapping its close button
 * records an analytics event, sets result code 2 and finishes. The class is open, so other
 * activities can extend it.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.error

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

open class CommonErrorActivity : AppCompatActivity() {

    private lateinit var analytics: AnalyticsTracker

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.online_checkin_error)
        ButterKnife.bind(this)
        analytics = ANAApplication.getAppComponent(this).getAnalytics()

        setSupportActionBar(toolbar)
        toolbar.setFocusable(false)
        title = getString(R.string.online_checkin_error_information)
    }

    @OnClick(R.id.close_button)
    fun didClickCloseButton() {

        // analytics is assigned in onCreate, which runs before the bound click handler can fire,
        // so the lateinit property is set by this point.
        analytics.trackEvent(R.string.analytics_online_checkin_error_close)

        setResult(2)
        finish()
    }
}
