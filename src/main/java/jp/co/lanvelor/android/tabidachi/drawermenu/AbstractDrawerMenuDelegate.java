/*
 * Backs the rows of a navigation drawer. It holds a logged-in and a logged-out list of MenuItem
 * entries and asks the Session on every call which list to use, so each position indexes the list
 * for the current login state. DrawerListAdapter reads the size, title, separator flag and view
 * type for each position from here, and its click handlers call didClickItem or
 * didClickLoginButton. A click is routed by the item's subclass: a UrlMenuItem opens
 * WebViewActivity with a possibly rewritten URL, a BrowserMenuItem fires an ACTION_VIEW intent,
 * and a plain item starts its activity or logs out. After that, analytics is posted and the drawer
 * is closed.
 */
package jp.co.lanvelor.android.tabidachi.drawermenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperRoomActivity;
import jp.co.lanvelor.android.tabidachi.developerroom.UrlConverter;
import jp.co.lanvelor.android.tabidachi.felica.FelicaActivity;
import jp.co.lanvelor.android.tabidachi.mobileticket.MobileTicketListActivity;
import jp.co.lanvelor.android.tabidachi.session.LoginActivity;
import jp.co.lanvelor.android.tabidachi.session.Session;
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity;

public abstract class AbstractDrawerMenuDelegate {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final Session session;
    private final Runnable onLogout;

    /**
     * Neither list is assigned in this class, so both must be non-null before size or any position
     * lookup runs. Their order defines the drawer positions.
     */
    List<MenuItem> menuItemsLoggedIn;
    List<MenuItem> menuItemsLoggedOut;

    /**
     * Both URLs are filled once, at construction, from string templates with the session's
     * connection kind substituted. A later change of connection kind is not reflected in them.
     */
    final String internationalCheckInUrl;
    final String internationalAwardReservationUrl;
    /**
     * When skipServiceAvailable is false, the title becomes skip_service_unavailable and the
     * activity class null. The row then renders as VIEW_TYPE_OTHER, a click only closes the
     * drawer, and sendAnalytics posts nothing because that title has no case.
     */
    final int skipMenuItemTitleResourceId;
    final Class<? extends Activity> skipMenuActivityClass;

    public static class MenuItem {
        @StringRes
        final int title;
        final Class<? extends Activity> activityClass;
        boolean shouldDisplaySeparator;

        public MenuItem(int title, Class<? extends Activity> activityClass, boolean shouldDisplaySeparator) {
            this.title = title;
            this.activityClass = activityClass;
            this.shouldDisplaySeparator = shouldDisplaySeparator;
        }
    }

    /**
     * Always targets WebViewActivity, yet didClickItem routes these through startWebViewActivity
     * rather than handleNonUrlMenuItem, so the URL handling applies.
     */
    static class UrlMenuItem extends MenuItem {
        final String url;

        UrlMenuItem(@StringRes int title, String url, boolean shouldDisplaySeparator) {
            super(title, WebViewActivity.class, shouldDisplaySeparator);
            this.url = url;
        }
    }

    /**
     * Carries a null activity class, so getItemType reports VIEW_TYPE_OTHER and the URI is opened
     * by whichever app handles ACTION_VIEW.
     */
    static class BrowserMenuItem extends MenuItem {
        final String uri;

        BrowserMenuItem(@StringRes int title, String uri, boolean shouldDisplaySeparator) {
            super(title, null, shouldDisplaySeparator);
            this.uri = uri;
        }
    }

    AbstractDrawerMenuDelegate(Activity activity,
                               DrawerLayout drawerLayout,
                               Session session,
                               Runnable onLogout,
                               Boolean skipServiceAvailable) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.session = session;
        this.onLogout = onLogout;

