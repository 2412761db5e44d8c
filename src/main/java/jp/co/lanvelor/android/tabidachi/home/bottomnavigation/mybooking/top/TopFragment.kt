/*
 * Builds the home top screen for bookings and wires every control on it to a handler. onCreate
 * gathers collaborators from serviceLocator into MyBookingTopDependencies and fields, takes any
 * push notice off the host activity's intent and registers the member info result launcher.
 * onCreateView then groups all handlers into one TopFragmentListeners tree, passes it to a
 * TopViewHolder and ties that holder to the view lifecycle. Most handlers record an analytics
 * event and then open an activity, a web view or a bottom sheet. The listeners and the view holder
 * read fields set in onCreate, so onCreate must run before any view is created or clicked.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import app.binding.TopBinding
import app.melvavel.ReservationPreferences
import app.melvavel.ReservationSegmentCardListeners
import app.melvavel.SegmentClickListener
import ra.TopToolBarRepository
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.amc.MemberInfoServiceActivity
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.common.TopQualtricsDelegate
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls
import jp.co.lanvelor.android.tabidachi.ebook.EBookActivity
import jp.co.lanvelor.android.tabidachi.home.DeeplinkDelegate.PnrDeeplinkParameter
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.NoReservationExistsOnTheTopBottomSheet
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.NoReservationExistsOnTheTopBottomSheet.Companion.LaunchTrigger
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.PassengerSelectDialog
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.AirportAccessNavigationBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.AnotherPassengerBottomSheetFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.PnrDeeplinkErrorBottomSheet
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationBaseDelegate
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationSearchTabBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationUrlBuilder
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendItem
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendReselectCategoryActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendSeeAllActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.TopRecommendWebViewActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.UrlSanitizer
import jp.co.lanvelor.android.tabidachi.galdevan.mybooking.MyBookingCheckinHelper
import jp.co.lanvelor.android.tabidachi.legacywifi.WifiInfoActivity
import jp.co.lanvelor.android.tabidachi.push.AppFlag
import jp.co.lanvelor.android.tabidachi.push.NoticeActivity
import jp.co.lanvelor.android.tabidachi.push.PushNotice
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.session.LoginActivity
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.timeline.TimelineFavoriteListActivity
import jp.co.lanvelor.android.tabidachi.timeline.timeIfDebounceElapsed
import jp.co.lanvelor.android.tabidachi.timeline.TimelineUpdater
import jp.co.lanvelor.android.tabidachi.util.AppSystemHelper
import jp.co.lanvelor.android.tabidachi.util.buildCampaignUrl
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.RunnableSerializable
import jp.co.lanvelor.android.tabidachi.webview.NonMemberWebViewActivity
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

/**
 * The class is open and its sheet, dialog and launcher factories are open, so a test subclass can
 * replace them and check what gets shown without starting real UI.
 */
open class TopFragment : ReservationBaseFragment() {

    /**
     * Set in onCreate and passed to TopToolBarRepository and TopViewHolder. The analytics,
     * delegates, web view starters, ready flag and push notice that the screen uses are read from
     * it or stored on it.
     */
    lateinit var topGlobalClasses: MyBookingTopDependencies
    private lateinit var topViewHolder: TopViewHolder
    private lateinit var requestOsFacade: AppSystemHelper
    private lateinit var timelineDelegate: TimelineUpdater
    /**
     * In this class it is read only for isNonMemberMode, which turns the member info button into a
     * no-op.
     */
    private lateinit var reservationListRepository: ReservationPreferences
    /**
     * Used to post a refresh-complete signal before the mileage app opens and an error-visible
     * signal from refreshSegmentList.
     */
    private lateinit var liveDataUpdater: LiveDataProvider.LiveDataPoster
    private lateinit var airportAccessNavigationDelegate: ReservationUrlBuilder
    private lateinit var session: UserSession
    override lateinit var reservationBaseDelegate: ReservationBaseDelegate
    override lateinit var galdeVanDelegate: MyBookingCheckinHelper
    lateinit var topToolBarRepository: TopToolBarRepository
    lateinit var topQualtricsDelegate: TopQualtricsDelegate
    /**
     * Null when the host activity is not a HomeActivity. Opening the drawer, logging out after a
     * failed login and the tab analytics in onResume are then skipped.
     */
    override var homeActivity: HomeActivity? = null
    /**
     * Assigned in onCreate, because the Activity Result API expects registration before the
     * fragment is started. Used only for the Japanese-locale member info screen.
     */
    private lateinit var registerForMemberInfoServiceActivityResult: ActivityResultLauncher<Intent>

