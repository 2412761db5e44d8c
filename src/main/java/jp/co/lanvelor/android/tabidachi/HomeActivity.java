/*
 * Hosts the main screen: a ViewPager of tab pages driven by a bottom navigation bar, plus a side
 * drawer whose menu depends on the UI language, the session and a Felica availability check.
 * Bottom-bar taps select pager pages, set the toolbar look and post analytics events. Every page
 * change pushes the previous position onto tabHistoryList. onBackPressed first lets web views and
 * the flight-status child back stack handle a press, then unwinds that history. Services come from
 * the ServiceLocator in onCreate, and logout or resume rebuilds the drawer adapter; when the UI
 * language is Japanese a guidance dialog may appear until the user ticks its checkbox and closes
 * it.
 */
package jp.co.lanvelor.android.tabidachi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.analytics.AdobeAnalytics;
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusFragment;
import jp.co.lanvelor.android.tabidachi.drawermenu.AbstractDrawerMenuDelegate;
import jp.co.lanvelor.android.tabidachi.drawermenu.DrawerListAdapter;
import jp.co.lanvelor.android.tabidachi.drawermenu.EnglishDrawerMenuDelegate;
import jp.co.lanvelor.android.tabidachi.drawermenu.JapaneseDrawerMenuDelegate;
import jp.co.lanvelor.android.tabidachi.felica.FelicaServiceConnection;
import jp.co.lanvelor.android.tabidachi.felica.FelicaServiceGateway;
import jp.co.lanvelor.android.tabidachi.mytickets.ColorManager;
import jp.co.lanvelor.android.tabidachi.mytickets.MyBookingFragment;
import jp.co.lanvelor.android.tabidachi.reservations.CachedReservations;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;
import jp.co.lanvelor.android.tabidachi.session.Session;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;
import jp.co.lanvelor.android.tabidachi.util.ANAToast;
import jp.co.lanvelor.android.tabidachi.util.Locale;
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class HomeActivity extends AppCompatActivity implements MyBookingFragment.Delegate {

    /**
     * Static, so it outlives this activity instance and stays set for the rest of the process once
     * the guidance dialog has been shown; recreating the activity does not show the dialog again.
     */
    public static boolean isDialogShown = false;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;

    @BindView(R.id.drawer_list_view)
    ListView drawerListView;

    @BindView(R.id.toolbar)
    Toolbar toolBar;

    @BindView(R.id.navigation)
    BottomNavigationViewEx navigationView;

    @BindView(R.id.home_pager)
    ViewPager pager;

    private ActionBarDrawerToggle drawerToggle;

    private AbstractDrawerMenuDelegate drawerMenuDelegate;

    private FragmentManager fragmentManager;
    private HomePagerAdapter pagerAdapter;

    private DrawerListAdapter drawerListAdapter;

    /**
     * Stack of pager positions left behind, newest last; onPageSelected pushes and
     * backPressedEventForBottomNavigationView pops. Empty means back should finish the activity.
     * It is created in configureNavigationView, so that call must run before any page change.
     */
    private List<Integer> tabHistoryList;

    /**
     * Pager position currently shown; onPageSelected reads it as the previous position before
     * overwriting it.
     */
    private int currentItem = 0;
    private ActionBar actionBar;

    private Session session;

    private AdobeAnalytics analytics;
    private FirebaseAnalytics firebaseAnalytics;

    private SharedPreferences sharedPreferences;
    /**
     * Checkbox state held until the dialog's close button writes it to preferences; ticking
     * without closing stores nothing.
     */
    private boolean shouldHideSingleUpdateDialog;

    private TimeSource timeSource;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Drawer taps go to whichever delegate is current at tap time, so replacing drawerMenuDelegate
     * after the Felica check takes effect without registering this listener again.
     */
    private AdapterView.OnItemClickListener onDrawerMenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            drawerMenuDelegate.didClickItem(position);
        }
    };

    private FelicaServiceGateway felicaGateway;

    /**
     * Handed to the drawer delegates so a logout item in the drawer runs this activity's logout.
     */
    private Runnable onLogout = new Runnable() {
        @Override
        public void run() {
            logout();
        }
    };

    private CachedReservations cachedReservations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.home);
        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(this);

        sharedPreferences = getSharedPreferences("jp.co.lanvelor.android.tabidachi", MODE_PRIVATE);

        ServiceLocator locator = ANAApplication.getServiceLocator(this);
        session = locator.getSession();
        cachedReservations = locator.getCachedReservations();
        timeSource = locator.getTimeSource();
        localBroadcastManager = locator.getLocalBroadcastManager();
        analytics = locator.getAnalytics();
        firebaseAnalytics = locator.getFirebaseAnalytics();

        Bundle bundleEvent = new Bundle();
        bundleEvent.putString("activity_name", "HomeActivity");
        firebaseAnalytics.logEvent("activity_on_create", bundleEvent);

        // Tags crash reports with the user's amcNumber only when someone is logged in; a null
        // session skips it.
        if (session != null && session.isLoggedIn()) {
            Crashlytics.setUserIdentifier(session.getUser().amcNumber);
        }

        setSupportActionBar(toolBar);

        // An empty title leaves room for the logo on the first tab; the other tabs set their own
        // titles in navigationListener.
        this.setTitle("");

        actionBar = getSupportActionBar();

        // The first delegate is built with the Felica flag false; it is replaced once
        // checkAvailability reports the real value.
        if (Locale.currentLanguageIsJapanese()) {

            drawerMenuDelegate = new JapaneseDrawerMenuDelegate(this, drawerLayout, session, onLogout, false);

        } else {

            drawerMenuDelegate = new EnglishDrawerMenuDelegate(this, drawerLayout, session, onLogout, false);
        }

        drawerListAdapter = new DrawerListAdapter(this, session, drawerMenuDelegate);

        drawerListView.setAdapter(drawerListAdapter);
        drawerListView.setDivider(null);
        drawerListView.setOnItemClickListener(onDrawerMenuItemClickListener);
        // The toggle makes the toolbar's home button open the drawer; onOptionsItemSelected
        // forwards presses to it.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.accessibility_menu, R.string.close_drawer);
        drawerLayout.addDrawerListener(drawerToggle);

        actionBar.setDisplayHomeAsUpEnabled(true);

        // The up arrow is replaced by the menu icon, so the home button reads as a drawer button.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        actionBar.setHomeActionContentDescription(R.string.accessibility_menu);
        actionBar.setLogo(R.drawable.ic_appbar_ana_logo_24dp);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        fragmentManager = getSupportFragmentManager();

        pagerAdapter = new HomePagerAdapter(fragmentManager);
        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Push the page being left, then read the new one. Example: on page 0, selecting
                // page 1 makes the history [0] and currentItem 1.
                tabHistoryList.add(currentItem);
                currentItem = pager.getCurrentItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must run before any page can be selected, since it creates the tabHistoryList used by
        // the listener above.
        configureNavigationView();

        felicaGateway = locator.getFelicaServiceGateway();
        // The callback moves to the UI thread before it swaps the delegate and rebuilds the drawer
        // adapter, because the rebuild sets the ListView's adapter.
        felicaGateway.checkAvailability(new FelicaServiceConnection.Listener() {
            @Override
            public void notifyResult(final boolean isAvailable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Locale.currentLanguageIsJapanese()) {

                            drawerMenuDelegate = new JapaneseDrawerMenuDelegate(HomeActivity.this, drawerLayout, session, onLogout, isAvailable);

                        } else {

                            drawerMenuDelegate = new EnglishDrawerMenuDelegate(HomeActivity.this, drawerLayout, session, onLogout, isAvailable);
                        }
                        updateViewsAfterStateChange();
                    }
                });
            }
        });

        // Shown only in Japanese and only if neither this process nor the stored preference has
        // suppressed it.
        if (shouldShowDialog() && Locale.currentLanguageIsJapanese()) {
            showSingleUpdateAvailableDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the drawer each time the screen returns, so a login or logout done elsewhere
        // shows in its items.
        updateViewsAfterStateChange();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toggle consumes the home button press by opening or closing the drawer; other items
        // fall through to the default handling.
        if (drawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        // Acts only on gaining focus with a logged-in session; a null or logged-out session skips
        // the check.
        if (focus) {
            if (session == null || session.isLoggedOut()) {
                return;
            }

            if (hasElapsed24HoursAfterLogin()) {
                final String actionName = "BACK_TO_FORE";
                // The check runs on every focus gain, so the broadcast repeats on each return for
                // as long as more than a day has passed. The notificationID extra is this intent's
                // own hashCode.
                Intent intent = new Intent(actionName);
                intent.putExtra("notificationID", intent.hashCode());
                localBroadcastManager.sendBroadcast(intent);
            }
        }

        super.onWindowFocusChanged(focus);
    }

    private boolean hasElapsed24HoursAfterLogin() {
        // The stored login time is parsed with DateTime.parse and compared against the UTC clock
        // from timeSource.
        DateTime lastLoginTime = DateTime.parse(session.getLoginTime().lastLoggedInTime);
        DateTime currentTime = timeSource.utcNow();

        Duration elapsedTime = new Duration(lastLoginTime, currentTime);
        // getStandardDays truncates, so this becomes true at 24 hours. Example: login at 10:00 and
        // now 09:59 the next day gives 23h59m, which is 0 days, so false; at 10:00 it gives 1, so
        // true.
        return elapsedTime.getStandardDays() >= 1;
    }

    @Override
    public void didClickBookAFlightButton() {
        // Clicks the bottom-bar item, so navigationListener sets the page, title and analytics
        // exactly as for a user tap.
        findViewById(R.id.book_a_flight_item).performClick();
    }

    @Override
    public void didClickBookATourButton() {
        findViewById(R.id.book_a_tour_item).performClick();
    }

    @Override
    public void logout() {
        // Order: end the session, delete cached reservations, clear the shared sorted segment set,
        // then toast and broadcast LOGIN_STATUS so other screens can refresh. The drawer is
        // rebuilt last so it shows logged-out items.
        session.logout();
        cachedReservations.delete();
        SortedReservationSegmentTreeSet.getInstance().clear();

        new ANAToast(HomeActivity.this, R.string.logout_success, Toast.LENGTH_SHORT).show();
        LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(new Intent("LOGIN_STATUS"));

        updateViewsAfterStateChange();
    }

    private void updateViewsAfterStateChange() {
        // A fresh adapter picks up the current session and drawerMenuDelegate; only notifying the
        // old adapter would keep the delegate it was built with.
        drawerListAdapter = new DrawerListAdapter(this, session, drawerMenuDelegate);
        drawerListView.setAdapter(drawerListAdapter);
        drawerListAdapter.notifyDataSetChanged();
    }

    /**
     * Resolves a color resource, using the theme-aware lookup on API 23 and later.
     */
    public int color(@ColorRes int colorId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return getResources().getColor(colorId, getTheme());
        } else {
            return getResources().getColor(colorId);
        }
    }

    private void configureNavigationView() {

        tabHistoryList = new ArrayList<>();
        // With shifting off, every item keeps the same width and shows its label; 12 and 10 are
        // the label sizes for the large and small text states.
        navigationView.enableShiftingMode(false);
        navigationView.enableItemShiftingMode(false);
        navigationView.setTextVisibility(true);
        navigationView.setLargeTextSize(12);
        navigationView.setSmallTextSize(10);
        navigationView.setOnNavigationItemSelectedListener(navigationListener);

        // Outside Japanese the tour tab is removed, which moves flight status from pager position
        // 3 to 2; the position code elsewhere follows the same language check.
        if (!Locale.currentLanguageIsJapanese()) {
            navigationView.getMenu().removeItem(R.id.book_a_tour_item);
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {

                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Every branch first reshows the action bar, which a page may have hidden.
                    showActionBar();
                    switch (item.getItemId()) {

                        // The tickets tab shows the logo and drawer button with a raised toolbar
                        // (elevation 8, API 21 and later only). The other tabs hide both, show the
                        // item title and drop elevation to 0.
                        case R.id.my_ticket_item:
                            pager.setCurrentItem(0);
                            setTitle("");
                            actionBar.setDisplayHomeAsUpEnabled(true);
                            actionBar.setDisplayUseLogoEnabled(true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                toolBar.setElevation(8);
                            }
                            return true;

                        case R.id.book_a_flight_item:
                            pager.setCurrentItem(1);
                            setTitle(item.getTitle());
                            actionBar.setDisplayHomeAsUpEnabled(false);
                            actionBar.setDisplayUseLogoEnabled(false);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                toolBar.setElevation(0);
                            }
                            // Posts one event for the inner tab currently selected: 0 domestic, 1
                            // international; any other position posts nothing. A fragment not yet
                            // created counts as 0.
                            switch (selectedTabPositionInBookAFlightFragment()) {
                                case 0:
                                    analytics.post(R.string.analytics_book_a_flight_domestic);
                                    break;
                                case 1:
                                    analytics.post(R.string.analytics_book_a_flight_international);
                                    break;
                                default:
                            }
                            return true;

                        case R.id.book_a_tour_item:
                            pager.setCurrentItem(2);
                            setTitle(item.getTitle());
                            actionBar.setDisplayHomeAsUpEnabled(false);
                            actionBar.setDisplayUseLogoEnabled(false);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                toolBar.setElevation(0);
                            }
                            switch (selectedTabPositionInBookATourFragment()) {
                                case 0:
                                    analytics.post(R.string.analytics_reserve_domestic_tour);
                                    break;
                                case 1:
                                    analytics.post(R.string.analytics_reserve_international_tour);
                                    break;
                                default:
                            }
                            return true;

                        case R.id.flight_status_search_item:
                            // The Japanese layout has four pages with flight status last, at 3;
                            // otherwise the tour page is absent and flight status sits at 2.
                            final int flightStatusFragmentPosition = Locale.currentLanguageIsJapanese() ? 3 : 2;
                            pager.setCurrentItem(flightStatusFragmentPosition);
                            // Resets the flight status page to its search screen each time its tab
                            // is chosen.
                            showFlightStatusTopScreen(flightStatusFragmentPosition);
                            setTitle(item.getTitle());
                            actionBar.setDisplayHomeAsUpEnabled(false);
                            actionBar.setDisplayUseLogoEnabled(false);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                toolBar.setElevation(0);
                            }
                            switch (selectedTabPositionInFlightStatusFragment()) {
                                case 0:
                                    analytics.post(R.string.analytics_flight_status_search_domestic);
                                    break;
                                case 1:
                                    analytics.post(R.string.analytics_flight_status_search_international);
                                    break;
                                default:
                            }
                            return true;

                    }

                    // Unknown ids return false, so the item is not shown as selected.
                    return false;
                }

                private void showFlightStatusTopScreen(int flightStatusFragmentPosition) {
                    // When the adapter has no fragment at this position, the condition is logged
                    // to Crashlytics and the activity relaunches itself with its own intent.
                    final FlightStatusFragment flightStatusFragment = (FlightStatusFragment) pagerAdapter.getFragment(flightStatusFragmentPosition);
                    if (flightStatusFragment == null) {
                        Crashlytics.logException(new Exception("[4.1.22 NPE] pagerAdapter.getFragment(flightStatusFragmentPosition) returns null."));
                        finish();
                        startActivity(getIntent());
                        return;
                    }
                    FragmentManager childFragmentManager = flightStatusFragment.getChildFragmentManager();
                    // Pops the child stack back through the entry named flightStatusTop,
                    // inclusive, then shows the search fragments and tab layout again.
                    if (!isTopScreen(childFragmentManager)) {
                        childFragmentManager.popBackStack("flightStatusTop", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        showSearchFragments(childFragmentManager);
                    }
                }
            };

    public void showActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        // The null check covers a missing support action bar; show is skipped when the bar is
        // already visible.
        if (supportActionBar != null && !supportActionBar.isShowing()) {
            supportActionBar.show();
        }
    }

    @Override
    public void onBackPressed() {

        // With no earlier tab to return to, the activity finishes. This check comes first, so with
        // an empty history the web view and flight status back stacks are not consulted.
        if (tabHistoryList.size() == 0) {
            finish();
            return;
        }
        // The handlers run in order, and the first one that consumes the press stops the rest: web
        // view inside the page, then flight status sub-screens, then tab history.
        final Fragment fragment = pagerAdapter.getFragment(currentItem);
        if (didGoBackInsideWebView(fragment)) {
            return;
        }
        if (didGoBackInsideFlightStatusFragment(fragment)) {
            return;
        }

        backPressedEventForBottomNavigationView();
    }

    private boolean didGoBackInsideFlightStatusFragment(Fragment fragment) {
        if (!(fragment instanceof FlightStatusFragment)) {
            return false;
        }
        final FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        // popBackStack is queued rather than run at once, so the count read next is still the
        // count before the pop. A count of 1 means the stack will be empty and the search screen
        // visible again.
        if (!isTopScreen(childFragmentManager)) {
            childFragmentManager.popBackStack();
            if (willShowTopScreen(childFragmentManager)) {
                showActionBar();
                showSearchFragments(childFragmentManager);
            }
            return true;
        }

        return false;
    }

    private void showSearchFragments(FragmentManager fragmentManager) {
        final List<Fragment> fragmentList = fragmentManager.getFragments();
        // Each child fragment is shown in its own commit, and its FlightStatusFragment parent gets
        // its tab layout made visible again.
        for (Fragment f : fragmentList) {
            fragmentManager.beginTransaction().show(f).commit();
            FlightStatusFragment parentFragment = ((FlightStatusFragment) f.getParentFragment());
            if (parentFragment != null) {
                parentFragment.setTabLayoutVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isTopScreen(FragmentManager fragmentManager) {
        // No entries on the child back stack means the search top screen is showing.
        return fragmentManager.getBackStackEntryCount() <= 0;
    }

    private boolean willShowTopScreen(FragmentManager fragmentManager) {
        return fragmentManager.getBackStackEntryCount() == 1;
    }

    private boolean didGoBackInsideWebView(Fragment fragment) {
        if (fragment == null) {
            return false;
        }

        // Only pager positions after 0 are treated as tab fragments: 1 to 3 in Japanese, 1 to 2
        // otherwise, matching the page count for each language. The fragment's onBackPressed
        // returns whether it consumed the press.
        boolean isWebViewCloseAction = false;
        if (Locale.currentLanguageIsJapanese()) {
            switch (currentItem) {
                case 1:
                case 2:
                case 3:
                    SwipeableTabFragment swipeableTabFragment = (SwipeableTabFragment) fragment;
                    isWebViewCloseAction = swipeableTabFragment.onBackPressed(currentItem);
            }
        } else {
            switch (currentItem) {
                case 1:
                case 2:
                    SwipeableTabFragment swipeableTabFragment = (SwipeableTabFragment) fragment;
                    isWebViewCloseAction = swipeableTabFragment.onBackPressed(currentItem);
            }
        }
        return isWebViewCloseAction;
    }

    // Selecting the tab records another history entry, so the entry added by the click and the one returned to are both dropped.
    private void backPressedEventForBottomNavigationView() {
        if (Locale.currentLanguageIsJapanese()) {
            // Example: history [0] while on page 1. Clicking the tickets item selects page 0,
            // which pushes 1 and gives [0, 1]. The removal in the case drops 1, and the final
            // removal drops 0, leaving []. The next back press then finishes.
            switch (tabHistoryList.get(tabHistoryList.size() - 1)) {
                case 0:
                    findViewById(R.id.my_ticket_item).performClick();
                    tabHistoryList.remove(tabHistoryList.size() - 1);
                    break;
                case 1:
                    findViewById(R.id.book_a_flight_item).performClick();
                    tabHistoryList.remove(tabHistoryList.size() - 1);
                    break;
                case 2:
                    findViewById(R.id.book_a_tour_item).performClick();
                    tabHistoryList.remove(tabHistoryList.size() - 1);
                    break;
                case 3:
                    findViewById(R.id.flight_status_search_item).performClick();
                    tabHistoryList.remove(tabHistoryList.size() - 1);
                    break;
                default:
                    break;
            }
        } else {
            // Without the tour tab, a history value of 2 means flight status.
            switch (tabHistoryList.get(tabHistoryList.size() - 1)) {
                case 0:
                    findViewById(R.id.my_ticket_item).performClick();
                    tabHistoryList.remove(tabHistoryList.size() - 1);
                    break;
                case 1:
                    findViewById(R.id.book_a_flight_item).performClick();
                    tabHistoryList.remove(tabHistoryList.size() - 1);
                    break;
                case 2:
                    findViewById(R.id.flight_status_search_item).performClick();
                    tabHistoryList.remove(tabHistoryList.size() - 1);
                    break;
                default:
                    break;
            }
        }
        // This second removal also runs for the default case.
        tabHistoryList.remove(tabHistoryList.size() - 1);
    }

    private int selectedTabPositionInBookAFlightFragment() {
        final SwipeableBookAFlightFragment bookAFlightFragment = (SwipeableBookAFlightFragment) pagerAdapter.getFragment(1);
        // When the fragment is not yet created, 0 is returned, so the domestic event is the one
        // posted.
        return bookAFlightFragment != null ? bookAFlightFragment.tabLayout.getSelectedTabPosition() : 0;
    }

    private int selectedTabPositionInBookATourFragment() {
        final SwipeableBookATourFragment bookATourFragment = (SwipeableBookATourFragment) pagerAdapter.getFragment(2);
        return bookATourFragment != null ? bookATourFragment.tabLayout.getSelectedTabPosition() : 0;
    }

    private int selectedTabPositionInFlightStatusFragment() {
        final int flightStatusFragmentPosition = Locale.currentLanguageIsJapanese() ? 3 : 2;
        final FlightStatusFragment fragment = (FlightStatusFragment) pagerAdapter.getFragment(flightStatusFragmentPosition);
        return fragment != null ? fragment.tabLayout.getSelectedTabPosition() : 0;
    }

    private boolean shouldShowDialog() {
        // Both the per-process flag and the stored preference must allow the dialog; the
        // preference defaults to false, so a first run shows it.
        return !isDialogShown && !sharedPreferences.getBoolean("shouldHideSingleUpdateDialog", false);
    }

    private void showSingleUpdateAvailableDialog() {
        View dialogContent = View.inflate(this, R.layout.guidance_dialog, null);

        final TextView dialogMessageTextView = (TextView) dialogContent.findViewById(R.id.dialog_message_text_view);
        dialogMessageTextView.setText(howToUseText());
        // LinkMovementMethod lets the ClickableSpan in the text receive taps.
        dialogMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());

        CheckBox dontShowThisDialogAgainCheckbox = (CheckBox) dialogContent.findViewById(R.id.dont_show_this_dialog_again_checkbox);
        dontShowThisDialogAgainCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                shouldHideSingleUpdateDialog = isChecked;
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(HomeActivity.this)
                .setView(dialogContent)
                .setPositiveButton(R.string.close_dialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only this button stores the choice; because the dialog is not
                        // cancelable, it cannot be closed without going through here.
                        sharedPreferences.edit().putBoolean("shouldHideSingleUpdateDialog", shouldHideSingleUpdateDialog).apply();
                    }
                })
                .setCancelable(false)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The colour is set in onShow because the dialog's button is available from
                // getButton once the dialog is shown.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ColorManager.color(R.color.accent, HomeActivity.this));
            }
        });

        dialog.show();
        // Set after show, so a later onCreate in the same process skips the dialog even if the box
        // was left unticked.
        isDialogShown = true;
    }

    @NonNull
    private SpannableStringBuilder howToUseText() {
        SpannableStringBuilder howToUseTextBuilder = new SpannableStringBuilder();
        final String howToUseText = getString(R.string.single_update_guidance_dialog_how_to_use_text);
        final String howToUseLinkText = getString(R.string.single_update_guidance_dialog_link_text);
        // The link span covers only the text appended after the message. Example: a 30-character
        // message and 6-character link text give the span [30, 36). EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge outside the span.
        int start = howToUseText.length();
        int end = start + howToUseLinkText.length();
        howToUseTextBuilder.append(howToUseText).append(howToUseLinkText);

        howToUseTextBuilder.setSpan(textAppearanceSpan(R.style.InformationLinkAppearance), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        howToUseTextBuilder.setSpan(clickableSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return howToUseTextBuilder;
    }

    private ClickableSpan clickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the guidance page in the app's web view, with the password-protection flag
                // off.
                Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.WEBVIEW_HOW_TO_USE_SINGLE_UPDATE_URL));
                intent.putExtra("isUrlPasswordProtected", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // No underline is drawn; the link's look comes from the TextAppearanceSpan
                // instead.
                ds.setUnderlineText(false);
            }
        };
    }

    private TextAppearanceSpan textAppearanceSpan(int linkTextAppearance) {
        return new TextAppearanceSpan(HomeActivity.this, linkTextAppearance);
    }
}
