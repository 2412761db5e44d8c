/*
 * Shows the stored push notices as a list and turns a tap on a notice into one action, chosen by
 * its app flag: opening a link, a web view check-in, the flight status search or a return to My
 * Bookings. onCreate pulls the dependencies from the application component and sets canUpdate
 * before onCreateView builds the adapter, so the adapter and the tap handler see the same gate.
 * The tapped notice is kept in the notice field, and the later callbacks, the flight-status
 * lambdas, the login result and the navigation code, all read that field. State handed to
 * HomeActivity goes through SharedPreferences flags and an intent extra, and onPause writes the
 * read state back to the repository.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import androidx.fragment.app.Fragment

import analytics2.AnalyticsTracker

import app.binding.NoticeForYouListBinding
import app.flight.pnr.FlightNumberFormatter

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.RecommendAutoUpdateChecker
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfoCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.DisplayInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.SearchDateType
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusErrorMessages
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusInfoByFlight
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusMapper
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusService
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.SearchConfiguration
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationUrlBuilder2
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSeamlessCkiParameterEnum
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.session.LoginActivity
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Declared open, and several members are open, so a subclass can override the navigation,
 * display-info building and flag saving.
 */
open class PushNoticeFragment : Fragment() {
    private lateinit var noticeRepository: PushNoticeRepository
    lateinit var noticeListView: ListView
    lateinit var backGroundText: LinearLayout
    /**
     * Holds the most recently tapped notice; it is set at the start of onItemClick and read later
     * by asynchronous callbacks and onActivityResult, so it must be set before any of them run.
     */
    lateinit var notice: PushNotice
    /**
     * Kept in reverse of the repository order; onPause reverses it again before saving, so the
     * stored order is preserved.
     */
    lateinit var noticeList: List<PushNotice>

    private lateinit var flightStatusApi: FlightStatusService
    private lateinit var homeActivityDelegate: RecommendAutoUpdateChecker
    private lateinit var detailsViewModelFactory: FlightStatusMapper
    private lateinit var timeSource: TimeSource
    private lateinit var messageHandler: FlightStatusErrorMessages
    private lateinit var session: UserSession
    private lateinit var analytics: AnalyticsTracker
    private lateinit var seamlessConnectionManager: ReservationUrlBuilder2
    private lateinit var reservationRepository: ReservationRepository
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Nullable and filled in onCreateView; bindViews copies its views into the lateinit fields, so
     * setupNoticeList depends on bindViews running first.
     */
    private var binding: NoticeForYouListBinding? = null

    /**
     * False unless the host is a NoticeActivity that was not opened from the forced update screen;
     * it gates every action that updates reservations or flight status.
     */
    var canUpdate = false
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = NoticeForYouListBinding.inflate(inflater, container, false)
        // If inflation produced no root, null is returned before any view is bound.
        val view = binding?.root ?: return null

        bindViews()
        setupNoticeList()

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dependencies below are only assigned when an activity is attached, and later methods
        // rely on them being initialized.
        val activity = activity ?: return

        val appComponent = ANAApplication.getAppComponent(activity)
        flightStatusApi = appComponent.flightStatusApi
        homeActivityDelegate = appComponent.homeActivityDelegate
        detailsViewModelFactory = appComponent.detailsViewModelFactory
        timeSource = appComponent.timeSource
        messageHandler = appComponent.flightStatusMessageHandler
        session = appComponent.session
        analytics = appComponent.analytics
        seamlessConnectionManager = appComponent.seamlessConnectionManager
        sharedPreferences = SharedPreferencesProvider.get(activity)
        reservationRepository = appComponent.reservationRepository

        logNotificationSource()

        // A host other than NoticeActivity returns here and leaves canUpdate false, which blocks
        // the gated actions in onItemClick.
        val noticeActivity = if (activity is NoticeActivity) activity else null
        noticeActivity ?: return

