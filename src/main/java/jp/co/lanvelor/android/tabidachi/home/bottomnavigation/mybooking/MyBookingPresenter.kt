/*
 * Drives the booking list screen: it starts reservation refreshes, folds each result into the
 * shared segment set through treeSetUpdater, then redraws through the adapter and asks the
 * fragment to update visibility, spinners and toasts. A full refresh goes through
 * retrieveReservations. In member mode it subscribes AllReservationsSubscriber, so
 * onAllUpdateNextSuccess or onAllUpdateNextError runs per reservation, followed by
 * onAllUpdateComplete or onAllUpdateError. In non-member mode it fetches each PNR by locator, and
 * results arrive in onFetchSuccess or onFetchFailure. Error ids gathered in errorMessageIdSet
 * during a full refresh are shown only at completion. Preference flags such as NON_MEMBER_MODE,
 * AUTO_REFRESH, the irregular push keys, FLIGHT_DATE and FLIGHT_NUM steer these paths, and most
 * are cleared once used. The presenter also refreshes member login, opens reservation web views
 * and mileage screens, and logs analytics.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import jp.co.lanvelor.android.tabidachi.SeamlessConnectionManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.subscribers.DisposableSubscriber
import java.io.Serializable
import java.net.UnknownHostException
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ResultWrapper
import jp.co.lanvelor.android.tabidachi.amc.MemberInfoServiceActivity
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.calendar.isDateEqualTo
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperRoomUrlLogger
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.ife.utility.BroadcastIntent
import jp.co.lanvelor.android.tabidachi.push.PushDelegate
import jp.co.lanvelor.android.tabidachi.reservations.DomesticRetrievalException
import jp.co.lanvelor.android.tabidachi.reservations.InternationalRetrievalException
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SegmentIdentifier
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.reservations.UpdatedTime
import jp.co.lanvelor.android.tabidachi.reservations.api.DomesticReservationByLocatorRequest
import jp.co.lanvelor.android.tabidachi.reservations.api.InternationalReservationRequests
import jp.co.lanvelor.android.tabidachi.reservations.api.MessageTraceIdProvider
import jp.co.lanvelor.android.tabidachi.reservations.api.NoFeeRefundException
import jp.co.lanvelor.android.tabidachi.reservations.api.NotShowingPNRException
import jp.co.lanvelor.android.tabidachi.reservations.isPastBoardingDateWithDomesticFlight
import jp.co.lanvelor.android.tabidachi.session.LoginRepository as AmcRepository
import jp.co.lanvelor.android.tabidachi.session.SessionManager
import jp.co.lanvelor.android.tabidachi.session.User
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.MessageToast
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration

/**
 * Serves three callback roles: SingleReservationSubscriber.Listener for one member card refresh,
 * AllReservationsSubscriber.Listener for the full member refresh stream, and
 * ReservationRepository.Delegate for the locator fetches used in non-member mode. Every success
 * path writes into treeSetUpdater first and only then calls adapter.notifyDataSetChanged, so the
 * list redraws from the updated set.
 */
