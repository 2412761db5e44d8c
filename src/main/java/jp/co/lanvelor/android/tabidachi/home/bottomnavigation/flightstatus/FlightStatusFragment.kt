/*
 * Hosts the flight status tabs and swaps result list and result detail screens into the swipeable
 * tab container. Each show method builds a child fragment, puts its Serializable display info, and
 * for details also its source screen, into an arguments Bundle. It then replaces the container
 * content in a transaction added to the back stack under one shared name. The entry points from
 * search first hide the action bar, the existing children and the tab strip. onCreateView sets up
 * the tabs and restores the saved tab position.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.tabs.TabSelectionListener
import app.ui.tabs.applyStyle
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.SwipeableTabFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.ScreenName
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result.ResultDetailsFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result.ResultListFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result.ResultDetailsFragment as InternationalResultDetailsFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result.ResultListFragment as InternationalResultListFragment

open class FlightStatusFragment : SwipeableTabFragment() {

    companion object {
        /**
         * Every replace transaction in this class goes onto the back stack under this one name.
         */
        private const val BACK_STACK_KEY = "flightStatusTop"
    }

    private fun hideChildFragments() {
        childFragmentManager.fragments.forEach {
            // Each child is hidden in its own committed transaction. These commits are queued
            // ahead of the replace that every caller issues right after.
            childFragmentManager.beginTransaction().hide(it).commit()
        }
        setTabLayoutVisibility(View.GONE)
    }

    private fun setTabAccessibilityLabels() {
        // Tab 0 gets the domestic label and tab 1 the international one. If a tab is absent,
        // getTabAt returns null and its label is skipped.
        tabLayout.getTabAt(0)?.setContentDescription(getString(R.string.accessibility_flight_status_domestic_tab))
        tabLayout.getTabAt(1)?.setContentDescription(getString(R.string.accessibility_flight_status_international_tab))
    }

    /**
     * transitionSourceScreen records whether the details were reached from a result list or from
     * search. Callers pass RESULT_LIST_SCREEN or SEARCH_SCREEN.
     */
    open fun replaceWithDomesticDetails(
        displayInfo: DisplayInfo.DomesticResultDetailsDisplayInfo?,
        transitionSourceScreen: ScreenName
    ) {
        val fragment = createDomesticDetailsFragment(displayInfo, transitionSourceScreen)
        // replace removes whatever the container holds, and addToBackStack lets a back action
        // bring it back.
        childFragmentManager.beginTransaction()
            .replace(R.id.swipeable_tab, fragment)
            .addToBackStack(BACK_STACK_KEY)
            .commit()
    }

    open fun replaceWithInternationalDetails(
        displayInfo: DisplayInfo.InternationalResultDetailsDisplayInfo?,
        transitionSourceScreen: ScreenName
    ) {
        val fragment = createInternationalDetailsFragment(displayInfo, transitionSourceScreen)
        childFragmentManager.beginTransaction()
            .replace(R.id.swipeable_tab, fragment)
            .addToBackStack(BACK_STACK_KEY)
            .commit()
    }

    fun createDomesticDetailsFragment(
        displayInfo: DisplayInfo.DomesticResultDetailsDisplayInfo?,
        transitionSourceScreen: ScreenName
    ): ResultDetailsFragment {
       return ResultDetailsFragment().apply {
            val arguments = Bundle()
            // A null displayInfo is stored as a null value under the key rather than being left
            // out.
            arguments.putSerializable("resultDetailsDisplayInfo", displayInfo)
            arguments.putSerializable("transitionSourceScreen", transitionSourceScreen)
            this.arguments = arguments
        }
    }

    /**
     * Unlike the details builders, no source screen is passed to list fragments.
     */
    fun createDomesticListFragment(displayInfo: DisplayInfo.DomesticResultListDisplayInfo?) =
        ResultListFragment().apply {
            val arguments = Bundle()
            arguments.putSerializable("resultListDisplayInfo", displayInfo)
            this.arguments = arguments
    }

    fun hideLoadingSpinner() {
        loadingSpinnerView.visibility = View.GONE
    }

    fun createInternationalDetailsFragment(
        displayInfo: DisplayInfo.InternationalResultDetailsDisplayInfo?,
        transitionSourceScreen: ScreenName
    ) =
        InternationalResultDetailsFragment().apply {
            val arguments = Bundle()
            arguments.putSerializable("resultDetailsDisplayInfo", displayInfo)
            arguments.putSerializable("transitionSourceScreen", transitionSourceScreen)
            this.arguments = arguments
        }

    fun createInternationalListFragment(displayInfo: DisplayInfo.InternationalResultListDisplayInfo?) =
        InternationalResultListFragment().apply {
            val arguments = Bundle()
            arguments.putSerializable("resultListDisplayInfo", displayInfo)
            this.arguments = arguments
        }

    /**
     * Takes a View visibility constant such as View.GONE or View.VISIBLE.
     */
    fun setTabLayoutVisibility(visibility: Int) {
        tabLayout.visibility = visibility
    }

    fun showLoadingSpinner() {
        loadingSpinnerView.visibility = View.VISIBLE
    }

    /**
     * Reached from a result list, so the tab strip and action bar are left as they are.
     */
    fun showDomesticDetails(displayInfo: DisplayInfo.DomesticResultDetailsDisplayInfo?) {
        replaceWithDomesticDetails(displayInfo, ScreenName.RESULT_LIST_SCREEN)
    }

    fun showInternationalDetails(displayInfo: DisplayInfo.InternationalResultDetailsDisplayInfo?) {
        replaceWithInternationalDetails(displayInfo, ScreenName.RESULT_LIST_SCREEN)
    }

    /**
     * The elvis return fires whenever the run block yields null. That happens when the activity is
     * not a HomeActivity, and also when supportActionBar is null, because hide() is then skipped.
     * In both cases nothing is hidden or replaced.
     */
    fun showDomesticDetailsFromSearch(displayInfo: DisplayInfo.DomesticResultDetailsDisplayInfo?) {
        (activity as? HomeActivity)?.run {
            supportActionBar?.hide()
        } ?: return
        hideChildFragments()
        replaceWithDomesticDetails(displayInfo, ScreenName.SEARCH_SCREEN)
    }

    /**
     * Has the same early return as the domestic search entry, including when there is no action
     * bar.
     */
    fun showInternationalDetailsFromSearch(displayInfo: DisplayInfo.InternationalResultDetailsDisplayInfo?) {
        (activity as? HomeActivity)?.run {
            supportActionBar?.hide()
        } ?: return
        hideChildFragments()
        replaceWithInternationalDetails(displayInfo, ScreenName.SEARCH_SCREEN)
    }

    /**
     * Has the same early-return rule and hiding steps as the search details entries, but shows a
     * list fragment.
     */
    fun showDomesticList(displayInfo: DisplayInfo.DomesticResultListDisplayInfo?) {
        (activity as? HomeActivity)?.run {
            supportActionBar?.hide()
        } ?: return
        hideChildFragments()
        val fragment = createDomesticListFragment(displayInfo)
        // Uses the same replace, back stack and commit steps as the details helpers, written with
        // apply instead of chaining.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.swipeable_tab, fragment)
            addToBackStack(BACK_STACK_KEY)
            commit()
        }
    }

    fun showInternationalList(displayInfo: DisplayInfo.InternationalResultListDisplayInfo?) {
        (activity as? HomeActivity)?.run {
            supportActionBar?.hide()
        } ?: return
        hideChildFragments()
        val fragment = createInternationalListFragment(displayInfo)
        childFragmentManager.beginTransaction().apply {
            replace(R.id.swipeable_tab, fragment)
            addToBackStack(BACK_STACK_KEY)
            commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.createTabView(inflater, container, FlightStatusPagerAdapter(this, childFragmentManager))
        setTabAccessibilityLabels()
        // The analytics string resources follow the tab order, domestic first and then
        // international.
        addTabListener(
            R.string.analytics_bottom_navigation_flight_status_search_domestic,
            R.string.analytics_bottom_navigation_flight_status_search_international
        )
        with(tabLayout) {
            addOnTabSelectedListener(TabSelectionListener())
            // TabLayout does not call newly added listeners for the tab that is already selected,
            // so that tab is styled here directly.
            getTabAt(selectedTabPosition).applyStyle(1)
        }

        // Restores the last tab from shared preferences. It falls back to index 0, the domestic
        // tab, when no value is saved.
        viewPager.currentItem =
            SharedPreferencesProvider.getPreferences(requireActivity())
                .getInt("FLIGHT_STATUS_TAB_POSITION", 0)

        return view
    }
}
