/*
 * Turns a selected navigation-drawer row into an action: analytics first, then a web view, an
 * external URI, a custom tab, a screen launch, a logout, or a jump into the home screen's
 * flight-booking tabs. A subclass must fill menuItemsLoggedOut and menuItemsLoggedIn. Every
 * position lookup picks one of these two lists from session.isLoggedIn at call time, so the count,
 * type and item for a position all follow the current login state. selectPosition and
 * handleMenuItem are the entry points, and each private open or launch helper handles one item
 * class. Award items drive the home screen through temporary preference flags and delayed
 * main-thread clicks.
 */
package app.drawer

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.drawerlayout.widget.DrawerLayout
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.list.MobileTicketListActivity
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.HomePagerAdapter
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.BookDomesticFlightsFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.BookFlightsFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.BookFlightsPagerAdapter
import jp.co.lanvelor.android.tabidachi.push.PushRegistrar
import jp.co.lanvelor.android.tabidachi.session.LoginActivity
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.timeline.TimelineListActivity
import jp.co.lanvelor.android.tabidachi.timeline.TimelineUpdater
import jp.co.lanvelor.android.tabidachi.util.buildCampaignUrl
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

/**
 * The constructor only stores collaborators. The init block then takes shared services from the
 * application component and builds two country-specific URLs, so session.countryCode is read once
 * here and later country changes are not reflected.
 */
