package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics2.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.boardingpass.domestic.DomesticBoardingPassListDisplayActivity
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider.LiveDataPoster
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider.ReservationLiveDataEnum
import jp.co.lanvelor.android.tabidachi.home.DeeplinkDelegate
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticCidEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSeamlessCkiParameterEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSearchTypeForNonMemberEnum
import jp.co.lanvelor.android.tabidachi.push.AppFlag
import jp.co.lanvelor.android.tabidachi.push.PushRegistrar
import jp.co.lanvelor.android.tabidachi.reservations.DisplayAutoExchangedSegmentIdentifierDelegate
import jp.co.lanvelor.android.tabidachi.reservations.DomesticRetrievalException
import jp.co.lanvelor.android.tabidachi.reservations.InternationalRetrievalException
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SegmentIdentifier
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.UpdatedTime
import jp.co.lanvelor.android.tabidachi.reservations.isPastBoardingDateWithDomesticFlight
import jp.co.lanvelor.android.tabidachi.reservations.api.DomesticReservationByLocatorRequest
import jp.co.lanvelor.android.tabidachi.reservations.api.InternationalReservationRequests
import jp.co.lanvelor.android.tabidachi.reservations.api.MessageTraceIdProvider
import jp.co.lanvelor.android.tabidachi.reservations.api.NoFeeRefundException
import jp.co.lanvelor.android.tabidachi.reservations.api.NotShowingPNRException
import jp.co.lanvelor.android.tabidachi.reservations.util.ReservationSegmentUtils
import jp.co.lanvelor.android.tabidachi.session.AmcStatusChecker
import jp.co.lanvelor.android.tabidachi.session.AmcStatusDialogPresenter
import jp.co.lanvelor.android.tabidachi.session.LoginRepository
import jp.co.lanvelor.android.tabidachi.session.User
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.AppSystemHelper
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.webview.DomesticSeamlessWebViewStarter
import app.melvavel.ReservationPreferences
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import java.io.Serializable
import java.net.UnknownHostException

/**
 * Implements the subscriber listener and repository delegate interfaces, so the subscribers
 * created in onClickSingleUpdateButton and retrieveReservations, and the repository after
 * initializeDelegate(this), call back into this object. Open members let subclasses and tests
 * replace individual steps.
 */