        canUpdate = !noticeActivity.isFromForcedUpdateScreen
    }

    /**
     * Inside run, the bare noticeListView is the binding's view, so the fragment's field has to be
     * named through this@PushNoticeFragment.
     */
    private fun bindViews() = binding?.run {
        this@PushNoticeFragment.noticeListView = noticeListView
        backGroundText = backgroundLayout
    }

    private fun logNotificationSource() {
        val activity = activity ?: return
        // The IRGL extra is checked first, so an intent carrying both extras is tracked only as an
        // irregular notification.
        val isIrgl = activity.intent.getBooleanExtra(
            "FROM_IRGL_NOTIFICATION",
            false
        )
        val isOs = activity.intent.getBooleanExtra(
            "FROM_SFDC_NOTIFICATION",
            false
        )
        if (isIrgl) {
            analytics.track(R.string.analytics_irregular_notification)
        } else if (isOs) {
            analytics.track(R.string.analytics_notification_sfdc_os_lv2)
        }
    }

    fun setupNoticeList() {
        val activity = activity ?: return

        val pushManager = ANAApplication.getPushManager(activity.application)
        noticeRepository = pushManager.noticeRepository

        // For example, stored notices [A, B, C] are shown as [C, B, A]; a position from the
        // adapter indexes this reversed list.
        noticeList = noticeRepository.notices.reversed()

        // An empty list hides the ListView and shows the background layout instead, and no adapter
        // is set in that case.
        if (noticeList.isNotEmpty()) {
            noticeListView.visibility = View.VISIBLE
            noticeListView.adapter = PushNoticeListAdapter(
                context = activity,
                noticeList = noticeList,
                didClickPushNoticeItem = onItemClick,
                isNotFromForcedUpdateScreen = canUpdate
            )
            backGroundText.visibility = View.GONE
        } else {
            noticeListView.visibility = View.GONE
            backGroundText.visibility = View.VISIBLE
        }
    }

    /**
     * A property rather than a method so it can be passed to the adapter as a function value; it
     * is initialized at construction, before onCreateView uses it.
     */
    private val onItemClick: (Int) -> Unit = { position ->
        notice = noticeList[position]

        when (AppFlag.from(notice.appFlag)) {
            // Actions for MY_BOOKING_ALL_UPDATE, FLIGHT_STATUS and MY_BOOKING_SINGLE_UPDATE only
            // run when canUpdate is true; the web view, standby check-in and compensation actions
            // run regardless.
            AppFlag.MY_BOOKING_ALL_UPDATE ->
                if (canUpdate) onReservationTapped()
            AppFlag.FLIGHT_STATUS ->
                if (canUpdate) requestFlightStatus(notice)
            AppFlag.WEB_VIEW ->
                openLinkInWebView(notice)
            AppFlag.WEB_VIEW_FOR_STANDBY_CHECK_IN_FLOW ->
                startSeamlessCheckIn(notice)
            AppFlag.MY_BOOKING_SINGLE_UPDATE ->
                if (canUpdate) {
                    analytics.track(R.string.analytics_notification_notification_dom_checkin)
                    navigateBackToMyBooking(
                        isAllUpdate = false,
                        isUpdateAndFocus = true
                    )
                }
            AppFlag.IRGL_COVERAGE ->
                openCompensationLink(notice)
            else -> {
                // Do nothing
            }
        }

        (noticeListView.adapter as PushNoticeListAdapter).noticeList[position].isUnreadNotice = false
    }

    /**
     * The tap is tracked even when the link is empty; a non-empty link is handed to whatever app
     * handles ACTION_VIEW, not to the in-app web view.
     */
    private fun openCompensationLink(notice: PushNotice) {
        analytics.track(R.string.analytics_notification_irregular_compensation)

        if (notice.link.isEmpty()) return

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(notice.link))
        startActivity(intent)
    }

    private fun openLinkInWebView(notice: PushNotice) {
        // IRGL notices and other notices are tracked under different analytics ids, before the
        // link is checked.
        val trackingId =
            if (notice.isIRGLPush()) R.string.analytics_irregular_notification_to_contents else R.string.analytics_notification_tapped_sfdc_lv2
        analytics.track(trackingId)

        val link = notice.link

        if (link.isEmpty()) return

        val intent = Intent(activity, WebViewActivity::class.java).apply {
            putExtra("url", link)
        }

        // Update flags are saved, and the notice marked read, only for an IRGL notice while
        // canUpdate is true, and only after a non-empty link was found.
        if (notice.isIRGLPush() && this.canUpdate) {
            saveUpdateFlags(notice.isNewNotice)
        }
        startActivity(intent)
    }

    private fun startSeamlessCheckIn(notice: PushNotice) {
        analytics.track(R.string.analytics_notification_notification_standby)

        // Chosen in priority order: a logged-in session wins, then a non-member whose notice
        // matches a searched reservation, and otherwise the plain non-member flow.
        val ckiParameter = when {
            session.isLoggedIn() -> DomesticSeamlessCkiParameterEnum.AMC_MEMBER_STANDBY_CHECKIN_FLOW
            getPnrRecordLocator(notice) -> DomesticSeamlessCkiParameterEnum.NON_MEMBER_STANDBY_CHECKIN_FLOW_FOR_CONFIRMATION_NUMBER
            else -> DomesticSeamlessCkiParameterEnum.NON_MEMBER_STANDBY_CHECKIN_FLOW
        }

        activity?.let { activity ->

            val urlWithPlaceholder =
                activity.getString(R.string.WEBVIEW_DOMESTIC_BOOKINGS_SEAMLESS_URL)
            val ckiParameterKey =
                activity.getString(R.string.webview_domestic_bookings_seamless_url_cki_parameter)
            // The URL string resource contains the key from the second resource as a placeholder,
            // which is replaced by the chosen parameter's value before the developer resolver
            // adjusts the link.
            val url = urlWithPlaceholder.replace(ckiParameterKey, ckiParameter.parameter)

            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", DeveloperUrls.resolver.resolveLink(url, activity))
            // The seamless parameter joins the notice's record locator and passenger names, with
            // null as the last argument.
            intent.putExtra(
                "seamlessParameter",
                seamlessConnectionManager.joinKey(
                    notice.pnrRecordLocator,
                    notice.paxFamilyName,
                    notice.paxFirstName,
                    null
                )
            )
            intent.putExtra(
                "CKI_PARAMETER",
                ckiParameter
            )

            // The flags are written before the web view starts, so they are already in place when
            // the user comes back.
            this.saveWebViewReturnFlags()
            startActivity(intent)
        }
    }

    /**
     * The standby flag is only set while canUpdate is true, but saveUpdateFlags runs either way,
     * so the focus flag is always cleared and the notice always marked read.
     */
    open fun saveWebViewReturnFlags() {
        if (this.canUpdate) {
            sharedPreferences.edit()
                .putBoolean("FROM_WEBVIEW_STANDBY_CHECKIN_FLOW", true).apply()
        }
        this.saveUpdateFlags(this.canUpdate)
    }

    /**
     * Returns a Boolean, not a locator: true only when the record locator is in the searched list
     * and the home delegate finds a matching reservation; the searched list is fetched on every
     * call.
     */
    private fun getPnrRecordLocator(notice: PushNotice): Boolean {
        val isSearched = reservationRepository.fetchSearchedConfirmationNumberPnrList()
            .contains(notice.pnrRecordLocator)
        return homeActivityDelegate.hasMatchingReservation(notice) && isSearched
    }

    /**
     * Every element equal to the tapped notice has isNewNotice cleared, so duplicates that compare
     * equal are all marked read.
     */
    private fun markNoticeAsRead() {
        for (i in noticeList.indices) {
            if (noticeList[i] == notice) {
                noticeList[i].isNewNotice = false
            }
        }
    }

    open fun onReservationTapped() {
        if (session.isLoggedIn()) {
            // Navigate back to My Bookings screen
            navigateBackToMyBooking(
                isAllUpdate = true,
                isUpdateAndFocus = true
            )
        } else {
            // A non-member with a real AMC number is sent to log in with request code 1, and
            // onActivityResult then continues the navigation; an empty or dummy number goes
            // straight to a single-reservation update.
            if (notice.amcNo.isNotEmpty() && notice.amcNo != getString(R.string.notice_dummy_non_member_amc_number)) {
                // Launch the login screen
                analytics.track(R.string.analytics_login_notification_reservation)
                startActivityForResult(Intent(activity, LoginActivity::class.java), 1)
            } else {
                // Navigate back to My Bookings screen
                navigateBackToMyBooking(
                    isAllUpdate = false,
                    isUpdateAndFocus = true
                )
            }
        }
    }

    private fun navigateBackToMyBooking(isAllUpdate: Boolean, isUpdateAndFocus: Boolean) {
        val activity = activity ?: return

        // Only the all-update-with-focus case writes these five preferences, with the flight
        // number formatted from the record locator and the raw flight number; each write is
        // applied on its own.
        if (isAllUpdate && isUpdateAndFocus) {
            sharedPreferences.edit().putBoolean("IRREGULAR_PUSH_ALL_UPDATE", true)
                .apply()
            sharedPreferences.edit().putBoolean("IS_IRREGULAR_PUSH_FOCUS", true).apply()
            sharedPreferences.edit()
                .putString("RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE", notice.flightDate)
                .apply()
            val flightNumber =
                FlightNumberFormatter.formatFlightNumber(notice.pnrRecordLocator, notice.flightNum)
            sharedPreferences.edit()
                .putString("RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM", flightNumber)
                .apply()
            sharedPreferences.edit()
                .putString("RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR", notice.pnrRecordLocator)
                .apply()
        }

        // Pass update targets to HomeActivity.
        val intent = Intent(activity, HomeActivity::class.java).apply {
            // The notice itself travels as an extra only for a focused single update; an all
            // update relies on the preferences instead.
            if (!isAllUpdate && isUpdateAndFocus) {
                putExtra("PUSH_NOTICE_OF_UPDATE_TARGETS", notice)
            }
        }

        // Navigate up to HomeActivity
        val isAppReady = jp.co.lanvelor.android.tabidachi.AppConfig.AppStatusSource.isReady

        // When the app reports ready, the activity navigates up to HomeActivity; otherwise a
        // NoticeActivity host starts it, and any other host does nothing.
        if (isAppReady) {
            activity.navigateUpTo(intent)
        } else {
            val noticeActivity =
                if (activity is NoticeActivity) activity else null
            noticeActivity?.startHomeActivity(intent)
        }
    }

    open fun requestFlightStatus(notice: PushNotice) {
        // The notice's diInfo is matched against the domestic and international values; any other
        // value starts no search and tracks nothing.
        val isDomestic = notice.diInfo == DiInfo.DOMESTIC.diInfo
        if (isDomestic) {
            analytics.track(R.string.analytics_irregular_notification_to_domestic_flight_status)

            // Both branches parse the flight date with the yyyyMMdd pattern and share the airport
            // lookup and error callbacks; they differ in the result handler and search
            // configuration.
            flightStatusApi.searchFlights(
                context = context,
                callback = FlightCallback(
                    onFetchByFlightSuccess = onDomesticResult,
                    fetchAirportInfoForFlight = onFlightStatusRequest,
                    onFetchFailure = onError,
                ),
                flightSearchConfiguration = SearchConfiguration.DomesticFlightSearchConfiguration(
                    boardingDate = with(StringDateExtensions) { notice.flightDate.parseDateTime("yyyyMMdd") },
                    flightNumber = notice.flightNum
                ),
            )
        } else if (notice.diInfo == DiInfo.INTERNATIONAL.diInfo) {
            analytics.track(R.string.analytics_irregular_notification_to_international_flight_status)

            flightStatusApi.searchFlights(
                context = context,
                callback = FlightCallback(
                    onFetchByFlightSuccess = onInternationalResult,
                    fetchAirportInfoForFlight = onFlightStatusRequest,
                    onFetchFailure = onError,
                ),
                flightSearchConfiguration = SearchConfiguration.InternationalFlightSearchConfiguration(
                    searchDate = with(StringDateExtensions) { notice.flightDate.parseDateTime("yyyyMMdd") },
                    searchDateType = SearchDateType.DEPARTURE,
                    flightNumber = notice.flightNum
                ),
            )
        }
    }

    /**
     * A true argument requests a full reservation update; the focus flag is always cleared and the
     * current notice is always marked read.
     */
    open fun saveUpdateFlags(shouldUpdate: Boolean) {
        if (shouldUpdate) {
            sharedPreferences.edit().putBoolean("IRREGULAR_PUSH_ALL_UPDATE", true).apply()
        }
        sharedPreferences.edit().putBoolean("IS_IRREGULAR_PUSH_FOCUS", false).apply()

        markNoticeAsRead()
    }

    /**
     * Runs when the domestic search succeeds; flags are saved and the notice marked read before
     * the detail screen starts.
     */
    private val onDomesticResult = { resultList: List<FlightStatusInfoByFlight>,
                                     airportInfoList: List<AirportInfo>? ->
        val displayInfo = buildDomesticDisplayInfo(resultList, airportInfoList)
        val intent = Intent(activity, PushDomesticFlightStatusActivity::class.java).apply {
            putExtra("DOMESTIC_DISPLAY_INFO", displayInfo)
        }
        saveUpdateFlags(notice.isNewNotice)
        startActivity(intent)
    }

    private val onInternationalResult = { resultList: List<FlightStatusInfoByFlight>,
                                          airportInfoList: List<AirportInfo>? ->
        val displayInfo = buildInternationalDisplayInfo(resultList, airportInfoList)
        val intent = Intent(activity, PushInternationalFlightStatusActivity::class.java).apply {
            putExtra("INTERNATIONAL_DISPLAY_INFO", displayInfo)
        }
        saveUpdateFlags(notice.isNewNotice)
        startActivity(intent)
    }

    open fun buildDomesticDisplayInfo(
        resultList: List<FlightStatusInfoByFlight>,
        airportInfoList: List<AirportInfo>?,
    ): DisplayInfo.DomesticResultDetailsDisplayInfo {
        // mapNotNull drops indexes the factory maps to null: with three results and a null for
        // index 1, two view models remain; the full list and the index are passed so the factory
        // can look at neighbouring entries.
        val detailsViewModels = resultList.indices.mapNotNull { index ->
            detailsViewModelFactory.toDomesticDetails(
                position = index,
                flightStatusInfoList = resultList,
                boardingDate = with(StringDateExtensions) { notice.flightDate.parseDateTime("yyyyMMdd") },
                currentDateTime = timeSource.localNow(),
            )
        }
        return DisplayInfo.DomesticResultDetailsDisplayInfo(
            airportInfoList = airportInfoList,
            detailsViewModels = detailsViewModels
        )
    }

    open fun buildInternationalDisplayInfo(
        resultList: List<FlightStatusInfoByFlight>,
        airportInfoList: List<AirportInfo>?,
    ): DisplayInfo.InternationalResultDetailsDisplayInfo {
        val detailsViewModel = resultList.indices.mapNotNull { index ->
            detailsViewModelFactory.toInternationalDetails(
                position = index,
                flightStatusInfoList = resultList,
                searchDate = with(StringDateExtensions) { notice.flightDate.parseDateTime("yyyyMMdd") },
                currentDateTime = timeSource.localNow()
            )
        }

        // DEPARTURE is repeated here so the display matches the date type used in the
        // international search request.
        return DisplayInfo.InternationalResultDetailsDisplayInfo(
            searchDateType = SearchDateType.DEPARTURE,
            airportInfoList = airportInfoList,
            detailsViewModels = detailsViewModel
        )
    }

    /**
     * Given to the flight service as the airport lookup step; it reads the current notice's diInfo
     * to decide whether the airport search is international.
     */
    private val onFlightStatusRequest =
        { callback: AirportInfoCallback, departureAirportCode: String, arrivalAirportCode: String ->
            val isInternational = notice.diInfo == DiInfo.INTERNATIONAL.diInfo
            flightStatusApi.searchAirports(
                context = context,
                callback = callback,
                airportInfoSearchConfiguration = SearchConfiguration.AirportInfoSearchConfiguration(
                    isInternational = isInternational,
                    departureAirportCode = departureAirportCode,
                    arrivalAirportCode = arrivalAirportCode
                ),
            )
        }

    /**
     * The failure reason is mapped to a user-facing message; when the fragment is detached no
     * toast is shown.
     */
    private val onError: (String) -> Unit = { reason ->
        activity?.let {
            CustomToast(it, messageHandler.getErrorMessage(reason), Toast.LENGTH_LONG).show()
        }
    }

    override fun onPause() {
        super.onPause()

        // Update read status when the view is paused
        if (noticeList.isNotEmpty()) {
            // Only notices whose flag maps to OTHER are marked read on pause; others are marked
            // read when tapped.
            noticeList
                .filter { AppFlag.from(it.appFlag) == AppFlag.OTHER }
                .forEach { it.isUnreadNotice = false }
            // Reversed again so the repository keeps its original order, and the adapter is
            // refreshed to show the changed read state.
            noticeRepository.saveNotices(noticeList.reversed())
            (noticeListView.adapter as PushNoticeListAdapter).notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Dismiss after login callback
        val status = resultCode != Activity.RESULT_CANCELED
        navigateBackToMyBooking(
            isAllUpdate = true,
            isUpdateAndFocus = status
        )
    }
}
