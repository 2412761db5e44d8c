/*
 * Builds the drawer menu entries for the Japanese-language variant. It fills four candidate item
 * lists and stores two of them in the inherited menuItemsLoggedIn and menuItemsLoggedOut fields.
 * The superclass constructor runs first, and the lists then read its fields:
 * internationalAwardReservationUrl, internationalCheckInUrl, skipMenuItemTitleResourceId and
 * skipMenuActivityClass. The supportWifi argument chooses between the pair that contains the extra
 * item built from the two skip fields and the pair without it. Every URL is resolved from the
 * activity's string resources while the constructor runs, and one of them is also formatted with
 * the session's connection kind at that moment.
 */
package jp.co.lanvelor.android.tabidachi.drawermenu;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

import java.util.Arrays;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.AMCAppLaunchSettingActivity;
import jp.co.lanvelor.android.tabidachi.ANAStampActivity;
import jp.co.lanvelor.android.tabidachi.AppInformationActivity;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.TermsOfUseActivity;
import jp.co.lanvelor.android.tabidachi.legacywifi.WifiInfoActivity;
import jp.co.lanvelor.android.tabidachi.mobileticket.MobileTicketListActivity;
import jp.co.lanvelor.android.tabidachi.session.LoginActivity;
import jp.co.lanvelor.android.tabidachi.session.Session;

/**
 * Supplies only menu content: it hands its arguments to AbstractDrawerMenuDelegate and then
 * assigns the two inherited list fields, and adds no other behaviour of its own.
 */
public class JapaneseDrawerMenuDelegate extends AbstractDrawerMenuDelegate {

