/*
 * Builds the English drawer menus and chooses which to use. All the work happens in one
 * constructor. It first runs the base constructor, then builds four fixed lists of menu items from
 * string resources, the session and inherited fields. The login flag then picks one signed-in list
 * and one signed-out list and stores them in the inherited fields menuItemsLoggedIn and
 * menuItemsLoggedOut. The two lists that are not picked are built anyway and then dropped.
 */
package jp.co.lanvelor.android.tabidachi.drawermenu;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

import java.util.Arrays;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.AMCAppLaunchSettingActivity;
import jp.co.lanvelor.android.tabidachi.AppInformationActivity;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.TermsOfUseActivity;
import jp.co.lanvelor.android.tabidachi.legacywifi.WifiInfoActivity;
import jp.co.lanvelor.android.tabidachi.mobileticket.MobileTicketListActivity;
import jp.co.lanvelor.android.tabidachi.session.LoginActivity;
import jp.co.lanvelor.android.tabidachi.session.Session;

/**
 * The four lists share the same items in the same order and differ in only three ways. The
 * inherited skip item appears only when login is enabled. Join mileage club appears only in the
 * logged-out lists. The online check-in flag is false when login is enabled and true when it is
 * not.
 */
public class EnglishDrawerMenuDelegate extends AbstractDrawerMenuDelegate {