open class MyBookingPresenter constructor(
    private val fragment: MyBookingFragment,
    private val adapter: MyBookingAdapter
) : SingleReservationSubscriber.Listener,
    AllReservationsSubscriber.Listener,
    ReservationRepository.Delegate,
    Serializable {

    private val analytics: AnalyticsTracker
    private val firebaseAnalytics: FirebaseAnalytics
    /**
     * Nullable, and every use goes through ?., so when it is absent the RESERVATION_SIZE and
     * UPDATE_USER_DETAILS broadcasts and the receiver unregistering in onError are skipped.
     */
    private val localBroadcastManager: LocalBroadcastManager?
    private val pushDelegate: PushDelegate
    /**
     * Built per presenter rather than taken from the service locator; it decides whether a segment
     * can use seamless URLs and builds their parameters.
     */
    private val seamlessConnectionManager: SeamlessConnectionManager
    private val session: SessionManager
    /**
     * Null when the fragment had no activity during init. Every flag read then falls back to its
     * default (false, or -1 in targetCardPosition), and every write is skipped.
     */
    private var sharedPreferences: SharedPreferences?
    private val timeSource: TimeSource
    /**
     * Changes the shared segment set that the adapter renders; the loading statuses set through it
     * (REAL, DUMMY, NONE) drive the per-card spinners.
     */
    private val treeSetUpdater: ReservationSegmentCache
    /**
     * Decides whether a real API call is due, through needsRefresh and needsRefreshFor; when it is
     * not, the screen only plays a short fake refresh or ends the refresh at once.
     */
    private val callAPIController: RefreshPolicy
    private var amcRepository: AmcRepository
    private var messageTraceIdProvider: MessageTraceIdProvider
    private var reservationRepository: ReservationRepository
    /**
     * Holds the subscriber of the running full refresh so disposeSubscriber can cancel it; it is
     * replaced on every member-mode retrieveReservations.
     */
    private var resultDisposableSubscriber: DisposableSubscriber<ResultWrapper<Reservation>>? = null
    /**
     * Holds the running single-card subscription started by onClickSingleUpdateButton, for the
     * same use in disposeSubscriber.
     */
    private var singleReservationSubscriber: SingleReservationSubscriber? = null

    /**
     * UTC millis of the last login attempt that isCalledWithinOneSecond let through; it starts at
     * 0, so the first call passes.
     */
    var lastCalledTime: Long = 0
    /**
     * Throttle timestamp for opening MemberInfoServiceActivity in
     * navigateToAppropriateMileageActivity, kept apart from lastCalledTime.
     */
    var lastStartActivityTime: Long = 0

    /**
     * String resource ids collected by onAllUpdateNextError during one full refresh. Because it is
     * a set, two reservations failing with the same error produce one toast in
     * showErrorMessageToast.
     */
    val errorMessageIdSet = hashSetOf<Int>()

    /**
     * Login success callback passed to amcRepository.login. All work is posted with runOnUiThread
     * and is dropped when the fragment has no activity.
     */
    private val onSuccess: (User) -> Unit = { user ->
        fragment.activity?.runOnUiThread {
            // Stores the user with the current UTC time; reloginToConfirmLoginInfo later measures
            // elapsed minutes from session.loginTime.
            session.saveUser(user, DateTime.now().withZone(DateTimeZone.UTC))
            pushDelegate.updatePushRegistration()
            fragment.setUserDetails(user)
            // Runs last, so a refresh triggered by a return to foreground with login starts only
            // after the new user is saved.
            refreshIfBackToForegroundWithLogin()
        }
    }

    /**
     * Login failure callback. It clears the back-to-foreground flag first, so a failed login never
     * triggers the deferred refresh, then ends the pull-to-refresh as failed.
     */
    private val onError: (Int) -> Unit = { errorMessageId ->
        fragment.activity?.runOnUiThread {
            sharedPreferences?.edit()?.putBoolean(
                    SharedPreferencesProvider.SharedPreferencesKey.FROM_BACK_TO_FORE_WITH_LOGIN.name, false)?.apply()
            fragment.finishPullToRefresh(false)

            when (errorMessageId) {
                // Network and credential failures only show a toast; nothing else changes.
                R.string.no_network_connection, R.string.login_failure -> {
                    fragment.activity?.let {
                        MessageToast(it, errorMessageId, Toast.LENGTH_LONG).show()
                    } ?: run {
                        FirebaseCrashlytics.getInstance().recordException(Exception("fragment.activity returned null in MyBookingPresenter"))
                        localBroadcastManager?.unregisterReceiver(fragment.getBackToForegroundReceiver())
                        return@runOnUiThread
                    }
                }
                else -> {
                    // Any other error id shows a dialog that cannot be cancelled, and its OK
                    // button runs HomeActivity.logout through HomeDialogClickListener. Nothing is
                    // shown when the activity is not a HomeActivity.
                    val homeActivity = fragment.activity as? HomeActivity ?: return@runOnUiThread
                    val inflater = homeActivity.layoutInflater
                    val marketingDialog = AlertDialog.Builder(homeActivity)
                        .setView(inflater.inflate(R.layout.simple_dialog, null))
                        .setPositiveButton("OK", HomeDialogClickListener(homeActivity))
                        .setCancelable(false)
                        .create()
                    marketingDialog.show()
                }
            }
        }
    }

    init {
        // Every collaborator except SeamlessConnectionManager comes from the application service
        // locator, looked up with the fragment's activity. The presenter must be built while the
        // fragment is attached, or sharedPreferences stays null.
        val serviceLocator = ANAApplication.getServiceLocator(fragment.activity)
        analytics = serviceLocator.analytics
        firebaseAnalytics = serviceLocator.firebaseAnalytics
        localBroadcastManager = serviceLocator.localBroadcastManager
        pushDelegate = serviceLocator.pushDelegate
        seamlessConnectionManager = SeamlessConnectionManager()
        session = serviceLocator.session
        // This is the same preferences file that navigateToAppropriateMileageActivity opens on its
        // own.
        sharedPreferences = fragment.activity?.getSharedPreferences("jp.co.lanvelor.android.tabidachi", Context.MODE_PRIVATE)
        timeSource = serviceLocator.timeSource
        treeSetUpdater = serviceLocator.treeSetUpdater
        callAPIController = serviceLocator.callAPIController
        amcRepository = serviceLocator.amcRepository
        messageTraceIdProvider = serviceLocator.messageTraceIdProvider
        reservationRepository = serviceLocator.reservationRepository
    }

    // -------------------------------------- callback functions via the interface -------------------------------------

    override fun onAllUpdateNextSuccess(reservation: Reservation) {
        // Runs once per reservation as the full refresh stream emits, so cards update one at a
        // time before onAllUpdateComplete.
        treeSetUpdater.updateReservation(reservation)
        adapter.notifyDataSetChanged()
        fragment.updateViewVisibility()

        // Segments departing within the next 24 hours are reported to analytics;
        // onSingleUpdateSuccess runs the same check.
        val currentTime = timeSource.utcNow()
        val reservationSegments = segmentsDepartingWithinOneDay(reservation, currentTime)
        logDepartingWithinOneDay(reservationSegments)
    }

    override fun onAllUpdateNextError(error: Throwable) {
        // Errors are only collected here and are shown together by showToastOnAllUpdateComplete
        // once the stream completes.
        errorMessageIdSet.add(errorMessageIdOf(error))

        // 払い戻し上の理由で最新の予約情報を取得不可だった場合
        if (error is NoFeeRefundException) {
            // The refund exception carries the PNR, so only that reservation's cards are dropped
            // from the set.
            treeSetUpdater.removeByPnr(error.pnrRecordLocator)
            adapter.notifyDataSetChanged()
        }
        // 予約カードが0件の場合の表示切替
        fragment.updateViewVisibility()
    }

    /**
     * Ends a successful full refresh. In order: expand state is reset, the set is reloaded and its
     * spinners cleared, views and list are redrawn, the result is cached, and then the UI
     * follow-ups run.
     */
    override fun onAllUpdateComplete() {
        ExpandStateStore.reset()
        treeSetUpdater.reloadFromApi()
        treeSetUpdater.setAllLoadingStatus(LoadingStatus.NONE)

        // 予約カードが0件の場合の表示切替
        fragment.updateViewVisibility()

        adapter.notifyDataSetChanged()
        // 最新のService Resultをキャッシュする
        reservationRepository.storeRetrievedReservationsInCache()
        // Refreshの終了
        fragment.finishPullToRefresh(true)
        // ServiceMessageの取得・削除
        fragment.updateServiceMessage()
        // Tutorialの表示
        fragment.showTutorialIfNeeded()

        // pushで画面遷移してきた場合、更新が終わったら該当カードにフォーカス
        if (sharedPreferences?.getBoolean("irregularPushFocus", false) == true) {
            // irregularPushFocus is read here, before clearIrregularPushPreferences below removes
            // it; swapping those steps would lose the focus request. When the screen focuses a
            // card, no completion toast is shown.
            fragment.scrollToTargetCard()
        }else {
            showToastOnAllUpdateComplete()
        }

        // Disable auto refresh
        sharedPreferences?.edit()?.putBoolean(SharedPreferencesProvider.SharedPreferencesKey.AUTO_REFRESH.name, false)?.apply()
        //pushから指定されたPNRがある場合は、SharedPreferenceをクリアする
        clearIrregularPushPreferences()
    }

    /**
     * Open so subclasses can change the end-of-refresh message. Error toasts take precedence: the
     * empty-list toast appears only when no error ids were collected.
     */
    open fun showToastOnAllUpdateComplete() {
        // エラーメッセージを表示する
        if (hasErrorMessage()) {
            showErrorMessageToast()
        }
        // 予約カードが0件の場合、Toastを表示
        else if (isTreeSetEmpty()) {
            showNoReservationsToast()
        }
    }

    private fun showNoReservationsToast() {
        fragment.activity?.let {
            MessageToast(it, R.string.you_have_no_reservations, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Failure of the whole stream. Unlike onAllUpdateComplete, nothing is cached and no toast is
     * shown, but auto refresh and the push preferences are still cleared.
     */
    override fun onAllUpdateError() {
        // Disable auto refresh
        sharedPreferences?.edit()?.putBoolean(SharedPreferencesProvider.SharedPreferencesKey.AUTO_REFRESH.name, false)?.apply()
        //pushから指定されたPNRがある場合は、SharedPreferenceをクリアする
        clearIrregularPushPreferences()
        fragment.finishPullToRefresh(false)
        ceaseUpdating()
    }

    /**
     * Also reused by onFetchSuccess for non-member fetches. The expand state is reset before the
     * set is updated, and the result is cached before the bottom sheet opens.
     */
    override fun onSingleUpdateSuccess(reservation: Reservation) {
        ExpandStateStore.reset()
        treeSetUpdater.updateReservation(reservation)
        adapter.notifyDataSetChanged()
        fragment.updateViewVisibility()

        // 最新のService Resultをキャッシュする
        reservationRepository.storeRetrievedReservationsInCache()

        // ボトムシートを表示
        fragment.showBottomSheet(reservation.pnrRecordLocator)

        // Checked after updateReservation, because the update may leave the set without segments.
        if (isTreeSetEmpty()) {
            showNoReservationsToast()
        }

        val currentTime = timeSource.utcNow()
        val reservationSegments = segmentsDepartingWithinOneDay(reservation, currentTime)
        logDepartingWithinOneDay(reservationSegments)
    }

    /**
     * Resets the spinner through setLoadingStatusByPnr, passing error.message as the second
     * argument, and drops refund-blocked reservations. It then always redraws and shows one toast
     * chosen by errorMessageIdOf.
     */
    override fun onSingleUpdateError(error: Throwable) {
        treeSetUpdater.setLoadingStatusByPnr(LoadingStatus.NONE, error.message)
        // 払い戻し上の理由で最新の予約情報を取得不可だった場合
        if (error is NoFeeRefundException) {
            treeSetUpdater.removeByPnr(error.pnrRecordLocator)

        }
        // リストの表示更新
        adapter.notifyDataSetChanged()
        // Toast表示
        fragment.activity?.let {
            val errorMessageId = errorMessageIdOf(error)
            MessageToast(it, errorMessageId, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Non-member locator fetch success: the same card update as a single refresh, then the
     * pull-to-refresh is ended as successful.
     */
    override fun onFetchSuccess(reservation: Reservation) {
        onSingleUpdateSuccess(reservation)
        fragment.finishPullToRefresh(true)
    }

    /**
     * Delegate failure for one locator fetch. Hidden and refund-blocked PNRs are removed and the
     * cache is rewritten, and only the refund case tells the user. Any other error resets spinners
     * and shows a toast.
     */
    override fun onFetchFailure(t: Throwable) {
        if (t is NotShowingPNRException) {
            // Delete the reservation that is not to be shown
            removeReservationAndNotify(t.pnrRecordLocator)
        }
        // 払い戻し上の理由で最新の予約情報を取得不可だった場合
        else if (t is NoFeeRefundException) {
            // Delete the reservation which can't display
            removeReservationAndNotify(t.pnrRecordLocator)
            fragment.activity?.let {
                MessageToast(it, R.string.international_reservation_no_fee_refund_requested, Toast.LENGTH_LONG).show()
            }
        }
        else {
            // UnknownHostException maps to no_network_connection, DomesticRetrievalException to
            // the domestic message, and anything else to the international one. Unlike
            // errorMessageIdOf, there is no generic fallback here.
            val errorMessageId =
                    if (t is UnknownHostException) {
                        R.string.no_network_connection
                    } else if (t is DomesticRetrievalException) {
                        R.string.domestic_reservation_refresh_failure
                    } else {
                        R.string.international_reservation_refresh_failure
                    }

            when (errorMessageId) {
                // Without a network connection every card's spinner is cleared; otherwise only
                // setLoadingStatusByPnr is called, with t.message as its second argument.
                R.string.no_network_connection -> treeSetUpdater.setAllLoadingStatus(LoadingStatus.NONE)
                else -> treeSetUpdater.setLoadingStatusByPnr(LoadingStatus.NONE, t.message)
            }
            adapter.notifyDataSetChanged()
            fragment.activity?.let {
                MessageToast(it, errorMessageId, Toast.LENGTH_LONG).show()
            }
            fragment.finishPullToRefresh(false)
        }
    }

    /**
     * Shared removal path for onFetchFailure. After caching, RESERVATION_SIZE is broadcast, the
     * same intent onClickDeleteButton sends.
     */
    private fun removeReservationAndNotify(pnr: String?) {
        treeSetUpdater.removeByPnr(pnr)
        adapter.notifyDataSetChanged()
        // 最新のService Resultをキャッシュする
        reservationRepository.storeRetrievedReservationsInCache()
        // Notify the reservation count
        localBroadcastManager?.sendBroadcast(BroadcastIntent("RESERVATION_SIZE"))
    }
    // ----------------------------------------- public functions --------------------------------- //

    @SuppressLint("CheckResult")
    open fun onClickSingleUpdateButton(reservation: Reservation) {
        // needsRefreshFor decides whether this card gets a real fetch. If not, a DUMMY spinner is
        // shown for 400 ms and no network call is made.
        val amcPlus = callAPIController.needsRefreshFor(reservation)
        if (amcPlus) {
            trackByRegion(reservation, R.string.analytics_my_booking_card_update_dom,
                    R.string.analytics_my_booking_card_update_int)

            treeSetUpdater.setLoadingStatusByPnr(LoadingStatus.REAL, reservation.pnrRecordLocator)
            adapter.notifyDataSetChanged()

            // In non-member mode the card is fetched by locator, and results come back through
            // onFetchSuccess or onFetchFailure.
            if (sharedPreferences?.getBoolean("NON_MEMBER_MODE", false) == true) {
                fetchReservationsByLocator(listOf(reservation))

            } else {
                // Kept in a field so disposeSubscriber can cancel it; results arrive in
                // onSingleUpdateSuccess or onSingleUpdateError.
                singleReservationSubscriber = SingleReservationSubscriber(this@MyBookingPresenter)
                reservationRepository.fetchSingleReservation(reservation).h(singleReservationSubscriber!!)
            }

        } else {
            trackByRegion(reservation, R.string.analytics_my_booking_card_update_30_dom,
                    R.string.analytics_my_booking_card_update_30_int)

            treeSetUpdater.setLoadingStatusByPnr(LoadingStatus.DUMMY, reservation.pnrRecordLocator)
            adapter.notifyDataSetChanged()

            // Posted on the fragment's layout and run 400 ms later; it clears the DUMMY status for
            // the same PNR and redraws.
            val resetLoadingStatus = Runnable {
                treeSetUpdater.setLoadingStatusByPnr(LoadingStatus.NONE, reservation.pnrRecordLocator)
                adapter.notifyDataSetChanged()
            }

            fragment.postDelayedOnLayout(resetLoadingStatus, 400L)
        }
    }

    /**
     * Removes one segment, rewrites the cache, then records the deletion in the repository as a
     * SegmentIdentifier.
     */
    fun onClickDeleteButton(segment: ReservationSegment) {
        treeSetUpdater.removeSegment(segment)
        adapter.notifyDataSetChanged()
        reservationRepository.storeRetrievedReservationsInCache()

        val pnrRecordLocator = segment.parentReservation.pnrRecordLocator
        val parentReservation = segment.parentReservation
        // The ticket number is part of the identifier only for international reservations;
        // domestic ones use null.
        val ticketNumber = if (parentReservation.isInternational) parentReservation.ticketNumber else null
        // Formatting as yyyyMMdd keeps only the calendar day of departure, not the time.
        val departureDate = segment.departureDateTime.format("yyyyMMdd")
        val segmentIdentifier = SegmentIdentifier(pnrRecordLocator, ticketNumber, segment.flightId, departureDate)
        reservationRepository.storeDeletedSegmentIdentifierList(segmentIdentifier)

        // RESERVATION_SIZE matches the broadcast in removeReservationAndNotify;
        // UPDATE_USER_DETAILS is sent only from this path.
        localBroadcastManager?.sendBroadcast(BroadcastIntent("RESERVATION_SIZE"))
        localBroadcastManager?.sendBroadcast(BroadcastIntent("UPDATE_USER_DETAILS"))
        fragment.activity?.let {
            MessageToast(it, R.string.mobile_ticket_deleted, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns a task instead of acting at once, so the caller chooses when to run it. When
     * needsRefresh reports a call is due, every card shows a REAL spinner and retrieveReservations
     * runs, and later callbacks end the refresh. Otherwise refreshComplete runs immediately and no
     * request is made.
     */
    fun onRefreshBeginRunnable(refreshComplete: Runnable): Runnable {
        return Runnable {
            val amcPlus = callAPIController.needsRefresh(sharedPreferences)

            if (amcPlus) {
                analytics.trackEvent(R.string.analytics_my_booking_pull_to_refresh)
                treeSetUpdater.setAllLoadingStatus(LoadingStatus.REAL)
                adapter.notifyDataSetChanged()
                retrieveReservations()

            } else {
                analytics.trackEvent(R.string.analytics_my_booking_pull_to_refresh_30)
                refreshComplete.run()
            }
        }
    }

    /**
     * Uses the domestic event id when isDomestic is true and the international one otherwise.
     */
    private fun trackByRegion(reservation: Reservation, domesticStringResource: Int, internationalStringResource: Int) {
        analytics.trackEvent(when (reservation.isDomestic) {
            true -> domesticStringResource
            else -> internationalStringResource
        })
    }

    /**
     * Starts a full refresh on the UI thread. Non-member mode fetches each stored reservation by
     * locator; member mode subscribes AllReservationsSubscriber to the repository.
     */
    open fun retrieveReservations() {
        fragment.activity?.runOnUiThread {
            if (sharedPreferences?.getBoolean("NON_MEMBER_MODE", false) == true) {
                val tree = SortedReservationSegmentTreeSet.getInstance()
                // The set holds segments, so each reservation appears once per segment and has to
                // be deduplicated.
                val reservations = tree.list.map { it.parentReservation }
                val itemsUniqueByPnr = hashSetOf<String>() // store unique item's properties
                // HashSet.add returns false for a PNR already seen. Segments from PNRs A, A and B
                // give reservations A, A, B and a filteredList of A, B, so each PNR is fetched
                // once.
                val filteredList = reservations.mapNotNull {
                    if (itemsUniqueByPnr.add(it.pnrRecordLocator)) it else null
                }

                fetchReservationsByLocator(filteredList)

            } else {
                val allReservationsSubscriber = AllReservationsSubscriber(this@MyBookingPresenter)
                reservationRepository.fetchAllReservations().s(allReservationsSubscriber)
                resultDisposableSubscriber = allReservationsSubscriber
            }

            // Empties the ids that onAllUpdateNextError collects and showErrorMessageToast reads.
            errorMessageIdSet.clear()

        } ?: run {
            // Reached only when there is no activity: spinners are cleared and the refresh is
            // ended as failed.
            treeSetUpdater.setAllLoadingStatus(LoadingStatus.NONE)
            adapter.notifyDataSetChanged()
            fragment.finishPullToRefresh(false)
        }
    }

    /**
     * Registers the presenter as repository delegate before fetching, so each result lands in
     * onFetchSuccess or onFetchFailure. One request is sent per reservation, chosen by
     * isInternational.
     */
    private fun fetchReservationsByLocator(reservations: List<Reservation>) {
        reservationRepository.initializeDelegate(this)
        reservations.forEach {
            when {
                it.isInternational -> fetchInternationalReservation(it)
                !it.isInternational -> fetchDomesticReservation(it)
            }
        }
    }

    /**
     * Domestic lookup by PNR with a fixed second request argument; the passenger's first and last
     * names go to the repository separately.
     */
    private fun fetchDomesticReservation(domesticReservation: Reservation) {
        val requestParameters = DomesticReservationByLocatorRequest(domesticReservation.pnrRecordLocator,
            "\u30bd\u30e9\u30ce")
        reservationRepository.fetchDomesticReservationByLocator(requestParameters,
            domesticReservation.paxFirstName,
            domesticReservation.paxLastName)

    }

    /**
     * The international request takes PNR, last name and first name in that order, plus a new
     * trace id from messageTraceIdProvider.pnrByLocator.
     */
    private fun fetchInternationalReservation(internationalReservation: Reservation) {
        val requestParameter = InternationalReservationRequests.InternationalReservationByLocatorRequest(
            internationalReservation.pnrRecordLocator,
            internationalReservation.paxLastName,
            internationalReservation.paxFirstName,
            messageTraceIdProvider.pnrByLocator())

        reservationRepository.fetchInternationalReservationDetailsByLocator(requestParameter)
    }

    /**
     * Logs in again with the stored member number and password, with results going to onSuccess or
     * onError. It is skipped when called within a second of the last accepted call, and in
     * non-member mode.
     */
    open fun retrieveAMCInfo() {
        if (isCalledWithinOneSecond()) {
            return
        }
        if (sharedPreferences?.getBoolean("NON_MEMBER_MODE", false) == true) {
            return
        }
        amcRepository.login(session.user.amcNumber, session.user.password, onSuccess, onError)
    }

    /**
     * Returns the update time of the cached reservations, as the repository keeps it.
     */
    fun retrieveUpdatedTime(): UpdatedTime {
        return reservationRepository.fetchCachedReservationsUpdatedTime()
    }

    /**
     * Logs in again when the last login is older than MAX_ELAPSED_MINUTES_WITHOUT_RELOGIN or no
     * login time is stored. A login 1441 minutes ago gives 1441 > 1440 and triggers
     * retrieveAMCInfo; one exactly 1440 minutes ago does not.
     */
    fun reloginToConfirmLoginInfo() {
        session.loginTime?.let { loginTime ->
            val lastLoginDateTime = DateTime.parse(loginTime.lastLoggedInTime)
            // Measured against timeSource.utcNow, while onSuccess stores its time from
            // DateTime.now in UTC.
            val elapsedTime = Duration(lastLoginDateTime, timeSource.utcNow())
            if (elapsedTime.standardMinutes > MAX_ELAPSED_MINUTES_WITHOUT_RELOGIN) {
                retrieveAMCInfo()
            }
        } ?: retrieveAMCInfo()
    }

    /**
     * Uses the flag once: it is cleared before refreshIfAutoRefreshDue, so a second login success
     * does not refresh again.
     */
    private fun refreshIfBackToForegroundWithLogin() {
        if (sharedPreferences?.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.FROM_BACK_TO_FORE_WITH_LOGIN.name, false) == true) {
            sharedPreferences?.edit()?.putBoolean(SharedPreferencesProvider.SharedPreferencesKey.FROM_BACK_TO_FORE_WITH_LOGIN.name,
                    false)?.apply()
            fragment.refreshIfAutoRefreshDue()
        }
    }

    /**
     * Maps an error to a toast string id; any other type falls back to
     * reservation_refresh_failure.
     */
    private fun errorMessageIdOf(error: Throwable): Int {
        return when (error) {
            is UnknownHostException -> R.string.no_network_connection
            is DomesticRetrievalException -> R.string.domestic_reservation_refresh_failure
            is InternationalRetrievalException -> R.string.international_reservation_refresh_failure
            is NoFeeRefundException -> R.string.international_reservation_no_fee_refund_requested
            else -> R.string.reservation_refresh_failure
        }
    }

    /**
     * Keeps the segments for which isWithinOneDay holds, in reservation.segments order.
     */
    private fun segmentsDepartingWithinOneDay(reservation: Reservation, currentDateTime: DateTime): List<ReservationSegment> {
        val passingReservationSegment = arrayListOf<ReservationSegment>()
        reservation.segments.forEach { reservationSegment ->
            if (isWithinOneDay(currentDateTime, reservationSegment.departureDateTime)) {
                passingReservationSegment.add(reservationSegment)
            }
        }
        return passingReservationSegment
    }

    /**
     * The window is open at now and closed at now plus 24 hours. A departure exactly now gives 0
     * and is excluded; one 86_400_000 ms later is included; any past departure gives a negative
     * value and is excluded.
     */
    private fun isWithinOneDay(currentDateTime: DateTime, boardingDateTime: DateTime): Boolean {
        return (OFFSET_MILLIS_MIN <
                millisBetween(currentDateTime, boardingDateTime) &&
                millisBetween(currentDateTime, boardingDateTime) <= OFFSET_MILLIS_MAX)
    }

    /**
     * Positive when secondDate is later than firstDate.
     */
    private fun millisBetween(firstDate: DateTime, secondDate: DateTime) =
        secondDate.millis - firstDate.millis

    /**
     * Sends one Firebase event per segment. "result" joins D or I, the flight id without spaces,
     * and the departure and arrival codes with slashes: a domestic flight "XX 12" from AAA to BBB
     * gives "D/XX12/AAA/BBB".
     */
    private fun logDepartingWithinOneDay(departureDayInformationList: List<ReservationSegment>) {
        departureDayInformationList.forEach { reservationSegment ->
            val analyticsBundle = Bundle()
            analyticsBundle.putString("result",  (if (reservationSegment.parentReservation.isInternational) "I" else "D") + "/"
                    + reservationSegment.flightId.replace(" ", "") + "/"
                    + reservationSegment.departureIATACode + "/"
                    + reservationSegment.arrivalIATACode)
            firebaseAnalytics.logEvent("within_24_hours_until_departure", analyticsBundle)
        }
    }

    /**
     * Logs how the tapped card's departure day relates to today; the bundle key is the region and
     * the value is the day bucket.
     */
    private fun logCardTap(reservationSegment: ReservationSegment?) {
        if (reservationSegment?.parentReservation == null) {
            return
        }
        // Uses the device clock through DateTime.now, not timeSource.
        val today = DateTime.now()
        val departureDateTime = reservationSegment.departureDateTime
        val region = if (reservationSegment.parentReservation.isDomestic) "domestic" else "international"
        // Checked in the order today, tomorrow, yesterday; any other date, such as two days ahead,
        // gives "tapped other card".
        val tappedCard = when {
            departureDateTime.isDateEqualTo(today) -> "tapped today's card"
            departureDateTime.isDateEqualTo(today.plusDays(1)) -> "tapped tomorrow's card"
            departureDateTime.isDateEqualTo(today.minusDays(1)) -> "tapped yesterday's card"
            else -> "tapped other card"
        }
        val analyticsBundle = Bundle()
        analyticsBundle.putString(region, tappedCard)
        firebaseAnalytics.logEvent("tapped_my_booking_card", analyticsBundle)
    }

    /* Returns true if called again within one second of the last accepted call */
    private fun isCalledWithinOneSecond(): Boolean {
        // With lastCalledTime at 10_000, a call at 10_800 gives 800 <= 1_000 and returns true
        // without moving lastCalledTime. A call at 11_001 is accepted and becomes the new
        // reference.
        val currentTime = timeSource.utcNow().millis
        return if ((currentTime - lastCalledTime) <= 1_000) {
            true
        } else {
            lastCalledTime = currentTime
            false
        }
    }

    /**
     * Both conditions must hold; a group PNR without a ticket number counts as non-group.
     */
    private fun isGroupFlight(reservationSegment: ReservationSegment): Boolean {
        val reservation = reservationSegment.parentReservation
        return reservation.isGroupPnr && reservation.ticketNumber != null
    }

    /**
     * Builds the base seamless URL, then CONNECTION_KIND from the session, then the parameters
     * from SeamlessConnectionManager. isGroupFlight picks the group or individual variant of those
     * parameters.
     */
    private fun internationalSeamlessUrl(reservationSegment: ReservationSegment): String {

        val isGroupFlight = isGroupFlight(reservationSegment)

        val queryString = if (isGroupFlight) {
            seamlessConnectionManager.createInternationalParametersForGroupPnr(reservationSegment)
        } else {
            seamlessConnectionManager.createInternationalParameters(reservationSegment)
        }

        return "${fragment.getString(R.string.WEBVIEW_INTERNATIONAL_BOOKINGS_SEAMLESS_URL)}&CONNECTION_KIND=${session.connectionKind}$queryString"
    }

    /**
     * Used when seamless cannot apply; only CONNECTION_KIND is appended.
     */
    private fun internationalBookingsUrl(): String {
        return "${fragment.getString(R.string.WEBVIEW_INTERNATIONAL_BOOKINGS_URL)}&CONNECTION_KIND=${session.connectionKind}"
    }

    /**
     * Tap handler for a domestic card. A past departure only shows a toast; the return inside let
     * leaves the whole function. Otherwise the seamless URL plus a seamlessParameter extra is used
     * when possible, and the domestic search URL when not.
     */
    fun transitionToDomesticReservationDetailWebView(reservationSegment: ReservationSegment, requestCode: Int? = null) {
        fragment.activity?.let { activity ->
            logCardTap(reservationSegment)

            if (isPastBoardingDateWithDomesticFlight(reservationSegment.departureDateTime, timeSource)) {
                MessageToast(activity, R.string.past_reservation_error, Toast.LENGTH_LONG).show()
                return
            }

            val intent = Intent(fragment.activity, WebViewActivity::class.java)
            val url =

                if (seamlessConnectionManager.canUseSeamless(reservationSegment)) {
                    intent.putExtra("seamlessParameter", seamlessConnectionManager.createSeamlessParameter(reservationSegment))
                    activity.getString(R.string.WEBVIEW_DOMESTIC_BOOKINGS_SEAMLESS_URL)
                }
                else {
                    activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL)
                }

            analytics.trackEvent(R.string.analytics_my_booking_tapped_domestic_card)
            // Only the domestic path passes its URL to DeveloperRoomUrlLogger.
            DeveloperRoomUrlLogger.log(url, activity)
            startWebViewActivity(intent, url, requestCode)
        }
    }

    /**
     * International counterpart. The past check is a ReservationSegment method, and the seamless
     * parameters go into the URL instead of an intent extra.
     */
    fun transitionToInternationalReservationDetailWebView(reservationSegment: ReservationSegment, requestCode: Int? = null) {
        fragment.activity?.let { activity ->
            logCardTap(reservationSegment)

            if (reservationSegment.isPastBoardingDateWithInternationalFlight(timeSource)) {
                MessageToast(activity, R.string.past_reservation_error, Toast.LENGTH_LONG).show()
                return
            }

            val intent = Intent(activity, WebViewActivity::class.java)
            val url =
                    if (seamlessConnectionManager.canUseSeamless(reservationSegment)) { internationalSeamlessUrl(reservationSegment) } else { internationalBookingsUrl() }

            analytics.trackEvent(R.string.analytics_my_booking_tapped_international_card)
            startWebViewActivity(intent, url, requestCode)
        }
    }

    /**
     * With a request code, the fragment receives the result in onActivityResult; without one, the
     * activity is simply started. Every web view started here gets isUrlPasswordProtected set to
     * true.
     */
    private fun startWebViewActivity(intent: Intent, url: String, requestCode: Int? = null) {
        intent.putExtra("url", url)
        intent.putExtra("isUrlPasswordProtected", true)
        requestCode?.let {
            fragment.startActivityForResult(intent, it)
        }
        ?: run {
            fragment.startActivity(intent)
        }
    }

    /**
     * Writes the retrieved reservations to the repository cache, as the callbacks above do after
     * each change.
     */
    fun storeRetrieveReservations() {
        reservationRepository.storeRetrievedReservationsInCache()
    }

    /**
     * Loads cached reservations into the set. A null or empty cache leaves the current list
     * unchanged instead of clearing it.
     */
    fun updateAllReservationWithCache() {
        val cachedReservationList = reservationRepository.fetchCachedReservationList()
        if (cachedReservationList != null && cachedReservationList.isNotEmpty()) {
            treeSetUpdater.updateAll(cachedReservationList)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows one long toast per distinct id, and none when the fragment has no activity. The ids
     * remain until retrieveReservations clears them.
     */
    fun showErrorMessageToast() {
        if (errorMessageIdSet.isNotEmpty()) {
            errorMessageIdSet.forEach {
                fragment.activity?.let { activity ->
                    MessageToast(activity, it, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Clears every card's spinner and redraws; onAllUpdateError ends with this.
     */
    open fun ceaseUpdating() {
        treeSetUpdater.setAllLoadingStatus(LoadingStatus.NONE)
        adapter.notifyDataSetChanged()
    }

    fun navigateToAppropriateMileageActivity() {
        fragment.activity?.let { activity ->
            val ptPreferences = activity.getSharedPreferences("jp.co.lanvelor.android.tabidachi", Context.MODE_PRIVATE)
            if (ptPreferences.getBoolean(activity.getString(R.string.should_launch_amcapp_key), false)) {
                // When the app is not installed, falls back to its store page through a market
                // URI.
                val intent = activity.packageManager.getLaunchIntentForPackage("jp.co.lanvelor.anamile")
                        ?: Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("market://details?id=" + "jp.co.lanvelor.anamile")
                        }

                // A re-login is requested before the app opens; retrieveAMCInfo's one-second
                // throttle and non-member check still apply.
                retrieveAMCInfo()

                analytics.trackEvent(R.string.analytics_my_booking_launch_amc_app)
                fragment.startActivity(intent)

            } else  {
                analytics.trackEvent(R.string.analytics_my_booking_member_info)

                // In a Japanese locale, MemberInfoServiceActivity is opened for a result, at most
                // once per second. Other locales open the move-miles web page without that
                // throttle.
                if (LocaleUtil.isJapaneseLocale()) {
                    val currentTime = timeSource.utcNow().millis
                    // With lastStartActivityTime at 5_000, a tap at 5_900 gives 900, which is not
                    // > 1_000, so it is ignored.
                    if (currentTime - lastStartActivityTime > 1_000) {
                        lastStartActivityTime = currentTime
                        val intent = Intent(activity, MemberInfoServiceActivity::class.java)
                        fragment.startActivityForResult(intent, PROFILE_FOR_OTHER_UPDATE_REQUEST)
                    }
                } else {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("url", fragment.getString(R.string.WEBVIEW_MOVE_MILES_URL))
                    fragment.startActivity(intent)
                }

            }
        }
    }

    fun hasErrorMessage(): Boolean {
        return errorMessageIdSet.isNotEmpty()
    }

    /**
     * Reads the shared singleton directly rather than through treeSetUpdater.
     */
    fun isTreeSetEmpty(): Boolean {
        return SortedReservationSegmentTreeSet.getInstance().isEmpty()
    }

    fun getFragment() = fragment

    fun getAdapter() = adapter

    fun getOnSuccess() = onSuccess

    fun getOnError() = onError

    /**
     * Refreshes the reservation whose PNR is in the pnr_record_locator extra; a missing or unknown
     * PNR does nothing.
     */
    fun updateTargetPNR(data: Intent) {
        val targetPNR = data.getStringExtra("pnr_record_locator")
        val target = SortedReservationSegmentTreeSet.getInstance().findReservationByPNR(targetPNR) ?: return
        onClickSingleUpdateButton(target)
    }

    /**
     * Either subscriber may be null and is then skipped.
     */
    fun disposeSubscriber() {
        resultDisposableSubscriber?.dispose()
        singleReservationSubscriber?.dispose()
    }

    /**
     * Called after both completion and error, so push-driven update and focus requests apply to
     * one refresh only.
     */
    private fun clearIrregularPushPreferences() {
        sharedPreferences?.edit()?.remove("irregularPushUpdate")?.apply()
        sharedPreferences?.edit()?.remove("irregularPushFocus")?.apply()
    }

    /**
     * Picks the segment whose bottom sheet should open, searching targetPNR's segments when given
     * and all segments otherwise. In set order, each segment is tested for auto-exchange without
     * check-in, then domestic cancellation, then self reaccommodation. The first category whose
     * displayed set lacks it wins; that segment is recorded and returned. The result is null when
     * every match was already shown.
     */
    fun findFirstFlightDisplayingBottomSheet(targetPNR: String?): ReservationSegment? {
        val treeSet = targetPNR?.let { pnr ->
            SortedReservationSegmentTreeSet.getInstance().filter {
                it.parentReservation?.pnrRecordLocator == pnr
            }
        } ?: SortedReservationSegmentTreeSet.getInstance()

        // There is one preference set per category, so a segment already shown for one category
        // can still be returned for another.
        val displayedSegmentsInfoSet = reservationRepository.fetchDisplayedSegmentsInfoSet("DISPLAYED_SEGMENTS_INFO_SET")
        val displayedFlightCancellationSegmentsSet = reservationRepository.fetchDisplayedSegmentsInfoSet(SharedPreferencesProvider.SharedPreferencesKey.DISPLAYED_FLIGHT_CANCELLATION_SEGMENTS_INFO_SET.name)
        val displayedSelfReaccSegmentsSet = reservationRepository.fetchDisplayedSegmentsInfoSet(SharedPreferencesProvider.SharedPreferencesKey.DISPLAYED_SELF_REACC_SEGMENTS_INFO_SET.name)

        treeSet.forEach {segment->
            // 自動振替
            if (segment.details.isAutoExchanged && !segment.details.isCheckedIn) {
                if (hasNotDisplayed(segment, displayedSegmentsInfoSet)) {
                    storeDisplayedSegmentsInfoSet(segment, "DISPLAYED_SEGMENTS_INFO_SET")
                    // Recorded before returning, so the next call skips this segment for this
                    // category.
                    return segment
                }
            }

            // フライトキャンセル
            if (isFlightCancellation(segment)) {
                if (hasNotDisplayed(segment, displayedFlightCancellationSegmentsSet)) {
                    storeDisplayedSegmentsInfoSet(segment, SharedPreferencesProvider.SharedPreferencesKey.DISPLAYED_FLIGHT_CANCELLATION_SEGMENTS_INFO_SET.name)
                    return segment
                }
            }

            // セルフ振替
            if (segment.details.isSelfReacc) {
                if (hasNotDisplayed(segment, displayedSelfReaccSegmentsSet)) {
                    storeDisplayedSegmentsInfoSet(segment, SharedPreferencesProvider.SharedPreferencesKey.DISPLAYED_SELF_REACC_SEGMENTS_INFO_SET.name)
                    return segment
                }
            }
        }

        return null
    }

    fun isFlightCancellation(segment: ReservationSegment): Boolean {
        // All three must hold: domestic, status CANCELLED, and action code "HK". Any other action
        // code is not treated as a cancellation here.
        return segment.parentReservation.isDomestic && segment.details.flightStatus == Status.CANCELLED && segment.actionCode == "HK"
    }

    /**
     * Open for overriding. A segment counts as shown when an entry has the same flightId and the
     * same calendar date, ignoring time of day; an empty set always returns true.
     */
    open fun hasNotDisplayed(segment: ReservationSegment, displayedSegmentsInfoSet: Set<DisplayedSegmentsInfo>): Boolean {
        if (displayedSegmentsInfoSet.isNotEmpty()){
            val displayedFlight =  displayedSegmentsInfoSet.firstOrNull{ info ->
                val displayedDepartureDateTime = DateTime.parse(info.departureDateTime)
                info.flightId == segment.flightId && displayedDepartureDateTime.isDateEqualTo(segment.departureDateTime)
            }
            displayedFlight?.let{
                return false
            }
        }
        return true
    }

    fun storeDisplayedSegmentsInfoSet(segment: ReservationSegment, saveSharedPreferencesKey: String) {
        reservationRepository.storeDisplayedSegmentsInfoSet(
            DisplayedSegmentsInfo(segment.flightId, segment.departureDateTime.toString()),
            saveSharedPreferencesKey
        )
    }


    /**
     * Finds the card named by the FLIGHT_DATE and FLIGHT_NUM preferences. Both keys are removed
     * before matching, so a stored target is answered once. It returns the first index whose
     * yyyyMMdd date and flightId both match, and -1 otherwise or when sharedPreferences is null.
     */
    fun targetCardPosition(reservationSegmentList: List<ReservationSegment>): Int {
        return sharedPreferences?.let {
            val testDate = it.getString(FLIGHT_DATE, "")
            val testFlightNum = it.getString(FLIGHT_NUM, "")

            it.edit().remove(FLIGHT_DATE).apply()
            it.edit().remove(FLIGHT_NUM).apply()

            reservationSegmentList.forEachIndexed { index, segment ->
                if (segment.departureDateTime.format("yyyyMMdd") == testDate && segment.flightId == testFlightNum) return index
            }

            return -1
        } ?: -1
    }

    companion object {
        /**
         * 24 hours in milliseconds: 24 × 60 × 60 × 1000 = 86_400_000, the inclusive upper bound in
         * isWithinOneDay.
         */
        private const val OFFSET_MILLIS_MAX = 86_400_000L
        /**
         * Exclusive lower bound, so only future departures count.
         */
        private const val OFFSET_MILLIS_MIN = 0L
        /**
         * 24 × 60 = 1440 minutes without relogin before reloginToConfirmLoginInfo logs in again.
         */
        private const val MAX_ELAPSED_MINUTES_WITHOUT_RELOGIN: Long = 24 * 60
        /**
         * Request code used when starting MemberInfoServiceActivity for a result.
         */
        private const val PROFILE_FOR_OTHER_UPDATE_REQUEST = 1
        /**
         * Preference keys read and then removed by targetCardPosition.
         */
        const val FLIGHT_DATE : String = "flightDate"
        const val FLIGHT_NUM : String = "flightNum"
    }
}
