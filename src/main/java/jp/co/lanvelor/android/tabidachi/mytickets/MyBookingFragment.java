/*
 * Shows the member's reservations as a list of segment cards, with a member-details header, and
 * switches to an empty-state layout with its own copy of that header when there are none. The
 * cards read a shared sorted segment set that TreeSetUpdater fills: first from the cache in
 * onCreateView, then from the merged domestic and international API streams. Those streams report
 * back through the Delegate callbacks here, and each callback updates the set, notifies the
 * adapter and toggles the empty state. Every refresh, whether for the whole list or for one card,
 * first asks CallAPIController whether an update is allowed; if not, it only clears the loading
 * indicators. onResume sets up the minute ticker, preferences and broadcast receiver that onPause
 * tears down, and both pause and destroy save the current set to the cache and dispose pending
 * requests.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.subscribers.DisposableSubscriber;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.HomeActivity;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.Result;
import jp.co.lanvelor.android.tabidachi.SeamlessConnectionManager;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import jp.co.lanvelor.android.tabidachi.WelcomeOrMyTicketFragment;
import jp.co.lanvelor.android.tabidachi.amc.MemberInfoServiceActivity;
import jp.co.lanvelor.android.tabidachi.analytics.AdobeAnalytics;
import jp.co.lanvelor.android.tabidachi.developerroom.UrlConverter;
import jp.co.lanvelor.android.tabidachi.reservations.CachedReservations;
import jp.co.lanvelor.android.tabidachi.reservations.DomesticRetrievalException;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalRetrievalException;
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;
import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.Rx2DomesticReservationsApi;
import jp.co.lanvelor.android.tabidachi.reservations.Rx2InternationalReservationsApi;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;
import jp.co.lanvelor.android.tabidachi.session.LoginApiGateway;
import jp.co.lanvelor.android.tabidachi.session.LoginPromise;
import jp.co.lanvelor.android.tabidachi.session.Session;
import jp.co.lanvelor.android.tabidachi.session.User;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;
import jp.co.lanvelor.android.tabidachi.util.ANAToast;
import jp.co.lanvelor.android.tabidachi.util.Locale;
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

/**
 * Acts as the callback target for both the all-reservations stream subscriber and the
 * single-reservation subscriber, so every network result lands in the onAllUpdate and
 * onSingleUpdate methods below.
 */
public class MyBookingFragment extends Fragment implements AllReservationsSubscriber.Delegate, SingleReservationSubscriber.Delegate {

  /**
   * Request code used when starting MemberInfoServiceActivity; onActivityResult reacts only to
   * results carrying this code.
   */
  public static final int CHECK_LOGIN_REQUEST_CODE = 1;
  /**
   * Static, so it outlives fragment instances. HashSet.add returns false for an id already
   * present, so each notification id triggers at most one member-info refetch per process.
   */
  private static HashSet<Integer> notificationHashSet = new HashSet<>();
  @BindView(R.id.user_details_layout) LinearLayout ticketsUserDetailsLayout;
  @BindView(R.id.load_reservation_button) LinearLayout loadReservationButton;
  @BindView(R.id.no_tickets) LinearLayout noTicketsLayout;
  @BindView(R.id.tickets) RecyclerView ticketsLayout;
  @BindView(R.id.pull_to_refresh_layout) PtrClassicFrameLayout pullToRefreshLayout;
  @BindView(R.id.load_reservation_text_view) TextView loadReservationTextView;
  @BindView(R.id.book_a_tour_button) LinearLayout bookATourButton;
  @BindView(R.id.loading_spinner_view) RelativeLayout loadingSpinnerView;
  @BindView(R.id.app_bar_layout) AppBarLayout ticketsUserDetailsAppBarLayout;
  @BindView(R.id.book_a_flight_button) LinearLayout bookAFlightButton;
  @BindView(R.id.welcome_background_image_view) ImageView backgroundImageView;
  /**
   * Built in onCreateView and handed to the adapter; it runs when a card's update button is
   * tapped.
   */
  OnButtonClickListener onButtonClickListener;
  MyBookingFragment.Delegate delegate;
  private TimeSource timeSource;
  SeamlessConnectionManager seamlessConnectionManager;
  public MyBookingListAdapter adapter;
  public WelcomeOrMyTicketFragment welcomeOrMyBookingFragment;
  /**
   * Writes into the shared SortedReservationSegmentTreeSet singleton that the adapter and the
   * card-click handlers read by position.
   */
  public TreeSetUpdater treeSetUpdater;
  private Session session;
  private LoginApiGateway loginApiGateway;
  private CallAPIController callAPIController;
  private CachedReservations cachedReservations;
  /**
   * Assigned only in onResume. canUpdateAllReservations and navigateToAppropriateMileageActivity
   * read it, so both rely on onResume having run first.
   */
  private SharedPreferences sharedPreferences;
  /**
   * Inflated once per fragment in onCreate, then re-attached into noTicketsLayout every time the
   * view is recreated.
   */
  private View noTicketsUserDetailsLayout;
  private ScheduledExecutorService executor;
  private Rx2DomesticReservationsApi domesticReservationsApi;
  private Rx2InternationalReservationsApi internationalReservationsApi;
  /**
   * Kept so disposeSubscriber can cancel the merged all-reservations request; each
   * fetchAllReservations call overwrites it.
   */
  private DisposableSubscriber<Result<Reservation>> resultDisposableSubscriber;
  private LocalBroadcastManager localBroadcastManager;
  private SingleReservationSubscriber singleReservationSubscriber;
  /**
   * Collects distinct toast message ids from per-item failures during one all-reservations
   * refresh. Because it is a set, two failures that map to the same message produce one toast. It
   * is cleared at the start of each fetch.
   */
  public HashSet<Integer> errorMessageIdSet = new HashSet<>();
  private AdobeAnalytics analytics;

