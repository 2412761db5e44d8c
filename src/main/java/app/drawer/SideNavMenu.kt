/*
 * Builds the drawer's entry lists for DrawerMenuController: one list for a logged-in user and one
 * for a logged-out user, assigned to menuItemsLoggedIn and menuItemsLoggedOut. The init block
 * calls buildMenuItems twice. buildMenuItems puts the top-level entries in display order, calling
 * one private builder per section and passing the login state only to the sections whose contents
 * depend on it. Each builder makes new item objects and reads string resources and session values
 * when it is called, so the lists show the state at construction time. japaneseFlag decides
 * whether some sections and sub-entries are included.
 */
package app.drawer

import android.app.Activity
import androidx.drawerlayout.widget.DrawerLayout
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.baggagetracking.BaggageTrackingActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.list.MobileTicketListActivity
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls
import jp.co.lanvelor.android.tabidachi.ebook.EBookActivity
import jp.co.lanvelor.android.tabidachi.home.drawermenu.FAQActivity
import jp.co.lanvelor.android.tabidachi.home.drawermenu.TermsOfUseActivity
import jp.co.lanvelor.android.tabidachi.ife.InternationalWifiConnectActivity
import jp.co.lanvelor.android.tabidachi.legacywifi.WifiInfoActivity
import jp.co.lanvelor.android.tabidachi.push.PushNotificationSettingActivity
import jp.co.lanvelor.android.tabidachi.session.LoginActivity
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.timeline.TimelineListActivity
import app.drawer.DrawerMenuController.DrawerMenuItems.ActivityMenuItem
import app.drawer.DrawerMenuController.DrawerMenuItems.AwardMenuItem
import app.drawer.DrawerMenuController.DrawerMenuItems.CustomTabMenuItem
import app.drawer.DrawerMenuController.DrawerMenuItems.DualButtonMenuItem
import app.drawer.DrawerMenuController.DrawerMenuItems.ExpandableMenuItem
import app.drawer.DrawerMenuController.DrawerMenuItems.MenuItem
import app.drawer.DrawerMenuController.DrawerMenuItems.UriMenuItem
import app.drawer.DrawerMenuController.DrawerMenuItems.WebViewMenuItem

/**
 * Sets up side nav menu
 */
