/*
 * Hosts the e-book screen: a tabbed view pager with a toolbar, plus the styling of the ADR e-book
 * reader. onCreate inflates the binding, reads the forced-update flag from the intent, then sets
 * up the toolbar, pager and tabs, adds accessibility labels and tab analytics, and finally styles
 * the reader. The flag must be read before setupViewPager, because that step decides whether the
 * tabs stay clickable. onDestroy releases the ApxManager instance.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import analytics2.AnalyticsTracker

import app.binding.EBookBinding
import app.callbacks.ApxManager
import app.ui.tabs.TabSelectionListener
import app.ui.tabs.applyStyle
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

import com.tornemex.adr.ADRManager

import com.google.android.material.tabs.TabLayout

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.customwidgets.NoSwipeViewPager

class EBookActivity : AppCompatActivity() {

    /**
     * Read-only view of the flag read in onCreate; it is false until then and also when the intent
     * has no such extra.
     */
    val isFromForcedUpdateScreen: Boolean
        get() = fromForcedUpdateScreen
    lateinit var toolBar: Toolbar
    lateinit var viewPager: NoSwipeViewPager
    lateinit var tabLayout: TabLayout
    private var fromForcedUpdateScreen: Boolean = false
    private lateinit var analytics: AnalyticsTracker

    /**
     * Must run before setupToolbar and setupViewPager, since both read these lateinit views and
     * would throw UninitializedPropertyAccessException if they were unset.
     */
    private fun bindViews(binding: EBookBinding) {
        toolBar = binding.eBookToolbar.toolbar
        viewPager = binding.eBookViewPager
        tabLayout = binding.eBookTabLayout
    }

    // Colours and drawables used by the ADR e-book reader
    private fun applyAdrStyle() {

        // Every setter writes into the design object of the instance returned by getInstance(), so
        // the settings apply to whatever reads that object after this call.
        ADRManager.ADRManagerInstance.getInstance().setupParameter.design.apply {
            setDesign(R.style.EBookReaderTitle)
            setOutlineColor(ColorResolver.resolveColor(R.color.non_member_button_frame, this@EBookActivity))
            setStrokeColor(ColorResolver.resolveColor(R.color.white, this@EBookActivity))
            setFillColor(ColorResolver.resolveColor(R.color.e_book_reader_bottom_background_color_alpha60, this@EBookActivity))
            setShadowColor(ColorResolver.resolveColor(R.color.e_book_reader_bottom_background_color_alpha60, this@EBookActivity))
            setGripDrawable(DrawableUtils.resolveDrawable(R.drawable.ic_e_book_reader_bottom_grip, this@EBookActivity))
            setThumbDrawable(DrawableUtils.resolveDrawable(R.drawable.ic_e_book_reader_bottom_thumb, this@EBookActivity))
            setHandleDrawable(DrawableUtils.resolveDrawable(R.drawable.ic_e_book_reader_bottom_handle, this@EBookActivity))
            setWedgeDrawable(DrawableUtils.resolveDrawable(2131231147, this@EBookActivity))
            setTintColor(ColorResolver.resolveColor(R.color.primary, this@EBookActivity))
            setAccentColor(ColorResolver.resolveColor(R.color.primary, this@EBookActivity))
            setVisible(false)
            setThumbColor(ColorResolver.resolveColor(R.color.white, this@EBookActivity))
            setDividerColor(ColorResolver.resolveColor(R.color.accentGray, this@EBookActivity))
            setSelectionColor(ColorResolver.resolveColor(R.color.online_checkin_primary, this@EBookActivity))
            setTabColor(ColorResolver.resolveColor(R.color.white, this@EBookActivity))
            setPanelDrawable(DrawableUtils.resolveDrawable(R.drawable.ic_e_book_reader_bottom_handle, this@EBookActivity))
            setHighlightColor(ColorResolver.resolveColor(R.color.clear, this@EBookActivity))
        }

    }

    private fun setupToolbar() {

        setSupportActionBar(toolBar)
        setTitle(R.string.e_book_title)
        toolBar.apply {

            setNavigationIcon(R.drawable.ic_chevron_back_black_24dp)
            with(requestFocus()) { }
        }
    }

    private fun setupViewPager() {

        with(viewPager) {
            // Keeps up to two pages on each side of the current one alive, so from the middle tab
            // both neighbours are retained.
            offscreenPageLimit = 2
            adapter = with(context) {  EBookPagerAdapter(this, supportFragmentManager) }
            // setupWithViewPager builds the tabs from the adapter's pages, which is why the
            // adapter is assigned first.
            tabLayout.setupWithViewPager(this)
            // Coming from the forced update screen, the tabs cannot be switched
            if (fromForcedUpdateScreen) {
                for(tab in tabLayout.touchables) {
                    tab.isClickable = false
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val  eBookBinding = EBookBinding.inflate(layoutInflater)
        val view: View = eBookBinding.root
        setContentView(view)
        bindViews(eBookBinding)

        // When the extra is absent, the field keeps its default of false.
        if (intent.hasExtra("IS_FROM_FORCED_UPDATE_SCREEN")) {
            fromForcedUpdateScreen = intent.getBooleanExtra("IS_FROM_FORCED_UPDATE_SCREEN", false)
        }

        // Must be assigned before the tab listener below can fire, because the listener reads it.
        analytics = ANAApplication.getAppComponent(this).analytics

        setupToolbar()
        setupViewPager()

        // Only tabs 0 and 2 get the inactive suffix in their spoken description; tab 1 keeps its
        // default.
        if (fromForcedUpdateScreen) {
            tabLayout.getTabAt(0)?.contentDescription =
                    getString(R.string.e_book_tab_title_all) + getString(R.string.accessibility_forced_update_inactive)
            tabLayout.getTabAt(2)?.contentDescription =
                    getString(R.string.e_book_tab_title_search) + getString(R.string.accessibility_forced_update_inactive)
        }
        tabLayout.apply {
            // Bolds the tab that starts out selected. The result of getTabAt is nullable and is
            // passed without a safe call, so applyStyle must accept a null receiver.
            getTabAt(selectedTabPosition).applyStyle(Typeface.BOLD)
            addOnTabSelectedListener(object: TabSelectionListener() {
                override fun onTabSelected(selectedTab: TabLayout.Tab?) {
                    super.onTabSelected(selectedTab)
                    // A null tab, or any position other than 0, 1 or 2, logs no event.
                    when (selectedTab?.position) {
                        0 -> analytics.trackEvent(R.string.analytics_e_book_all_tab)
                        1 -> analytics.trackEvent(R.string.analytics_e_book_downloaded_tab)
                        2 -> analytics.trackEvent(R.string.analytics_e_book_search_tab)
                    }
                }
            })
        }

        // Runs last in onCreate, after the views and tabs are set up.
        applyAdrStyle()

    }

    override fun onDestroy() {
        // The SDK manager is released before the activity's own teardown in super.onDestroy.
        ApxManager.instance.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the toolbar's back chevron; it closes this screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else
            super.onOptionsItemSelected(item)
    }
}
