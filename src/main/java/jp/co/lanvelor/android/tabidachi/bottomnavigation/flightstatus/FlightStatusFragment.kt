/*
 * Hosts the flight status tab pager and swaps its search tabs for domestic or international result
 * list and details fragments inside the same child container. A transition from a search tab first
 * hides the action bar, every current child fragment and the tab bar. It then replaces the
 * swipeable_tab container and pushes the step onto the back stack under FLIGHT_STATUS_TOP. Display
 * data reaches the new fragment as a Serializable in its arguments bundle, keyed by the companion
 * constants, and details fragments also get the screen they were opened from. Transitions that
 * check the host do nothing when it is not a HomeActivity or has no support action bar.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.lanvelor.android.tabidachi.HomeActivity
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.SwipeableTabFragment
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result.ResultDetailsFragment
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result.ResultListFragment

open class FlightStatusFragment : SwipeableTabFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The adapter is built with this fragment's child fragment manager, and
        // hideSearchFragments later hides whatever children that manager holds.
        val view = super.initializeView(inflater, container, FlightStatusPagerAdapter(this, childFragmentManager))
        this.setTabLayoutContentDescription()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Set again on each resume, with the analytics string ids given in tab order: domestic
        // first, then international.
        setOnTabSelectedListenerForAnalytics(R.string.analytics_flight_status_search_domestic,
                R.string.analytics_flight_status_search_international)
    }

    private fun setTabLayoutContentDescription() {
        // Index 0 is the domestic tab and index 1 the international tab; getTabAt gives null for
        // an index that does not exist, and the safe call then skips that assignment.
        tabLayout.getTabAt(0)?.contentDescription = getString(R.string.accessibility_flight_status_domestic_tab)
        tabLayout.getTabAt(1)?.contentDescription = getString(R.string.accessibility_flight_status_international_tab)
    }

    /**
     * The domestic overload is picked by the argument type. It returns without navigating when the
     * host is not HomeActivity or has no support action bar.
     */
    fun transitionToListScreen(resultListDisplayInfo: DisplayInfo.DomesticResultListDisplayInfo?) {
        if (activity !is HomeActivity) return
        val supportActionBar = (activity as HomeActivity).supportActionBar ?: return
        supportActionBar.hide()

        // Hides the search fragments and the tab bar before the result list is put into the same
        // container.
        hideSearchFragments()

        val resultListFragment = domesticResultListFragment(resultListDisplayInfo)
        // Every result transition uses the same back-stack name, so all result entries share
        // FLIGHT_STATUS_TOP.
        childFragmentManager.beginTransaction()
                .replace(R.id.swipeable_tab, resultListFragment)
                .addToBackStack(FLIGHT_STATUS_TOP)
                .commit()
    }

    /**
     * The display info may be null and is stored as is under RESULT_LIST_DISPLAY_INFO.
     */
    fun domesticResultListFragment(resultListDisplayInfo: DisplayInfo.DomesticResultListDisplayInfo?): ResultListFragment {
        return ResultListFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable(RESULT_LIST_DISPLAY_INFO, resultListDisplayInfo)
            this.arguments = bundle
        }
    }

    /**
     * Coming from the result list, the search UI is already hidden, so this skips the action bar
     * and hide steps and only records RESULT_LIST_SCREEN as the source.
     */
    fun transitionToDetailsFromListScreen(displayInfo: DisplayInfo.DomesticResultDetailsDisplayInfo?) {
        transitionToDetailsScreen(displayInfo, FlightStatusEnums.ScreenName.RESULT_LIST_SCREEN)
    }

    /**
     * From a search tab the search UI is still showing, so this runs the same guard and hide steps
     * as transitionToListScreen before opening details with SEARCH_SCREEN as the source.
     */
    fun transitionToDetailsFromSearchScreen(displayInfo: DisplayInfo.DomesticResultDetailsDisplayInfo?) {
        if (activity !is HomeActivity) return
        val supportActionBar = (activity as HomeActivity).supportActionBar ?: return
        supportActionBar.hide()

        hideSearchFragments()

        transitionToDetailsScreen(displayInfo, FlightStatusEnums.ScreenName.SEARCH_SCREEN)
    }

    /**
     * Overridable. Each call adds another back-stack entry, so going from list to details leaves
     * two entries named FLIGHT_STATUS_TOP.
     */
    open fun transitionToDetailsScreen(displayInfo: DisplayInfo.DomesticResultDetailsDisplayInfo?, screenName: FlightStatusEnums.ScreenName) {
        childFragmentManager.beginTransaction()
                .replace(R.id.swipeable_tab, domesticResultDetailsFragment(displayInfo, screenName))
                .addToBackStack(FLIGHT_STATUS_TOP)
                .commit()
    }

    /**
     * Bundles the possibly null display info together with the source screen enum, both as
     * Serializable values.
     */
    fun domesticResultDetailsFragment(displayInfo: DisplayInfo.DomesticResultDetailsDisplayInfo?, screenName: FlightStatusEnums.ScreenName): ResultDetailsFragment {
        return ResultDetailsFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable(RESULT_DETAILS_DISPLAY_INFO, displayInfo)
            bundle.putSerializable(TRANSITION_SOURCE_SCREEN, screenName)
            this.arguments = bundle
        }
    }

    /**
     * The international overload has the same guard and hide steps as the domestic one but builds
     * the fragment from the international result package.
     */
    fun transitionToListScreen(displayInfo: DisplayInfo.InternationalResultListDisplayInfo?) {
        if (activity !is HomeActivity) return
        val supportActionBar = (activity as HomeActivity).supportActionBar ?: return
        supportActionBar.hide()

        hideSearchFragments()

        val resultListFragment = internationalResultListFragment(displayInfo)
        childFragmentManager.beginTransaction()
                .replace(R.id.swipeable_tab, resultListFragment)
                .addToBackStack(FLIGHT_STATUS_TOP)
                .commit()
    }

    /**
     * Fully qualified because the imported ResultListFragment name refers to the domestic class.
     */
    fun internationalResultListFragment(displayInfo: DisplayInfo.InternationalResultListDisplayInfo?): jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result.ResultListFragment {
        return jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result.ResultListFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable(RESULT_LIST_DISPLAY_INFO, displayInfo)
            this.arguments = bundle
        }
    }

    fun transitionToDetailsFromListScreen(displayInfo: DisplayInfo.InternationalResultDetailsDisplayInfo?) {
        transitionToDetailsScreen(displayInfo, FlightStatusEnums.ScreenName.RESULT_LIST_SCREEN)
    }

    fun transitionToDetailsFromSearchScreen(displayInfo: DisplayInfo.InternationalResultDetailsDisplayInfo?) {
        if (activity !is HomeActivity) return
        val supportActionBar = (activity as HomeActivity).supportActionBar ?: return
        supportActionBar.hide()

        hideSearchFragments()

        transitionToDetailsScreen(displayInfo, FlightStatusEnums.ScreenName.SEARCH_SCREEN)
    }

    open fun transitionToDetailsScreen(displayInfo: DisplayInfo.InternationalResultDetailsDisplayInfo?, screenName: FlightStatusEnums.ScreenName) {
        val fragment = internationalResultDetailsFragment(displayInfo, screenName)
        childFragmentManager.beginTransaction()
                .replace(R.id.swipeable_tab, fragment)
                .addToBackStack(FLIGHT_STATUS_TOP)
                .commit()
    }

    fun internationalResultDetailsFragment(displayInfo: DisplayInfo.InternationalResultDetailsDisplayInfo?, screenName: FlightStatusEnums.ScreenName): jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result.ResultDetailsFragment {
        return jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result.ResultDetailsFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable(RESULT_DETAILS_DISPLAY_INFO, displayInfo)
            bundle.putSerializable(TRANSITION_SOURCE_SCREEN, screenName)
            this.arguments = bundle
        }
    }

    fun showLoadingSpinnerView() {
        loadingSpinnerView.visibility = View.VISIBLE
    }

    fun hideLoadingSpinnerView() {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        loadingSpinnerView.visibility = View.GONE
    }

    private fun hideSearchFragments() {
        // Each child is hidden in its own commit, and commit only schedules the change. None of
        // these hide transactions is added to the back stack.
        childFragmentManager.fragments.forEach { childFragmentManager.beginTransaction().hide(it).commit() }
        setTabLayoutVisibility(View.GONE)
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setTabLayoutVisibility(visibility: Int) {
        tabLayout.visibility = visibility
    }

    companion object {
        const val FLIGHT_STATUS_TOP = "flightStatusTop"
        /**
         * Argument keys shared by the domestic and international fragments of the same kind.
         */
        const val RESULT_DETAILS_DISPLAY_INFO = "resultDetailsDisplayInfo"
        const val RESULT_LIST_DISPLAY_INFO = "resultListDisplayInfo"
        const val TRANSITION_SOURCE_SCREEN = "transitionSourceScreen"
    }
}