class SideNavMenu(
    private val activity: Activity,
    private val drawerLayout: DrawerLayout,
    private val session: UserSession,
    private val onLogout: Runnable,
    private val japaneseFlag: Boolean
) : DrawerMenuController(activity, drawerLayout, session, onLogout) {

    /**
     * Constructor properties such as activity, session and japaneseFlag are assigned before this
     * block runs, so the builders can use them. Both variants are built up front, so later changes
     * to session data are not reflected unless buildMenuItems is called again.
     */
    init {
        menuItemsLoggedIn = buildMenuItems(isLoggedIn = true)
        menuItemsLoggedOut = buildMenuItems(isLoggedIn = false)
    }

    /**
     * The ticket list, baggage and timeline entries are top-level MenuItem entries built with
     * true as the third argument, which line 328 names isFirstMenuItem.
     */
    private fun mobileTicketListItem(): MenuItem {
        return MenuItem(R.string.mobile_ticket_list, MobileTicketListActivity::class.java, true)
    }

    /**
     * Seven airport entries, always present regardless of login state or japaneseFlag, mixing
     * WebViewMenuItem, CustomTabMenuItem and UriMenuItem according to how each link is meant to be
     * opened.
     */
    private fun airportMenu(): ExpandableMenuItem {
        val airportSubList = ArrayList<MenuItem>()

        airportSubList.add(
            WebViewMenuItem(
                R.string.standby_at_the_airport,
                activity.getString(R.string.WEBVIEW_STANDBY_AT_THE_AIRPORT),
                false
            )
        )
        // This is the only CustomTabMenuItem in the menu; every other airport link is a
        // WebViewMenuItem except the last, which is a UriMenuItem.
        airportSubList.add(
            CustomTabMenuItem(
                R.string.haneda_security_waiting_time,
                activity.getString(R.string.WEBVIEW_HANEDA_SECURITY_WAITING_TIME),
                false
            )
        )

        airportSubList.add(
            WebViewMenuItem(
                R.string.haneda_lounge_congestion_situation,
                activity.getString(R.string.WEBVIEW_HANEDA_LOUNGE_CONGESTION_SITUATION_SIDE_NAV),
                false
            )
        )

        airportSubList.add(
            WebViewMenuItem(
                R.string.narita_lounge_congestion_situation,
                activity.getString(R.string.WEBVIEW_NARITA_LOUNGE_CONGESTION_SITUATION_SIDE_NAV),
                false
            )
        )

        airportSubList.add(
            WebViewMenuItem(
                R.string.haneda_airport_map_domestic,
                activity.getString(R.string.WEBVIEW_DOMESTIC_AIRPORT_MAP_SIDE_NAV),
                false
            )
        )

        airportSubList.add(
            WebViewMenuItem(
                R.string.haneda_airport_map_international,
                activity.getString(R.string.WEBVIEW_INTERNATIONAL_AIRPORT_MAP_SIDE_NAV),
                false
            )
        )

        airportSubList.add(
            UriMenuItem(
                R.string.irgl_coverage,
                activity.getString(R.string.WEBVIEW_IRGL_COVERAGE),
                false
            )
        )


        // The trailing false, like the false on every child above, matches the pattern in this
        // class: true is passed only for top-level plain entries, the dual-button row and its
        // children, the campaign item, and the setting section.
        return ExpandableMenuItem(
            R.string.drawer_menu_category_airport,
            airportSubList,
            false
        )
    }

    private fun galdeVanMenu(): ExpandableMenuItem {
        // listOf gives a read-only list, which is enough because this section never changes after
        // it is built. Other sections use ArrayList because they add entries conditionally.
        val galdeVanSubList = listOf(
            WebViewMenuItem(
                R.string.side_nav_domestic_online_check_in,
                activity.getString(R.string.WEBVIEW_DOMESTIC_CHECK_IN_URL),
                false
            ),
            WebViewMenuItem(
                R.string.side_nav_international_online_check_in,
                internationalCheckInUrl,
                false
            )
        )

        return ExpandableMenuItem(
            R.string.drawer_menu_category_online_checkin,
            galdeVanSubList,
            false
        )
    }

    private fun baggageTrackingItem(): MenuItem {
        return MenuItem(R.string.baggage_tracking_title, BaggageTrackingActivity::class.java, true)
    }

    private fun timelineItem(): MenuItem {
        return MenuItem(R.string.drawer_menu_category_my_timeline, TimelineListActivity::class.java, true)
    }

    /**
     * With japaneseFlag true this section has seven entries; with it false it has three:
     * international reservation search, the MaaS link and the domestic receipt.
     */
    private fun myBookingMenu(): ExpandableMenuItem {
        val myBookingSubList = ArrayList<MenuItem>()


        // String.format fills the resource's format placeholders with session.countryCode, which
        // is read once here when the list is built.
        myBookingSubList.add(
            WebViewMenuItem(
                R.string.search_reservation_international,
                String.format(
                    activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_URL),
                    session.countryCode
                ),
                false
            )
        )

        // Each flagged entry has its own if-check, so the order of the entries stays fixed
        // whichever entries are included.
        if (japaneseFlag) {
            myBookingSubList.add(
                WebViewMenuItem(
                    R.string.search_reservation_domestic_tour,
                    activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_TOUR_URL),
                    false
                )
            )
        }

        if (japaneseFlag) {
            myBookingSubList.add(
                WebViewMenuItem(
                    R.string.domestic_lodging_reference_number_11_digits,
                    activity.getString(R.string.WEBVIEW_DOMESTIC_LODGING_URL),
                    false
                )
            )
        }

        if (japaneseFlag) {
            myBookingSubList.add(
                WebViewMenuItem(
                    R.string.domestic_lodging_reference_number_6_digits,
                    activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_TOUR_URL),
                    false
                )
            )
        }

        if (japaneseFlag) {
            myBookingSubList.add(
                UriMenuItem(
                    R.string.search_reservation_international_tour,
                    activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_TOUR_URL),
                    false
                )
            )
        }

        // This URL and the receipt URL go through DeveloperUrls instead of being used directly as
        // resource strings like the other links.
        myBookingSubList.add(
            WebViewMenuItem(
                R.string.maas_pf,
                DeveloperUrls.resolveResourceUrl(R.string.WEBVIEW_MAAS_PF_FOR_SIDENAV, activity),
                false
            )
        )

        val receiptUrl = DeveloperUrls.resolveLink(activity.getString(R.string.WEBVIEW_DOMESTIC_RECEIPT), activity)
        myBookingSubList.add(
            WebViewMenuItem(
                R.string.domestic_receipt,
                receiptUrl,
                false
            )
        )

        return ExpandableMenuItem(
            R.string.drawer_menu_category_my_booking,
            myBookingSubList,
            false
        )
    }

    /**
     * One top-level row that holds two targets: the domestic inflight Wi-Fi activity and the
     * domestic reservation search web page. Its own title is R.string.blank, and it and both
     * children are built with true as the last argument.
     */
    private fun domesticWifiAndSearchItem(): DualButtonMenuItem {
        return DualButtonMenuItem(
            R.string.blank,
            MenuItem(R.string.drawer_menu_domestic_inflight_wifi, WifiInfoActivity::class.java, true),
            WebViewMenuItem(R.string.drawer_menu_search_reservation_domestic, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL), true),
            true
        )
    }

    /**
     * This is the one section whose entry types depend on login state. Logged-in users get
     * AwardMenuItem entries, and logged-out users get plain web links with the same titles.
     */
    private fun bookFlightsMenu(isLoggedIn: Boolean): ExpandableMenuItem {
        val bookFlightsSubList = ArrayList<MenuItem>()

        bookFlightsSubList.add(
            if (isLoggedIn) {
                // The two AwardMenuItem entries differ only in their second argument: true for the
                // domestic entry and false for the international one.
                AwardMenuItem(R.string.domestic_award_reservation, true, true)

            } else {
                WebViewMenuItem(
                    R.string.domestic_award_reservation,
                    activity.getString(R.string.WEBVIEW_DOMESTIC_AWARD_RESERVATION),
                    false
                )
            }
        )

        bookFlightsSubList.add(
            if (isLoggedIn) {
                AwardMenuItem(R.string.international_award_reservation, false, true)
            } else {
                // The logged-out international link uses awardReservationUrl, a property not
                // declared in this class, while the domestic link reads its URL from a resource.
                WebViewMenuItem(
                    R.string.international_award_reservation,
                    awardReservationUrl,
                    false
                )
            }
        )

        return ExpandableMenuItem(R.string.drawer_menu_category_book_flights, bookFlightsSubList, false)
    }

    /**
     * Only added to the top-level list when japaneseFlag is true; the builder itself does not
     * check the flag.
     */
    private fun taxiMenu(): ExpandableMenuItem {
        val taxiSubList = listOf(
            WebViewMenuItem(
                R.string.airport_transfer_reservation,
                activity.getString(R.string.WEBVIEW_AIRPORT_TRANSFER_RESERVATION),
                false
            ),
            WebViewMenuItem(
                R.string.car_rental,
                activity.getString(R.string.WEBVIEW_CAR_RENTAL_URL),
                false
            )
        )

        return ExpandableMenuItem(R.string.drawer_menu_category_taxi, taxiSubList, false)
    }

    /**
     * One external link followed by two entries that open app activities directly.
     */
    private fun inflightEntertainmentMenu(): ExpandableMenuItem {
        val inflightEntertainmentMenu = ArrayList<MenuItem>()

        inflightEntertainmentMenu.add(
            UriMenuItem(
                R.string.inflight_entertainment,
                activity.getString(R.string.WEBVIEW_IN_FLIGHT_ENTERTAINMENT),
                false
            )
        )
        inflightEntertainmentMenu.add(
            MenuItem(
                R.string.international_inflight_wifi,
                InternationalWifiConnectActivity::class.java,
                false
            )
        )

        inflightEntertainmentMenu.add(
            MenuItem(
                R.string.my_booking_e_library,
                EBookActivity::class.java,
                false
            )
        )

        return ExpandableMenuItem(R.string.drawer_menu_category_inflight, inflightEntertainmentMenu, false)
    }

    /**
     * This is the only ExpandableMenuItem built with true as its last argument. Its one child is
     * an ActivityMenuItem, not a plain MenuItem.
     */
    private fun settingMenu(): ExpandableMenuItem {
        return ExpandableMenuItem(
            R.string.drawer_menu_category_setting,
            listOf(
                ActivityMenuItem(
                    R.string.push_notification_setting,
                    PushNotificationSettingActivity::class.java,
                    false
                )
            ),
            true
        )
    }

    /**
     * Both states open LoginActivity; only the title changes between login and logout.
     */
    private fun loginOrLogoutItem(isLoggedIn: Boolean): MenuItem {
        val loginLogoutTitle = if (isLoggedIn) R.string.logout else R.string.login

        // The named arguments show that MenuItem has a shouldDisplaySeparator parameter, which is
        // set to false here.
        return MenuItem(
            title = loginLogoutTitle,
            activityClass = LoginActivity::class.java,
            shouldDisplaySeparator = false
        )
    }

    /**
     * Both variants end up with seven entries. Logged-out users get the join-club link at the top,
     * and logged-in users get the membership cancellation link after the cookie policy.
     */
    private fun otherMenu(isLoggedIn: Boolean): ExpandableMenuItem {
        val otherSubList = ArrayList<MenuItem>()

        if (!isLoggedIn) {
            otherSubList.add(
                WebViewMenuItem(
                    R.string.join_mileage_club,
                    activity.getString(R.string.WEBVIEW_JOIN_MILEAGE_CLUB_URL),
                    false
                )
            )
        }

        otherSubList.add(
            MenuItem(
                R.string.contact_us,
                FAQActivity::class.java, false
            )
        )

        otherSubList.add(
            MenuItem(
                R.string.terms_of_use,
                TermsOfUseActivity::class.java, false
            )
        )

        otherSubList.add(
            WebViewMenuItem(
                R.string.privacy_policy,
                activity.getString(R.string.WEBVIEW_PRIVACY_POLICY_URL),
                false
            )
        )

        otherSubList.add(
            WebViewMenuItem(
                R.string.cookie_policy,
                activity.getString(R.string.WEBVIEW_COOKIE_POLICY_URL),
                false
            )
        )

        // This entry goes after the policy links and before the external site links, so its
        // position in the logged-in list is fixed.
        if (isLoggedIn) {
            otherSubList.add(
                WebViewMenuItem(
                    R.string.membership_cancellation,
                    activity.getString(R.string.WEBVIEW_MEMBERSHIP_CANCELLATION),
                    false
                )
            )
        }

        otherSubList.add(
            UriMenuItem(
                R.string.ana_web_site,
                activity.getString(R.string.ANA_SKY_MOBILE_URL), false
            )
        )

        otherSubList.add(
            WebViewMenuItem(
                R.string.ana_biz,
                activity.getString(R.string.WEBVIEW_ANA_BIZ_URL), false
            )
        )

        return ExpandableMenuItem(R.string.drawer_menu_category_other, otherSubList, false)
    }

    private fun campaignItem(): WebViewMenuItem {
        return WebViewMenuItem(R.string.campaign, activity.getString(R.string.WEBVIEW_CAMPAIGN_URL), true)
    }

    /**
     * Returns a new list on every call. For example, with japaneseFlag true the list has thirteen
     * top-level entries, and with it false it has eleven, because the taxi section and the
     * campaign item are left out. Login state changes what some entries contain but not how many
     * there are.
     */
    fun buildMenuItems(isLoggedIn: Boolean): List<MenuItem> {
        val menuList = ArrayList<MenuItem>()

        menuList.add(mobileTicketListItem())
        menuList.add(domesticWifiAndSearchItem())
        menuList.add(airportMenu())
        menuList.add(inflightEntertainmentMenu())
        menuList.add(galdeVanMenu())
        menuList.add(baggageTrackingItem())
        menuList.add(bookFlightsMenu(isLoggedIn))
        menuList.add(myBookingMenu())
        // The taxi section, when present, sits between My Booking and the timeline entry.
        if (japaneseFlag) {
            menuList.add(taxiMenu())
        }
        menuList.add(timelineItem())

        if (japaneseFlag) {
            menuList.add(campaignItem())
        }
        menuList.add(settingMenu())
        menuList.add(otherMenu(isLoggedIn))
        // The login or logout entry is always last, after the Other section.
        menuList.add(loginOrLogoutItem(isLoggedIn))
        return menuList
    }
}