abstract class DrawerMenuController(
    private val activity: Activity,
    private val drawerLayout: DrawerLayout,
    private val session: UserSession,
    /**
     * Callback run when a logged-in user selects the login item.
     */
    private val onLogout: Runnable
) {

    /**
     * Used only to navigate from the home screen for ActivityMenuItem rows.
     */
    private val pushDelegate: PushRegistrar
    private val analytics: AnalyticsTracker

    /**
     * Refreshed right before the timeline screen is started from launchActivity.
     */
    private val timelineDelegate: TimelineUpdater
    /**
     * Protected so subclasses can read it, along with awardReservationUrl; this class never reads
     * either one itself.
     */
    protected val internationalCheckInUrl: String
    protected val awardReservationUrl: String
    /**
     * Both lists must be assigned before selectPosition, selectLastItem, getMenuItem,
     * menuItemCount or getMenuItemType run, otherwise Kotlin throws
     * UninitializedPropertyAccessException. The same position can name different items in the two
     * lists.
     */
    lateinit var menuItemsLoggedOut: List<MenuItem>
    lateinit var menuItemsLoggedIn: List<MenuItem>

    /**
     * Used only to carry the FROM_DRAWER_MENU_AWARD_BUTTON flag during award navigation.
     */
    private val preferences: SharedPreferences

    init {
        val appComponent = ANAApplication.getAppComponent(activity)
        pushDelegate = appComponent.pushDelegate
        analytics = appComponent.analytics
        timelineDelegate = appComponent.timelineDelegate
        preferences = SharedPreferencesProvider[activity]

        // String.format fills the resource's placeholder with the session country code.
        internationalCheckInUrl = String.format(
            activity.getString(R.string.WEBVIEW_INTERNATIONAL_CHECK_IN_URL),
            session.countryCode
        )

        awardReservationUrl = String.format(
            activity.getString(R.string.WEBVIEW_INTERNATIONAL_AWARD_RESERVATION),
            session.countryCode
        )
    }

    /**
     * Returns without doing anything when the item has no activity class. It shows the home
     * spinner before handing off to the push delegate, and this path does not close the drawer.
     */
    private fun openActivityInHome(menuItem: MenuItem) {
        val activityClass = menuItem.activityClass ?: return
        resetHome()
        pushDelegate.navigateToNextScreen(activity, activityClass, true)
    }

    /**
     * Items without an activity class are ignored. The logout check comes before any start, so a
     * logged-in user who picks the login row runs onLogout and never opens the login screen.
     */
    private fun launchActivity(item: MenuItem) {
        val activityClass = item.activityClass ?: return

        if (session.isLoggedIn && item.activityClass == LoginActivity::class.java) {
            onLogout.run()
            drawerLayout.closeDrawers()
            return
        }

        // The timeline is refreshed before its screen opens, and it is started for a result with
        // request code 16, which the host's onActivityResult receives when it returns.
        if (item.activityClass == TimelineListActivity::class.java) {
            timelineDelegate.refresh()
            activity.startActivityForResult(Intent(activity, activityClass), 16)
            return
        }

        activity.startActivity(Intent(activity, activityClass))
    }

    /**
     * Returns false only for exact string matches with the three resource URLs listed; any other
     * URL, including one with extra query text, counts as internal.
     */
    private fun isInternalUrl(url: String): Boolean {
        val excludedUrl = listOf(
            activity.getString(R.string.WEBVIEW_JOIN_MILEAGE_CLUB_URL),
            activity.getString(R.string.WEBVIEW_PRIVACY_POLICY_URL),
            activity.getString(R.string.WEBVIEW_SECURITY_WAITING_TIME_DOMESTIC)
        )

        return !excludedUrl.contains(url)
    }

    /**
     * Only a HomeActivity host shows the spinner; on any other host this does nothing.
     */
    private fun resetHome() {
        (activity as? HomeActivity)?.showLoadingSpinner()
    }

    /**
     * The system must resolve an ACTION_VIEW handler; if none exists, startActivity throws
     * ActivityNotFoundException, which is not caught here.
     */
    private fun openUri(menuItem: UriMenuItem) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(menuItem.uri))
        activity.startActivity(intent)
    }

    /**
     * Opens the URI in a custom tab that shows the page title and uses a white toolbar resolved
     * from resources.
     */
    private fun openCustomTab(menuItem: CustomTabMenuItem) {
        val toolbarColor = ColorResolver.getColor(R.color.white, activity)
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setToolbarColor(toolbarColor)
            .build()
        customTabsIntent.launchUrl(activity, Uri.parse(menuItem.uri))
    }

    /**
     * Picks the final URL in this order: the two reservation URLs are rewritten by
     * DeveloperUrls.resolveLink, campaign items get a generated campaign URL, and any other item
     * uses its URL unchanged.
     */
    private fun openWebView(urlMenuItem: WebViewMenuItem) {
        // The first matching branch wins, so an item with one of these URLs and the campaign title
        // still goes through resolveLink.
        val url = when {
            listOf(
                activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL),
                activity.getString(R.string.WEBVIEW_DOMESTIC_AWARD_RESERVATION)
            ).contains(urlMenuItem.url) ->
                DeveloperUrls.resolveLink(urlMenuItem.url, activity)
            // Matches on the title resource, not the URL, so the item's own url is ignored for
            // campaign items.
            urlMenuItem.title == R.string.campaign ->
                buildCampaignUrl(session, activity, R.string.menu_campaign_cid)
            else ->
                urlMenuItem.url
        }

        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", url)
        // The three excluded URLs get an explicit false for both extras; internal URLs leave both
        // extras out of the intent.
        if (!isInternalUrl(url)) {
            intent.putExtra("withSSO", false)
            intent.putExtra("isUrlPasswordProtected", false)
        }
        activity.startActivity(intent)
    }

    /**
     * The position indexes the list chosen by the current login state, and an out-of-range
     * position throws IndexOutOfBoundsException.
     */
    fun selectPosition(position: Int) {
        val menuItem = getMenuItem(position)
        handleMenuItem(menuItem)
    }

    /**
     * Analytics are sent for every item before dispatch, with isExpandedBefore left at false, so
     * expandable categories always log their open event here.
     */
    fun handleMenuItem(menuItem: MenuItem) {
        sendAnalytics(menuItem)

        // ExpandableMenuItem and DualButtonMenuItem have no branch of their own and fall to
        // launchActivity. That call returns early because their activity class is null, but the
        // drawer still closes.
        when (menuItem) {
            is WebViewMenuItem -> {
                openWebView(menuItem)
                drawerLayout.closeDrawers()
            }
            is UriMenuItem -> {
                openUri(menuItem)
                drawerLayout.closeDrawers()
            }
            is CustomTabMenuItem -> {
                openCustomTab(menuItem)
                drawerLayout.closeDrawers()
            }
            is ActivityMenuItem -> {
                // Unlike every other branch, this one does not close the drawer.
                openActivityInHome(menuItem)
            }
            is AwardMenuItem -> {
                // The drawer closes before award navigation starts, while the other branches close
                // it after their action.
                drawerLayout.closeDrawers()
                openAwardReservation(menuItem)
            }
            else -> {
                launchActivity(menuItem)
                drawerLayout.closeDrawers()
            }
        }
    }

    /**
     * Does nothing outside a HomeActivity host. It switches the bottom navigation to book flights
     * and takes the BookFlightsFragment at pager index 2. It then selects tab 0 and clicks the
     * award button for domestic items, or selects tab 1 for international ones. A missing adapter,
     * fragment or tab ends the method silently, possibly after the bottom navigation has already
     * changed.
     */
    private fun openAwardReservation(awardMenuItem: AwardMenuItem) {
        // When drawer award reservation tab is clicked, from home page (HomeActivity) we need
        // to open Book Flight section and select Award Reservation tab (Domestic, or International)
        val activity = activity as? HomeActivity ?: return

        // apply() updates the in-memory preferences at once, so listeners fired synchronously by
        // the selection below read the flag as true. Removing it right after limits the flag to
        // that one synchronous change.
        preferences.edit().putBoolean("FROM_DRAWER_MENU_AWARD_BUTTON", true).apply()
        activity.navigationView.selectedItemId = R.id.book_flights_item
        preferences.edit().remove("FROM_DRAWER_MENU_AWARD_BUTTON").apply()

        val homePagerAdapter = activity.pager.adapter as? HomePagerAdapter ?: return
        val bookFlightsFragment = homePagerAdapter.getFragment(2) as? BookFlightsFragment ?: return

        // Domestic items select their tab now and click the award button later; international
        // items select their tab only after the delay.
        if (awardMenuItem.isDomestic) {
            val domesticFlightsTab = bookFlightsFragment.tabLayout.getTabAt(0) ?: return

            // this clicking here will send user to Domestic Book Flight Section
            preferences.edit().putBoolean("FROM_DRAWER_MENU_AWARD_BUTTON", true).apply()
            domesticFlightsTab.select()
            preferences.edit().remove("FROM_DRAWER_MENU_AWARD_BUTTON").apply()

            // Our focus is in the domestic flights fragment but we need to send user to
            // award flights tab, and the following code will do it.
            val bookFlightsPagerAdapter = bookFlightsFragment.viewPager.adapter as?
                BookFlightsPagerAdapter ?: return

            // The posted block runs on the main thread 150 ms later and looks the fragment up only
            // at that moment. If index 0 does not hold a BookDomesticFlightsFragment by then,
            // nothing is clicked.
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.postDelayed(
                {
                    val fragment = bookFlightsPagerAdapter.getFragment(0) as? BookDomesticFlightsFragment
                        ?: return@postDelayed

                    // This should send user to "Award Reservation" tab under Domestic Section
                    preferences.edit().putBoolean("FROM_DRAWER_MENU_AWARD_BUTTON", true).apply()
                    // The flag wraps the click just as it wraps the tab selections, so handlers
                    // that run synchronously from performClick see it set.
                    fragment.awardReservationTabButton.performClick()
                    preferences.edit().remove("FROM_DRAWER_MENU_AWARD_BUTTON").apply()
                },
                150L
            )
        } else {
            // If there is no tab at index 1, the method ends before anything is posted.
            val tabInternational = bookFlightsFragment.tabLayout.getTabAt(1) ?: return
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    preferences.edit().putBoolean("FROM_DRAWER_MENU_AWARD_BUTTON", true).apply()
                    tabInternational.select()
                    preferences.edit().remove("FROM_DRAWER_MENU_AWARD_BUTTON").apply()
                },
                150L
            )
        }
    }

    /**
     * With three items, position 2 is selected. With an empty list, menuItemCount is 0 and
     * position -1 is requested, which throws.
     */
    fun selectLastItem() {
        val lastPosition = menuItemCount - 1
        selectPosition(lastPosition)
    }

    /**
     * Reads session.isLoggedIn on every call, so the same position can return different items
     * before and after login.
     */
    fun getMenuItem(position: Int): DrawerMenuItems.MenuItem {
        val menuItems = if (session.isLoggedIn) menuItemsLoggedIn else menuItemsLoggedOut
        return menuItems[position]
    }

    val menuItemCount: Int
        get() {
            val menuItems = if (session.isLoggedIn) menuItemsLoggedIn else menuItemsLoggedOut
            return menuItems.size
        }

    // View types: 1 login, 2 plain activity, 3 mobile ticket list, 4 dual button, 5 expandable
    fun getMenuItemType(position: Int): Int {
        // The instance checks come first, so a dual-button or expandable item gets 4 or 5 whatever
        // its activity class. A login ActivityMenuItem yields 1, and a WebViewMenuItem yields 2
        // because its class is WebViewActivity.
        val menuItem = getMenuItem(position)
        return when {
            menuItem is DrawerMenuItems.DualButtonMenuItem -> 4
            menuItem is DrawerMenuItems.ExpandableMenuItem -> 5
            menuItem.activityClass == LoginActivity::class.java -> 1
            menuItem.activityClass == MobileTicketListActivity::class.java -> 3
            else -> 2
        }
    }

    /**
     * Maps the item's title resource to an analytics event resource and tracks it. Expandable
     * category titles pick a close event when isExpandedBefore is true and an open event
     * otherwise; for example, my booking with true yields analytics_sidenav_menu_my_booking_close.
     * The timeline category always logs the timeline list event, and titles not listed produce
     * null, so nothing is tracked.
     */
    @Suppress("LongMethod")
    fun sendAnalytics(menuItem: DrawerMenuItems.MenuItem, isExpandedBefore: Boolean = false) {
        val resourceId = when (menuItem.title) {
            R.string.drawer_menu_category_my_booking -> if (isExpandedBefore) R.string.analytics_sidenav_menu_my_booking_close else R.string.analytics_sidenav_menu_my_booking_open
            R.string.drawer_menu_category_book_flights -> if (isExpandedBefore) R.string.analytics_sidenav_menu_book_flights_close else R.string.analytics_sidenav_menu_book_flights_open
            R.string.drawer_menu_category_airport -> if (isExpandedBefore) R.string.analytics_sidenav_menu_airport_services_close else R.string.analytics_sidenav_menu_airport_services_open
            R.string.drawer_menu_category_taxi -> if (isExpandedBefore) R.string.analytics_sidenav_menu_airport_transfer_close else R.string.analytics_sidenav_menu_airport_transfer_open
            R.string.drawer_menu_category_inflight -> if (isExpandedBefore) R.string.analytics_sidenav_menu_inflight_services_close else R.string.analytics_sidenav_menu_inflight_services_open
            R.string.drawer_menu_category_online_checkin -> if (isExpandedBefore) R.string.analytics_sidenav_menu_online_checkin_close else R.string.analytics_sidenav_menu_online_checkin_open
            R.string.drawer_menu_category_my_timeline -> R.string.analytics_sidenav_timeline_list
            R.string.drawer_menu_category_setting -> if (isExpandedBefore) R.string.analytics_sidenav_menu_settings_close else R.string.analytics_sidenav_menu_settings_open
            R.string.drawer_menu_category_other -> if (isExpandedBefore) R.string.analytics_sidenav_menu_other_close else R.string.analytics_sidenav_menu_other_open
            R.string.drawer_menu_domestic_inflight_wifi -> R.string.analytics_sidenav_inflight_wifi_domestic
            R.string.international_inflight_wifi -> R.string.analytics_sidenav_inflight_wifi_international
            R.string.airport_transfer_reservation -> R.string.analytics_sidenav_airport_transfer
            R.string.baggage_tracking_title -> R.string.analytics_sidenav_baggage_tracking
            R.string.car_rental -> R.string.analytics_sidenav_car_rental
            R.string.standby_at_the_airport -> R.string.analytics_sidenav_standby_airport
            R.string.narita_lounge_congestion_situation -> R.string.analytics_sidenav_int_lounge_congestion_menu
            R.string.haneda_lounge_congestion_situation -> R.string.analytics_sidenav_dms_lounge_congestion_menu
            R.string.international_award_reservation -> R.string.analytics_sidenav_international_award_reservation
            R.string.domestic_award_reservation -> R.string.analytics_sidenav_domestic_award_reservation
            R.string.tabi_kupon -> R.string.analytics_sidenav_tabi_coupon
            R.string.inflight_entertainment -> R.string.analytics_sidenav_inflight_entertainment
            R.string.irgl_coverage -> R.string.analytics_sidenav_irregular_compensation
            R.string.domestic_lodging_reference_number_6_digits -> R.string.analytics_sidenav_taas_dms_digits6_menu
            R.string.domestic_lodging_reference_number_11_digits -> R.string.analytics_sidenav_taas_dms_digits11_menu
            R.string.maas_pf -> R.string.analytics_sidenav_travel_cube_mybooking
            R.string.campaign -> R.string.analytics_sidenav_campaign_information
            R.string.domestic_receipt -> R.string.analytics_sidenav_dms_search_receipt
            R.string.mobile_ticket_list -> R.string.analytics_sidenav_mb_list
            R.string.haneda_airport_map_domestic -> R.string.analytics_sidenav_hnd_airport_map_domestic
            R.string.haneda_airport_map_international -> R.string.analytics_sidenav_hnd_airport_map_international
            R.string.haneda_security_waiting_time -> R.string.analytics_sidenav_haneda_security_waiting_time
            R.string.security_waiting_time_domestic -> R.string.analytics_sidenav_security_gate_waiting_time
            R.string.side_nav_domestic_online_check_in -> R.string.analytics_sidenav_domestic_checkin
            R.string.side_nav_international_online_check_in -> R.string.analytics_sidenav_international_checkin
            R.string.ana_web_site -> R.string.analytics_sidenav_ana_web_site
            R.string.cookie_policy -> R.string.analytics_sidenav_external_transmission
            R.string.terms_of_use -> R.string.analytics_sidenav_terms_of_use
            R.string.privacy_policy -> R.string.analytics_sidenav_privacy_policy_menu
            R.string.contact_us -> R.string.analytics_sidenav_contact_us
            R.string.login -> R.string.analytics_sidenav_login
            R.string.logout -> R.string.analytics_sidenav_logout
            R.string.join_mileage_club -> R.string.analytics_sidenav_join_mileage_club
            R.string.membership_cancellation -> R.string.analytics_sidenav_membership_cancellation
            R.string.push_notification_setting -> R.string.analytics_sidenav_push_notification_settings
            R.string.drawer_menu_search_reservation_domestic -> R.string.analytics_sidenav_mybooking_dms_menu
            R.string.search_reservation_domestic_tour -> R.string.analytics_sidenav_mybooking_domtour
            R.string.search_reservation_international -> R.string.analytics_sidenav_mybooking_int_menu
            R.string.search_reservation_international_tour -> R.string.analytics_sidenav_mybooking_inttour
            R.string.my_booking_e_library -> R.string.analytics_e_book_menu
            else -> null
        }
        resourceId?.let { analytics.trackEvent(it) }
    }

    /**
     * A named companion holding the item hierarchy, reachable as
     * DrawerMenuController.DrawerMenuItems or through the class name alone.
     */
    companion object DrawerMenuItems {
        /**
         * The title resource also drives the analytics mapping and the campaign check. A null
         * activityClass means the item opens no activity through launchActivity, and plain
         * MenuItem instances fall to that method in handleMenuItem.
         */
        open class MenuItem(
            @StringRes val title: Int,
            val activityClass: Class<out Activity>?,
            shouldDisplaySeparator: Boolean
        ) {
            /**
             * Public getter with a private setter; nothing in this class changes it after
             * construction.
             */
            var shouldDisplaySeparator: Boolean = shouldDisplaySeparator
                private set
        }

        /**
         * Handled by openActivityInHome, not launchActivity, so the login and timeline special
         * cases never apply to it.
         */
        class ActivityMenuItem(
            @StringRes title: Int,
            activityClass: Class<out Activity>,
            shouldDisplaySeparator: Boolean
        ) : MenuItem(title, activityClass, shouldDisplaySeparator)

        /**
         * The activity class is fixed to WebViewActivity, which getMenuItemType maps to type 2.
         */
        class WebViewMenuItem(
            @StringRes title: Int,
            val url: String,
            shouldDisplaySeparator: Boolean
        ) : MenuItem(title, WebViewActivity::class.java, shouldDisplaySeparator)

        /**
         * Carries the same data as CustomTabMenuItem; the two differ only in how handleMenuItem
         * opens the uri.
         */
        class UriMenuItem(
            @StringRes title: Int,
            val uri: String,
            shouldDisplaySeparator: Boolean
        ) : MenuItem(title, null, shouldDisplaySeparator)

        class CustomTabMenuItem(
            @StringRes title: Int,
            val uri: String,
            shouldDisplaySeparator: Boolean
        ) : MenuItem(title, null, shouldDisplaySeparator)

        /**
         * Holds two child items. Selecting this row itself only sends analytics and closes the
         * drawer, since handleMenuItem has no branch for it.
         */
        class DualButtonMenuItem(
            @StringRes title: Int,
            val leftButtonItem: MenuItem,
            val rightButtonItem: MenuItem,
            shouldDisplaySeparator: Boolean
        ) : MenuItem(title, null, shouldDisplaySeparator)

        /**
         * isExpandable is the only public mutable field on items, and this class never reads it.
         */
        class ExpandableMenuItem(
            @StringRes title: Int,
            val menuItemList: List<MenuItem>,
            shouldDisplaySeparator: Boolean,
            var isExpandable: Boolean = false
        ) : MenuItem(title, null, shouldDisplaySeparator)

        /**
         * In openAwardReservation, isDomestic chooses between the domestic tab with its award
         * button and the international tab.
         */
        class AwardMenuItem(
            @StringRes title: Int,
            val isDomestic: Boolean,
            shouldDisplaySeparator: Boolean
        ) : MenuItem(title, null, shouldDisplaySeparator)
    }
}