    /**
     * supportWifi is a boxed Boolean that is unboxed by the if near the end, so passing null makes
     * construction throw NullPointerException. The activity's resources must be usable at this
     * point, because getString is called for each URL-backed entry of all four lists, not just the
     * two that are kept.
     */
    public JapaneseDrawerMenuDelegate(final Activity activity, final DrawerLayout drawer,
                                      final Session session, final Runnable disableReservationOnDrawerMenu,
                                      final Boolean supportWifi) {
        // Java requires this call first. The lists below read inherited fields, so they see
        // whatever values the superclass has set by the time it returns. The first list after it
        // is for logged-out users with the extra item and holds 26 entries. The extra item sits
        // right after online check-in, and in this pair that check-in entry passes false as its
        // third argument. The lists without the extra item pass true there instead.
        super(activity, drawer, session, disableReservationOnDrawerMenu, supportWifi);

        // ドロワーメニュー
        final List<MenuItem> menuItemsWithSkipLoggedOut =
                Arrays.asList(
                        new MenuItem(R.string.mobile_ticket_list, MobileTicketListActivity.class, true),
                        new BrowserMenuItem(R.string.reserve_domestic_tour, activity.getString(R.string.BROWSER_RESERVE_DOMESTIC_TOUR_URL), false),
                        new BrowserMenuItem(R.string.reserve_international_tour, activity.getString(R.string.WEBVIEW_RESERVE_INTERNATIONAL_TOUR_URL_FOR_DRAWER_MENU), false),
                        new UrlMenuItem(R.string.car_rental, activity.getString(R.string.WEBVIEW_CAR_RENTAL_URL), false),
                        new BrowserMenuItem(R.string.hotel_reservation, activity.getString(R.string.BROWSER_RESERVE_HOTEL), true),
                        new UrlMenuItem(R.string.domestic_award_reservation, activity.getString(R.string.WEBVIEW_DOMESTIC_AWARD_RESERVATION), false),
                        new UrlMenuItem(R.string.international_award_reservation, internationalAwardReservationUrl, true),
                        new UrlMenuItem(R.string.search_reservation_domestic, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL), false),
                        new UrlMenuItem(R.string.search_reservation_international, String.format(activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_URL), session.getConnectionKind()), false),
                        new UrlMenuItem(R.string.search_reservation_domestic_tour, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_TOUR_URL), false),
                        new BrowserMenuItem(R.string.search_reservation_international_tour, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_TOUR_URL), true),
                        new UrlMenuItem(R.string.side_nav_online_check_in, internationalCheckInUrl, false),
                        new MenuItem(skipMenuItemTitleResourceId, skipMenuActivityClass, true),
                        new UrlMenuItem(R.string.campaign, activity.getString(R.string.WEBVIEW_CAMPAIGN_URL), false),
                        new MenuItem(R.string.ana_stamp, ANAStampActivity.class, false),
                        new UrlMenuItem(R.string.tabi_kupon, activity.getString(R.string.WEBVIEW_TABI_COUPON_URL), true),
                        new MenuItem(R.string.inflight_wifi, WifiInfoActivity.class, true),
                        new BrowserMenuItem(R.string.ana_adesk, activity.getString(R.string.ANA_ADESK_URI), true),
                        new UrlMenuItem(R.string.join_mileage_club, activity.getString(R.string.WEBVIEW_JOIN_MILEAGE_CLUB_URL), false),
                        new MenuItem(R.string.amcapp_launch_setting_title, AMCAppLaunchSettingActivity.class, false),
                        new UrlMenuItem(R.string.contact_us, activity.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT), false),
                        new MenuItem(R.string.terms_of_use, TermsOfUseActivity.class, false),
                        new UrlMenuItem(R.string.privacy_policy, activity.getString(R.string.WEBVIEW_PRIVACY_POLICY_URL), false),
                        new MenuItem(R.string.about, AppInformationActivity.class, true),
                        new BrowserMenuItem(R.string.ana_sky_mobile, activity.getString(R.string.ANA_SKY_MOBILE_URL), true),
                        new MenuItem(R.string.login, LoginActivity.class, false)
                );

        // Logged-out list without the extra item. It keeps the order of the list above minus the
        // skip entry, for 25 entries, and changes online check-in's third argument from false to
        // true. Every other entry, including join mileage club and login, has the same type,
        // title, target and flag as in the list above.
        final List<MenuItem> menuItemsNoSkipLoggedOut =
                Arrays.asList(
                        new MenuItem(R.string.mobile_ticket_list, MobileTicketListActivity.class, true),
                        new BrowserMenuItem(R.string.reserve_domestic_tour, activity.getString(R.string.BROWSER_RESERVE_DOMESTIC_TOUR_URL), false),
                        new BrowserMenuItem(R.string.reserve_international_tour, activity.getString(R.string.WEBVIEW_RESERVE_INTERNATIONAL_TOUR_URL_FOR_DRAWER_MENU), false),
                        new UrlMenuItem(R.string.car_rental, activity.getString(R.string.WEBVIEW_CAR_RENTAL_URL), false),
                        new BrowserMenuItem(R.string.hotel_reservation, activity.getString(R.string.BROWSER_RESERVE_HOTEL), true),
                        new UrlMenuItem(R.string.domestic_award_reservation, activity.getString(R.string.WEBVIEW_DOMESTIC_AWARD_RESERVATION), false),
                        new UrlMenuItem(R.string.international_award_reservation, internationalAwardReservationUrl, true),
                        new UrlMenuItem(R.string.search_reservation_domestic, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL), false),
                        new UrlMenuItem(R.string.search_reservation_international, String.format(activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_URL), session.getConnectionKind()), false),
                        new UrlMenuItem(R.string.search_reservation_domestic_tour, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_TOUR_URL), false),
                        new BrowserMenuItem(R.string.search_reservation_international_tour, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_TOUR_URL), true),
                        new UrlMenuItem(R.string.side_nav_online_check_in, internationalCheckInUrl, true),
                        new UrlMenuItem(R.string.campaign, activity.getString(R.string.WEBVIEW_CAMPAIGN_URL), false),
                        new MenuItem(R.string.ana_stamp, ANAStampActivity.class, false),
                        new UrlMenuItem(R.string.tabi_kupon, activity.getString(R.string.WEBVIEW_TABI_COUPON_URL), true),
                        new MenuItem(R.string.inflight_wifi, WifiInfoActivity.class, true),
                        new BrowserMenuItem(R.string.ana_adesk, activity.getString(R.string.ANA_ADESK_URI), true),
                        new UrlMenuItem(R.string.join_mileage_club, activity.getString(R.string.WEBVIEW_JOIN_MILEAGE_CLUB_URL), false),
                        new MenuItem(R.string.amcapp_launch_setting_title, AMCAppLaunchSettingActivity.class, false),
                        new UrlMenuItem(R.string.contact_us, activity.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT), false),
                        new MenuItem(R.string.terms_of_use, TermsOfUseActivity.class, false),
                        new UrlMenuItem(R.string.privacy_policy, activity.getString(R.string.WEBVIEW_PRIVACY_POLICY_URL), false),
                        new MenuItem(R.string.about, AppInformationActivity.class, true),
                        new BrowserMenuItem(R.string.ana_sky_mobile, activity.getString(R.string.ANA_SKY_MOBILE_URL), true),
                        new MenuItem(R.string.login, LoginActivity.class, false)
                );

        // Logged-in list with the extra item. It matches the logged-out list with the extra item
        // except that join_mileage_club is left out, giving 25 entries. The login entry is still
        // last, as in all four lists. The inflight_wifi entry also appears in all four lists, so
        // supportWifi decides only whether the skip entry appears, not whether the wifi entry
        // does. The international reservation search URL is formatted with
        // session.getConnectionKind() here, once. A later change to the session's connection kind
        // therefore does not reach these items.
        final List<MenuItem> menuItemsWithSkipLoggedIn =
                Arrays.asList(
                        new MenuItem(R.string.mobile_ticket_list, MobileTicketListActivity.class, true),
                        new BrowserMenuItem(R.string.reserve_domestic_tour, activity.getString(R.string.BROWSER_RESERVE_DOMESTIC_TOUR_URL), false),
                        new BrowserMenuItem(R.string.reserve_international_tour, activity.getString(R.string.WEBVIEW_RESERVE_INTERNATIONAL_TOUR_URL_FOR_DRAWER_MENU), false),
                        new UrlMenuItem(R.string.car_rental, activity.getString(R.string.WEBVIEW_CAR_RENTAL_URL), false),
                        new BrowserMenuItem(R.string.hotel_reservation, activity.getString(R.string.BROWSER_RESERVE_HOTEL), true),
                        new UrlMenuItem(R.string.domestic_award_reservation, activity.getString(R.string.WEBVIEW_DOMESTIC_AWARD_RESERVATION), false),
                        new UrlMenuItem(R.string.international_award_reservation, internationalAwardReservationUrl, true),
                        new UrlMenuItem(R.string.search_reservation_domestic, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL), false),
                        new UrlMenuItem(R.string.search_reservation_international, String.format(activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_URL), session.getConnectionKind()), false),
                        new UrlMenuItem(R.string.search_reservation_domestic_tour, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_TOUR_URL), false),
                        new BrowserMenuItem(R.string.search_reservation_international_tour, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_TOUR_URL), true),
                        new UrlMenuItem(R.string.side_nav_online_check_in, internationalCheckInUrl, false),
                        new MenuItem(skipMenuItemTitleResourceId, skipMenuActivityClass, true),
                        new UrlMenuItem(R.string.campaign, activity.getString(R.string.WEBVIEW_CAMPAIGN_URL), false),
                        new MenuItem(R.string.ana_stamp, ANAStampActivity.class, false),
                        new UrlMenuItem(R.string.tabi_kupon, activity.getString(R.string.WEBVIEW_TABI_COUPON_URL), true),
                        new MenuItem(R.string.inflight_wifi, WifiInfoActivity.class, true),
                        new BrowserMenuItem(R.string.ana_adesk, activity.getString(R.string.ANA_ADESK_URI), true),
                        new MenuItem(R.string.amcapp_launch_setting_title, AMCAppLaunchSettingActivity.class, false),
                        new UrlMenuItem(R.string.contact_us, activity.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT), false),
                        new MenuItem(R.string.terms_of_use, TermsOfUseActivity.class, false),
                        new UrlMenuItem(R.string.privacy_policy, activity.getString(R.string.WEBVIEW_PRIVACY_POLICY_URL), false),
                        new MenuItem(R.string.about, AppInformationActivity.class, true),
                        new BrowserMenuItem(R.string.ana_sky_mobile, activity.getString(R.string.ANA_SKY_MOBILE_URL), true),
                        new MenuItem(R.string.login, LoginActivity.class, false)
                );

        // Logged-in list without the extra item: 24 entries, with no skip entry and no
        // join_mileage_club, and online check-in passing true. Each list creates its own item
        // instances and calls getString and String.format again, so an entry changed in one list
        // stays the same in the others. It must be edited in every list where it should change.
        // Arrays.asList returns fixed-size lists, so any later add or remove on the stored fields
        // throws UnsupportedOperationException.
        final List<MenuItem> menuItemsNoSkipLoggedIn =
                Arrays.asList(
                        new MenuItem(R.string.mobile_ticket_list, MobileTicketListActivity.class, true),
                        new BrowserMenuItem(R.string.reserve_domestic_tour, activity.getString(R.string.BROWSER_RESERVE_DOMESTIC_TOUR_URL), false),
                        new BrowserMenuItem(R.string.reserve_international_tour, activity.getString(R.string.WEBVIEW_RESERVE_INTERNATIONAL_TOUR_URL_FOR_DRAWER_MENU), false),
                        new UrlMenuItem(R.string.car_rental, activity.getString(R.string.WEBVIEW_CAR_RENTAL_URL), false),
                        new BrowserMenuItem(R.string.hotel_reservation, activity.getString(R.string.BROWSER_RESERVE_HOTEL), true),
                        new UrlMenuItem(R.string.domestic_award_reservation, activity.getString(R.string.WEBVIEW_DOMESTIC_AWARD_RESERVATION), false),
                        new UrlMenuItem(R.string.international_award_reservation, internationalAwardReservationUrl, true),
                        new UrlMenuItem(R.string.search_reservation_domestic, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL), false),
                        new UrlMenuItem(R.string.search_reservation_international, String.format(activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_URL), session.getConnectionKind()), false),
                        new UrlMenuItem(R.string.search_reservation_domestic_tour, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_TOUR_URL), false),
                        new BrowserMenuItem(R.string.search_reservation_international_tour, activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_TOUR_URL), true),
                        new UrlMenuItem(R.string.side_nav_online_check_in, internationalCheckInUrl, true),
                        new UrlMenuItem(R.string.campaign, activity.getString(R.string.WEBVIEW_CAMPAIGN_URL), false),
                        new MenuItem(R.string.ana_stamp, ANAStampActivity.class, false),
                        new UrlMenuItem(R.string.tabi_kupon, activity.getString(R.string.WEBVIEW_TABI_COUPON_URL), true),
                        new MenuItem(R.string.inflight_wifi, WifiInfoActivity.class, true),
                        new BrowserMenuItem(R.string.ana_adesk, activity.getString(R.string.ANA_ADESK_URI), true),
                        new MenuItem(R.string.amcapp_launch_setting_title, AMCAppLaunchSettingActivity.class, false),
                        new UrlMenuItem(R.string.contact_us, activity.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT), false),
                        new MenuItem(R.string.terms_of_use, TermsOfUseActivity.class, false),
                        new UrlMenuItem(R.string.privacy_policy, activity.getString(R.string.WEBVIEW_PRIVACY_POLICY_URL), false),
                        new MenuItem(R.string.about, AppInformationActivity.class, true),
                        new BrowserMenuItem(R.string.ana_sky_mobile, activity.getString(R.string.ANA_SKY_MOBILE_URL), true),
                        new MenuItem(R.string.login, LoginActivity.class, false)
                );
        // All four lists have been built by now, although only two are kept. The other pair is
        // dropped when the constructor returns. Worked example: with supportWifi true, logged-in
        // users get 25 entries and logged-out users 26. With false, they get 24 and 25.
        if (supportWifi) {
            // Selects the logged-in list with the extra item, which is placed between online
            // check-in and campaign.
            menuItemsLoggedIn = menuItemsWithSkipLoggedIn;
            // Selects the logged-out list with the extra item. It differs from the logged-in one
            // only by the join mileage club entry.
            menuItemsLoggedOut = menuItemsWithSkipLoggedOut;
        } else {
            // Selects the logged-in list without the extra item. Here online check-in carries true
            // as its third argument, just as in the logged-out counterpart.
            menuItemsLoggedIn = menuItemsNoSkipLoggedIn;
            // Selects the logged-out list without the extra item. Each of the four branches
            // assigns both fields, so neither field is left unset.
            menuItemsLoggedOut = menuItemsNoSkipLoggedOut;
        }
    }
}