  /**
   * Latest offset reported by the app bar, where 0 means fully expanded; the pull-to-refresh check
   * reads it.
   */
  private int verticalOffset;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The cast throws ClassCastException if the parent is some other fragment type. A null parent
    // passes through and is only dereferenced later, in setUpdatedTimeText or displayUpdateTime.
    welcomeOrMyBookingFragment = (WelcomeOrMyTicketFragment) getParentFragment();

    ServiceLocator serviceLocator = ANAApplication.getServiceLocator(getActivity());
    this.domesticReservationsApi = serviceLocator.getDomesticReservationsApi();
    this.internationalReservationsApi = serviceLocator.getInternationalReservationsApi();
    this.timeSource = serviceLocator.getTimeSource();
    this.session = serviceLocator.getSession();
    this.cachedReservations = serviceLocator.getCachedReservations();
    this.loginApiGateway = serviceLocator.getLoginApiGateway();
    this.localBroadcastManager = serviceLocator.getLocalBroadcastManager();
    this.treeSetUpdater = serviceLocator.getTreeSetUpdater();
    this.callAPIController = serviceLocator.getCallAPIController();
    this.seamlessConnectionManager = serviceLocator.getSeamlessConnectionManager();
    this.analytics = serviceLocator.getAnalytics();
    analytics.post(R.string.analytics_my_booking);

    // If the host activity does not implement Delegate, delegate stays null. The booking buttons
    // check for that case, but onActivityResult calls logout on it directly.
    if (getActivity() instanceof Delegate) {
      this.delegate = (Delegate) getActivity();
    }
    // Inflated with a null parent so it can be inserted into noTicketsLayout by hand in
    // onCreateView.
    noTicketsUserDetailsLayout = getActivity().getLayoutInflater().inflate(R.layout.user_details_layout, null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.my_booking, container, false);
    ButterKnife.bind(this, view);

    if (session.isLoggedIn()) {
      drawUserDetailsLayoutForTickets(session.getUser());
    }
    redrawUserDetailsLayoutForNoTickets();