    /**
     * These start at 0 and are replaced by the value timeIfDebounceElapsed returns when the matching
     * For You item is clicked.
     */
    var domesticSegmentId: Long = 0
    var ebookSegmentId: Long = 0
    var airportAccessSegmentId: Long = 0
    var informationSegmentId: Long = 0
    var amcAppSegmentId: Long = 0

    /**
     * Records the event and opens the login screen. There is no guard against repeat clicks.
     */
    private val loginListener = object : RefreshListener() {
        override fun onClicked() {
            topGlobalClasses.analytics.trackEvent(R.string.analytics_home_login)
            val intent = Intent(activity, LoginActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Opens the mileage club join page in the general web view. The URL comes from a string
     * resource.
     */
    private val joinAmcListener = object : RefreshListener() {
        override fun onClicked() {
            topGlobalClasses.analytics.trackEvent(R.string.analytics_home_join_amc)
            val intent = Intent(activity, WebViewActivity::class.java).apply {
                putExtra(
                    "url",
                    getString(R.string.WEBVIEW_JOIN_MILEAGE_CLUB_URL)
                )
            }
            startActivity(intent)
        }
    }

    private val domesticWifiGuideListener = object : RefreshListener() {
        // Analytics is tracked before the debounce check. A click that timeIfDebounceElapsed then
        // suppresses is still counted, even though no screen opens.
        override fun onClicked() {
            topGlobalClasses.analytics.trackEvent(R.string.analytics_home_dmswifi_guide)

            // １度中身をとってきて
            val offSetDateTime = timeIfDebounceElapsed(
                timeSource,
                domesticSegmentId
            ) ?: return

            // 取ってこれてたら処理を進めて、使う直前に更新する
            domesticSegmentId = offSetDateTime
            // The stored id changes only after timeIfDebounceElapsed returns a value. On null the
            // click returns early, keeps the previous id and opens nothing.
            startActivity(Intent(activity, WifiInfoActivity::class.java))
        }
    }

    /**
     * Follows the same debounce steps as the Wi-Fi guide but keeps its own timestamp,
     * ebookSegmentId. A click on one item never delays another.
     */
    private val ebookListener = object : RefreshListener() {
        override fun onClicked() {
            topGlobalClasses.analytics.trackEvent(R.string.analytics_home_ebook)

            // １度中身をとってきて
            val offSetDateTime = timeIfDebounceElapsed(
                timeSource,
                ebookSegmentId
            ) ?: return

            // 取ってこれてたら処理を進めて、使う直前に更新する
            ebookSegmentId = offSetDateTime
            startActivity(Intent(activity, EBookActivity::class.java))
        }
    }

    /**
     * Also debounced, through airportAccessSegmentId. The URL is resolved only once the click has
     * passed the check.
     */
    private val airportAccessListener = object : RefreshListener() {
        override fun onClicked() {
            topGlobalClasses.analytics.trackEvent(R.string.analytics_home_airport_access)

            // １度中身をとってきて
            val offSetDateTime = timeIfDebounceElapsed(
                timeSource,
                airportAccessSegmentId
            ) ?: return

            // 取ってこれてたら処理を進めて、使う直前に更新する
            airportAccessSegmentId = offSetDateTime
            // resolveResourceUrl takes the resource id and the activity. requireActivity throws if
            // the fragment is detached at click time.
            val url =
                DeveloperUrls.resolveResourceUrl(
                    R.string.WEBVIEW_MAAS_PF_FOR_PICKUP,
                    requireActivity()
                )
            startActivity(Intent(activity, WebViewActivity::class.java).apply {
                putExtra("url", url)
            })
        }
    }

    /**
     * Debounced through informationSegmentId. The campaign URL is built at click time, so it
     * reflects the session as it is then.
     */
    private val informationListener = object : RefreshListener() {
        override fun onClicked() {
            topGlobalClasses.analytics.trackEvent(R.string.analytics_home_information)

            // １度中身をとってきて
            val offSetDateTime = timeIfDebounceElapsed(
                timeSource,
                informationSegmentId
            ) ?: return

            // 取ってこれてたら処理を進めて、使う直前に更新する
            informationSegmentId = offSetDateTime
            startActivity(
                Intent(
                    activity,
                    WebViewActivity::class.java
                ).apply {
                    // buildCampaignUrl combines the current session, the context and the campaign
                    // id resource into the page address.
                    putExtra(
                        "url",
                        buildCampaignUrl(
                            session, requireContext(), R.string.top_campaign_cid
                        )
                    )
                }
            )
        }
    }

    /**
     * Debounced through amcAppSegmentId. No screen in this app opens; the request is passed to the
     * OS helper instead.
     */
    private val amcAppListener = object : RefreshListener() {
        override fun onClicked() {
            topGlobalClasses.analytics.trackEvent(R.string.analytics_home_amc_app)

            // １度中身をとってきて
            val offSetDateTime = timeIfDebounceElapsed(
                timeSource,
                amcAppSegmentId
            ) ?: return

            // 取ってこれてたら処理を進めて、使う直前に更新する
            amcAppSegmentId = offSetDateTime
            // The refresh-complete signal is posted before the other app is requested, so
            // observers get it even if that app fails to open.
            this@TopFragment.liveDataUpdater.postRefreshComplete()
            requestOsFacade.openAnamileApp(requireActivity())
        }
    }

    // 搭乗手続き情報
    private val galdeVanInfoListener = object : RefreshListener() {
        // Unlike the neighbouring listeners, this one starts the web view only while an activity
        // is attached. The event is tracked either way.
        override fun onClicked() {
            topGlobalClasses.analytics.trackEvent(R.string.analytics_home_banner_dom_ocki_operation_procedures)
            activity?.let { activity ->
                startActivity(
                    Intent(
                        activity,
                        WebViewActivity::class.java
                    ).apply {
                        putExtra(
                            "url",
                            getString(R.string.WEBVIEW_DOMESTIC_ONLINE_CHECKIN_INFORMATION)
                        )
                    }
                )
            }
        }
    }

    // おすすめの記事を見る
    private val recommendSeeAllListener = object : RefreshListener() {
        // Opens the full list of recommended articles without extras.
        override fun onClicked() {
            topGlobalClasses.analytics.trackEvent(R.string.analytics_home_recommend_see_all)
            startActivity(
                Intent(
                    activity,
                    RecommendSeeAllActivity::class.java
                )
            )
        }
    }

    // おすすめの記事を選び直す
    private val recommendChangeTopicsListener = object : RefreshListener() {
        // Opens the category reselection screen. Nothing here waits for its result.
        override fun onClicked() {
            topGlobalClasses.analytics.trackEvent(R.string.analytics_home_recommend_change_topics)
            startActivity(
                Intent(
                    activity,
                    RecommendReselectCategoryActivity::class.java
                )
            )
        }
    }

    // おすすめの記事
    private val recommendItemListener = object : RecommendItemListener {
        // The event label holds a 1-based position and a shortened URL. For example, index 0 is
        // reported as 1 with the URL stripped of its base and query. The web view still receives
        // the full recommendItem.url.
        override fun onItemClick(recommendItem: RecommendItem, index: Int) {
            val analyticsValue = requireContext().getString(
                R.string.analytics_home_recommend_open,
                index + 1,
                UrlSanitizer.stripBaseUrlAndQuery(recommendItem.url)
            )

            topGlobalClasses.analytics.trackEvent(analyticsValue)

            val url = recommendItem.url
            val intent = Intent(activity, TopRecommendWebViewActivity::class.java)
            intent.putExtra("url", url)

            startActivity(intent)
        }
    }

    // お気に入りリスト
    private val favoritesListener = object : RefreshListener() {
        override fun onClicked() {
            topGlobalClasses.analytics.trackEvent(R.string.analytics_home_recommend_favorites)

            // The timeline is refreshed before the favorites list opens.
            timelineDelegate.refresh()
            startActivity(Intent(activity, TimelineFavoriteListActivity::class.java))
        }
    }

    // お知らせ
    private val noticeListener = object : RefreshListener() {
        override fun onClicked() {

            // The badge variant of the event is chosen when unread announcements or unread flight
            // notices exist. Otherwise the plain notice event is sent.
            if (topToolBarRepository.hasUnreadAnnouncements() || topToolBarRepository.hasUnreadYourFlights()) {
                topGlobalClasses.analytics.trackEvent(R.string.analytics_home_notice_badge)
            } else {
                topGlobalClasses.analytics.trackEvent(R.string.analytics_home_notice)
            }

            startActivity(Intent(activity, NoticeActivity::class.java))
        }
    }

    // ドロワー
    private val drawerListener = object : RefreshListener() {
        override fun onClicked() {
            // Sends no analytics. It does nothing when homeActivity or its drawer layout is null.
            homeActivity?.drawerLayout?.open()
        }
    }

    private val memberInfoListener = object : RefreshListener() {
        override fun onClicked() {
            topGlobalClasses.analytics.trackEvent(R.string.analytics_home_memberinfo)
            // The analytics event is sent before this check, so clicks in non-member mode are
            // still counted even though nothing opens.
            if (reservationListRepository.isNonMemberMode) {
                // 非会員モードでは何もしない
                return
            }

            // In a Japanese locale, the native member info screen is launched for a result, which
            // memberInfoResultCallback handles. In other locales, a web page opens with no result.
            if (LocaleUtil.isJapaneseLocale()) {
                val intent = Intent(activity, MemberInfoServiceActivity::class.java)
                registerForMemberInfoServiceActivityResult.launch(intent)
            } else {
                val intent =
                    Intent(activity, WebViewActivity::class.java).apply {
                        putExtra(
                            "url",
                            getString(R.string.WEBVIEW_MOVE_MILES_URL)
                        )
                    }
                startActivity(intent)
            }
        }
    }

    private val segmentClickListener = object : SegmentClickListener {
        // The sheet is shown first, and then the event is chosen by the parent reservation:
        // international segments log the international access event, and all others log the
        // domestic one.
        override fun onSegmentClick(segment: ReservationSegment) {
            val sheet = createAirportAccessSheet(segment)
            sheet.show(
                childFragmentManager,
                "ACCESS_NAVIGATION_BOTTOM_SHEET_FROM_CARD"
            )
            topGlobalClasses.analytics.trackEvent(
                if (segment.parentReservation.isInternational) {
                    R.string.analytics_home_int_airport_access
                } else {
                    R.string.analytics_home_dom_airport_access
                }
            )
        }
    }

    /**
     * A null result or any result code other than RESULT_OK is ignored. With RESULT_OK, the user
     * is logged out only when the isLoginFailure extra is true; a missing extra reads as false.
     */
    private val memberInfoResultCallback = ActivityResultCallback<ActivityResult?> { result ->
        if (result?.resultCode != Activity.RESULT_OK) {
            // 直ちに何もする必要はない
            return@ActivityResultCallback
        }

        if (result.data?.getBooleanExtra(
                "isLoginFailure",
                false
            ) == true
        ) {
            // ログインに失敗した場合
            homeActivity?.logout()
        }
    }

    /**
     * Shows a long custom toast for a string resource. When no activity is attached, the message
     * is dropped.
     */
    private val topMessageView = object : TopMessageView {

        override fun showMessage(messageId: Int) {
            activity?.let {
                CustomToast(it, getString(messageId), Toast.LENGTH_LONG).show()
            }
        }
    }

    private val anotherPassengerHandler = object : DeeplinkParameterHandler {

        // Shows the sheet that lets a deeplinked reservation be fetched or opened on another
        // screen.
        override fun handleDeeplink(pnrDeeplinkParameter: PnrDeeplinkParameter) {
            createAnotherPassengerSheet(pnrDeeplinkParameter).show(
                childFragmentManager,
                "DOMESTIC_ANOTHER_PASSENGER_BOTTOM_SHEET"
            )
        }
    }

    private val passengerSelectHandler = object : DeeplinkParameterHandler {

        // Shows the passenger selection dialog for the deeplink parameter, without a fragment tag.
        override fun handleDeeplink(pnrDeeplinkParameter: PnrDeeplinkParameter) {
            createPassengerSelectDialog(pnrDeeplinkParameter).show(childFragmentManager, null)
        }
    }

    override fun handleSegmentFlag(reservationSegment: ReservationSegment, appFlag: AppFlag?) {
        // A null flag means the segment came from a deeplink. MY_BOOKING_ALL_UPDATE maps to
        // PUSH_APPFLG_1 and MY_BOOKING_SINGLE_UPDATE maps to PUSH_APPFLG_6. Any other flag returns
        // without showing a sheet.
        val launchTrigger = when (appFlag) {
            null -> LaunchTrigger.DEEPLINK
            AppFlag.MY_BOOKING_ALL_UPDATE -> LaunchTrigger.PUSH_APPFLG_1
            AppFlag.MY_BOOKING_SINGLE_UPDATE -> LaunchTrigger.PUSH_APPFLG_6
            else -> return
        }
        createNoReservationSheet(reservationSegment, launchTrigger).show(childFragmentManager, null)
    }

    override fun onSegmentsChanged() {
        // A new error sheet is created and shown on each call, with no tag and no check for one
        // already showing.
        createPnrDeeplinkErrorBottomSheet().show(childFragmentManager, null)
    }

    /**
     * Wraps registerForActivityResult so a test can return its own launcher. It is called once,
     * from onCreate.
     */
    @VisibleForTesting
    open fun registerForActivityResultLauncher(activityResultCallback: ActivityResultCallback<ActivityResult?>): ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), activityResultCallback)

    open fun createAirportAccessSheet(segment: ReservationSegment): AirportAccessNavigationBottomSheetDialogFragment {
        // The sheet receives the segment and a true flag under these argument keys. Both are
        // written with putSerializable.
        return AirportAccessNavigationBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable(
                    "ACCESS_NAVIGATION_RESERVATION_SEGMENT", segment
                )
                putSerializable(
                    "ACCESS_NAVIGATION_BOTTOM_SHEET_FROM_FLIGHT_INFO_LABEL", true
                )
            }
        }
    }

    @VisibleForTesting
    open fun createAnotherPassengerSheet(pnrDeeplinkParameter: PnrDeeplinkParameter): AnotherPassengerBottomSheetFragment {
        // Both actions are stored as serializable runnables in the sheet's arguments. They capture
        // this fragment, so running them calls back into its delegate and navigation.
        val fetchReservation = RunnableSerializable {
            reservationBaseDelegate.fetchDomesticReservationByLocatorForDeepLink(
                pnrDeeplinkParameter
            )
        }

        val displayOnAnotherScreen = RunnableSerializable {
            openNonMemberReservationSearch()
        }

        return AnotherPassengerBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putSerializable(
                    "FETCH_RESERVATION",
                    fetchReservation
                )
                putSerializable(
                    "DISPLAY_ON_ANOTHER_SCREEN",
                    displayOnAnotherScreen
                )
                putSerializable(
                    "ANOTHER_PASSENGER_BOTTOM_SHEET_IS_FROM_DEEOLINK",
                    true
                )
            }
        }
    }

    /**
     * Packs the segment and its launch trigger as arguments of a new sheet. handleSegmentFlag
     * decides which trigger is passed.
     */
    open fun createNoReservationSheet(
        segment: ReservationSegment,
        launchTrigger: LaunchTrigger
    ): NoReservationExistsOnTheTopBottomSheet {
        return NoReservationExistsOnTheTopBottomSheet().apply {
            arguments = Bundle().apply {
                putSerializable("NO_RESERVATION_EXISTS_ON_THE_TOP_BOTTOM_SHEET", segment)
                putSerializable("NO_RESERVATION_EXISTS_ON_THE_TOP_BOTTOM_SHEET_LAUNCH_TRIGGER", launchTrigger)
            }
        }
    }

    /**
     * Returns null unless this fragment sits inside the reservation search sheet, so a dismiss
     * then does nothing.
     */
    open fun getReservationSearchTabSheet() =
        parentFragment as? ReservationSearchTabBottomSheetDialogFragment

    @VisibleForTesting
    open fun createPnrDeeplinkErrorBottomSheet() = PnrDeeplinkErrorBottomSheet()

    @VisibleForTesting
    open fun createPassengerSelectDialog(
        pnrDeeplinkParameter: PnrDeeplinkParameter
    ): PassengerSelectDialog {
        return PassengerSelectDialog().apply {
            arguments = Bundle().apply {
                putSerializable(
                    "PNR_DEEPLINK_PARAMETER",
                    pnrDeeplinkParameter
                )
            }
        }
    }

    /**
     * Called on every onCreateView, and each call returns a new grouping of the same listener
     * objects. The reservation card and search listeners it passes in are not declared in this
     * class.
     */
    @VisibleForTesting
    fun createTopFragmentListeners(): TopFragmentListeners {
        return TopFragmentListeners(
            TopToolBarAreaListeners(
                noticeListener,
                drawerListener
            ),
            TopUserDetailsAreaListeners(
                loginListener,
                joinAmcListener,
                memberInfoListener
            ),
            TopReservationAreaListeners(
                reservationAddSearchListener
            ),
            TopForYouAreaListeners(
                domesticWifiGuideListener,
                ebookListener,
                airportAccessListener,
                informationListener,
                amcAppListener
            ),
            GaldeVanListeners(
                galdeVanInfoListener
            ),
            TopRecommendAreaListeners(
                recommendSeeAllListener,
                recommendChangeTopicsListener,
                recommendItemListener,
                favoritesListener,
            ),
            ReservationSegmentCardListeners(
                domesticPassengerGuideListener,
                internationalBoardingTimelineListener,
                onDomesticMostImportantActionAreaClickListener,
                onInternationalMostImportantActionAreaClickListener,
                vacanListener,
                transitListener,
                cardMenuListener,
                deleteListener,
                segmentClickListener,
            ),
            TopUtilFunctions(
                topMessageView,
                TopDeeplinkUtils(
                    anotherPassengerHandler,
                    passengerSelectHandler
                ),
            )

        )
    }

    /**
     * Open so a test can supply its own view holder. The real one gets the binding, the shared
     * dependencies and all listeners.
     */
    @VisibleForTesting
    open fun createTopViewHolder(
        binding: TopBinding,
        topFragmentListeners: TopFragmentListeners
    ): TopViewHolder {
        return TopViewHolder(
            binding,
            topGlobalClasses,
            topFragmentListeners
        )
    }

    // 予約フォームを閉じる
    open fun dismissSearchTabSheet() {
        // Does nothing when the parent fragment is not the reservation search sheet.
        this.getReservationSearchTabSheet()?.dismiss()
    }

    @VisibleForTesting
    open fun openNonMemberReservationSearch() {
        // Runs only while a context is attached. Otherwise no screen opens and no sheet is
        // dismissed.
        context?.let { context ->

            val intent = Intent(context, NonMemberWebViewActivity::class.java)
            intent.putExtra(
                "url",
                DeveloperUrls.resolveLink(
                    getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL),
                    context
                )
            )
            // JS_TYPE is sent as DETAILS together with the resolved domestic search URL.
            intent.putExtra("JS_TYPE", "DETAILS")

            startActivity(intent)

            // The search sheet is dismissed only after the new activity has been requested.
            dismissSearchTabSheet()
        }
    }

    /**
     * The view holder observes the view's lifecycle, so it goes with the view. This getter is open
     * so tests can supply a different lifecycle.
     */
    @VisibleForTesting
    open val lifecycleForViewHolder: Lifecycle
        get() = viewLifecycleOwner.lifecycle

    /**
     * Order matters: topGlobalClasses must exist before the delegates are read from it, and before
     * TopToolBarRepository and applyPushNotice use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topGlobalClasses = MyBookingTopDependencies(serviceLocator, this)

        // delegateの初期化
        reservationBaseDelegate = topGlobalClasses.reservationBaseDelegate
        galdeVanDelegate = topGlobalClasses.myBookingDelegate

        topGlobalClasses.domesticSeamlessWebViewStarter = domesticSeamlessWebViewStarter
        topGlobalClasses.internationalSeamlessWebViewStarter =
            internationalSeamlessWebViewStarter
        // isHomeScreen is initialised in the constructor, so it already reads true here.
        topGlobalClasses.ready = isHomeScreen

        timelineDelegate = serviceLocator.timelineDelegate
        requestOsFacade = serviceLocator.requestOsFacade
        airportAccessNavigationDelegate = serviceLocator.airportAccessNavigationDelegate
        reservationListRepository = serviceLocator.reservationListRepository
        liveDataUpdater = serviceLocator.liveDataUpdater
        topQualtricsDelegate = serviceLocator.topQualtricsDelegate
        session = serviceLocator.session
        // Built only after topGlobalClasses is ready, because it takes that object as input.
        topToolBarRepository = TopToolBarRepository(topGlobalClasses)
        homeActivity = activity as? HomeActivity
        // Reads the push notice the host activity was launched with. A missing extra or one of
        // another type gives null.
        val pushNotice = activity?.intent?.getSerializableExtra("PUSH_NOTICE_OF_UPDATE_TARGETS") as? PushNotice
        liveDataUpdater = serviceLocator.liveDataUpdater

        // A non-null notice is stored for the screen and removed from the intent, so a later
        // onCreate with the same intent does not apply it again.
        applyPushNotice(pushNotice)
        // Registration happens in onCreate so that memberInfoListener can launch at any later
        // click.
        registerForMemberInfoServiceActivityResult = registerForActivityResultLauncher(memberInfoResultCallback)

        // requireActivity is safe in onCreate because the fragment is attached by then.
        topQualtricsDelegate.initQualtrics(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is not attached to the container here; the fragment manager adds the returned
        // root.
        val binding = TopBinding.inflate(inflater, container, false)

        // The holder is reset before it starts observing, so it begins from its initial state on
        // each new view.
        createTopViewHolder(binding, createTopFragmentListeners()).also {
            it.reset()
            topViewHolder = it
            // It observes the view lifecycle, so it stops with the view even if the fragment
            // itself survives.
            lifecycleForViewHolder.addObserver(topViewHolder)
        }

        return binding.root
    }

    override fun onResume() {
        // Tab analytics and the survey run only when this fragment's tab is the one showing in
        // HomeActivity.
        super.onResume()
        homeActivity?.let { homeActivity ->
            if (homeActivity.isOnTopTab()) {
                topGlobalClasses.analytics.trackEvent(R.string.analytics_tab_home)

                // Called on each qualifying resume. The delegate decides whether a survey appears.
                topQualtricsDelegate.showSurveyIfEligible()
            }
        }
    }

    /**
     * Null leaves the intent and topGlobalClasses.pushNotice unchanged.
     */
    @VisibleForTesting
    fun applyPushNotice(targetPushNotice: PushNotice?) {
        // push_notice targetが存在したら、Activityのintentからpush_noticeを削除する
        targetPushNotice?.let {
            activity?.intent?.removeExtra("PUSH_NOTICE_OF_UPDATE_TARGETS")
            topGlobalClasses.pushNotice = it
        }
    }

    /**
     * Always true for this fragment. onCreate copies it into topGlobalClasses.ready.
     */
    override val isHomeScreen: Boolean = true

    /**
     * Instead of reloading here, this posts error visibility through liveDataUpdater to its
     * observers.
     */
    override fun refreshSegmentList() {
        liveDataUpdater.postErrorVisible()
    }
}