        internationalCheckInUrl = String.format(activity.getString(R.string.WEBVIEW_INTERNATIONAL_CHECK_IN_URL), session.getConnectionKind());
        internationalAwardReservationUrl = String.format(
                activity.getString(R.string.WEBVIEW_INTERNATIONAL_AWARD_RESERVATION),
                session.getConnectionKind());
        // skipServiceAvailable is auto-unboxed here, so passing null throws NullPointerException.
        skipMenuItemTitleResourceId = skipServiceAvailable ?
                R.string.skip_service : R.string.skip_service_unavailable;
        skipMenuActivityClass = skipServiceAvailable ? FelicaActivity.class : null;
    }

    /**
     * Re-reads the login state on each call, so a position is only meaningful against the size()
     * reported under the same login state.
     */
    private MenuItem getItem(int position) {
        if (session.isLoggedIn()) {
            return menuItemsLoggedIn.get(position);
        } else {
            return menuItemsLoggedOut.get(position);
        }
    }

    boolean shouldDisplaySeparator(int position) {
        MenuItem menuItem = getItem(position);
        return menuItem.shouldDisplaySeparator;
    }

    /**
     * Analytics and closing the drawer run after the item's action in every branch, including
     * items whose activity class is null.
     */
    public void didClickItem(int position) {
        MenuItem menuItem = getItem(position);

        if (menuItem instanceof UrlMenuItem) {
            startWebViewActivity((UrlMenuItem) menuItem);
        } else if (menuItem instanceof BrowserMenuItem) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((BrowserMenuItem) menuItem).uri));
            activity.startActivity(intent);
        } else {
            handleNonUrlMenuItem(menuItem);
        }

        sendAnalytics(menuItem);

        drawerLayout.closeDrawers();
    }

    /**
     * Relies on the login/logout row being the last entry of the active list. With five items, for
     * example, it clicks position 4.
     */
    void didClickLoginButton() {
        didClickItem(size() -1);
    }

    /**
     * A null activity class makes the click a no-op here. When the user is logged in, a
     * LoginActivity item means log out, so the onLogout callback runs instead of starting the
     * activity.
     */
    private void handleNonUrlMenuItem(MenuItem item) {
        if (item.activityClass == null) {
            return;
        }

        if (session.isLoggedIn() && item.activityClass.equals(LoginActivity.class)) {
            onLogout.run();
            drawerLayout.closeDrawers();
        } else {
            Intent intent = new Intent(activity, item.activityClass);
            activity.startActivity(intent);
        }
    }

    private void startWebViewActivity(UrlMenuItem menuItem) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        String url = menuItem.url;

        // The contact-us substitution happens first, so the comparisons below see the
        // membership-specific URL. Only the two domestic URLs are passed through
        // UrlConverter.convertForDebug.
        if (isContactUsUrl(menuItem)) {
            url = ContactUsUrlManager.contactUsUrl(session, activity);
        }
        if (url.equals(activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL)) ||
                url.equals(activity.getString(R.string.WEBVIEW_DOMESTIC_AWARD_RESERVATION))) {
            url = UrlConverter.convertForDebug(url, activity);
        }
        intent.putExtra("url", url);
        // For the three URLs listed in shouldUrlUseSSO this test is true, so those intents get
        // withSSO and isUrlPasswordProtected set to false. Any other URL gets neither extra.
        if (!shouldUrlUseSSO(url)) {
            intent.putExtra("withSSO", false);
            intent.putExtra("isUrlPasswordProtected", false);
        }

        activity.startActivity(intent);
    }

    private boolean isContactUsUrl(UrlMenuItem menuItem) {
        return menuItem.url.equals(activity.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT));
    }

    /**
     * Returns true for any URL that is not exactly equal to one of the three resource strings.
     */
    private Boolean shouldUrlUseSSO(String url) {
        String[] urlsUsingSSO = {
                activity.getString(R.string.WEBVIEW_TABI_COUPON_URL),
                activity.getString(R.string.WEBVIEW_JOIN_MILEAGE_CLUB_URL),
                activity.getString(R.string.WEBVIEW_PRIVACY_POLICY_URL)
        };
        return !Arrays.asList(urlsUsingSSO).contains(url);
    }

    public int size() {
        if (session.isLoggedIn()) {
            return menuItemsLoggedIn.size();
        } else {
            return menuItemsLoggedOut.size();
        }
    }

    @StringRes public int getTitle(int position) {
        return getItem(position).title;
    }

    /**
     * The type is derived only from the activity class. LoginActivity gives the login-button row
     * and MobileTicketListActivity the ticket row. A null class or any other class, including a
     * UrlMenuItem's WebViewActivity, gives the plain row.
     */
    public int getItemType(int position) {
        MenuItem item = getItem(position);
        if (item.activityClass == null) {
            return DrawerListAdapter.VIEW_TYPE_OTHER;
        } else if (item.activityClass.equals(LoginActivity.class)) {
            return DrawerListAdapter.VIEW_TYPE_LOGIN_BUTTON;
        } else if (item.activityClass.equals(MobileTicketListActivity.class)) {
            return DrawerListAdapter.VIEW_TYPE_MOBILE_TICKET;
        } else {
            return DrawerListAdapter.VIEW_TYPE_OTHER;
        }
    }

    /**
     * Maps a menu title resource to its analytics resource. A title without a case leaves the id
     * at 0, which means no event is posted; 0 never clashes with a real resource id.
     */
    private void sendAnalytics(MenuItem item) {
        int trackedResourceId = 0;
        switch (item.title) {
            case R.string.search_reservation_domestic:
                trackedResourceId = R.string.analytics_search_reservation_domestic;
                break;
            case R.string.search_reservation_international:
                trackedResourceId = R.string.analytics_search_reservation_international;
                break;
            case R.string.hotel_reservation:
                trackedResourceId = R.string.analytics_reserve_hotel;
                break;
            case R.string.side_nav_online_check_in:
                trackedResourceId = R.string.analytics_check_in;
                break;
            case R.string.car_rental:
                trackedResourceId = R.string.analytics_car_rental;
                break;
            case R.string.tabi_kupon:
                trackedResourceId = R.string.analytics_tabi_kupon;
                break;
            case R.string.inflight_wifi:
                trackedResourceId = R.string.analytics_inflight_wifi_portal_guide;
                break;
            case R.string.domestic_award_reservation:
                trackedResourceId = R.string.analytics_domestic_award_reservation;
                break;
            case R.string.international_award_reservation:
                trackedResourceId = R.string.analytics_international_award_reservation;
                break;
            case R.string.join_mileage_club:
                trackedResourceId = R.string.analytics_join_mileage_club;
                break;
            case R.string.contact_us:
                trackedResourceId = R.string.analytics_contact_us;
                break;
            case R.string.campaign:
                trackedResourceId = R.string.analytics_campaign_information;
                break;
            case R.string.terms_of_use:
                trackedResourceId = R.string.analytics_terms_of_use;
                break;
            case R.string.skip_service:
                trackedResourceId = R.string.analytics_skip_service;
                break;
            case R.string.search_reservation_international_tour:
                trackedResourceId = R.string.analytics_search_reservation_international_tour;
                break;
            case R.string.search_reservation_domestic_tour:
                trackedResourceId = R.string.analytics_search_reservation_domestic_tour;
                break;
            case R.string.reserve_international_tour:
                trackedResourceId = R.string.analytics_reserve_international_tour;
                break;
            case R.string.reserve_domestic_tour:
                trackedResourceId = R.string.analytics_reserve_domestic_tour;
                break;

        }

        ServiceLocator serviceLocator = ANAApplication.getServiceLocator(activity);

        if (trackedResourceId != 0) {
            serviceLocator.getAnalytics().post(trackedResourceId);
        }
    }

    /**
     * Returns a copy with the developer room entry appended last, with no separator, and leaves
     * orig untouched.
     */
    @NonNull List<MenuItem> addDeveloperRoomMenuItem(List<MenuItem> orig) {
        List<MenuItem> ret = new ArrayList<>(orig);
        ret.add(new MenuItem(R.string.developer_room_title, DeveloperRoomActivity.class, false));
        return ret;
    }
}
