package jp.co.lanvelor.android.tabidachi.push

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jp.co.lanvelor.android.tabidachi.R

/**
 * The notice screen: a "for you" tab (push notices, PushNoticeFragment) and a special-notice tab
 * (NoticeListFragment). Extras: IS_FROM_FORCED_UPDATE_SCREEN (the notices may not update
 * reservations), FROM_SFDC_NOTIFICATION / FROM_IRGL_NOTIFICATION (read by the tabs for tracking).
 */
class NoticeActivity : AppCompatActivity() {
    lateinit var toolBar: Toolbar
    lateinit var viewPager: ViewPager
    lateinit var tabs: TabLayout

    var isFromForcedUpdateScreen: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notice)
        NoticeActivity_ViewBinding(this, window.decorView)
        isFromForcedUpdateScreen = intent.getBooleanExtra("IS_FROM_FORCED_UPDATE_SCREEN", false)

        setSupportActionBar(toolBar)
        supportActionBar?.setTitle(R.string.notice_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val titles = intArrayOf(R.string.notice_tab_for_you, R.string.notice_tab_special_notices)
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = titles.size

            override fun getItem(position: Int): Fragment =
                if (position == 0) PushNoticeFragment() else NoticeListFragment()

            override fun getPageTitle(position: Int): CharSequence = getString(titles[position])
        }
        tabs.setupWithViewPager(viewPager)
    }

    /**
     * Opens home with the given intent when the app was started from a notification and home is
     * not running yet.
     */
    fun startHomeActivity(intent: Intent) {
        startActivity(intent)
        finish()
    }

    fun closeNotice() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            closeNotice()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
