/*
 * Runs the app's home screen: a ViewPager of tabs driven by a bottom navigation bar, a side drawer
 * menu, and the checks made at startup and on return to the foreground. onCreate pulls its
 * services from the app component, builds the drawer and the pager, and runs one-time and
 * time-based refreshes keyed by SharedPreferences flags. navigationListener turns a bottom-bar
 * choice into a pager page plus toolbar, status bar and analytics changes. The pager's page
 * listener fills a history list, and onBackPressed walks it back once inner tabs and child
 * fragment stacks have had their turn. onWindowFocusChanged and onResume read flags stored in the
 * shared preferences and route pushes, refreshes and logout through LiveData posts.
 */
package jp.co.lanvelor.android.tabidachi.home;

import static jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider.SharedPreferencesKey.FROM_DRAWER_MENU_AWARD_BUTTON;
import static jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider.SharedPreferencesKey.SHOULD_SHOW_TERMS_OF_USE_BOTTOM_SHEET_4_5_14;
import static jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider.SharedPreferencesKey.SHOULD_UPDATE_PERMISSION_NON_MEMBER_FLIGHT_STATUS_4_5_13;
import static jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider.SharedPreferencesKey.TIMELINE_DETAIL_FOCUS;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import analytics2.AnalyticsTracker;
import app.drawer.DrawerListAdapter;
import app.drawer.DrawerMenuController;
import app.drawer.SideNavMenu;
import app.logger.ReservationLogger;
import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.AppConfig;
import jp.co.lanvelor.android.tabidachi.AppStatus;
import jp.co.lanvelor.android.tabidachi.HomePagerAdapter;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider.SharedPreferencesKey;
import jp.co.lanvelor.android.tabidachi.common.TopQualtricsDelegate;
import jp.co.lanvelor.android.tabidachi.home.applaunch.AppLaunchHandler;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.ReserveTourFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.SwipeableTabFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.BookFlightsFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.CampaignBannerRefresher;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.AppLinkBottomSheet;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationSegmentCache;
import jp.co.lanvelor.android.tabidachi.home.tutorial.TopTutorialActivity;
import jp.co.lanvelor.android.tabidachi.push.PushNotice;
import jp.co.lanvelor.android.tabidachi.push.PushRegistrar;
import jp.co.lanvelor.android.tabidachi.push.PushServiceLocator;
import jp.co.lanvelor.android.tabidachi.push.sfdc.SfdcMarketingCloudHelper;
import jp.co.lanvelor.android.tabidachi.reservations.CachedReservations;
import jp.co.lanvelor.android.tabidachi.reservations.DisplayAutoExchangedSegmentIdentifierDelegate;
import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;
import jp.co.lanvelor.android.tabidachi.session.AmcStatusRepository;
import jp.co.lanvelor.android.tabidachi.session.LoginTime;
import jp.co.lanvelor.android.tabidachi.session.UserSession;
import jp.co.lanvelor.android.tabidachi.util.AppSystemHelper;
import jp.co.lanvelor.android.tabidachi.util.CustomToast;
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import jp.co.lanvelor.android.tabidachi.time.TimeSource;