@Suppress("LongParameterList")
open class ReservationBaseDelegate(
    fragment: ReservationBaseFragment
) : SingleUpdateSubscriber.SingleUpdateListener,
    AllUpdateSubscriber.AllUpdateListener,
    ReservationRepository.Delegate,
    Serializable {

    /**
     * The first three keys name SharedPreferences entries that identify a target card: a departure
     * date compared against segment dates formatted as yyyyMMdd, a flight id and a PNR. The focus
     * methods read and then remove them. The NOTIFICATION_ keys are Intent extras that
     * handleIrregularPush checks against the logged-in user and the cached passenger.
     */
    companion object {
        const val RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE = "RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE"
        const val RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM = "RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM"
        const val RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR = "RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR"
        const val NOTIFICATION_AMC_NUM = "NOTIFICATION_AMC_NUM"
        const val NOTIFICATION_FAMILY_NAME = "NOTIFICATION_FAMILY_NAME"
        const val NOTIFICATION_FIRST_NAME = "NOTIFICATION_FIRST_NAME"
    }

    /**
     * Nullable because it is taken from fragment.activity during init. Every reader uses ?. with a
     * default, so while it is null every flag reads as its default and every write does nothing.
     */
    var sharedPreferences: SharedPreferences? = null
    /**
     * String resource ids gathered by onAllUpdateNextError. Because it is a set, the same failure
     * from several reservations is toasted only once. It is emptied in retrieveReservations and
     * never in showErrorMessageToast.
     */
    val errorMessageIdSet = HashSet<Int>()
    private val analytics: AnalyticsTracker
    private val session: UserSession
    private val timeSource: TimeSource
    private var loginRepository: LoginRepository
    private var messageTraceIdProvider: MessageTraceIdProvider
    private var reservationRepository: ReservationRepository
    private var amcStatusDelegate: AmcStatusChecker
    private var requestOsFacade: AppSystemHelper
    private var domesticGaldeVanDelegate: MobileTicketMatcher
    private var liveDataUpdater: LiveDataPoster
    private val firebaseAnalytics: FirebaseAnalytics
    private var reservationListRepository: ReservationPreferences
    private var displayAutoExchangedSegmentIdentifierDelegate: DisplayAutoExchangedSegmentIdentifierDelegate
    /**
     * Success callback passed to loginRepository.login in retrieveAMCInfo. Its work runs on the UI
     * thread and is skipped when the fragment has no activity.
     */
    val onSuccess: (User) -> Unit
    /**
     * Error callback for the same login. It receives a string resource id, and that id selects
     * which of three reactions follows.
     */
    val onError: (Int) -> Unit
    /**
     * Kept only so disposeSubscriber can cancel the all-update stream that is running.
     */
    private var resultDisposableSubscriber: AllUpdateSubscriber? = null
    /**
     * Kept only so disposeSubscriber can cancel a single-reservation fetch that is running.
     */
    private var singleReservationSubscriber: SingleUpdateSubscriber? = null
    private val domesticSeamlessWebViewStarter: DomesticSeamlessWebViewStarter
    /**
     * The reservations last passed to fetchNonMemberReservations. onFetchSuccess hands this list
     * to pushDelegate.syncUpdatedReservation.
     */
    var displayedReservationList: List<Reservation> = listOf()

    var fragment: ReservationBaseFragment = fragment

    private var mobileTicketRegistrationManager: MobileTicketRegistrationManager

    /**
     * Epoch millis of the last retrieveAMCInfo call that was let through; isRefreshThrottled
     * compares against it. Starting at 0 means the first call is always accepted.
     */
    var lastCalledTime: Long = 0L

    /**
     * Holds the segment collection that the screen reads. Each change made through it in this
     * class is followed by a liveDataUpdater post so observers re-render.
     */
    private val treeSetUpdater: ReservationSegmentCache

    private val localBroadcastManager: LocalBroadcastManager?
    private val callAPIController: RefreshPolicy
    private val seamlessConnectionManager: ReservationUrlBuilder2
    private val pushDelegate: PushRegistrar
    var amcStatusDialog: AmcStatusDialogPresenter

    /**
     * Most collaborators come from the application component. The exceptions are
     * sharedPreferences, the web-view starter and the dialog presenter. requireActivity below
     * throws if the fragment is not attached, so the delegate has to be created after attachment.
     */
    init {
        val component = ANAApplication.getAppComponent(fragment.activity)
        analytics = component.analytics
        firebaseAnalytics = component.firebaseAnalytics
        localBroadcastManager = component.localBroadcastManager
        pushDelegate = component.pushDelegate
        seamlessConnectionManager = component.seamlessConnectionManager
        session = component.session
        sharedPreferences = this.fragment.activity?.getSharedPreferences("jp.co.lanvelor.android.tabidachi", Context.MODE_PRIVATE)
        timeSource = component.timeSource
        treeSetUpdater = component.treeSetUpdater
        callAPIController = component.callAPIController
        loginRepository = component.loginRepository
        messageTraceIdProvider = component.messageTraceIdProvider
        reservationRepository = component.reservationRepository
        amcStatusDelegate = component.amcStatusDelegate
        requestOsFacade = component.requestOsFacade
        domesticGaldeVanDelegate = component.domesticGaldeVanDelegate
        liveDataUpdater = component.liveDataUpdater
        reservationListRepository = component.reservationListRepository
        displayAutoExchangedSegmentIdentifierDelegate = component.displayAutoExchangedSegmentIdentifierDelegate
        domesticSeamlessWebViewStarter = DomesticSeamlessWebViewStarter(null, this.fragment)
        amcStatusDialog = AmcStatusDialogPresenter(this.fragment.requireActivity())
        mobileTicketRegistrationManager = component.mobileTicketRegistrationManager

        // The session is saved first, stamped with the current UTC time, so that the device-info
        // push and the auto-refresh check that follow run with the newly logged-in user. The
        // pending AMC dialog is shown last, after its flags are refreshed from the user.
        onSuccess = { user: User ->
            this.fragment.activity?.runOnUiThread {
                session.saveSession(user, DateTime.now().withZone(DateTimeZone.UTC))
                pushDelegate.sendDeviceInfo()
                // This starts an all-update only when FROM_BACK_TO_FORE_WITH_LOGIN was set; see
                // handleAutoRefresh.
                handleAutoRefresh()
                amcStatusDelegate.clearExpiredStatuses()
                amcStatusDelegate.updateDialogFlags(user)
                amcStatusDialog.showPendingDialog()
            }
        }
        onError = { resourceId ->
            this.fragment.activity?.runOnUiThread {
                // Clearing the flag here stops a foreground-return auto-refresh from starting
                // after a failed login. UPDATE_FINISH_ERROR ends any refresh indicator that is
                // still running.
                sharedPreferences?.edit()?.putBoolean("FROM_BACK_TO_FORE_WITH_LOGIN", false)?.apply()
                liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.UPDATE_FINISH_ERROR)

                // There are three outcomes. The unexpected-error id shows a generic login-failure
                // toast. The no-network id is toasted as is. Any other id opens a blocking dialog
                // whose OK button logs out; that dialog shows the fixed simple_dialog layout, not
                // the passed resource.
                if (resourceId == R.string.login_error_unexpected) {
                    val fragmentError = this.fragment.activity
                    if (fragmentError != null) {
                        CustomToast(fragmentError, R.string.login_error_failed, Toast.LENGTH_LONG).show()
                    } else {
                        // Without an activity no toast can be shown, so the missing activity is
                        // recorded in Crashlytics instead.
                        FirebaseCrashlytics.getInstance().recordException(Exception("fragment.activity returned null in ReservationBaseDelegate"))
                    }
                } else if (resourceId != R.string.no_network_connection) {
                    val homeActivity = this.fragment.activity
                    // The dialog needs HomeActivity for logout(). When the host is a different
                    // activity, nothing is shown for this error.
                    if (homeActivity is HomeActivity) {
                        val inflater = homeActivity.layoutInflater
                        AlertDialog.Builder(homeActivity)
                            .setView(inflater.inflate(R.layout.simple_dialog, null))
                            .setPositiveButton("OK") { _, _ -> homeActivity.logout() }
                            .setCancelable(false)
                            .create().show()
                    }
                } else {
                    val fragmentError = this.fragment.activity
                    if (fragmentError != null) {
                        CustomToast(fragmentError, resourceId, Toast.LENGTH_LONG).show()
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(Exception("fragment.activity returned null in ReservationBaseDelegate"))
                    }
                }
            }
        }
        displayedReservationList = listOf()
    }

    /**
     * Only two patterns do anything. ACTIVE_ISSUE opens the seamless web view for the
     * boarding-pass flow. ACTIVE_DISPLAY opens the native boarding-pass list when the matcher
     * finds passes. Every other pattern is ignored.
     */
    fun didClickDomesticBoardingPassArea(segment: ReservationSegment, boardingPassPattern: DomesticBoardingPassPattern) {
        when (boardingPassPattern) {
            DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_ACTIVE_ISSUE -> {
                analytics.trackEvent(R.string.analytics_home_dom_bp_issue)
                domesticSeamlessWebViewStarter.startSeamlessWebView(
                    segment,
                    DomesticSeamlessCkiParameterEnum.resolveParameter(session.isLoggedIn(), reservationRepository, segment, true),
                    9,
                    segment.parentReservation.pnrRecordLocator,
                    DomesticCidEnum.FROM_BOARDING_PASS_BUTTON
                )
            }

            DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_ACTIVE_DISPLAY -> {
                // A null result means no boarding passes were found for the segment, and the tap
                // then does nothing, not even analytics.
                val mobileTicketViewModelList = domesticGaldeVanDelegate.getBoardingPasses(segment)
                if (mobileTicketViewModelList != null) {
                    // The event depends on the number of passes. One pass logs the show event;
                    // two, three or zero passes log the multi-passenger event.
                    val analyticsResource = if (mobileTicketViewModelList.size == 1) {
                        R.string.analytics_home_dom_bp_show
                    } else {
                        R.string.analytics_home_dom_bp_show_multipax
                    }
                    analytics.trackEvent(analyticsResource)
                    val intent = Intent(fragment.activity, DomesticBoardingPassListDisplayActivity::class.java)
                    intent.putExtra("MOBILE_TICKET_VIEW_MODEL_LIST", mobileTicketViewModelList)
                    fragment.startActivity(intent)
                }
            }

            else -> {}
        }
    }

    /**
     * Acts only for START and COMPLETED, and only while an activity is attached. Both patterns
     * open the same check-in web view; they differ only in the analytics event, with COMPLETED
     * logging the cancel event.
     */
    fun didClickDomesticCheckinArea(segment: ReservationSegment, checkinPattern: DomesticCheckinPattern) {
        when (checkinPattern) {
            DomesticCheckinPattern.DOMESTIC_CHECKIN_ACTIVE_START,
            DomesticCheckinPattern.DOMESTIC_CHECKIN_ACTIVE_COMPLETED -> {
                fragment.activity?.let {
                    when (checkinPattern) {
                        DomesticCheckinPattern.DOMESTIC_CHECKIN_ACTIVE_START -> {
                            analytics.trackEvent(R.string.analytics_home_dom_checkin_start)
                        }

                        DomesticCheckinPattern.DOMESTIC_CHECKIN_ACTIVE_COMPLETED -> {
                            analytics.trackEvent(R.string.analytics_home_dom_checkin_cancel)
                        }

                        else -> {}
                    }
                    domesticSeamlessWebViewStarter.startSeamlessWebView(
                        segment,
                        DomesticSeamlessCkiParameterEnum.resolveParameter(session.isLoggedIn(), reservationRepository, segment, true),
                        8,
                        segment.parentReservation.pnrRecordLocator,
                        DomesticCidEnum.FROM_ONLINE_CHECKIN_BUTTON
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Unlike the boarding-pass and check-in handlers, this one opens the web view for every seat
     * pattern; only the analytics event depends on the pattern. It is also the only one of the
     * three that passes false as the last argument of resolveParameter.
     */
    fun didClickDomesticSeatArea(segment: ReservationSegment, seatPattern: DomesticSeatPattern) {
        when (seatPattern) {
            DomesticSeatPattern.DOMESTIC_SEAT_ACTIVE_UN_ASSIGNED -> {
                analytics.trackEvent(R.string.analytics_home_dom_seat_select)
            }
            DomesticSeatPattern.DOMESTIC_SEAT_ACTIVE_ASSIGNED -> {
                analytics.trackEvent(R.string.analytics_home_dom_seat_change)
            }
            else -> {}
        }
        domesticSeamlessWebViewStarter.startSeamlessWebView(
            segment,
            DomesticSeamlessCkiParameterEnum.resolveParameter(session.isLoggedIn(), reservationRepository, segment, false),
            10,
            segment.parentReservation.pnrRecordLocator,
            DomesticCidEnum.FROM_SEAT_BUTTON
        )
    }

    /**
     * Removes every segment of the PNR from the collection, persists the reduced set, and posts a
     * loading refresh. onFetchFailure uses it when the server reports that the reservation should
     * no longer be shown.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun removeReservation(pnrRecordLocator: String?) {
        treeSetUpdater.removeByPnr(pnrRecordLocator)
        reservationRepository.storeRetrievedReservationsInCache()
        liveDataUpdater.postLoading()
    }

    /**
     * Reads the singleton directly rather than going through treeSetUpdater.
     */
    fun isTreeSetEmpty() = SortedReservationSegmentTreeSet.getInstance().isEmpty()

    /**
     * Restores the collection from the repository cache. A null or empty cache leaves the current
     * collection as it is, so this never clears it.
     */
    fun updateAllReservationWithCache() {
        val cachedReservationList = reservationRepository.fetchCachedReservationList()
        if (cachedReservationList != null && cachedReservationList.isNotEmpty()) {
            treeSetUpdater.updateAll(cachedReservationList)
            liveDataUpdater.postHeaderAndFooter()
        }
    }

    /**
     * Persists whatever the repository currently holds as retrieved reservations.
     */
    fun storeRetrieveReservations() {
        reservationRepository.storeRetrievedReservationsInCache()
    }

    /**
     * Returns the cached update timestamp, which is null when the repository has none.
     */
    fun retrieveUpdatedTime(): UpdatedTime? {
        return reservationRepository.fetchCachedReservationsUpdatedTime()
    }

    /**
     * Applies one refreshed reservation in a fixed order: update the collection, post the header
     * and footer, persist, post the toast for this PNR, then rebuild the mobile tickets.
     * requireContext throws when the fragment is detached. onFetchSuccess also routes deeplink and
     * non-member results through this method.
     */
    override fun onSingleUpdateSuccess(reservation: Reservation) {
        treeSetUpdater.updateReservation(reservation)
        liveDataUpdater.postHeaderAndFooter()
        reservationRepository.storeRetrievedReservationsInCache()
        liveDataUpdater.postToastMessage(reservation.pnrRecordLocator)
        mobileTicketRegistrationManager.updateMobileTicketViewModel(reservation, timeSource, fragment.requireContext())
        // Re-checked after the update, because the refreshed reservation may have left no segments
        // to show.
        if (isTreeSetEmpty()) {
            showNoReservationsToast()
        }

        // The flags decide the finishing event, in priority order: irregular push, then the
        // single-update button, then the default reset-view event. Both flags default to false
        // when missing or when preferences are null.
        val isIrregularPushFocus = sharedPreferences?.getBoolean("IS_IRREGULAR_PUSH_FOCUS", false) ?: false
        val isSingleUpdateButtonFocus = sharedPreferences?.getBoolean("IS_SINGLE_UPDATE_BUTTON_FOCUS", false) ?: false
        // The push focus flag is used once. It is removed after the card is focused so that a
        // later update does not jump to the card again.
        if (isIrregularPushFocus) {
            liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITHOUT_RESET_VIEW)
            setFocusToTargetCardForPush(AppFlag.MY_BOOKING_SINGLE_UPDATE)
            sharedPreferences?.edit()?.remove("IS_IRREGULAR_PUSH_FOCUS")?.apply()
        } else if (isSingleUpdateButtonFocus) {
            liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITHOUT_RESET_VIEW)
            // The button flag is cleared only when the repository reports a single update. The
            // pending-update counter is decremented on every success in this branch either way.
            if (reservationListRepository.isSingleUpdate()) {
                setFocusToTargetCardForSingleUpdate()
                sharedPreferences?.edit()?.remove("IS_SINGLE_UPDATE_BUTTON_FOCUS")?.apply()
            }
            reservationListRepository.decrementPendingUpdate()
        } else {
            liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITH_RESET_VIEW)
        }

        // Segments departing within the next 24 hours of now each produce one Firebase event; see
        // sendFirebaseEvent.
        val currentTimeInUTC = timeSource.utcNow()
        val segmentsWithin24HoursUntilDeparture = findSegmentsWithin24HoursUntilDeparture(reservation, currentTimeInUTC)
        sendFirebaseEvent(segmentsWithin24HoursUntilDeparture)
    }

    /**
     * Clears the loading state, using error.message as the PNR key, and ends the refresh with an
     * error event. For NoFeeRefundException the reservation is also removed before the header and
     * footer are posted.
     */
    override fun onSingleUpdateError(error: Throwable) {
        treeSetUpdater.setLoadingStatusByPnr(LoadingStatus.NONE, error.message)
        liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.UPDATE_FINISH_ERROR)
        if (error is NoFeeRefundException) {
            treeSetUpdater.removeByPnr(error.pnrRecordLocator)
        }
        liveDataUpdater.postHeaderAndFooter()
        val activity = fragment.activity
        if (activity != null) {
            // The toast text comes from errorMessageIdFor; no toast is shown while detached.
            CustomToast(activity, errorMessageIdFor(error), Toast.LENGTH_LONG).show()
        }
        // The push focus flag is always dropped on failure. The pending counter is decremented
        // only when the button flag is set, matching the success path, and that flag itself is
        // left in place here.
        sharedPreferences?.edit()?.remove("IS_IRREGULAR_PUSH_FOCUS")?.apply()
        if (sharedPreferences?.getBoolean("IS_SINGLE_UPDATE_BUTTON_FOCUS", false) == true) {
            reservationListRepository.decrementPendingUpdate()
        }
    }

    /**
     * Maps a failure to a string resource by exception type: no network, domestic failure,
     * international failure, no-fee refund, or a generic refresh failure for any other throwable.
     */
    private fun errorMessageIdFor(reservationResultError: Throwable): Int {
        return when (reservationResultError) {
            is UnknownHostException -> {
                R.string.no_network_connection
            }
            is DomesticRetrievalException -> {
                R.string.domestic_reservation_refresh_failure
            }
            is InternationalRetrievalException -> {
                R.string.international_reservation_refresh_failure
            }
            is NoFeeRefundException -> {
                R.string.international_reservation_no_fee_refund_requested
            }
            else -> {
                R.string.reservation_refresh_failure
            }
        }
    }

    /**
     * Called once per reservation while an all-update streams. Only the collection, the header and
     * footer, the mobile tickets and the 24-hour events are updated here; persisting and the
     * finishing event happen once in onAllUpdateComplete.
     */
    override fun onAllUpdateNextSuccess(reservation: Reservation) {
        treeSetUpdater.updateReservation(reservation)
        liveDataUpdater.postHeaderAndFooter()
        mobileTicketRegistrationManager.updateMobileTicketViewModel(reservation, timeSource, fragment.requireContext())
        val currentTimeInUTC = timeSource.utcNow()
        val segmentsWithin24HoursUntilDeparture = findSegmentsWithin24HoursUntilDeparture(reservation, currentTimeInUTC)
        sendFirebaseEvent(segmentsWithin24HoursUntilDeparture)
    }

    /**
     * Errors are collected rather than toasted, so a stream with several failures shows each
     * distinct message once at the end. A no-fee refund removes the reservation immediately.
     */
    override fun onAllUpdateNextError(error: Throwable) {
        val errorMessageId = errorMessageIdFor(error)
        errorMessageIdSet.add(errorMessageId)
        if (error is NoFeeRefundException) {
            treeSetUpdater.removeByPnr(error.pnrRecordLocator)
            liveDataUpdater.postHeaderAndFooter()
        }
    }

    /**
     * Runs once after the stream ends. It reloads the collection, resets every loading state,
     * persists, and posts a null toast message where single updates pass a PNR.
     */
    override fun onAllUpdateComplete() {
        fragment.homeActivity?.hideLoadingSpinner()
        treeSetUpdater.reloadFromApi()
        treeSetUpdater.setAllLoadingStatus(LoadingStatus.NONE)
        liveDataUpdater.postHeaderAndFooter()
        reservationRepository.storeRetrievedReservationsInCache()
        liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITH_RESET_VIEW)
        liveDataUpdater.postToastMessage(null)
        fragment.showTutorialIfNeeded()

        // This must run before removeFlags at the end, because removeFlags deletes
        // SHOULD_SHOW_REVIEW_DIALOG.
        showReviewDialog()

        // Both flags are read before removeFlags runs. Push focus wins over deeplink focus, and
        // the collected-error or empty-list toast appears only when neither flag is set.
        val isIrregularPushFocus: Boolean = sharedPreferences?.getBoolean("IS_IRREGULAR_PUSH_FOCUS", false) ?: false
        val isPnrDeeplinkFocus: Boolean = sharedPreferences?.getBoolean("IS_PNR_DEEPLINK_FOCUS", false) ?: false
        if (isIrregularPushFocus) {
            setFocusToTargetCardForPush(AppFlag.MY_BOOKING_ALL_UPDATE)
        } else if (isPnrDeeplinkFocus) {
            analytics.trackEvent(R.string.analytics_deeplink_anaapp_update_all)
            setFocusToTargetCardForDeeplink()
        } else {
            showToastOnAllUpdateComplete()
        }
        removeFlags()
    }

    /**
     * Collected errors take precedence over the "no reservations" toast. With no errors and a
     * non-empty collection, nothing is shown.
     */
    open fun showToastOnAllUpdateComplete() {
        fragment.homeActivity?.hideLoadingSpinner()
        if (hasErrorMessage()) {
            showErrorMessageToast()
        } else if (isTreeSetEmpty()) {
            showNoReservationsToast()
        }
    }

    /**
     * The stream as a whole failed. Flags are dropped so that a stale push or deeplink focus is
     * not applied on a later refresh, and every loading indicator is reset.
     */
    override fun onAllUpdateError() {
        fragment.homeActivity?.hideLoadingSpinner()
        removeFlags()
        liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.UPDATE_FINISH_ERROR)
        ceaseUpdating()
    }

    /**
     * Shows a short toast only while an activity is attached.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun showNoReservationsToast() {
        val fragmentError = fragment.activity
        if (fragmentError != null) {
            CustomToast(fragmentError, R.string.you_have_no_reservations, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Used after a deeplink reservation-number or confirmation-number fetch. The target keys are
     * read and removed first, so they are used up even when no card matches.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun handleShowNoReservationExistsOnTheTopBottomSheet() {
        if (sharedPreferences == null) return
        val targetFlightDate = sharedPreferences?.getString(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE, "") ?: ""
        val targetFlightNum = sharedPreferences?.getString(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM, "") ?: ""
        val targetPnrRecordLocator = sharedPreferences?.getString(RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR, "") ?: ""
        sharedPreferences?.edit()?.remove(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE)?.apply()
        sharedPreferences?.edit()?.remove(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM)?.apply()
        sharedPreferences?.edit()?.remove(RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR)?.apply()

        // The top list is searched first and a hit there only posts its position. Otherwise the
        // full list is searched and the segment found is passed to the fragment with a null
        // AppFlag. When neither list matches, nothing happens.
        val topDisplaySegmentList = SortedReservationSegmentTreeSet.getInstance().getShouldTopDisplaySegmentList(timeSource)
        val targetPositionInTopDisplaySegmentList =
            targetCardPosition(
                reservationSegmentList = topDisplaySegmentList,
                flightDate = targetFlightDate,
                flightNum = targetFlightNum,
                pnrRecordLocator = targetPnrRecordLocator
            )
        if (targetPositionInTopDisplaySegmentList != -1) {
            liveDataUpdater.postTargetPosition(targetPositionInTopDisplaySegmentList)
            return
        }
        val targetPositionInAllSegmentList =
            targetCardPosition(
                reservationSegmentList = SortedReservationSegmentTreeSet.getInstance().getList(),
                flightDate = targetFlightDate,
                flightNum = targetFlightNum,
                pnrRecordLocator = targetPnrRecordLocator
            )
        if (targetPositionInAllSegmentList != -1) {
            fragment.handleSegmentFlag(SortedReservationSegmentTreeSet.getInstance().getList()[targetPositionInAllSegmentList], null)
        }
    }

    /**
     * The pull-to-refresh analytics event is chosen now from the pager page: page 0 logs the home
     * event, and any other page or a missing pager logs the my-trips event. The refresh decision
     * itself is made later, when the returned Runnable runs.
     */
    fun onRefreshBeginRunnable(refreshComplete: Runnable): Runnable {
        val fragmentViewPagerPosition = fragment.homeActivity?.pager?.currentItem
        val eventResource =
            if (fragmentViewPagerPosition == 0) {
                R.string.analytics_home_pulltorefresh
            } else {
                R.string.analytics_my_trips_pulltorefresh
            }
        analytics.trackEvent(eventResource)

        return Runnable {
            // When a refresh is due, every segment is marked ALL_UPDATE and a full fetch starts;
            // the all-update callbacks end the refresh. Otherwise the "30" event is logged, the
            // error finish event is posted and refreshComplete runs straight away. refreshComplete
            // is never run in the fetch branch.
            if (callAPIController.needsRefresh(sharedPreferences)) {
                treeSetUpdater.setAllLoadingStatus(LoadingStatus.ALL_UPDATE)
                liveDataUpdater.postHeaderAndFooter()
                retrieveReservations()
            } else {
                val fragmentViewPagerPositionAgain = fragment.homeActivity?.pager?.currentItem
                val eventResourceAgain =
                    if (fragmentViewPagerPositionAgain == 0) {
                        R.string.analytics_home_pulltorefresh30
                    } else {
                        R.string.analytics_my_trips_pulltorefresh30
                    }
                analytics.trackEvent(eventResourceAgain)

                liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.UPDATE_FINISH_ERROR)
                refreshComplete.run()
            }
        }
    }

    /**
     * With the limit applied and the reservation not yet due, the card shows a loading state for
     * 400 ms and then returns to NONE with an error finish, and no request is sent. Passing false
     * for applied30SecondsLimit skips this check; handleIrregularPush does that.
     */
    @SuppressLint("CheckResult")
    open fun onClickSingleUpdateButton(reservation: Reservation, applied30SecondsLimit: Boolean = true) {
        if (applied30SecondsLimit && !callAPIController.needsRefreshFor(reservation)) {
            if (fragment.isHomeScreen) {
                trackUpdateAnalytics(
                    reservation,
                    R.string.analytics_home_dom_individual_update30,
                    R.string.analytics_home_int_individual_update30
                )
            } else {
                trackUpdateAnalytics(
                    reservation,
                    R.string.analytics_my_trips_dom_individual_update30,
                    R.string.analytics_my_trips_int_individual_update30
                )
            }
            treeSetUpdater.setLoadingStatusByPnr(LoadingStatus.SINGLE_UPDATE, reservation.pnrRecordLocator)
            liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.SINGLE_UPDATE)
            liveDataUpdater.postHeaderAndFooter()
            // Posted to the main looper and keyed by PNR, so it runs even if the screen has
            // changed in the meantime.
            Handler(Looper.getMainLooper()).postDelayed({
                treeSetUpdater.setLoadingStatusByPnr(LoadingStatus.NONE, reservation.pnrRecordLocator)
                liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.UPDATE_FINISH_ERROR)
                liveDataUpdater.postHeaderAndFooter()
            }, 400)
        } else {
            treeSetUpdater.setLoadingStatusByPnr(LoadingStatus.SINGLE_UPDATE, reservation.pnrRecordLocator)
            liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.SINGLE_UPDATE)
            liveDataUpdater.postHeaderAndFooter()
            // Non-members refetch through fetchNonMemberReservations with a one-item list, and the
            // results arrive in onFetchSuccess/onFetchFailure. Members use the single-reservation
            // stream, and the results arrive in onSingleUpdateSuccess/onSingleUpdateError.
            if (sharedPreferences?.getBoolean("NON_MEMBER_MODE", false) == true) {
                fetchNonMemberReservations(listOf(reservation))
            } else {
                singleReservationSubscriber =
                    reservationRepository.fetchSingleReservation(reservation)
                        .subscribeWith(SingleUpdateSubscriber(this))
            }
        }
    }

    /**
     * Logs the domestic resource for domestic reservations and the international one otherwise.
     */
    private fun trackUpdateAnalytics(reservation: Reservation, domesticResource: Int, internationalResource: Int) {
        val eventResource =
            if (reservation.isDomestic()) {
                domesticResource
            } else {
                internationalResource
            }
        analytics.trackEvent(eventResource)
    }

    /**
     * Builds a by-locator request from the stored passenger names and a fresh trace id. Nothing is
     * returned here; fetchNonMemberReservations registers this object as the repository delegate
     * before calling it.
     */
    private fun requestInternationalReservation(reservation: Reservation) {
        val request = InternationalReservationRequests.InternationalReservationByLocatorRequest(
            reservation.pnrRecordLocator,
            reservation.paxLastName,
            reservation.paxFirstName,
            messageTraceIdProvider.pnrByLocator()
        )
        reservationRepository.fetchInternationalReservationDetailsByLocator(request)
    }

    /**
     * Domestic counterpart of the method above. The member number argument is null, which marks
     * this as a non-member lookup.
     */
    private fun requestDomesticReservation(reservation: Reservation) {
        val request = DomesticReservationByLocatorRequest(
            paxLastName = reservation.paxLastName,
            paxFirstName = reservation.paxFirstName,
            pnrRecordLocator = reservation.pnrRecordLocator
        )
        reservationRepository.fetchDomesticReservationByLocator(request, reservation.paxFirstName, reservation.paxLastName, null)
    }

    /**
     * Removes the segment, refreshes the header, footer, loading and finish states, and persists
     * the result before recording the deletion.
     */
    fun onClickDeleteButton(segment: ReservationSegment) {
        treeSetUpdater.removeSegment(segment)
        liveDataUpdater.postHeaderAndFooter()
        liveDataUpdater.postLoading()
        liveDataUpdater.postFinishUpdate()
        reservationRepository.storeRetrievedReservationsInCache()

        // The variable named lastName holds the PNR. The identifier combines the PNR, the ticket
        // number (only for international reservations), the flight id and the eight-digit yyyyMMdd
        // departure date.
        val lastName = segment.parentReservation.pnrRecordLocator
        val ticketNumber = if (segment.parentReservation.isInternational) {
            segment.parentReservation.ticketNumber
        } else {
            null
        }

        val flightIdentifier = segment.flightId
        val date = segment.departureDateTime.format("yyyyMMdd")
        val segmentIdentifier = SegmentIdentifier(lastName, ticketNumber, flightIdentifier, date)
        reservationRepository.storeDeletedSegmentIdentifierList(segmentIdentifier)
        liveDataUpdater.postButtonsEnabled()
        // For segments eligible for push, the push service is told about this segment with false
        // after it is deleted.
        if (pushDelegate.isEligibleSegment(segment)) {
            pushDelegate.sendDeviceInfo(segment, false)
        }
        fragment.activity?.let {
            CustomToast(it, R.string.mobile_ticket_deleted, Toast.LENGTH_LONG).show()
        }
        // Also drops any auto-exchanged identifiers stored for the segment.
        displayAutoExchangedSegmentIdentifierDelegate.removeIdentifierList(segment)
    }

    /**
     * Starts a full refresh. A deeplink focus shows the spinner first, because the focus methods
     * later hide it.
     */
    open fun retrieveReservations() {
        (sharedPreferences?.getBoolean("IS_PNR_DEEPLINK_FOCUS", false) == true).let { isPnrDeeplinkFocus ->
            if (isPnrDeeplinkFocus) {
                fragment.homeActivity?.showLoadingSpinner()
            }
        }
        // When there is no activity, runOnUiThread is never called and the ?: block resets all
        // loading states and posts an error finish. When there is an activity, the block returns
        // Unit, so the fallback does not run.
        fragment.activity?.runOnUiThread {
            // Non-members refetch every reservation in the collection. distinctBy PNR is needed
            // because a reservation with several segments appears once per segment.
            if (sharedPreferences?.getBoolean("NON_MEMBER_MODE", false) == true) {
                fetchNonMemberReservations(
                    reservationList = SortedReservationSegmentTreeSet.getInstance().getList().map { it.parentReservation }.distinctBy { it.pnrRecordLocator }
                )
            } else {
                resultDisposableSubscriber =
                    reservationRepository.fetchAllReservations()
                        .subscribeWith(AllUpdateSubscriber(this))
            }
            errorMessageIdSet.clear()
        } ?: run {
            treeSetUpdater.setAllLoadingStatus(LoadingStatus.NONE)
            liveDataUpdater.postHeaderAndFooter()
            liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.UPDATE_FINISH_ERROR)
        }
    }

    /**
     * Throttles to at most one accepted call per second. A rejected call leaves lastCalledTime
     * unchanged, so the window is measured from the last accepted call. Example: accepted at 5000
     * ms, then 5800 is rejected (800 ≤ 1000), 6000 is rejected, and 6001 is accepted and becomes
     * the new mark.
     */
    private fun isRefreshThrottled(): Boolean {
        val currentTimeMillis = timeSource.utcNow().millis

        return if (currentTimeMillis - lastCalledTime <= 1000L) {
            true
        } else {
            lastCalledTime = currentTimeMillis
            false
        }
    }

    /**
     * The throttle check comes before the non-member check, so even a non-member call advances
     * lastCalledTime. Members log in again with the stored credentials, and the result goes to
     * onSuccess or onError.
     */
    open fun retrieveAMCInfo() {
        if (isRefreshThrottled()) {
            return
        }
        if (sharedPreferences?.getBoolean("NON_MEMBER_MODE", false) == true) return
        loginRepository.login(
            amcNumber = session.user.amcNumber,
            password = session.user.password,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Resets every segment's loading state and redraws the header and footer without touching the
     * data.
     */
    open fun ceaseUpdating() {
        treeSetUpdater.setAllLoadingStatus(LoadingStatus.NONE)
        liveDataUpdater.postHeaderAndFooter()
    }

    /**
     * Reads the PNR and an optional serialized segment from the intent and records the segment as
     * selected. Push-originated intents go through handleIrregularPush. Any other intent
     * single-updates the cached reservation with that PNR, and an unknown PNR does nothing.
     */
    fun updateTargetPNR(data: Intent, fromIrregularPush: Boolean = false, applied30SecondsLimit: Boolean = true) {
        val pnr = data.getStringExtra("pnr_record_locator")
        val selectedSegment = data.getSerializableExtra("SEGMENT") as? ReservationSegment
        selectedSegment?.let {
            reservationListRepository.onSegmentSelected(it)
        }
        if (fromIrregularPush) {
            handleIrregularPush(data, pnr)
        } else {
            SortedReservationSegmentTreeSet.getInstance().findReservationByPNR(pnr)
                ?.let {
                    onClickSingleUpdateButton(it, applied30SecondsLimit)
                }
        }
    }

    /**
     * Each early return hides the spinner, because the caller has already shown it.
     */
    private fun handleIrregularPush(intent: Intent, pnr: String?) {
        val isLoggedIn = session.isLoggedIn()
        val userAmcNumber = if (isLoggedIn) session.user.amcNumber else null

        // Applies only when logged in: a notification AMC number that differs from the user's,
        // including a missing one, stops processing.
        if (userAmcNumber != null && intent.getStringExtra(NOTIFICATION_AMC_NUM) != userAmcNumber) {
            // case user is logged in but send push to different user
            fragment.homeActivity?.hideLoadingSpinner()
            return
        }

        val familyName = intent.getStringExtra(NOTIFICATION_FAMILY_NAME)
        val firstName = intent.getStringExtra(NOTIFICATION_FIRST_NAME)

        val reservation: Reservation? = SortedReservationSegmentTreeSet.getInstance().findReservationByPNR(pnr)
        if (reservation != null) {
            // Both names must equal the cached passenger's exactly. A missing extra counts as
            // different and rejects the push.
            if (familyName != reservation.paxLastName || firstName != reservation.paxFirstName) {
                fragment.homeActivity?.hideLoadingSpinner()
                return
            }

            val targetFlightNum = sharedPreferences?.getString(
                RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM, ""
            )
            val targetFlightDate = sharedPreferences?.getString(
                RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE, ""
            )
            // The target segment is taken from the saved flight number and date keys. A
            // reservation cached without that segment stops here.
            val segment = findTargetReservationSegment(
                reservation,
                targetFlightNum,
                targetFlightDate
            )

            if (segment == null) {
                fragment.homeActivity?.hideLoadingSpinner()
                return
            }
            val departureDate = segment.effectiveDepartureDateTime()
            // "Not after" treats a departure equal to now as upcoming. Upcoming flights are
            // refreshed without the 30-second limit; departed flights only have their card
            // focused.
            if (!(timeSource.utcNow().isAfter(departureDate.withZone(DateTimeZone.UTC)))) {
                onClickSingleUpdateButton(reservation, false)
                return
            } else {
                setFocusToTargetCardForPush(AppFlag.MY_BOOKING_SINGLE_UPDATE)
                // 設定が無い場合は以降の処理に進む
                if (sharedPreferences?.edit()?.remove("IS_IRREGULAR_PUSH_FOCUS")?.apply() != null) {
                    return
                }
            }
        }
        // Reached when the PNR is not cached or preferences are null. Without a logged-in AMC
        // number no lookup is possible, so the user is asked to enter a number instead.
        if (userAmcNumber.isNullOrEmpty()) {
            fragment.homeActivity?.hideLoadingSpinner()
            fragment.activity?.let {
                CustomToast(it, R.string.enter_reservation_or_confirmation_number_message, Toast.LENGTH_LONG).show()
            }
            return
        }

        // Member lookup by locator with the AMC number. Registering this object first routes the
        // result to onFetchSuccess/onFetchFailure. A fixed last-name string and an empty first
        // name go in the request, and the notification names are passed separately.
        pnr?.let {
            reservationRepository.initializeDelegate(this)
            val request = DomesticReservationByLocatorRequest(
                paxLastName = "ソラノ",
                pnrRecordLocator = it,
                paxFirstName = "",
                memberNumber = userAmcNumber
            )
            reservationRepository.fetchDomesticReservationByLocator(request, firstName, familyName, userAmcNumber)
        }
    }

    /**
     * Returns the first segment whose flight id and yyyyMMdd departure date both equal the given
     * values, or null when there is none.
     */
    @VisibleForTesting
    open fun findTargetReservationSegment(reservation: Reservation, flightNum: String?, flightDate: String?): ReservationSegment? {
        return reservation.segments.firstOrNull {
            it.flightId == flightNum && it.departureDateTime.format("yyyyMMdd") == flightDate
        }
    }

    /**
     * True while any all-update error is still collected.
     */
    fun hasErrorMessage(): Boolean {
        return errorMessageIdSet.isNotEmpty()
    }

    /**
     * Shows one long toast per distinct collected id. The set is not emptied here, so a second
     * call shows the same messages again.
     */
    @Suppress("InjectDispatcher")
    fun showErrorMessageToast() {
        errorMessageIdSet.forEach {
            fragment.activity?.let { activity ->
                CustomToast(activity, it, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * One editor applies all changes together. AUTO_REFRESH is written as false rather than
     * removed, and the review flag is removed so the review request fires at most once per time
     * the flag is set.
     */
    @Suppress("InjectDispatcher")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun removeFlags() {
        sharedPreferences?.edit()?.apply {
            remove("IRREGULAR_PUSH_ALL_UPDATE")
            remove("IS_IRREGULAR_PUSH_FOCUS")
            remove("IS_PNR_DEEPLINK_FOCUS")
            putBoolean("AUTO_REFRESH", false)
            remove("SHOULD_SHOW_REVIEW_DIALOG")
        }?.apply()
    }

    /**
     * Compares against the first domestic segment's passenger; with no domestic segment it returns
     * false and nothing is removed. The last name must match exactly. The stored first name has
     * ideographic spaces and whitespace stripped before comparison, so a stored "A B" matches "AB"
     * while an incoming "A B" counts as another passenger.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun isAnotherPassenger(paxLastName: String, paxFirstName: String): Boolean {
        val firstReservationSegment = SortedReservationSegmentTreeSet.getInstance().getList().firstOrNull { it.parentReservation.isDomestic() }
            ?: return false
        return firstReservationSegment.parentReservation.let { reservation ->
            reservation.paxLastName != paxLastName || reservation.paxFirstName.replace(Regex("\u3000|\\s"), "") != paxFirstName
        }
    }

    /**
     * Uses up the target keys, then tries the top list and then the full list. When neither
     * matches, the fragment is told that the segments changed so it can redraw without a focus
     * target.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setFocusToTargetCardForDeeplink() {
        if (sharedPreferences == null) return
        val targetFlightDate = sharedPreferences?.getString(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE, "") ?: ""
        val targetFlightNum = sharedPreferences?.getString(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM, "") ?: ""
        val targetPnrRecordLocator = sharedPreferences?.getString(RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR, "") ?: ""
        sharedPreferences?.edit()?.remove(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE)?.apply()
        sharedPreferences?.edit()?.remove(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM)?.apply()
        sharedPreferences?.edit()?.remove(RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR)?.apply()
        if (setFocusToTargetTop(targetFlightDate, targetFlightNum, targetPnrRecordLocator)) {
            return
        }
        if (setFocusToTargetReservationList(targetFlightDate, targetFlightNum, targetPnrRecordLocator)) {
            return
        } else {
            fragment.onSegmentsChanged()
            return
        }
    }

    /**
     * Same lookup as the deeplink version. A match in the full list logs an analytics event chosen
     * by the flag. With no match, collected errors are shown, or else a "target card not found"
     * toast; requireActivity throws when the fragment is detached.
     */
    @Suppress("InjectDispatcher")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun setFocusToTargetCardForPush(appFlag: AppFlag) {
        if (sharedPreferences == null) return
        val targetFlightDate = sharedPreferences?.getString(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE, "") ?: ""
        val targetFlightNum = sharedPreferences?.getString(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM, "") ?: ""
        val targetPnrRecordLocator = sharedPreferences?.getString(RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR, "") ?: ""

        // 保存済みの対象パラメータをリセット
        sharedPreferences?.edit()?.remove(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE)?.apply()
        sharedPreferences?.edit()?.remove(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM)?.apply()
        sharedPreferences?.edit()?.remove(RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR)?.apply()
        if (setFocusToTargetTop(targetFlightDate, targetFlightNum, targetPnrRecordLocator)) {
            return
        }
        if (setFocusToTargetReservationList(targetFlightDate, targetFlightNum, targetPnrRecordLocator, appFlag)) {
            val id =
                if (appFlag == AppFlag.MY_BOOKING_ALL_UPDATE) {
                    R.string.analytics_notification_reservation_check_my_trips
                } else {
                    R.string.analytics_notification_dom_checkin_check_my_trips
                }
            analytics.trackEvent(id)
            return
        }
        if (hasErrorMessage()) {
            showErrorMessageToast()
        } else {
            val activityError = fragment.requireActivity()
            CustomToast(activityError, R.string.target_card_not_found, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Searches only the top list and has no fallback; a miss leaves the screen as it is, with the
     * keys already removed.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setFocusToTargetCardForSingleUpdate() {
        if (sharedPreferences == null) return
        val targetFlightDate = sharedPreferences?.getString(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE, "") ?: ""
        val targetFlightNum = sharedPreferences?.getString(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM, "") ?: ""
        val targetPnrRecordLocator = sharedPreferences?.getString(RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR, "") ?: ""
        // 保存済みの対象パラメータをリセット
        sharedPreferences?.edit()?.remove(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE)?.apply()
        sharedPreferences?.edit()?.remove(RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM)?.apply()
        sharedPreferences?.edit()?.remove(RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR)?.apply()
        if (setFocusToTargetTop(targetFlightDate, targetFlightNum, targetPnrRecordLocator)) {
            return
        }
    }

    /**
     * Returns true after passing the matching segment and the flag to the fragment, and false when
     * the full list has no match.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setFocusToTargetReservationList(
        flightDate: String,
        flightNum: String,
        pnrRecordLocator: String,
        appFlag: AppFlag? = null
    ): Boolean {
        val reservationSegmentList = SortedReservationSegmentTreeSet.getInstance().getList()
        val targetPosition = targetCardPosition(
            reservationSegmentList = reservationSegmentList,
            flightDate = flightDate,
            flightNum = flightNum,
            pnrRecordLocator = pnrRecordLocator
        )
        if (targetPosition != -1) {
            fragment.handleSegmentFlag(reservationSegmentList[targetPosition], appFlag)
            return true
        }
        return false
    }

    /**
     * Hides the spinner whether or not a match is found, so callers that fall through to other
     * lookups already have it hidden.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setFocusToTargetTop(
        flightDate: String,
        flightNum: String,
        pnrRecordLocator: String
    ): Boolean {
        val topDisplaySegmentList = SortedReservationSegmentTreeSet.getInstance().getShouldTopDisplaySegmentList(timeSource)
        val targetPositionTop = targetCardPosition(
            reservationSegmentList = topDisplaySegmentList,
            flightDate = flightDate,
            flightNum = flightNum,
            pnrRecordLocator = pnrRecordLocator
        )
        fragment.homeActivity?.hideLoadingSpinner()
        if (targetPositionTop != -1) {
            liveDataUpdater.postTargetPosition(targetPositionTop)
            return true
        }
        return false
    }

    /**
     * Linear scan that returns the first index where date, flight and PNR all match; the return
     * inside forEachIndexed leaves the whole function. Example: for the list [segment with PNR P1,
     * segment with date D, flight F, PNR P2] and the search (D, F, P2), it returns 1. A search
     * with no match returns -1.
     */
    fun targetCardPosition(
        reservationSegmentList: List<ReservationSegment>,
        flightDate: String,
        flightNum: String,
        pnrRecordLocator: String
    ): Int {
        reservationSegmentList.forEachIndexed { index, segment ->
            val date = segment.departureDateTime.format("yyyyMMdd")
            val flight = segment.flightId
            val pnr = segment.parentReservation.pnrRecordLocator
            if (date == flightDate && flight == flightNum && pnr == pnrRecordLocator) {
                return index
            }
        }
        return -1
    }

    /**
     * The flag is cleared before autoRefresh runs, so one foreground return triggers at most one
     * attempt.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun handleAutoRefresh() {
        sharedPreferences?.let { preference ->
            if (preference.getBoolean("FROM_BACK_TO_FORE_WITH_LOGIN", false)) {
                preference.edit()?.putBoolean("FROM_BACK_TO_FORE_WITH_LOGIN", false)?.apply()
                autoRefresh()
            }
        }
    }

    /**
     * The interval defaults to 24 and -1 turns the feature off. The first upcoming segment that
     * isAutoRefresh accepts starts a single all-update and returns, so several qualifying segments
     * still cause only one fetch. The AUTO_REFRESH flag set here is reset to false by removeFlags
     * when the update completes or fails.
     */
    fun autoRefresh() {
        val preference = sharedPreferences ?: return
        val interval = preference.getInt("AUTO_REFRESH_INTERVAL", 24)
        if (interval == -1) return

        val list: List<ReservationSegment> = SortedReservationSegmentTreeSet.getInstance().getList()

        list.forEach {
            if (ReservationSegmentUtils.isNotPastFlight(it, timeSource.utcNow()) &&
                ReservationSegmentUtils.isAutoRefresh(
                    it,
                    timeSource.utcNow(),
                    interval
                )
            ) {
                analytics.trackEvent(R.string.analytics_my_booking_back_fore_auto_refresh)
                sharedPreferences?.edit()?.putBoolean("AUTO_REFRESH", true)?.apply()
                treeSetUpdater.setAllLoadingStatus(LoadingStatus.ALL_UPDATE)
                liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.ALL_UPDATE)
                retrieveReservations()
                return
            }
        }
    }

    /**
     * The review is requested only when all of these hold: the collection is non-empty, the review
     * flag is set, and the tutorial flag is false. The tutorial flag defaults to true, so when
     * that key is missing no review is requested.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun showReviewDialog() {
        val shouldShowReviewDialog = sharedPreferences?.getBoolean("SHOULD_SHOW_REVIEW_DIALOG", false) ?: false
        val shouldDisplayHowToDisplayReservationTutorial = sharedPreferences?.getBoolean("SHOULD_DISPLAY_HOW_TO_DISPLAY_RESERVATION_TUTORIAL_5_0_17", true) ?: true
        val treeSet = SortedReservationSegmentTreeSet.getInstance()

        if (treeSet.isEmpty().not() && shouldShowReviewDialog && shouldDisplayHowToDisplayReservationTutorial.not()) {
            fragment.activity?.let { activity ->
                analytics.trackEvent(R.string.analytics_store_rating_load_reservation)
                requestOsFacade.requestReview(activity)
            }
        }
    }

    /**
     * Logs in again when no login time is stored, or when more than 1440 minutes have passed since
     * the last login. Example: after 1441 minutes it logs in again, after exactly 1440 it does
     * not. Joda's DateTime.parse throws IllegalArgumentException for a time string it cannot
     * parse.
     */
    fun reloginToConfirmLoginInfo() {
        session.loginTime?.let {
            val savedDateTime = DateTime.parse(it.lastLoggedInTime)
            val currentDateTime = timeSource.utcNow()
            val duration = Duration(savedDateTime, currentDateTime)
            // 1日（分）
            if (duration.standardMinutes > 1440L) {
                this.retrieveAMCInfo()
            }
        } ?: run {
            this.retrieveAMCInfo()
        }
    }

    /**
     * Cancels both fetch streams if they exist; any null subscriber is skipped.
     */
    fun disposeSubscriber() {
        resultDisposableSubscriber?.dispose()
        singleReservationSubscriber?.dispose()
    }

    /**
     * Only the first passenger of the deeplink is used, and first() throws NoSuchElementException
     * when the list is empty. Any length other than 4 or 9, for example 6, is treated as a locator
     * search.
     */
    fun fetchDomesticReservationByLocatorForDeepLink(pnrDeeplinkParameter: DeeplinkDelegate.PnrDeeplinkParameter) {
        fragment.homeActivity?.showLoadingSpinner()
        reservationRepository.initializeDelegate(this)
        val passengerInfo = pnrDeeplinkParameter.passengerList.first()
        val request = DomesticReservationByLocatorRequest(
            paxLastName = passengerInfo.lastName,
            paxFirstName = passengerInfo.firstName,
            pnrRecordLocator = pnrDeeplinkParameter.pnrRecordLocator
        )
        // 番号の桁数で検索種別を判定する（4桁: 予約番号、9桁: 確認番号）
        val domesticSearchType = when (pnrDeeplinkParameter.confirmationOrReservationNumber.length) {
            4 -> DomesticSearchTypeForNonMemberEnum.RESERVATION_NUMBER
            9 -> DomesticSearchTypeForNonMemberEnum.CONFIRMATION_NUMBER
            else -> DomesticSearchTypeForNonMemberEnum.PNR_LOCATOR
        }
        reservationRepository.fetchDomesticReservationByLocator(request, passengerInfo.firstName, passengerInfo.lastName, null, true, domesticSearchType)
    }

    /**
     * Emptiness is captured before any change, so the analytics below can tell a first booking
     * apart from an update.
     */
    override fun onFetchSuccess(reservation: Reservation, domesticSearchType: DomesticSearchTypeForNonMemberEnum) {
        val isTreeSetEmpty = isTreeSetEmpty()
        pushDelegate.syncUpdatedReservation(reservation, displayedReservationList, fragment.activity)
        // 予約番号と確認番号の検索では別の搭乗者の予約を削除する
        if (domesticSearchType != DomesticSearchTypeForNonMemberEnum.PNR_LOCATOR && isAnotherPassenger(reservation.paxLastName, reservation.paxFirstName)) {
            treeSetUpdater.removeDomestic()
        }
        // Runs before onSingleUpdateSuccess and before storeSearchedConfirmationNumberPnrList, so
        // the toast check sees the collection and the searched list as they were before this
        // result.
        if (domesticSearchType == DomesticSearchTypeForNonMemberEnum.CONFIRMATION_NUMBER) {
            handleShowConfirmationReservationToast(reservation.pnrRecordLocator)
        }

        onSingleUpdateSuccess(reservation)

        // Reservation-number results remove the PNR from the searched confirmation list, and
        // confirmation-number results add it. Both then focus the target card; locator results
        // skip all of this.
        when (domesticSearchType) {
            DomesticSearchTypeForNonMemberEnum.RESERVATION_NUMBER -> {
                analytics.trackEvent(if (isTreeSetEmpty) R.string.analytics_deeplink_anaapp_booking else R.string.analytics_deeplink_anaapp_update)
                fragment.showTutorialIfNeeded()
                reservationRepository.removeMatchedPnrFromSearchedConfirmationNumberPnrList(reservation.pnrRecordLocator)
                handleShowNoReservationExistsOnTheTopBottomSheet()
            }
            DomesticSearchTypeForNonMemberEnum.CONFIRMATION_NUMBER -> {
                analytics.trackEvent(if (isTreeSetEmpty) R.string.analytics_deeplink_anaapp_booking else R.string.analytics_deeplink_anaapp_update)
                fragment.showTutorialIfNeeded()
                reservationRepository.storeSearchedConfirmationNumberPnrList(reservation.pnrRecordLocator)
                handleShowNoReservationExistsOnTheTopBottomSheet()
            }
            else -> {}
        }
        fragment.homeActivity?.hideLoadingSpinner()
        liveDataUpdater.postButtonsEnabled()
    }

    /**
     * There are three cases. A reservation the server hides is removed, with a toast only for
     * deeplinks. A no-fee refund is removed and toasted. Every other failure is toasted and clears
     * loading states. All three end by hiding the spinner and posting an error finish.
     */
    override fun onFetchFailure(t: Throwable, fromDeepLink: Boolean) {
        if (t is NotShowingPNRException) {
            removeReservation(t.pnrRecordLocator)
            if (fromDeepLink) {
                fragment.activity?.let {
                    CustomToast(it, R.string.domestic_reservation_refresh_failure, Toast.LENGTH_SHORT).show()
                }
            }
        } else if (t is NoFeeRefundException) {
            removeReservation(t.pnrRecordLocator)
            fragment.activity?.let {
                CustomToast(it, R.string.international_reservation_no_fee_refund_requested, Toast.LENGTH_LONG).show()
            }
        } else {
            // Unlike errorMessageIdFor, any failure here that is neither a network nor a domestic
            // exception shows the international failure message.
            val errorMessageId = if (t is UnknownHostException) {
                R.string.no_network_connection
            } else if (t is DomesticRetrievalException) {
                R.string.domestic_reservation_refresh_failure
            } else {
                R.string.international_reservation_refresh_failure
            }
            val isNoNetworkMessage = t is UnknownHostException
            // A network failure resets every card's loading state. Other failures reset only the
            // card whose PNR equals the exception message.
            if (isNoNetworkMessage) {
                treeSetUpdater.setAllLoadingStatus(LoadingStatus.NONE)
            } else {
                treeSetUpdater.setLoadingStatusByPnr(LoadingStatus.NONE, t.message)
            }
            liveDataUpdater.postHeaderAndFooter()
            fragment.activity?.let {
                CustomToast(it, errorMessageId, Toast.LENGTH_LONG).show()
            }
        }
        fragment.homeActivity?.hideLoadingSpinner()
        liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.UPDATE_FINISH_ERROR)
    }

    // Only For Non-Member
    fun fetchNonMemberReservations(reservationList: List<Reservation>) {
        // Registers this object as the repository delegate before any request, so each result
        // reaches onFetchSuccess or onFetchFailure. An empty list only hides the spinner.
        reservationRepository.initializeDelegate(this)
        if (reservationList.isNullOrEmpty()) {
            fragment.homeActivity?.hideLoadingSpinner()
            return
        }
        displayedReservationList = reservationList
        // International reservations are always requested. Reservations that are neither
        // international nor domestic are skipped.
        reservationList.forEach { reservation ->
            when {
                reservation.isInternational -> {
                    requestInternationalReservation(reservation)
                }
                reservation.isDomestic() -> {
                    // A domestic reservation is requested once if at least one segment is not past
                    // its boarding date; the loop breaks after the first such segment. When every
                    // segment is past, no request is made and that PNR's loading state is cleared.
                    var noPastPnr = false
                    for (segment in reservation.segments) {
                        if (isPastBoardingDateWithDomesticFlight(segment.departureDateTime, timeSource)) {
                            continue
                        }
                        requestDomesticReservation(reservation)
                        noPastPnr = true
                        break
                    }
                    if (noPastPnr.not()) {
                        treeSetUpdater.setLoadingStatusByPnr(LoadingStatus.NONE, reservation.pnrRecordLocator)
                    }
                }
            }
        }
        // When the whole batch consists of past domestic reservations, no callback will arrive, so
        // the toast, the finish event and the spinner hide are done here instead.
        if (shouldShowPastPnrToast(reservationList)) {
            fragment.activity?.let { activity: FragmentActivity ->
                val message = activity.getString(R.string.past_pnr_toast_message)
                CustomToast(activity, message, Toast.LENGTH_LONG).show()
            }
            liveDataUpdater.postReservationEvent(ReservationLiveDataEnum.UPDATE_FINISH_ERROR)
            fragment.homeActivity?.hideLoadingSpinner()
        }
    }

    /**
     * Returns false as soon as any international reservation is present. Otherwise it returns true
     * when no domestic reservation has a segment still before its boarding date. Example: two
     * domestic reservations whose segments are all past give true; one future segment gives false.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun shouldShowPastPnrToast(reservationList: List<Reservation>): Boolean {
        val hasInternationalReservation = reservationList.any { reservation: Reservation ->
            reservation.isInternational
        }
        if (hasInternationalReservation) return false
        return reservationList.filter {
            it.isDomestic()
        }.none { reservation: Reservation ->
            reservation.segments.any { reservationSegment: ReservationSegment ->
                isPastBoardingDateWithDomesticFlight(reservationSegment.departureDateTime, timeSource).not()
            }
        }
    }

    /**
     * The toast appears only when the PNR already has segments in the collection and has not yet
     * been searched by confirmation number. A first confirmation search for a reservation that is
     * already shown therefore toasts, and later searches do not.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun handleShowConfirmationReservationToast(pnrRecordLocator: String) {
        val reservationSegmentList = SortedReservationSegmentTreeSet.getInstance().getList().filter {
            it.parentReservation.pnrRecordLocator == pnrRecordLocator
        }
        val fetchSearchedConfirmationNumberPnrList = reservationRepository.fetchSearchedConfirmationNumberPnrList().filter {
            it == pnrRecordLocator
        }
        if (reservationSegmentList.isNotEmpty() && fetchSearchedConfirmationNumberPnrList.isEmpty()) {
            fragment.activity?.let {
                CustomToast(it, R.string.confirmation_reservation_toast_text, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The window is (0, 86400000] ms. A departure exactly now or in the past gives false, and one
     * exactly 24 hours ahead gives true.
     */
    private fun isDepartureWithin24Hours(currentTimeInUTC: DateTime, departureTimeInUTC: DateTime): Boolean {
        // 24 hours in milliseconds
        return 0L < timeUntilDeparture(currentTimeInUTC, departureTimeInUTC) && timeUntilDeparture(currentTimeInUTC, departureTimeInUTC) <= 86400000L
    }

    /**
     * Difference of epoch millis, so the time zones of the two DateTimes do not change the result.
     */
    private fun timeUntilDeparture(currentTimeInUTC: DateTime, departureTimeInUTC: DateTime): Long {
        return departureTimeInUTC.millis - currentTimeInUTC.millis
    }

    /**
     * Filters on departureDateTime, whereas handleIrregularPush compares against
     * effectiveDepartureDateTime.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun findSegmentsWithin24HoursUntilDeparture(reservation: Reservation, currentTimeInUTC: DateTime): List<ReservationSegment> {
        return reservation.segments.filter { isDepartureWithin24Hours(currentTimeInUTC, it.departureDateTime) }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun sendFirebaseEvent(segments: List<ReservationSegment>) {
        segments.forEach { reservationSegment: ReservationSegment ->
            val bundle = Bundle().apply {
                val resultId = (if (reservationSegment.parentReservation.isInternational) "I" else "D") + "/" +
                    reservationSegment.flightId.replace(" ", "") + "/" +
                    reservationSegment.departureIATACode + "/" +
                    reservationSegment.arrivalIATACode
                putString("result", resultId)
            }
            firebaseAnalytics.logEvent("within_24_hours_until_departure", bundle)
        }
    }
}