    // A view can have only one parent. When the view is recreated, this layout may still sit in
    // the previous hierarchy, and addView would throw IllegalStateException if it were not
    // detached first.
    if (noTicketsUserDetailsLayout.getParent() != null) {
      ((ViewGroup) noTicketsUserDetailsLayout.getParent()).removeView(noTicketsUserDetailsLayout);
    }
    // Index 0 places the member header above the other empty-state children.
    noTicketsLayout.addView(noTicketsUserDetailsLayout, 0);
    LinearLayout noTicketsUserDetailsLayoutLinearLayout = ButterKnife.findById(noTicketsLayout, R.id.user_details_layout);
    noTicketsUserDetailsLayoutLinearLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navigateToAppropriateMileageActivity();
      }
    });

    onButtonClickListener = new OnButtonClickListener() {
      @Override
      public void onClick(final Reservation reservation) {
        // When an update is allowed, the card is marked REAL loading and only that reservation is
        // fetched from the domestic or international API, chosen by isDomestic. The result arrives
        // in onSingleUpdateSuccess or onSingleUpdateError.
        if (callAPIController.canUpdate(reservation)) {
          postAnalyticsParameters(reservation, R.string.analytics_card_update_dom, R.string.analytics_card_update_int);

          treeSetUpdater.setLoadingStatus(LoadingStatus.REAL, reservation.pnrRecordLocator);
          adapter.notifyDataSetChanged();

          Single<Result<Reservation>> single = reservation.isDomestic()
            ? domesticReservationsApi.fetchSingleReservation(reservation)
            : internationalReservationsApi.fetchSingleReservation(reservation);
          // Each tap replaces the field, so disposeSubscriber can cancel only the most recent
          // single-card request.
          singleReservationSubscriber = new SingleReservationSubscriber(MyBookingFragment.this);
          single.subscribeWith(singleReservationSubscriber);

        } else {
          postAnalyticsParameters(reservation, R.string.analytics_card_update_30_dom, R.string.analytics_card_update_30_int);

          // When an update is not allowed, the card shows a DUMMY loading state that is cleared
          // 400 ms later, giving the tap visible feedback without any network call.
          treeSetUpdater.setLoadingStatus(LoadingStatus.DUMMY, reservation.pnrRecordLocator);
          adapter.notifyDataSetChanged();

          ticketsLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
              treeSetUpdater.setLoadingStatus(LoadingStatus.NONE, reservation.pnrRecordLocator);
              adapter.notifyDataSetChanged();
            }
          }, 400);
        }
      }
    };
    adapter = new MyBookingListAdapter(this, timeSource, onButtonClickListener);
    ticketsLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
    ticketsLayout.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    if (session.isLoggedIn()) {
      refreshUserDetailsViews(session.getUser());
    }
    // lastLoggedInTime is parsed as an ISO date string. Member info is refetched once more than
    // 1440 minutes (24 hours) have passed: 1500 minutes refetches, while exactly 1440 does not.
    // With no recorded login time it always refetches.
    if (session.getLoginTime() != null) {
      DateTime loginTime = DateTime.parse(session.getLoginTime().lastLoggedInTime);
      Duration duration = new Duration(loginTime, timeSource.utcNow());
      long durationMinutes = duration.getStandardMinutes();
      if (durationMinutes > 1440) {
        retrieveAMCInfo();
      }
    } else {
      retrieveAMCInfo();
    }
    // The cached list is shown before any network refresh. A null or empty cache leaves the shared
    // set untouched.
    List<Reservation> cachedReservationList = cachedReservations.getCachedReservationList();
    if (cachedReservationList != null && cachedReservationList.size() != 0) {
      treeSetUpdater.updateAll(cachedReservationList);
      adapter.notifyDataSetChanged();
    }

    // The tour button appears only when the language is Japanese; otherwise it is hidden and the
    // load text gets 4 px of left padding.
    if (Locale.currentLanguageIsJapanese()) {
      bookATourButton.setVisibility(View.VISIBLE);
    } else {
      loadReservationTextView.setPadding(4, 0, 0, 0);
      bookATourButton.setVisibility(View.GONE);
    }

    ticketsUserDetailsAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        MyBookingFragment.this.verticalOffset = verticalOffset;
      }
    });

    pullToRefreshLayout.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is accepted only when all three checks pass: the list is at its top
        // (canScrollVertically(-1) is false), the app bar is fully expanded (offset 0), and the
        // library's default check agrees. For example, a list at the top with a collapsed bar at
        // offset -120 returns false.
        View contentView = frame.getContentView();
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.tickets);
        boolean cantScrollUp = !recyclerView.canScrollVertically(-1);

        boolean collapsingLayoutScrollup = verticalOffset == 0;

        boolean contentCanBePulledDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        return cantScrollUp && (collapsingLayoutScrollup && contentCanBePulledDown);
      }

      @Override
      public void onRefreshBegin(final PtrFrameLayout frame) {
        // Posted to the frame so the work runs after the library's refresh-begin callback has
        // returned.
        frame.post(new Runnable() {
          @Override
          public void run() {
            if (callAPIController.canUpdateAllReservations(sharedPreferences)) {
              analytics.post(R.string.analytics_pull_to_refresh);

              // Every card is marked loading before the fetch; onAllUpdateComplete or
              // onAllUpdateError clears these flags again.
              treeSetUpdater.setLoadingStatusToAllReservations(LoadingStatus.REAL);
              adapter.notifyDataSetChanged();

              refreshReservations();

            } else {
              analytics.post(R.string.analytics_pull_to_refresh_30);

              // When refreshing is not allowed, the pull indicator is closed at once and nothing
              // is fetched.
              pullToRefreshLayout.refreshComplete();
            }
          }
        });
      }
    });

    // Sets the first empty-or-list state from whatever the cache put into the shared set.
    toggleEmptyStateViews();
    return view;
  }

  /**
   * position indexes the shared set's list, so it must match the adapter's order; NO_POSITION (-1)
   * is ignored. A past domestic boarding date shows a toast. Otherwise the web view opens either
   * the seamless URL, with the generated parameters passed as an extra, or the plain search URL,
   * and the URL is first passed through UrlConverter.convertForDebug.
   */
  void onClickDomesticCard(int position) {
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    List<ReservationSegment> segmentList = SortedReservationSegmentTreeSet.getInstance().getList();
    ReservationSegment segment = segmentList.get(position);

    if (segment.isPastBoardingDateWithDomesticFlight(timeSource)) {
      new ANAToast(getActivity(), R.string.past_reservation_error, Toast.LENGTH_LONG).show();
    } else {
      Intent intent = new Intent(getActivity(), WebViewActivity.class);

      String url;
      if (seamlessConnectionManager.canUseSeamless(segment)) {
        url = getActivity().getString(R.string.WEBVIEW_DOMESTIC_BOOKINGS_SEAMLESS_URL);
        String parameters = seamlessConnectionManager.createSeamlessParameter(segment);
        intent.putExtra("seamlessParameter", parameters);
      } else {
        url = getActivity().getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL);
      }

      url = UrlConverter.convertForDebug(url, getActivity());

      analytics.post(R.string.analytics_my_booking_domestic_webview);
      startWebViewActivity(intent, url);
    }
  }

  /**
   * Uses the same indexing and past-date rule as the domestic handler. The URL comes from the
   * seamless or plain international builder below, and the seamless parameters are appended to the
   * URL itself rather than passed as an extra.
   */
  void onClickInternationalCard(int position) {
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    List<ReservationSegment> segmentList = SortedReservationSegmentTreeSet.getInstance().getList();
    ReservationSegment segment = segmentList.get(position);

    if (segment.isPastBoardingDateWithInternationalFlight(timeSource)) {
      new ANAToast(getActivity(), R.string.past_reservation_error, Toast.LENGTH_LONG).show();
    } else {
      Intent intent = new Intent(getActivity(), WebViewActivity.class);

      String url;
      if (seamlessConnectionManager.canUseSeamless(segment)) {
        url = getInternationalBookingsSeamlessUrl(segment);
      } else {
        url = getInternationalBookingsUrl();
      }

      analytics.post(R.string.analytics_my_booking_international_webview);

      startWebViewActivity(intent, url);
    }
  }

  /**
   * Every booking web view opened through here is flagged as password-protected.
   */
  private void startWebViewActivity(Intent intent, String url) {
    intent.putExtra("url", url);
    intent.putExtra("isUrlPasswordProtected", true);
    startActivity(intent);
  }


  /**
   * Only RESULT_OK results with non-null data are handled. For the login check, a reported failure
   * logs the user out through the delegate, and in every case the empty-state header is redrawn
   * from the session.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    if (data == null) {
      return;
    }
    if (requestCode == CHECK_LOGIN_REQUEST_CODE) {
      boolean isLoginFailure = data.getBooleanExtra("isLoginFailure", false);
      if (isLoginFailure) {
        delegate.logout();
      }
      refreshUserDetailsViews(session.getUser());
    }
  }

  /**
   * Binds the user into the list-state header and makes taps on the app bar open the mileage
   * screen.
   */
  private void drawUserDetailsLayoutForTickets(User user) {
    UserDetailsViewHolder viewHolder = new UserDetailsViewHolder(ticketsUserDetailsLayout);
    UserDetailsPresenter presenter = new UserDetailsPresenter(user, getActivity());
    viewHolder.display(presenter);

    ticketsUserDetailsAppBarLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navigateToAppropriateMileageActivity();
      }
    });
  }

  /**
   * Hides the membership background in the empty-state header and switches its texts to the
   * inverse primary and secondary colors; it needs getContext, so it must run while the fragment
   * is attached.
   */
  private void redrawUserDetailsLayoutForNoTickets() {
    noTicketsUserDetailsLayout.findViewById(R.id.amc_membership_info_background).setVisibility(View.GONE);

    ((TextView)noTicketsUserDetailsLayout.findViewById(R.id.title_code_text_view))
      .setTextColor(ColorManager.color(R.color.textColorPrimaryInverse, getContext()));

    ((TextView)noTicketsUserDetailsLayout.findViewById(R.id.full_name_text_view))
      .setTextColor(ColorManager.color(R.color.textColorPrimaryInverse, getContext()));

    ((TextView)noTicketsUserDetailsLayout.findViewById(R.id.miles_count_text_view))
      .setTextColor(ColorManager.color(R.color.textColorPrimaryInverse, getContext()));

    ((TextView)noTicketsUserDetailsLayout.findViewById(R.id.miles_count_label))
      .setTextColor(ColorManager.color(R.color.textColorSecondaryInverse, getContext()));

    ((TextView)noTicketsUserDetailsLayout.findViewById(R.id.sky_coins_count_text_view))
      .setTextColor(ColorManager.color(R.color.textColorPrimaryInverse, getContext()));

    ((TextView)noTicketsUserDetailsLayout.findViewById(R.id.sky_coins_count_label))
      .setTextColor(ColorManager.color(R.color.textColorSecondaryInverse, getContext()));
  }

  /**
   * There are three routes. If the preference flag is set, the external app with the hard-coded
   * package name is launched, or, when it is not installed (getLaunchIntentForPackage returns
   * null), a VIEW intent opens its market details URI; member info is refetched before leaving.
   * For Japanese, the member info screen is opened for a result. Otherwise the move-miles page
   * opens in a web view.
   */
  void navigateToAppropriateMileageActivity() {
    if (sharedPreferences.getBoolean(getString(R.string.should_launch_amcapp_key), false)) {
      String packageName = "jp.co.lanvelor.anamile";
      PackageManager packageManager = getActivity().getPackageManager();
      Intent intent = packageManager.getLaunchIntentForPackage(packageName);
      if (intent == null) {
        intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + packageName));
      }
      retrieveAMCInfo();
      startActivity(intent);
    } else if (Locale.currentLanguageIsJapanese()) {
      Intent intent = new Intent(getActivity(), MemberInfoServiceActivity.class);
      analytics.post(R.string.analytics_member_info);
      startActivityForResult(intent, CHECK_LOGIN_REQUEST_CODE);
    } else {
      analytics.post(R.string.analytics_miles_balance);
      Intent moveMilesIntent = new Intent(getActivity(), WebViewActivity.class);
      moveMilesIntent.putExtra("url", getString(R.string.WEBVIEW_MOVE_MILES_URL));
      startActivity(moveMilesIntent);
    }
  }

  /**
   * The connection kind is joined with "&", which only forms a valid query if the base URL string
   * already contains one.
   */
  private String getInternationalBookingsUrl() {
    return getActivity().getString(R.string.WEBVIEW_INTERNATIONAL_BOOKINGS_URL)
      + "&CONNECTION_KIND=" + session.getConnectionKind();
  }

  @NonNull
  private String getInternationalBookingsSeamlessUrl(ReservationSegment segment) {
    // A group reservation with a ticket number uses the group parameter builder; every other case
    // uses the standard one.
    String internationParameters = isGroupPnr(segment)
      ? seamlessConnectionManager.createInternationalParametersForGroupPnr(segment)
      : seamlessConnectionManager.createInternationalParameters(segment);
    return getString(R.string.WEBVIEW_INTERNATIONAL_BOOKINGS_SEAMLESS_URL)
      + "&CONNECTION_KIND=" + session.getConnectionKind()
      + internationParameters;
  }

  /**
   * Both conditions must hold: a group PNR flag alone, without a ticket number, counts as not
   * grouped.
   */
  private boolean isGroupPnr(ReservationSegment segment) {
    return segment.parentReservation.isGroupPnr && segment.parentReservation.ticketNumber != null;
  }

  @OnClick(R.id.book_a_flight_button)
  void didClickBookAFlightButton() {
    if (delegate != null) {
      delegate.didClickBookAFlightButton();
    }
  }

  @OnClick(R.id.book_a_tour_button)
  void didClickBookATourButton() {
    if (delegate != null) {
      delegate.didClickBookATourButton();
    }
  }

  @OnClick(R.id.load_reservation_button)
  void didClickLoadReservationButton() {
    // Uses the same gate as pull-to-refresh. When a refresh starts, it shows "updating" in the
    // parent and the spinner, which refreshComplete hides later. toggleEmptyStateViews runs in
    // either branch.
    if (callAPIController.canUpdateAllReservations(sharedPreferences)) {
      analytics.post(R.string.analytics_load_reservation);

      welcomeOrMyBookingFragment.setUpdatedTimeText(getString(R.string.updating));
      loadingSpinnerView.setVisibility(View.VISIBLE);
      refreshReservations();

    } else {
      analytics.post(R.string.analytics_load_reservation_30);

      pullToRefreshLayout.refreshComplete();
    }
    toggleEmptyStateViews();
  }

  @Override
  public void onResume() {
    super.onResume();

    // A fresh single-thread scheduler is created on each resume. It fires every minute, starting
    // one minute from now, and re-binds all rows on the UI thread so the adapter re-evaluates
    // against the current time from TimeSource.
    executor = new ScheduledThreadPoolExecutor(1);
    executor.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            adapter.notifyDataSetChanged();
          }
        });
      }
    }, 1, 1, TimeUnit.MINUTES);

    // Mode 0 is Context.MODE_PRIVATE.
    sharedPreferences = getActivity().getSharedPreferences("jp.co.lanvelor.android.tabidachi", 0);

    // Registered here and unregistered in onPause, so broadcasts are handled only while the
    // fragment is resumed.
    localBroadcastManager.registerReceiver(backAndForeReceiver, new IntentFilter("BACK_TO_FORE"));
  }

  @Override
  public void onPause() {
    super.onPause();
    // shutdown stops further ticks; onResume builds a new executor rather than reusing this one.
    executor.shutdown();

    // Loading flags are cleared before saving, and requests are disposed after it, so nothing
    // still running updates the list once the fragment is paused.
    ceaseUpdating();
    if (cachedReservations != null) {
      saveRetrievedReservations();
    }
    disposeSubscriber();
    localBroadcastManager.unregisterReceiver(backAndForeReceiver);

  }

  /**
   * Repeats the clearing, saving and disposal from onPause for the destroy path.
   */
  @Override
  public void onDestroy() {
    ceaseUpdating();
    if (cachedReservations != null) {
      saveRetrievedReservations();
    }
    disposeSubscriber();
    super.onDestroy();
  }

  /**
   * Maps the failure type to a message id: an unknown host means no network, the two retrieval
   * exception types get region-specific messages, and anything else falls back to a generic
   * failure message.
   */
  public int getErrorMessageForToast(Throwable throwable) {
    if (throwable instanceof UnknownHostException) {
      return R.string.no_network_connection;
    } else if (throwable instanceof DomesticRetrievalException) {
      return R.string.domestic_reservation_refresh_failure;
    } else if (throwable instanceof InternationalRetrievalException) {
      return R.string.international_reservation_refresh_failure;
    } else {
      return R.string.reservation_refresh_failure;
    }
  }

  /**
   * Redraws both headers from the session when logged in, then chooses the layout by whether the
   * shared set is empty. Pull-to-refresh is disabled in the empty state, which leaves the
   * load-reservation button as the way to fetch.
   */
  public void toggleEmptyStateViews() {
    if (session.isLoggedIn()) {
      UserDetailsPresenter presenter = new UserDetailsPresenter(session.getUser(), getActivity());
      new UserDetailsViewHolder(ticketsUserDetailsLayout).display(presenter);
      redrawUserDetailsLayoutForNoTickets();
    }

    if (treeSetIsEmpty()) {
      ticketsLayout.setVisibility(View.GONE);
      noTicketsLayout.setVisibility(View.VISIBLE);
      ticketsUserDetailsLayout.setVisibility(View.GONE);
      pullToRefreshLayout.setEnabled(false);
      backgroundImageView.setVisibility(View.VISIBLE);
    } else {
      ticketsLayout.setVisibility(View.VISIBLE);
      noTicketsLayout.setVisibility(View.GONE);
      ticketsUserDetailsLayout.setVisibility(View.VISIBLE);
      pullToRefreshLayout.setEnabled(true);
      backgroundImageView.setVisibility(View.GONE);
    }
  }

  /**
   * Hides both refresh indicators; updated tells the parent whether a successful update time
   * should be shown.
   */
  public void refreshComplete(Boolean updated) {
    pullToRefreshLayout.refreshComplete();
    loadingSpinnerView.setVisibility(View.GONE);
    welcomeOrMyBookingFragment.displayUpdateTime(updated);
  }

  /**
   * Runs on the UI thread and stores the deduplicated reservations with the current local time. It
   * needs getActivity to be non-null when called.
   */
  void saveRetrievedReservations() {
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        cachedReservations.save(convertToReservationList(SortedReservationSegmentTreeSet.getInstance()), timeSource.localNow());
      }
    });
  }

  /**
   * Walks the segments in set order and keeps the first reservation for each pnrRecordLocator. For
   * example, segments A1, B1, A2 give the reservations [A, B].
   */
  List<Reservation> convertToReservationList(SortedReservationSegmentTreeSet treeSet) {
    List<Reservation> reservationList = new ArrayList<>();
    List<String> pnrRecordLocatorList = new ArrayList<>();

    for (ReservationSegment segment : treeSet) {
      Reservation reservation = segment.parentReservation;
      if (!pnrRecordLocatorList.contains(reservation.pnrRecordLocator)) {
        reservationList.add(reservation);
        pnrRecordLocatorList.add(reservation.pnrRecordLocator);
      }
    }
    return reservationList;
  }

  /**
   * When detached, nothing is fetched; the loading flags are cleared and the refresh is reported
   * as not updated.
   */
  private void refreshReservations() {
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          fetchAllReservations();
        }
      });
    } else {
      treeSetUpdater.setLoadingStatusToAllReservations(LoadingStatus.NONE);
      adapter.notifyDataSetChanged();
      refreshComplete(false);
    }
  }

  /**
   * Logs in again with the stored number and password. On success the session is updated with the
   * current UTC time, which feeds the 24-hour check in onCreateView, and the empty-state header is
   * redrawn. A network or login failure shows a toast; any other error shows a non-cancelable
   * dialog whose OK logs out through HomeActivity. Each callback returns early if the fragment has
   * been detached.
   */
  private void retrieveAMCInfo() {
    String amcNumber = session.getUser().amcNumber;
    String password = session.getUser().password;
    loginApiGateway.login(amcNumber, password).onSuccess(new LoginPromise.LoginSuccess() {
      @Override
      public void success(final User user) {
        if (getActivity() == null) {
          return;
        }
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            session.login(user, DateTime.now().withZone(DateTimeZone.UTC));
            refreshUserDetailsViews(user);
          }
        });

      }
    }).onError(new LoginPromise.LoginError() {
      @Override
      public void error(final int messageId) {
        if (getActivity() == null) {
          return;
        }
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            refreshComplete(false);
            if(messageId == R.string.no_network_connection || messageId == R.string.login_failure) {
              if (getActivity() == null) {
                Crashlytics.logException(new Exception("getActivity() returned null in MyBookingFragment"));

                if (localBroadcastManager != null && backAndForeReceiver != null) {
                  localBroadcastManager.unregisterReceiver(backAndForeReceiver);
                }
                return;
              }
              new ANAToast(getActivity(), messageId, Toast.LENGTH_LONG).show();
              return;
            }
            if (getActivity() == null) {
              return;
            }
            // This cast assumes the host activity is HomeActivity.
            final HomeActivity homeActivity = (HomeActivity) getActivity();
            LayoutInflater inflater = getActivity().getLayoutInflater();
            new AlertDialog.Builder(homeActivity)
              .setView(inflater.inflate(R.layout.simple_dialog, null))
              .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  homeActivity.logout();
                }
              })
              .setCancelable(false)
              .create()
              .show();
          }
        });
      }
    });
  }

  private void refreshUserDetailsViews(User user) {
    UserDetailsPresenter presenter = new UserDetailsPresenter(user, getActivity());
    UserDetailsViewHolder viewHolder = new UserDetailsViewHolder(noTicketsUserDetailsLayout);
    viewHolder.display(presenter);
  }

  /**
   * The two streams are merged so results from both regions interleave as they arrive. The
   * subscriber reports each reservation or error, then completion, through the Delegate methods
   * below.
   */
  public void fetchAllReservations() {
    Flowable<Result<Reservation>> domesticFlowable = domesticReservationsApi.fetchReservations();
    Flowable<Result<Reservation>> internationalFlowable = internationalReservationsApi.fetchReservations();

    // Cleared before the new run so errors from an earlier refresh are not shown again.
    errorMessageIdSet.clear();
    Flowable<Result<Reservation>> flowable = Flowable.merge(domesticFlowable, internationalFlowable);
    resultDisposableSubscriber = flowable.subscribeWith(new AllReservationsSubscriber(this));
  }

  /**
   * Disposes any reservation requests still in flight when leaving this fragment.
   */
  private void disposeSubscriber() {
    if (resultDisposableSubscriber != null) {
      resultDisposableSubscriber.dispose();
    }
    if (singleReservationSubscriber != null) {
      singleReservationSubscriber.dispose();
    }
  }

  /**
   * Both fields are null-checked because adapter is set only once a view has been created.
   */
  void ceaseUpdating() {
    if (treeSetUpdater != null) {
      treeSetUpdater.setLoadingStatusToAllReservations(LoadingStatus.NONE);
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  private void postAnalyticsParameters(Reservation reservation, int card_update_dom,
                                       int card_update_int) {
    int stringId = reservation.isDomestic() ? card_update_dom : card_update_int;
    analytics.post(stringId);
  }

  /**
   * A single-card success replaces that reservation's segments, refreshes the UI and cache, and
   * shows a toast if the set ended up empty.
   */
  @Override
  public void onSingleUpdateSuccess(Reservation reservation) {
    treeSetUpdater.updateSingle(reservation);
    adapter.notifyDataSetChanged();
    toggleEmptyStateViews();
    saveRetrievedReservations();
    if (SortedReservationSegmentTreeSet.getInstance().isEmpty()) {
      showNoReservationsToast();
    }
  }

  @Override
  public void onSingleUpdateError(Throwable throwable) {
    // The throwable's message is passed where a pnrRecordLocator is expected, so it clears the
    // loading state of the card whose locator matches that message.
    treeSetUpdater.setLoadingStatus(LoadingStatus.NONE, throwable.getMessage());
    adapter.notifyDataSetChanged();
    new ANAToast(getActivity(), getErrorMessageForToast(throwable), Toast.LENGTH_LONG).show();
  }

  @Override
  public void onAllUpdateNextSuccess(Reservation reservation) {
    treeSetUpdater.updateSingle(reservation);
    adapter.notifyDataSetChanged();
    toggleEmptyStateViews();
  }

  /**
   * Errors are collected rather than shown at once, so their toasts appear together in
   * showToastOnAllUpdateComplete.
   */
  @Override
  public void onAllUpdateNextError(Throwable throwable) {
    int id = getErrorMessageForToast(throwable);
    errorMessageIdSet.add(id);
    toggleEmptyStateViews();
  }

  @Override
  public void onAllUpdateError() {
    refreshComplete(false);
    ceaseUpdating();
  }

  @Override
  public void onAllUpdateComplete() {
    // Segments the APIs did not return are dropped first, then the flags are cleared, the result
    // saved and the update time shown, so the cache matches the pruned set.
    treeSetUpdater.removeSegmentsNotReturnedFromApi();
    treeSetUpdater.setLoadingStatusToAllReservations(LoadingStatus.NONE);

    toggleEmptyStateViews();
    adapter.notifyDataSetChanged();
    saveRetrievedReservations();
    refreshComplete(true);
    showToastOnAllUpdateComplete();
  }

  /**
   * Error toasts take precedence, so the no-reservations toast appears only when the refresh had
   * no errors.
   */
  public void showToastOnAllUpdateComplete() {
    if (hasErrorMessage()) {
      showErrorMessageToast();
    } else if (treeSetIsEmpty()) {
      showNoReservationsToast();
    }
  }

  private void showNoReservationsToast() {
    new ANAToast(getActivity(), R.string.you_have_no_reservations, Toast.LENGTH_SHORT).show();
  }

  private boolean hasErrorMessage() {
    return !errorMessageIdSet.isEmpty();
  }

  /**
   * Shows one long toast for each distinct message id.
   */
  private void showErrorMessageToast() {
    for (Integer errorMessageId : errorMessageIdSet) {
      new ANAToast(getActivity(), errorMessageId, Toast.LENGTH_LONG).show();
    }
  }

  private boolean treeSetIsEmpty() {
    SortedReservationSegmentTreeSet treeSet = SortedReservationSegmentTreeSet.getInstance();
    return treeSet.isEmpty();
  }

  public BroadcastReceiver backAndForeReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      // The id defaults to 0 when the extra is absent, so all such broadcasts share the key 0 and
      // trigger at most one refetch.
      int notificationId = intent.getIntExtra("notificationID", 0);
      if (notificationHashSet.add(notificationId)) {
        retrieveAMCInfo();
      }
    }
  };

  /**
   * Implemented by the host activity to handle the booking buttons and logout.
   */
  public interface Delegate {
    void didClickBookAFlightButton();
    void didClickBookATourButton();
    void logout();
  }
}