/**
 * Page indices used throughout: 0 is top, 1 is the reservation list, 2 is book flights, 3 is the
 * tour page in the Japanese locale, and flight status is at 4 in the Japanese locale or at 3
 * otherwise, because setupNavigation removes the tour item outside that locale.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * These views are bound by ButterKnife.bind in onCreate and stay null until that call has run.
     */
    @BindView(R.id.loading_spinner_view_cover_whole_area)
    public RelativeLayout loadingSpinnerView;
    @BindView(R.id.navigation)
    public BottomNavigationView navigationView;
    @BindView(R.id.home_pager)
    public ViewPager pager;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolBar;
    @BindView(R.id.drawer_list_view)
    ListView drawerListView;
    /**
     * Fully qualified name of this class, computed once when the class loads.
     */
    public static final String HOME_CLASS_NAME = HomeActivity.class.getName();
    /**
     * Set up in onCreate with initQualtrics. Each time the top tab is chosen, the listener calls
     * showSurveyIfEligible on it.
     */
    public TopQualtricsDelegate qualtricsDelegate;

    /**
     * Comes from the app component. onCreate and onForegroundRefresh check it for null before use.
     */
    UserSession loginSession;
    ActionBar actionBar;
    /**
     * A SideNavMenu built in onCreate. Drawer row clicks go through it, and it is handed to every
     * DrawerListAdapter that resetDrawerAdapter creates.
     */
    DrawerMenuController drawerController;

    /**
     * The private preferences file that holds the cross-screen flags this class reads, writes and
     * clears.
     */
    private SharedPreferences appPreferences;
    private AmcStatusRepository amcStatusRepository;
    private PushRegistrar pushUpdateScheduler;
    private AppSystemHelper permissionHelper;
    /**
     * Applies a bottom-bar choice. Each handled item sets the status bar color, toolbar visibility
     * and elevation, pager page, title and action bar flags, then sends analytics and returns true
     * so the bar marks the item selected. Because the fields it uses are set in onCreate, it must
     * not run before setupNavigation registers it.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        // Uses the fixed page 3, which holds the tour fragment only in the Japanese locale. The
        // tour item is removed in other locales, so this is reached only there. Returns 0 while
        // the adapter has no fragment for that page.
        private int getTourTabPosition() {

            ReserveTourFragment tourFragment = (ReserveTourFragment) pagerAdapter
                    .getFragment(3);

            // Return the tab that was currently open
            return tourFragment != null ?
                    tourFragment.tabLayout.getSelectedTabPosition() :
                    0;
        }

        // Returns the selected inner tab of the book flights page so the matching analytics event
        // can be picked. When the fragment does not exist yet it returns 0, which is logged as the
        // domestic tab.
        private int getBookFlightsTabPosition() {
            BookFlightsFragment flightsFragment = (BookFlightsFragment) pagerAdapter
                    .getFragment(2);

            // Return the tab that was currently open
            return flightsFragment != null ?
                    flightsFragment.tabLayout.getSelectedTabPosition() :
                    0;
        }

        // Flight status sits at page 4 in the Japanese locale and at page 3 otherwise, matching
        // the removal of the tour item in setupNavigation.
        private int getFlightStatusTabPosition() {
            FlightStatusFragment flightStatusFragment = (FlightStatusFragment) pagerAdapter
                    .getFragment(LocaleUtil.isJapaneseLocale() ? 4 : 3);

            // Return the tab that was currently open
            return flightStatusFragment != null ?
                    flightStatusFragment.tabLayout.getSelectedTabPosition() :
                    0;
        }

        // Resets the flight status page to its top level. Child entries are popped down to and
        // including the one named flightStatusTop, and then every child fragment is shown again.
        private void handleMissingFlightStatusFragment(int position) {
            FlightStatusFragment flightStatusFragment = (FlightStatusFragment) pagerAdapter
                    .getFragment(position);

            // Handle and log NPE: 4.1.22
            if (flightStatusFragment == null) {
                // When no fragment exists at that page, the case is recorded to Crashlytics and
                // the activity is finished and restarted with its current intent. The return only
                // leaves this helper, so the caller still runs its remaining steps.
                FirebaseCrashlytics.getInstance().recordException(new Exception("[4.1.22 NPE] pagerAdapter.getFragment(flightStatusFragmentPosition) returns null."));
                finish();
                startActivity(getIntent());
                return;
            }

            FragmentManager fragmentManager = flightStatusFragment.getChildFragmentManager();

            // An empty child stack needs no pop and no show transactions.
            if (!isFragmentStackEmpty(fragmentManager)) {
                fragmentManager.popBackStack("flightStatusTop", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                showAllChildFragments(fragmentManager);
            }
        }

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // A child screen may have hidden the action bar, so every selection shows it again
            // before anything else.
            showActionBar();
            switch (item.getItemId()) {
                case R.id.top_item:

                    // Page 1 is the reservation list. The home tab event is tracked only when the
                    // user arrives from there, and this check is read before setCurrentItem(0)
                    // changes the page.
                    if (pager.getCurrentItem() == 1) {
                        analyticsTracker.trackEvent(R.string.analytics_tab_home);
                    }

                    getWindow().setStatusBarColor(ContextCompat.getColor(HomeActivity.this, R.color.home_background_light_blue));
                    // The top and reservation list tabs hide the toolbar, and the three other tabs
                    // make it visible again.
                    toolBar.setVisibility(View.GONE);
                    pager.setCurrentItem(0);
                    setTitle("");

                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayUseLogoEnabled(true);

                    toolBar.setElevation(8);
                    // Every choice of the top tab posts a loading event and asks for a survey
                    // check, even when top is already showing.
                    topScreenLiveData.postLoading();
                    qualtricsDelegate.showSurveyIfEligible();
                    return true;
                case R.id.reservation_list_item:
                    analyticsTracker.trackEvent(R.string.analytics_tab_my_trips);
                    getWindow().setStatusBarColor(ContextCompat.getColor(HomeActivity.this, R.color.home_background_light_blue));
                    toolBar.setVisibility(View.GONE);
                    // Both events are posted before the pager moves to page 1.
                    topScreenLiveData.postTopToolBar(LiveDataProvider.TopToolBarLiveDataEnum.TOP_UPDATE_PUSH_NOTICE);
                    topScreenLiveData.postHeaderAndFooter();
                    pager.setCurrentItem(1);
                    return true;
                case R.id.book_flights_item:
                    getWindow().setStatusBarColor(
                            ContextCompat.getColor(HomeActivity.this,
                                    R.color.white));

                    toolBar.setVisibility(View.VISIBLE);
                    pager.setCurrentItem(2);
                    setTitle(item.getTitle());

                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayUseLogoEnabled(false);
                    toolBar.setElevation(0);
                    // The stored string picks one search-type event. An empty or unrecognised
                    // value, including the missing-key default, sends nothing.
                    switch (appPreferences.getString(
                            SharedPreferencesKey.TARGET_SEND_ANALYTICS_FOR_BOOKINGS_SELECT_TAB.name(),
                            "")) {
                        case "SEND_ANALYTICS_SELECT_TAB_AWARD":
                            analyticsTracker.trackEvent(
                                    R.string.analytics_my_booking_book_a_flight_domestic_search_award_reservation);

                            break;
                        case "SEND_ANALYTICS_SELECT_TAB_ROUND_TRIP":
                            analyticsTracker.trackEvent(
                                    R.string.analytics_my_booking_book_a_flight_domestic_search_round_trip);

                            break;
                        case "SEND_ANALYTICS_SELECT_TAB_ONE_WAY":
                            analyticsTracker.trackEvent(
                                    R.string.analytics_my_booking_book_a_flight_domestic_search_oneway);

                            break;
                        default:
                            break;
                    }

                    // When the drawer award flag is set, the per-tab domestic or international
                    // event is skipped. The search-type event chosen just above may still have
                    // been sent.
                    boolean sendAnalyticsForAward = appPreferences.getBoolean(FROM_DRAWER_MENU_AWARD_BUTTON.name(), false);

                    switch (getBookFlightsTabPosition()) {
                        case 0:
                            if (!sendAnalyticsForAward) {
                                analyticsTracker.trackEvent(
                                        R.string.analytics_bottom_navigation_book_a_flight_domestic);
                            }
                            break;
                        case 1:
                            if (!sendAnalyticsForAward) {
                                analyticsTracker.trackEvent(
                                        R.string.analytics_bottom_navigation_book_a_flight_international);
                            }
                            break;
                        default:
                            break;
                    }

                    return true;
                case R.id.book_a_tour_item:
                    getWindow().setStatusBarColor(
                            ContextCompat.getColor(HomeActivity.this,
                                    R.color.white));

                    toolBar.setVisibility(View.VISIBLE);

                    // The gesture event is logged only when the tour page is not already showing,
                    // so tapping tour again while on it does not repeat the event. The page has to
                    // be read before setCurrentItem(3) for this check to work.
                    if (pager.getCurrentItem() != 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_gesture_name", "tapped tour from bottom navigation");
                        firebaseAnalytics.logEvent("user_gesture", bundle);
                    }

                    pager.setCurrentItem(3);
                    setTitle(item.getTitle());

                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayUseLogoEnabled(false);

                    toolBar.setElevation(0);

                    switch (getTourTabPosition()) {
                        case 0:
                            analyticsTracker.trackEvent(
                                    R.string.analytics_bottom_navigation_reserve_domestic_tour_tab);
                            break;
                        case 1:
                            analyticsTracker.trackEvent(
                                    R.string.analytics_bottom_navigation_reserve_international_tour_tab);
                            break;
                        default:
                            break;
                    }

                    return true;
                case R.id.flight_status_search_item:
                    getWindow().setStatusBarColor(
                            ContextCompat.getColor(HomeActivity.this,
                                    R.color.white));

                    toolBar.setVisibility(View.VISIBLE);

                    // Example: outside the Japanese locale the tour item is gone, so flight status
                    // is the fourth page, index 3.
                    int position = (LocaleUtil.isJapaneseLocale() ? 4 : 3);
                    pager.setCurrentItem(position);

                    // This runs after the pager switch, so the fragment is looked up at the page
                    // now showing.
                    handleMissingFlightStatusFragment(position);

                    setTitle(item.getTitle());

                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayUseLogoEnabled(false);

                    toolBar.setElevation(0);
                    // The analytics event follows the inner tab. Index 0 sends the domestic event,
                    // 1 the international event, and any other index sends nothing.
                    switch (getFlightStatusTabPosition()) {
                        case 0:
                            analyticsTracker.trackEvent(
                                    R.string.analytics_bottom_navigation_flight_status_search_domestic);
                            break;
                        case 1:
                            analyticsTracker.trackEvent(
                                    R.string.analytics_bottom_navigation_flight_status_search_international);
                            break;
                        default:
                            break;
                    }

                    return true;
            }
            // Any id not handled above returns false, so the bar does not mark that item selected.
            return false;
        }
    };
    /**
     * Current pager page, kept up to date by onPageSelected. It starts at 0, the top page.
     * onBackPressed uses it to find the fragment that gets the back press first.
     */
    private int currentPagerPosition = 0;
    private HomePagerAdapter pagerAdapter;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerListAdapter drawerAdapter;
    /**
     * Stack of pages the user has left. onPageSelected appends to it and navigateBackInHistory
     * trims it. It is created in setupNavigation, so it is null before onCreate reaches that call.
     */
    private List<Integer> pagerHistory;
    private FragmentManager fragmentManager;
    private DisplayAutoExchangedSegmentIdentifierDelegate segmentIdentifierDelegate;

    private TimeSource dateTimeProvider;
    private AnalyticsTracker analyticsTracker;
    private AppLaunchHandler appLaunchController;
    private ReservationLogger startupController;
    private RecommendAutoUpdateChecker pushNoticeHandler;
    private SfdcMarketingCloudHelper sfdcPushManager;
    private CachedReservations cachedReservations;
    private LiveDataProvider.LiveDataPoster topScreenLiveData;
    private FirebaseAnalytics firebaseAnalytics;
    private ServiceLocator appComponent;
    private BottomSheetManager bottomSheetManager;

    /**
     * Shows a bottom sheet through bottomSheetManager, using the string the event carries. An
     * event whose content is null does nothing.
     */
    final Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.LiveDataString>> bottomSheetObserver = liveStringDataEvent -> {
        LiveDataProvider.LiveDataString exchangeDataEvent = liveStringDataEvent.getContent();
        if (exchangeDataEvent == null) return;
        bottomSheetManager.showBottomSheet(HomeActivity.this, exchangeDataEvent.getValue());
    };

    /**
     * Any event with non-null content switches to the reservation list tab. The Boolean's value,
     * true or false, is not checked.
     */
    final Observer<LiveDataProvider.LiveDataEvent<Boolean>> reservationListObserver = listEvent -> {
        Boolean isReservationListShown = listEvent.getContent();
        if (isReservationListShown == null) return;
        navigationView.setSelectedItemId(R.id.reservation_list_item);
    };

    /**
     * Same pattern for the top tab: non-null content, whatever its value, selects top_item, and
     * that in turn runs navigationListener.
     */
    final Observer<LiveDataProvider.LiveDataEvent<Boolean>> topItemObserver = topEvent -> {
        Boolean isTopScreenShown = topEvent.getContent();
        if (isTopScreenShown == null) return;
        navigationView.setSelectedItemId(R.id.top_item);
    };

    /**
     * Handed to the launch handler in onWindowFocusChanged so that it can call back into
     * onForegroundRefresh.
     */
    Runnable foregroundRefreshTask = this::onForegroundRefresh;

    /**
     * Passes the tapped row position to the drawer controller, which decides what that row does.
     */
    private AdapterView.OnItemClickListener drawerItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            drawerController.selectPosition(position);
        }
    };

    /**
     * Handed to SideNavMenu so that the drawer's logout path ends in logout().
     */
    Runnable logoutTask = this::onLogout;

    // Lifecycle method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        ButterKnife.bind(this);

        // Mode 0 is MODE_PRIVATE. Every flag in this class is read from and written to this file.
        appPreferences = getSharedPreferences("jp.co.lanvelor.android.tabidachi", 0);

        // init members
        appComponent = ANAApplication.getAppComponent(this);

        // Every service is fetched from the app component before any of the steps below use it.
        loginSession = appComponent.getUserSession();

        cachedReservations = appComponent.getCachedReservations();
        dateTimeProvider = appComponent.getTimeSource();
        analyticsTracker = appComponent.getAnalyticsTracker();
        firebaseAnalytics = appComponent.getFirebaseAnalytics();
        startupController = appComponent.getReservationLogger();
        amcStatusRepository = appComponent.getAmcStatusRepository();
        pushUpdateScheduler = appComponent.getPushRegistrar();
        permissionHelper = appComponent.getAppSystemHelper();
        appLaunchController = appComponent.getAppLaunchHandler();
        topScreenLiveData = appComponent.getLiveDataPoster();
        segmentIdentifierDelegate = appComponent.getSegmentIdentifierDelegate();

        bottomSheetManager = appComponent.getBottomSheetManager();

        DeeplinkDelegate deeplinkHandler = appComponent.getDeeplinkDelegate();


        // Uses the top page's color because the pager opens on page 0.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.home_background_light_blue));
        pushNoticeHandler = appComponent.getRecommendAutoUpdateChecker();

        qualtricsDelegate = appComponent.getQualtricsDelegate();
        qualtricsDelegate.initQualtrics(this);

        // top tutorial
        final boolean shouldDisplayTutorial = appPreferences.getBoolean(
                SharedPreferencesProvider.SharedPreferencesKey.SHOULD_DISPLAY_TOP_TUTORIAL_X_X_XX.name(),
                true);

        // display the top tutorial while its flag is set, otherwise update the recommendations
        if (shouldDisplayTutorial) {
            // Recommendations are updated here only when the tutorial is not started.
            startActivity(new Intent(this, TopTutorialActivity.class));
        } else {
            pushNoticeHandler.updateRecommendIfDue();
        }
        // Firebase event
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "HomeActivity");
        firebaseAnalytics.logEvent("activity_on_create", bundle);

        // set non-member mode
        if (loginSession != null) {
            // Stores whether the session is logged out as the non-member flag. onForegroundRefresh
            // reads this flag and logout sets it to true.
            appPreferences.edit().putBoolean(
                    SharedPreferencesProvider.SharedPreferencesKey.NON_MEMBER_MODE.name(),
                    this.loginSession.isLoggedOut()).apply();
        }

        // Shows navigation drawer on Hamburger menu tap.
        setSupportActionBar(toolBar);
        // The toolbar starts hidden because the top page does not use it. navigationListener shows
        // it for the other tabs.
        toolBar.setVisibility(View.GONE);
        actionBar = getSupportActionBar();
        drawerController = new SideNavMenu(this, drawerLayout, loginSession, logoutTask, LocaleUtil.isJapaneseLocale());
        drawerAdapter = new DrawerListAdapter(this, loginSession, drawerController);

        drawerListView.setAdapter(drawerAdapter);
        drawerListView.setDivider(null);
        drawerListView.setOnItemClickListener(drawerItemClickListener);
        drawerListView.setItemsCanFocus(true);
        // Opening the drawer sends the home menu analytics event, then the default toggle handling
        // runs.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar,
                R.string.accessibility_menu,
                R.string.close_drawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                analyticsTracker.trackEvent(R.string.analytics_home_menu);
                super.onDrawerOpened(drawerView);
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setLogo(R.drawable.actionbar_logo);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new HomePagerAdapter(fragmentManager);
        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //Do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Records the page being left before updating the current one. Example: going from
                // page 0 to page 2 appends 0 and sets currentPagerPosition to 2, so a later back
                // press returns to 0.
                pagerHistory.add(currentPagerPosition);
                currentPagerPosition = pager.getCurrentItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //Do nothing
            }
        });

        // Must run before any page change, because it creates pagerHistory, which onPageSelected
        // and onBackPressed depend on.
        setupNavigation();

        // A missing key reads as true. It is written false on this pass, so later launches read
        // false.
        boolean firstTimeAfterUpdate = appPreferences.getBoolean("firstTimeAfterUpdate4_3_2", true);
        if (firstTimeAfterUpdate) {
            appPreferences.edit().putBoolean("firstTimeAfterUpdate4_3_2", false).apply();
        }

        // onCreate passes true to logReservationsAroundBoarding, while onForegroundRefresh passes
        // false after a return to the foreground.
        startupController.logAppUpdate();
        startupController.logReservationsAroundBoarding(true);
        startupController.logElapsedTimeLaunch();

        // Runs before the later steps in onCreate that read SortedReservationSegmentTreeSet.
        loadCachedReservations();

        // On API 33 and above, the permission is requested only when it is not granted and the
        // system reports no rationale to show, as is the case before the first request. After a
        // single denial the rationale flag is true, so no request is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean isNotificationAllowed = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            boolean shouldNotifyIfDenied = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);

            if (!isNotificationAllowed && !shouldNotifyIfDenied) {
                requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }

        if (this.loginSession != null && loginSession.isLoggedIn()) {
            // For a logged-in user, the Crashlytics user id is set to the user's amcNumber.
            // HAVE_EVER_LOGGED_IN is written only when it is not already true.
            FirebaseCrashlytics.getInstance().setUserId(loginSession.getUser().amcNumber);
            if (!appPreferences.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.HAVE_EVER_LOGGED_IN.name(), false)) {
                appPreferences.edit().putBoolean(SharedPreferencesProvider.SharedPreferencesKey.HAVE_EVER_LOGGED_IN.name(), true).apply();
            }
        } else {
            // For a user who is not logged in, a push notice extra is removed from the intent in
            // two cases. With no stored segments, the top tab is selected and a toast asks for a
            // reservation number. Otherwise the extra is removed when no reservation matches the
            // notice. Either way, onResume then finds no notice.
            PushNotice pushNotice = (PushNotice)this.getIntent().getSerializableExtra("PUSH_NOTICE_OF_UPDATE_TARGETS");
            List<ReservationSegment> segments = SortedReservationSegmentTreeSet.getInstance().getList();

            if (pushNotice != null && segments.isEmpty()) {
                this.getIntent().removeExtra("PUSH_NOTICE_OF_UPDATE_TARGETS");
                navigationView.setSelectedItemId(R.id.top_item);
                new CustomToast(this, R.string.enter_reservation_or_confirmation_number_message, Toast.LENGTH_LONG).show();
            }

            if (pushNotice != null && !pushNoticeHandler.hasMatchingReservation(pushNotice)) {
                this.getIntent().removeExtra("PUSH_NOTICE_OF_UPDATE_TARGETS");
            }
        }

        boolean shouldShowTerms = appPreferences.getBoolean(
                SHOULD_SHOW_TERMS_OF_USE_BOTTOM_SHEET_4_5_14.name(),
                true);

        // The sheet is shown only on a fresh start. After a recreation, the fragment manager
        // restores a sheet that was already showing, so showing it again would stack a second
        // copy.
        if (shouldShowTerms && savedInstanceState == null) {
            createTermsOfUseSheet().show(fragmentManager, null);
        }

        // Push services come from the application object rather than the app component.
        PushServiceLocator pushServiceLocator = ANAApplication.getPushManager(getApplication());
        sfdcPushManager = pushServiceLocator.marketingCloudSdkFacade;

        // Checks for notification updates
        final String lastUpdate = appPreferences.getString(SharedPreferencesKey.NOTIFICATION_LAST_UPDATE_TIME.name(), "");

        // An empty stored time counts as due, so the first check always refreshes. The callback
        // passed in calls invalidateOptionsMenu.
        if (isNotificationUpdateDue(lastUpdate)) {
            pushServiceLocator.getSpecialNotificationDelegate().refreshIfNeeded(() -> refreshOptionsMenu(), this, false);
            analyticsTracker.trackEvent(R.string.analytics_my_booking_notice_auto_pulltorefresh);
        }

        // When no notices are stored, the unread flag is cleared.
        boolean isPushListEmpty = pushServiceLocator.noticeRepository.getNotices().isEmpty();
        if (isPushListEmpty){
            appPreferences.edit().putBoolean("unreadNotice", false).apply();
        }

        // An intent from this notification sets the skip flag. consumeAutoRefreshSkip later reads
        // that flag once and removes it.
        final boolean isNotificationFromIrgl = this.getIntent().getBooleanExtra("FROM_IRGL_NOTIFICATION", false);
        if (isNotificationFromIrgl) {
            analyticsTracker.trackEvent(R.string.analytics_notification_notification_os_dom_checkin);
            appPreferences.edit().putBoolean(SharedPreferencesKey.SHOULD_NOT_AUTO_REFRESH_FROM_IRGL_OR_SFDC_PUSH.name(), true).apply();
        }

        // Checks for Campaign Banner updates
        CampaignBannerRefresher campaignBannerHandler = appComponent.getCampaignBannerRefresher();

        final String lastUpdateCampaignBanner = appPreferences.getString(SharedPreferencesKey.BOOK_FLIGHTS_CAMPAIGN_BANNER_LAST_UPDATE_TIME.name(), "");

        // An empty stored time counts as expired, and with the default interval of 0 any stored
        // time is expired as well.
        if (isCampaignBannerExpired(lastUpdateCampaignBanner)) {
            campaignBannerHandler.refreshCampaignBanner();
        }

        // updatePermissionsIfNeeded runs at most once, controlled by its own flag, before pending
        // registrations are sent and the non-member flight status permissions are updated.
        updatePermissionsIfNeeded();
        pushUpdateScheduler.sendPendingRegistrations();
        pushUpdateScheduler.updateNonMemberFlightStatusPermissions(appPreferences, loginSession, this);

        // Deeplinks are handled here only when the terms sheet is not being shown.
        if (!shouldShowTerms) {
            deeplinkHandler.handleDeeplinkIntent(getIntent(), this);
        }

        // Removes the stored plan date time every time the activity is created.
        clearPlanDateTime();

        // These observers are tied to this activity's lifecycle. They get events only while it is
        // at least started and are removed when it is destroyed.
        LiveDataProvider.accessor.getToastMessage().observe(this, bottomSheetObserver);
        LiveDataProvider.accessor.getReloadEnabled().observe(this, reservationListObserver);
        LiveDataProvider.accessor.getCancelVisible().observe(this, topItemObserver);

    }

    /**
     * Kept as separate public methods so that a subclass can supply different sheets.
     */
    public AppLinkBottomSheet createMyBookingSheet() {
        return new AppLinkBottomSheet();
    }

    public TermsOfUseBottomSheetFragment createTermsOfUseSheet() {
        return new TermsOfUseBottomSheetFragment();
    }

    /**
     * Shows the sheet on the activity's fragment manager without a tag.
     */
    public void showMyBookingSheet() {
        AppLinkBottomSheet bottomSheet = createMyBookingSheet();
        bottomSheet.show(fragmentManager, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // A missing or false APP_LAUNCH flag counts as a launch, so a launch is the default unless
        // the flag has been stored as true.
        final boolean isAppLaunch = !appPreferences.getBoolean(
                SharedPreferencesProvider.SharedPreferencesKey.APP_LAUNCH.name(),
                false);

        final boolean isReturnFromBackground = (AppConfig.appStatusSource.getAppStatus() == AppStatus.RETURNED_TO_FOREGROUND);

        // Clearing happens on every focus change, whether focus is gained or lost. Because
        // APP_LAUNCH is removed, the next focus change reads it as missing and treats it as a
        // launch, unless it has been set to true in between.
        clearAppLaunchFlags();

        if (hasFocus) {
            // A launch after a return from the background goes through the launch handler, which
            // receives foregroundRefreshTask. A plain launch refreshes directly. Any other focus
            // gain only consumes the one-time skip flag and ignores the result.
            if (isAppLaunch && isReturnFromBackground) {
                appLaunchController.handleAppLaunchInfo(this, foregroundRefreshTask, false, null, false);
            } else if (isAppLaunch) {
                onForegroundRefresh();
            } else {
                consumeAutoRefreshSkip();
            }
        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Clears the app launch flags
     */
    private void clearAppLaunchFlags() {
        // Removes three flags. Afterwards APP_LAUNCH reads as missing, and onWindowFocusChanged
        // treats a missing flag as a launch.
        appPreferences.edit().remove(SharedPreferencesProvider.SharedPreferencesKey.FROM_BACK_TO_FORE_WITH_LOGIN.name()).apply();
        appPreferences.edit().remove(SharedPreferencesProvider.SharedPreferencesKey.AUTO_REFRESH.name()).apply();
        appPreferences.edit().remove(SharedPreferencesProvider.SharedPreferencesKey.APP_LAUNCH.name()).apply();
    }

    // Setup bottom navigation
    private void setupNavigation() {

        // Created here, before any page change can call onPageSelected.
        pagerHistory = new ArrayList<Integer>();

        navigationView.setOnNavigationItemSelectedListener(navigationListener);

        // If the locale is not Japanese, remove the Book a Tour item
        if (!LocaleUtil.isJapaneseLocale()) {
            // Removing the tour item moves flight status to page index 3. navigationListener,
            // handleSwipeableTabBack and navigateBackInHistory all branch on the locale to match
            // this.
            navigationView.getMenu().removeItem(R.id.book_a_tour_item);
        }

        // Keep the original colors for the icons
        navigationView.setItemIconTintList(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 13
                || requestCode == 16) {
            // data may be null. It is forwarded unchanged for both request codes, and any other
            // request code is ignored.
            topScreenLiveData.postNavigationIntent(data);
        }
    }

    /**
     * Steps back to the page at the top of the history. Its precondition is a non-empty
     * pagerHistory, which onBackPressed checks. Clicking an item runs navigationListener, which
     * moves the pager. onPageSelected then appends the page being left, so the removal in the
     * matching case drops that new entry, and the removal at the end drops the entry just
     * restored.
     */
    private void navigateBackInHistory() {
        if (LocaleUtil.isJapaneseLocale()) {
            // In the Japanese locale, history entries 3 and 4 map to the tour and flight status
            // items.
            switch (pagerHistory.get(pagerHistory.size() - 1)) {
                case 0:
                    findViewById(R.id.top_item).performClick();
                    pagerHistory.remove(pagerHistory.size() - 1);
                    break;
                case 1:
                    findViewById(R.id.reservation_list_item).performClick();
                    pagerHistory.remove(pagerHistory.size() - 1);
                    break;
                case 2:
                    findViewById(R.id.book_flights_item).performClick();
                    pagerHistory.remove(pagerHistory.size() - 1);
                    break;
                case 3:
                    findViewById(R.id.book_a_tour_item).performClick();
                    pagerHistory.remove(pagerHistory.size() - 1);
                    break;
                case 4:
                    findViewById(R.id.flight_status_search_item).performClick();
                    pagerHistory.remove(pagerHistory.size() - 1);
                    break;
                default:
                    break;
            }
        } else {
            // Outside the Japanese locale, entry 3 is flight status, and the tour item does not
            // exist.
            switch (pagerHistory.get(pagerHistory.size() - 1)) {
                case 0:
                    findViewById(R.id.top_item).performClick();
                    pagerHistory.remove(pagerHistory.size() - 1);
                    break;
                case 1:
                    findViewById(R.id.reservation_list_item).performClick();
                    pagerHistory.remove(pagerHistory.size() - 1);
                    break;
                case 2:
                    findViewById(R.id.book_flights_item).performClick();
                    pagerHistory.remove(pagerHistory.size() - 1);
                    break;
                case 3:
                    findViewById(R.id.flight_status_search_item).performClick();
                    pagerHistory.remove(pagerHistory.size() - 1);
                    break;
                default:
                    break;
            }
        }
        // This removal runs for every entry, including values that no case matches. Example: with
        // history [0] and page 2 showing, clicking top appends 2, the case removes it, and this
        // line removes the 0, which leaves the history empty.
        pagerHistory.remove(pagerHistory.size() - 1);
    }

    /*
     * Handle back button navigation based on the current view
     */
    @Override
    public void onBackPressed() {
        // An empty history means no tab change is left to undo, so back closes the activity.
        if (pagerHistory.size() == 0) {
            finish();
            return;
        }

        // Order matters here. The current page's inner tabs get the back press first, then the
        // flight status child stack, and only then the previous bottom tab.
        Fragment fragment = pagerAdapter.getFragment(currentPagerPosition);

        if (handleSwipeableTabBack(fragment)) return;
        if (popChildFragment(fragment)) {
            return;
        }

        navigateBackInHistory();
    }

    /**
     * The cast relies on pages 2 to 4 in the Japanese locale, or 2 and 3 otherwise, holding
     * SwipeableTabFragments. navigateToTab receives the page index and returns whether it used up
     * the back press. A null fragment or any other page gives false.
     */
    private boolean handleSwipeableTabBack(Fragment fragment) {

        if (fragment == null) return false;

        boolean handled = false;

        if (LocaleUtil.isJapaneseLocale()) {
            if (currentPagerPosition == 2
                    || currentPagerPosition == 3
                    || currentPagerPosition == 4) {
                handled = ((SwipeableTabFragment) fragment)
                        .navigateToTab(currentPagerPosition);
            }
        } else {
            if (currentPagerPosition == 2
                    || currentPagerPosition == 3) {
                handled = ((SwipeableTabFragment) fragment)
                        .navigateToTab(currentPagerPosition);
            }
        }
        return handled;
    }

    /**
     * Only a FlightStatusFragment's child stack is popped. For other fragments there is no
     * manager, so the method returns false.
     */
    private boolean popChildFragment(Fragment fragment) {
        FragmentManager fragmentManager = fragment instanceof FlightStatusFragment ?
                fragment.getChildFragmentManager() : null;

        if (fragmentManager != null && !isFragmentStackEmpty(fragmentManager)) {
            fragmentManager.popBackStack();

            // popBackStack is queued, so the count still includes the entry being popped. A count
            // of one means the stack will be empty afterwards, so the action bar and all child
            // fragments are shown again.
            if (hasSingleBackStackEntry(fragmentManager)) {
                showActionBar();
                showAllChildFragments(fragmentManager);
            }
            return true;
        }

        return false;
    }

    private boolean isFragmentStackEmpty(FragmentManager fragmentManager) {
        // The <= 0 check also covers any non-positive count.
        return fragmentManager.getBackStackEntryCount() <= 0;
    }

    private boolean hasSingleBackStackEntry(FragmentManager fragmentManager) {
        return fragmentManager.getBackStackEntryCount() == 1;
    }

    /**
     * Commits one show transaction per child fragment. The parent cast assumes every fragment here
     * has a FlightStatusFragment parent, which holds for the managers this is called with, and
     * that parent's tab layout is made visible again.
     */
    private void showAllChildFragments(FragmentManager fragmentManager) {
        for (Fragment fragment: fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().show(fragment).commit();
            FlightStatusFragment parentFragment = (FlightStatusFragment) fragment.getParentFragment();

            if (parentFragment != null)
                parentFragment.setTabLayoutVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true once a whole day has passed since the last login. Example: a login 23 hours ago
     * gives 0 standard days, so it returns false, while 25 hours gives 1, so it returns true. With
     * no login time stored it returns false.
     */
    private boolean isLoginExpired() {
        final LoginTime loginTime = loginSession.getLoginTime();

        if (loginTime == null) return false;

        // lastLoggedInTime must be in a format DateTime.parse accepts. Otherwise the parse throws.
        final DateTime lastTimeLoggedIn = DateTime.parse(loginTime.lastLoggedInTime);
        final DateTime currentTime = dateTimeProvider.getNow();
        final Duration duration = new Duration(lastTimeLoggedIn, currentTime);

        long days = duration.getStandardDays();
        return days >= 1;
    }

    /**
     * A null input returns false, while an empty one returns true. Otherwise the elapsed whole
     * hours are compared with the stored interval. Example: the last update was 5 h 30 min ago and
     * the interval is 6, so 5 >= 6 is false and it is not expired.
     */
    @VisibleForTesting
    boolean isCampaignBannerExpired(String lastUpdateCampaignBanner) {
        if (lastUpdateCampaignBanner == null) { return false; }
        if (lastUpdateCampaignBanner.isEmpty()) { return true; }

        final DateTime lastUpdateTime = DateTime.parse(lastUpdateCampaignBanner);
        final DateTime currentTime = dateTimeProvider.getNow();

        final Duration duration = new Duration(lastUpdateTime, currentTime);

        long durationHours = duration.getStandardHours();
        // With no interval stored the default is 0, so any past update time counts as expired.
        long updateInterval = appPreferences.getInt(SharedPreferencesKey.BOOK_FLIGHTS_CAMPAIGN_BANNER_UPDATE_INTERVAL.name(), 0);

        return durationHours >= updateInterval;
    }


    /**
     * Same rules as isCampaignBannerExpired, but the default interval is 24 hours. Example: an
     * update 30 hours ago gives 30 >= 24, so the update is due.
     */
    @VisibleForTesting
    boolean isNotificationUpdateDue(String lastUpdateNotification) {
        if (lastUpdateNotification == null) { return false; }
        if (lastUpdateNotification.isEmpty()) { return true; }

        final DateTime lastUpdateTime = DateTime.parse(lastUpdateNotification);
        final DateTime currentTime = dateTimeProvider.getNow();

        final Duration duration = new Duration(lastUpdateTime, currentTime);

        long durationHours = duration.getStandardHours();
        int updateInterval = appPreferences.getInt(SharedPreferencesKey.NOTIFICATION_UPDATE_INTERVAL.name(),
                24);

        // A negative stored interval turns the automatic update off entirely.
        if (updateInterval < 0) {
            return false;
        }

        return durationHours >= updateInterval;
    }

    private void onLogout() {
        logout();
    }

    private void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    /**
     * Runs the refresh steps in order, and each early return skips the ones after it. First, after
     * a return to the foreground, recommendations and boarding logs are updated. Then the one-time
     * skip flag, the non-member mode and the logged-out state can each end the refresh. Finally, a
     * logged-in session gets a reset or a refresh-complete event depending on login age.
     */
    public void onForegroundRefresh() {
        final boolean isReturnFromBackground = AppConfig.appStatusSource.getAppStatus() == AppStatus.RETURNED_TO_FOREGROUND;
        if (isReturnFromBackground) {
            pushNoticeHandler.updateRecommendIfDue();

            startupController.logReservationsAroundBoarding(false);
        }

        // The skip flag stops the refresh only once, because reading it also removes it.
        if (consumeAutoRefreshSkip()) {
            return;
        }

        // Non-members get the reset event without any login checks.
        if (appPreferences.getBoolean(SharedPreferencesKey.NON_MEMBER_MODE.name(), false)) {
            topScreenLiveData.postResetEnabled();
            return;
        }

        if (loginSession == null || loginSession.isLoggedOut()) return;

        startupController.logElapsedTimeBackToForeground();

        // An expired login sets FROM_BACK_TO_FORE_WITH_LOGIN before posting refresh-complete. The
        // next clearAppLaunchFlags call removes that flag again.
        if (isLoginExpired()) {
            appPreferences.edit().putBoolean(SharedPreferencesKey.FROM_BACK_TO_FORE_WITH_LOGIN.name(), true).apply();
            topScreenLiveData.postRefreshComplete();
        } else {
            topScreenLiveData.postResetEnabled();
        }
    }

    private void clearPlanDateTime(){
        appPreferences.edit().remove(SharedPreferencesKey.PLAN_DATE_TIME_IDENTIFIER.name()).apply();
    }

    /**
     * Replaces the intent first, so that onResume's later push notice lookup reads the new one.
     */
    public void handleNewIntent(Intent intent) {
        setIntent(intent);

        // Selecting top_item runs navigationListener
        navigationView.setSelectedItemId(R.id.top_item);
    }

    /**
     * Wraps NotificationManagerCompat.from so that onResume gets the manager through one method
     * that a subclass can replace.
     */
    NotificationManagerCompat getNotificationManager() {
        return NotificationManagerCompat.from(this);
    }

    /**
     * Does nothing when there is neither an all-update flag nor a notice. Coming from the standby
     * check-in web view, the top tab and spinner are shown only for a logged-in user or when
     * segments exist. Otherwise the all-update flag is removed instead. In every other case the
     * top tab and spinner are shown.
     */
    void handlePushNotice(boolean allUpdate, boolean isFromWebViewStandbyCheckin, PushNotice pushNotice) {

        if (!allUpdate && pushNotice == null) return;

        if (isFromWebViewStandbyCheckin) {
            List<ReservationSegment> segments = SortedReservationSegmentTreeSet.getInstance().getList();
            // The web view flag is removed on this path whatever branch follows, so it applies
            // only once.
            appPreferences.edit().remove(SharedPreferencesKey.FROM_WEBVIEW_STANDBY_CHECKIN_FLOW.name()).apply();
            if ((loginSession != null && !loginSession.isLoggedOut()) || !segments.isEmpty()) {
                navigationView.setSelectedItemId(R.id.top_item);
                showLoadingSpinner();
            } else {
                appPreferences.edit().remove(SharedPreferencesKey.IRREGULAR_PUSH_ALL_UPDATE.name()).apply();
            }
        } else {
            navigationView.setSelectedItemId(R.id.top_item);
            showLoadingSpinner();
        }
    }

    public void showLoadingSpinner() {
        loadingSpinnerView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingSpinner() {
        loadingSpinnerView.setVisibility(View.GONE);
    }

    /**
     * Copies the cached reservation list into the segment cache. A null or empty list leaves the
     * cache untouched.
     */
    void loadCachedReservations() {
        List<Reservation> cachedReservations = appComponent.getReservationRepository().fetchCachedReservationList();
        if (cachedReservations != null && !cachedReservations.isEmpty()) {
            new ReservationSegmentCache().updateAll(cachedReservations);
        }
    }

    public boolean isOnTopTab() {
        // Page 0 is the top page in both locales.
        return pager.getCurrentItem() == 0;
    }

    /**
     * Clears the session, the cached reservations and the segment set, and turns off push and the
     * stored status data. It then sets non-member mode, posts UI events, and rebuilds the drawer
     * so that it reflects the logged-out session.
     */
    public void logout() {
        loginSession.clearSession();
        cachedReservations.delete();
        SortedReservationSegmentTreeSet.getInstance().clear();
        sfdcPushManager.disablePush();
        amcStatusRepository.deleteAchievementAmcStatus();
        amcStatusRepository.deleteNeighborhoodAmcStatus();
        new CustomToast(this, (R.string.logout_success), Toast.LENGTH_SHORT).show();
        appPreferences.edit().putBoolean(SharedPreferencesKey.NON_MEMBER_MODE.name(), true).apply();
        topScreenLiveData.postButtonsEnabled();
        topScreenLiveData.postHeaderAndFooter();
        resetDrawerAdapter();
        segmentIdentifierDelegate.clearIdentifierList();
        cachedReservations.clearUpdatedTime();
    }

    /**
     * A new adapter is created, not just refreshed, so the drawer picks up the current state of
     * loginSession.
     */
    private void resetDrawerAdapter() {
        drawerAdapter = new DrawerListAdapter(this, loginSession, drawerController);
        drawerListView.setAdapter(drawerAdapter);
        drawerAdapter.notifyDataSetChanged();
    }

    // Returns whether the auto refresh skip flag was set
    boolean consumeAutoRefreshSkip() {
        String skipKey = SharedPreferencesKey.SHOULD_NOT_AUTO_REFRESH_FROM_IRGL_OR_SFDC_PUSH.name();
        if (appPreferences.getBoolean(skipKey, false)) {
            // Clear the flag so that it applies only once
            appPreferences.edit().remove(skipKey).apply();
            // onForegroundRefresh stops when this returns true. onWindowFocusChanged ignores the
            // result and calls it only to clear the flag.
            return true;
        }

        return false;
    }

    public void sendNotificationSettingAnalytics(String terminalNotificationState) {
        // Any value other than ON is sent as the off event.
        if (terminalNotificationState.equals("ON")) {
            analyticsTracker.trackEvent(R.string.analytics_bottom_navigation_terminal_notification_setting_on);
        } else {
            analyticsTracker.trackEvent(R.string.analytics_bottom_navigation_terminal_notification_setting_off);
        }
    }

    public String getTerminalNotificationState(NotificationManagerCompat notificationManager) {
        // Produces the ON or OFF string that onResume compares with the stored value.
        return (notificationManager.areNotificationsEnabled()) ? "ON" : "OFF";
    }

    /*
     * For Non members only
     */
    void updatePermissionsIfNeeded() {
        boolean shouldUpdate = appPreferences.getBoolean(SHOULD_UPDATE_PERMISSION_NON_MEMBER_FLIGHT_STATUS_4_5_13.name(), true);

        if (loginSession.isLoggedOut() && shouldUpdate) {
            List<ReservationSegment> segments = SortedReservationSegmentTreeSet.getInstance().getList();
            if (!segments.isEmpty()) {
                boolean deviceHasPermissions = permissionHelper.areNotificationsEnabled(this);
                ArrayList<ReservationSegment> domesticSegments = new ArrayList<>();
                for (ReservationSegment segment : segments) {
                    if (segment.parentReservation.isDomestic()) domesticSegments.add(segment);
                }
                pushUpdateScheduler.sendDeviceInfoForSegments(domesticSegments, deviceHasPermissions);
            }
        }

        // Written false whether or not anything was sent, so this runs at most once while the
        // preferences file keeps the value.
        appPreferences.edit().putBoolean(SHOULD_UPDATE_PERMISSION_NON_MEMBER_FLIGHT_STATUS_4_5_13.name(), false).apply();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
                && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // Closes drawer on back or escape key
            drawerLayout.closeDrawers();
            // Returning true consumes the key, so the activity's own back handling does not also
            // run.
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle ActionBar Drawer Toggle items.
        if (drawerToggle.onOptionsItemSelected(item)) {
            // The toggle consumes the home button taps that open or close the drawer.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The options menu and the drawer are rebuilt on every resume, so any session change made
        // in another screen shows up.
        refreshOptionsMenu();
        resetDrawerAdapter();

        String terminalNotificationState = getTerminalNotificationState(getNotificationManager());
        // if terminalNotificationState has some changes, sends analytics
        if (!terminalNotificationState.equals(appPreferences.getString(SharedPreferencesKey.TERMINAL_NOTIFICATION.name(), ""))) {
            sendNotificationSettingAnalytics(terminalNotificationState);
            appPreferences.edit().putString(SharedPreferencesKey.TERMINAL_NOTIFICATION.name(), terminalNotificationState).apply();
        }

        boolean allUpdate = appPreferences.getBoolean(SharedPreferencesKey.IRREGULAR_PUSH_ALL_UPDATE.name(), false);
        boolean isFromWebViewStandbyCheckinFlow =
                appPreferences.getBoolean(SharedPreferencesKey.FROM_WEBVIEW_STANDBY_CHECKIN_FLOW.name(), false);
        // Read from getIntent, which handleNewIntent may have replaced, or from which onCreate may
        // already have removed the extra.
        PushNotice pushNotice = (PushNotice)getIntent().getSerializableExtra("PUSH_NOTICE_OF_UPDATE_TARGETS");
        handlePushNotice(allUpdate, isFromWebViewStandbyCheckinFlow, pushNotice);

        boolean timelineDetailFocus = appPreferences.getBoolean(TIMELINE_DETAIL_FOCUS.name(), false);

        // The flag is only read here, never cleared, so every resume repeats the switch while it
        // stays true.
        if (timelineDetailFocus) {
            navigationView.setSelectedItemId(R.id.reservation_list_item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Calls show only when the bar exists and is hidden, so calling this repeatedly does nothing
     * extra.
     */
    public void showActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null && !supportActionBar.isShowing()) {
            supportActionBar.show();
        }
    }
}
