/*
 * Shows a bottom sheet with a tabbed pager for reservation search, opens it fully expanded, and
 * sends an analytics event whenever a tab is selected. onCreate sets a shared-preferences flag
 * marking the sheet as showing and reads whether it was opened from the home screen. onDestroy
 * clears that flag again. onCreateView binds the views, links the pager to the tab layout with
 * swiping turned off, and adds the tab listener. That listener picks one of four event resources
 * from the tab title and the home flag. Every dismissal posts a null toast message through the
 * app's live-data poster.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import app.ui.tabs.TabSelectionListener
import app.ui.tabs.applyStyle

import biz.laenger.android.vpbs.BottomSheetUtils
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior
import biz.laenger.android.vpbs.ViewPagerBottomSheetDialog
import biz.laenger.android.vpbs.ViewPagerBottomSheetDialogFragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.tabs.TabLayout

import analytics2.AnalyticsTracker

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.BottomNavigationViewPager

class ReservationSearchTabBottomSheetDialogFragment: ViewPagerBottomSheetDialogFragment() {
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var liveDataUpdater: LiveDataProvider.LiveDataPoster
    /**
     * Dismissing the dialog also runs onDismiss below, which posts the null toast message.
     */
    @OnClick(R.id.reservation_search_bottom_sheet_close_button)
    fun didClickClose() {
        val isTalkBack = (activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled
        if (isTalkBack) {
            // アクセシビリティ設定ON
            dismiss()
        }
        dismiss()
    }

    @BindView(R.id.top_tab_view_pager)
    lateinit var viewPager: BottomNavigationViewPager
    @BindView(R.id.top_tab_layout)
    lateinit var bottomSheetTabLayout: TabLayout
    @BindView(R.id.loading_spinner)
    lateinit var loadingSpinnerView: RelativeLayout
    /**
     * Valid only after onCreateView has bound loadingSpinnerView; an earlier call throws on the
     * uninitialized lateinit field.
     */
    fun hideLoadingSpinner() {
        loadingSpinnerView.visibility = View.GONE
    }
    fun showLoadingSpinner() {
        loadingSpinnerView.visibility = View.VISIBLE
    }

    private lateinit var analytics: AnalyticsTracker

    /**
     * Defaults to true (home) when the preference is missing, and chooses between the home and
     * my_trips analytics resources in the tab listener.
     */
    private var isFromTopFragment: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveDataUpdater = ANAApplication.getAppComponent(activity).liveDataUpdater
        sharedPreferences = SharedPreferencesProvider.getPreferences(requireActivity())
        // Stays true from creation until onDestroy writes false, so it is still true between a
        // dismissal and the fragment's destruction.
        sharedPreferences.edit()
            .putBoolean("SHOWS_BOTTOM_SHEET", true)
            .apply()
        // Read only once here, so a change to the preference after creation does not affect which
        // events this sheet sends.
        isFromTopFragment = sharedPreferences.getBoolean("IS_FROM_TOP_FRAGMENT", true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        analytics = ANAApplication.getAppComponent(activity).analytics
        val view = inflater.inflate(R.layout.reservation_search_bottom_sheet, null, false)
        // Without a context, the layout is returned unbound, and the lateinit views, adapter and
        // tab listener are never set up.
        val context = context ?: return view
        ButterKnife.bind(this, view)
        viewPager.adapter = ReservationSearchPagerAdapter(context, childFragmentManager)
        // With paging off, pages change only through the tab layout; setupViewPager ties the pager
        // to the enclosing bottom sheet so its scrolling follows the visible page.
        viewPager.setPagingEnabled(false)
        BottomSheetUtils.setupViewPager(viewPager)
        bottomSheetTabLayout.setupWithViewPager(viewPager)

        bottomSheetTabLayout.addOnTabSelectedListener(object : TabSelectionListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                super.onTabSelected(tab)
                tab?.apply {
                    val title = text.toString()
                    // Any title other than the domestic tab string counts as international; for
                    // example, the domestic tab opened from my trips sends
                    // analytics_my_trips_reservation_search_dom.
                    val isDomestic = title == getString(R.string.domestic_route_tab)
                    analytics.trackEvent(
                        if (isDomestic) {
                            // 国内
                            if (isFromTopFragment) {
                                // home
                                R.string.analytics_home_reservation_search_dom
                            }  else {
                                //my_trips
                                R.string.analytics_my_trips_reservation_search_dom
                            }
                        } else {
                            // 国際
                            if (isFromTopFragment) {
                                // home
                                R.string.analytics_home_reservation_search_int
                            } else {
                                // my_trips
                                R.string.analytics_my_trips_reservation_search_int
                            }
                        }
                    )
                }
            }
        })


        val dialog = dialog
        // The nullable type check also passes when dialog is null, and the safe call then skips
        // setting the listener.
        if (dialog is ViewPagerBottomSheetDialog?) {
            dialog?.setOnShowListener { di ->
                expandBottomSheet(di)
            }
        }

        // 選択中のタブにスタイルをあてる
        bottomSheetTabLayout.getTabAt(
            bottomSheetTabLayout.selectedTabPosition
        ).applyStyle(1)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        sharedPreferences.edit()
            .putBoolean("SHOWS_BOTTOM_SHEET", false)
            .apply()
    }

    /**
     * Runs on every dismissal, whether from the close button or from the sheet being dismissed
     * otherwise, using the poster taken in onCreate.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        liveDataUpdater.postToastMessage(null)
    }
    
    companion object {
        /**
         * Finds the sheet container by its design_bottom_sheet id and sets its behavior to
         * expanded, so the sheet opens at full height instead of its peek height.
         */
        private fun expandBottomSheet(di: DialogInterface) {
            val bottomSheetDialog = di as ViewPagerBottomSheetDialog
            val sheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            val behavior = ViewPagerBottomSheetBehavior.from(sheetInternal)
            behavior.state = ViewPagerBottomSheetBehavior.STATE_EXPANDED
        }
    }
}