    /**
     * The isLoginEnabled parameter is a boxed Boolean, so passing null fails at the unboxing in
     * the branch at the end of this constructor. The session must be non-null, because every list
     * reads getConnectionKind() from it.
     */
    public EnglishDrawerMenuDelegate(Activity activity, DrawerLayout drawerLayout,
                                     Session session, Runnable onFinishCallback, Boolean isLoginEnabled) {
        // Java runs the base constructor before the lists below are built. This means
        // internationalAwardReservationUrl, internationalCheckInUrl, skipMenuItemTitleResourceId
        // and skipMenuActivityClass hold whatever the base class left in them by this point.
        super(activity, drawerLayout, session, onFinishCallback, isLoginEnabled);

        // The logged-out list used when login is enabled has 17 entries, the most of the four.
        // Item kinds follow their constructor arguments: MenuItem takes an activity class, while
        // UrlMenuItem and BrowserMenuItem take a URL string. The trailing boolean is passed
        // through unchanged, and its meaning belongs to MenuItem. Arrays.asList returns a
        // fixed-size list backed by the array, so calling add or remove on it later throws
        // UnsupportedOperationException.
        List<MenuItem> itemsLoggedOut = Arrays.asList(new MenuItem[]{
                new MenuItem(R.string.mobile_ticket_list,
                        MobileTicketListActivity.class, true),
                new UrlMenuItem(R.string.domestic_award_reservation,
                        activity.getString(R.string.WEBVIEW_DOMESTIC_AWARD_RESERVATION), false),
                new UrlMenuItem(R.string.international_award_reservation,
                        internationalAwardReservationUrl, true),
                new UrlMenuItem(R.string.search_reservation_domestic,
                        activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL), false),
                new UrlMenuItem(R.string.search_reservation_international,
                        String.format(activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_URL), session.getConnectionKind()), true),
                new UrlMenuItem(R.string.side_nav_online_check_in,
                        internationalCheckInUrl, false),
                new MenuItem(skipMenuItemTitleResourceId,
                        skipMenuActivityClass, true),
                new MenuItem(R.string.inflight_wifi,
                        WifiInfoActivity.class, true),
                new BrowserMenuItem(R.string.ana_adesk,
                        activity.getString(R.string.ANA_ADESK_URI), true),
                new UrlMenuItem(R.string.join_mileage_club,
                        activity.getString(R.string.WEBVIEW_JOIN_MILEAGE_CLUB_URL), false),
                new MenuItem(R.string.amcapp_launch_setting_title,
                        AMCAppLaunchSettingActivity.class, false),
                new UrlMenuItem(R.string.contact_us,
                        activity.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT), false),
                new MenuItem(R.string.terms_of_use,
                        TermsOfUseActivity.class, false),
                new UrlMenuItem(R.string.privacy_policy,
                        activity.getString(R.string.WEBVIEW_PRIVACY_POLICY_URL), false),
                new MenuItem(R.string.about,
                        AppInformationActivity.class, true),
                new BrowserMenuItem(R.string.ana_sky_mobile,
                        activity.getString(R.string.ANA_SKY_MOBILE_URL), true),
                new MenuItem(R.string.login,
                        LoginActivity.class, false)
        });

        // This list is the 17-entry logged-out list minus the skip item, which leaves 16 entries.
        // Online check-in here passes true instead of false. The login entry is still the last
        // item.
        List<MenuItem> itemsLoggedOutNoLogin = Arrays.asList(new MenuItem[]{
                new MenuItem(R.string.mobile_ticket_list,
                        MobileTicketListActivity.class, true),
                new UrlMenuItem(R.string.domestic_award_reservation,
                        activity.getString(R.string.WEBVIEW_DOMESTIC_AWARD_RESERVATION), false),
                new UrlMenuItem(R.string.international_award_reservation,
                        internationalAwardReservationUrl, true),
                new UrlMenuItem(R.string.search_reservation_domestic,
                        activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL), false),
                new UrlMenuItem(R.string.search_reservation_international,
                        String.format(activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_URL), session.getConnectionKind()), true),
                new UrlMenuItem(R.string.side_nav_online_check_in,
                        internationalCheckInUrl, true),
                new MenuItem(R.string.inflight_wifi,
                        WifiInfoActivity.class, true),
                new BrowserMenuItem(R.string.ana_adesk,
                        activity.getString(R.string.ANA_ADESK_URI), true),
                new UrlMenuItem(R.string.join_mileage_club,
                        activity.getString(R.string.WEBVIEW_JOIN_MILEAGE_CLUB_URL), false),
                new MenuItem(R.string.amcapp_launch_setting_title,
                        AMCAppLaunchSettingActivity.class, false),
                new UrlMenuItem(R.string.contact_us,
                        activity.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT), false),
                new MenuItem(R.string.terms_of_use,
                        TermsOfUseActivity.class, false),
                new UrlMenuItem(R.string.privacy_policy,
                        activity.getString(R.string.WEBVIEW_PRIVACY_POLICY_URL), false),
                new MenuItem(R.string.about,
                        AppInformationActivity.class, true),
                new BrowserMenuItem(R.string.ana_sky_mobile,
                        activity.getString(R.string.ANA_SKY_MOBILE_URL), true),
                new MenuItem(R.string.login,
                        LoginActivity.class, false)
        });

        // This list is the 17-entry logged-out list minus join mileage club, which leaves 16
        // entries. The skip item, the online check-in flag (false) and the trailing login entry
        // are the same as in the logged-out list.
        List<MenuItem> itemsLoggedIn = Arrays.asList(new MenuItem[]{
                new MenuItem(R.string.mobile_ticket_list,
                        MobileTicketListActivity.class, true),
                new UrlMenuItem(R.string.domestic_award_reservation,
                        activity.getString(R.string.WEBVIEW_DOMESTIC_AWARD_RESERVATION), false),
                new UrlMenuItem(R.string.international_award_reservation,
                        internationalAwardReservationUrl, true),
                new UrlMenuItem(R.string.search_reservation_domestic,
                        activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL), false),
                new UrlMenuItem(R.string.search_reservation_international,
                        String.format(activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_URL), session.getConnectionKind()), true),
                new UrlMenuItem(R.string.side_nav_online_check_in,
                        internationalCheckInUrl, false),
                new MenuItem(skipMenuItemTitleResourceId,
                        skipMenuActivityClass, true),
                new MenuItem(R.string.inflight_wifi,
                        WifiInfoActivity.class, true),
                new BrowserMenuItem(R.string.ana_adesk,
                        activity.getString(R.string.ANA_ADESK_URI), true),
                new MenuItem(R.string.amcapp_launch_setting_title,
                        AMCAppLaunchSettingActivity.class, false),
                new UrlMenuItem(R.string.contact_us,
                        activity.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT), false),
                new MenuItem(R.string.terms_of_use,
                        TermsOfUseActivity.class, false),
                new UrlMenuItem(R.string.privacy_policy,
                        activity.getString(R.string.WEBVIEW_PRIVACY_POLICY_URL), false),
                new MenuItem(R.string.about,
                        AppInformationActivity.class, true),
                new BrowserMenuItem(R.string.ana_sky_mobile,
                        activity.getString(R.string.ANA_SKY_MOBILE_URL), true),
                new MenuItem(R.string.login,
                        LoginActivity.class, false)
        });

        // This list drops both the skip item and join mileage club, which leaves 15 entries, the
        // fewest of the four. Online check-in passes true, as it does in the other list used when
        // login is off. The search-reservation-international URL is rebuilt here with
        // String.format, so the current session value is substituted into the format resource
        // again for each list.
        List<MenuItem> itemsLoggedInNoLogin = Arrays.asList(new MenuItem[]{
                new MenuItem(R.string.mobile_ticket_list,
                        MobileTicketListActivity.class, true),
                new UrlMenuItem(R.string.domestic_award_reservation,
                        activity.getString(R.string.WEBVIEW_DOMESTIC_AWARD_RESERVATION), false),
                new UrlMenuItem(R.string.international_award_reservation,
                        internationalAwardReservationUrl, true),
                new UrlMenuItem(R.string.search_reservation_domestic,
                        activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL), false),
                new UrlMenuItem(R.string.search_reservation_international,
                        String.format(activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_URL), session.getConnectionKind()), true),
                new UrlMenuItem(R.string.side_nav_online_check_in,
                        internationalCheckInUrl, true),
                new MenuItem(R.string.inflight_wifi,
                        WifiInfoActivity.class, true),
                new BrowserMenuItem(R.string.ana_adesk,
                        activity.getString(R.string.ANA_ADESK_URI), true),
                new MenuItem(R.string.amcapp_launch_setting_title,
                        AMCAppLaunchSettingActivity.class, false),
                new UrlMenuItem(R.string.contact_us,
                        activity.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT), false),
                new MenuItem(R.string.terms_of_use,
                        TermsOfUseActivity.class, false),
                new UrlMenuItem(R.string.privacy_policy,
                        activity.getString(R.string.WEBVIEW_PRIVACY_POLICY_URL), false),
                new MenuItem(R.string.about,
                        AppInformationActivity.class, true),
                new BrowserMenuItem(R.string.ana_sky_mobile,
                        activity.getString(R.string.ANA_SKY_MOBILE_URL), true),
                new MenuItem(R.string.login,
                        LoginActivity.class, false)
        });

        // The flag is unboxed at this point. For example, true picks the 16-entry signed-in list
        // and the 17-entry signed-out list, while false picks the 15-entry and 16-entry lists.
        if (isLoginEnabled) {
            // This assignment replaces whatever the base constructor may have put in the signed-in
            // field.
            menuItemsLoggedIn  = itemsLoggedIn;
            // This is the only list that contains both the skip item and join mileage club.
            menuItemsLoggedOut = itemsLoggedOut;
        } else {
            // When login is off, the signed-in field gets the 15-entry list, which has no skip
            // item and no join mileage club.
            menuItemsLoggedIn = itemsLoggedInNoLogin;
            // When login is off, the signed-out field gets the 16-entry list, which keeps join
            // mileage club but has no skip item.
            menuItemsLoggedOut = itemsLoggedOutNoLogin;
        }
    }

}
