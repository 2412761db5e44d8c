/*
 * Drives the booking top screen by turning LiveData events into view-holder calls, choosing which
 * layout the screen shows, and routing PNR deep links and push notices into reservation fetches.
 * Collaborators come from MyBookingTopDependencies and TopFragmentListeners. Each observe* method
 * hands out one fixed Observer field, whose handler consumes the event once and then acts on
 * viewHolder. handlePnrDeeplink and handleRegistration share pendingPnrDeeplink: a multi-passenger
 * link is parked there while a passenger is picked, and the registration event replays it with the
 * chosen name and then clears it. Flight date, number and locator are written to
 * reservationPreferences before any deep link or push fetch starts.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.flight.pnr.FlightNumberFormatter
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider.ReservationLiveDataEnum.ALL_UPDATE
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider.ReservationLiveDataEnum.ALL_UPDATE_FOR_PULL_TO_REFRESH
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider.ReservationLiveDataEnum.SINGLE_UPDATE
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_ERROR
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITHOUT_RESET_VIEW
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITH_RESET_VIEW
import jp.co.lanvelor.android.tabidachi.home.DeeplinkDelegate
import jp.co.lanvelor.android.tabidachi.push.PushNotice
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.util.ReservationSegmentUtils
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class MyBookingTopPresenter(
    private val dependencies: MyBookingTopDependencies,
    private val viewHolder: MyBookingTopViewHolder,
    private val topFragmentListeners: TopFragmentListeners
) : MyBookingTopView {
    private val reservationBaseDelegate = dependencies.reservationBaseDelegate
    private val liveDataPoster = dependencies.liveDataUpdater
    /**
     * Used here as reservationPreferences: it holds the segment list, member mode, and the deep
     * link and push focus values set below.
     */
    private val reservationPreferences = dependencies.reservationListRepository
    private val timeSource = dependencies.timeSource
    /**
     * Consulted only for button-triggered loads in loadReservations.
     */
    private val refreshPolicy = dependencies.callAPIController
    private val sharedPreferences = dependencies.sharedPreferences
    private val deeplinkUtils = topFragmentListeners.topUtilFunctions.topDeeplinkUtils
    private val deeplinkDelegate = dependencies.deeplinkDelegate

    /**
     * A button press is dropped when refreshPolicy reports no refresh is needed, and only the
     * spinner stops. A button press that passes also arms the review dialog and posts ALL_UPDATE
     * before fetching. Calls with false, from deep links and reloadBookings, always fetch without
     * those side effects.
     */
    fun loadReservations(isFromLoadReservationButton: Boolean) {
        if (isFromLoadReservationButton &&
            !refreshPolicy.needsRefresh(sharedPreferences)
        ) {
            viewHolder.stopRefreshing()
        } else {
            if (isFromLoadReservationButton) {
                reservationPreferences.setShouldShowReviewDialog(true)
                // If the reservation state observer receives this event, handleReservationState
                // turns the refresh indicator off before the fetch's finish events arrive.
                liveDataPoster.postReservationEvent(LiveDataProvider.ReservationLiveDataEnum.ALL_UPDATE)
            }

            reservationBaseDelegate.retrieveReservations()
        }
    }

    override fun createRefreshListener(
        swipeRefreshLayout: SwipeRefreshLayout,
        refreshComplete: Runnable
    ): SwipeRefreshLayout.OnRefreshListener {
        // The spinner is shown right away and kept on, while the fetch starts 200 ms later on the
        // main thread.
        return SwipeRefreshLayout.OnRefreshListener {
            swipeRefreshLayout.isRefreshing = true
            // The runnable is built now but runs only after the delay; refreshComplete is handed
            // to it, and this listener never calls it itself.
            val refreshBeginRunnable = reservationBaseDelegate.onRefreshBeginRunnable(refreshComplete)
            viewHolder.setRefreshIndicator(true)
            Handler(Looper.getMainLooper()).postDelayed(refreshBeginRunnable, 200)
        }
    }

    /**
     * Wired to handleNetworkError, so events through this observer show error toasts rather than
     * change login state.
     */
    override fun observeUserLogin(): Observer<LiveDataProvider.LiveDataEvent<Boolean>> {
        return userLoginObserver
    }

    override fun observeLoginState(): Observer<LiveDataProvider.LiveDataEvent<Boolean>> {
        return loginObserver
    }

    override fun observeReservationState(): Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.ReservationLiveDataEnum>> {
        return reservationStateObserver
    }

    /**
     * true stops refreshing entirely, while false only turns the refresh indicator off; an event
     * whose consume() returns null does nothing.
     */
    private fun handleAmcInfo(event: LiveDataProvider.LiveDataEvent<Boolean>) {
        event.consume()?.let {
            if (it) {
                viewHolder.stopRefreshing()
            } else {
                viewHolder.setRefreshIndicator(false)
            }
        }
    }

    /**
     * Either branch refreshes the member area first, then refreshScreen picks the layout again for
     * the new login state.
     */
    private fun handleLoginState(event: LiveDataProvider.LiveDataEvent<Boolean>) {
        event.consume()?.let {
            if (it) {
                viewHolder.refreshMemberAreaViews()
            } else {
                viewHolder.refreshMemberArea()
            }
            refreshScreen()
        }
    }

    /**
     * The value is split on single spaces and must give exactly two parts, last name then first
     * name: "LAST FIRST" becomes lastName LAST and firstName FIRST. Any other count, such as three
     * parts, drops the parked link. The parked link is resent through handlePnrDeeplink with only
     * that passenger, so this time it takes the single-passenger path.
     */
    private fun handleRegistration(event: LiveDataProvider.LiveDataEvent<LiveDataProvider.LiveDataString>) {
        event.consume()?.let {
            it.value?.split(" ")?.let { nameList ->
                if (nameList.size != 2) {
                    pendingPnrDeeplink = null
                    return
                }
                // Read before the final assignment clears it. With a one-element passenger list,
                // handlePnrDeeplink does not park it again.
                pendingPnrDeeplink?.apply {
                    handlePnrDeeplink(
                        DeeplinkDelegate.PnrDeeplinkParameter(
                            pnrRecordLocator = pnrRecordLocator,
                            passengerList = listOf(
                                DeeplinkDelegate.PassengerInfo(
                                    lastName = nameList[0],
                                    firstName = nameList[1]
                                )
                            ),
                            flightDate = flightDate,
                            flightNum = flightNum,
                            confirmationOrReservationNumber = confirmationOrReservationNumber
                        )
                    )
                }
            }
        }
        // Reached on every path except the early return, which has already cleared it. This
        // includes an already consumed event and a null value, so a parked link is replayed at
        // most once.
        pendingPnrDeeplink = null
    }

    private fun handleCount(event: LiveDataProvider.LiveDataEvent<Int>) {
        event.consume()?.let {
            // The event's Int is passed unchanged as the card to scroll to.
            viewHolder.scrollToCardDelayed(it)
        }
    }

    /**
     * ALL_UPDATE and SINGLE_UPDATE turn the indicator off, and the pull-to-refresh variant turns
     * it on. Any finish event stops refreshing only when liveDataPoster reports nothing pending,
     * so with several updates in flight the spinner stays until the last one ends. Other values
     * are ignored.
     */
    private fun handleReservationState(event: LiveDataProvider.LiveDataEvent<LiveDataProvider.ReservationLiveDataEnum>) {
        event.consume()?.let {
            when (it) {
                ALL_UPDATE, SINGLE_UPDATE -> viewHolder.setRefreshIndicator(false)
                ALL_UPDATE_FOR_PULL_TO_REFRESH -> viewHolder.setRefreshIndicator(true)
                UPDATE_FINISH_ERROR, UPDATE_FINISH_SUCCESS_WITHOUT_RESET_VIEW, UPDATE_FINISH_SUCCESS_WITH_RESET_VIEW -> {
                    if (!liveDataPoster.hasPending()) {
                        viewHolder.stopRefreshing()
                    }
                }
                else -> { }
            }
        }
    }

    private fun handleNetworkError(event: LiveDataProvider.LiveDataEvent<Boolean>) {
        // true selects the network error message, and false the generic error message.
        event.consume()?.let {
            topFragmentListeners.topUtilFunctions.topToastUtils.showMessage(
                when {
                    it -> R.string.top_recommend_api_network_error_message
                    else -> R.string.top_recommend_api_other_error_message
                }
            )
        }
    }


    // 会員モード・予約件数・未搭乗便の有無・言語に応じて空表示か予約リストを出し分ける
    override fun refreshScreen() {
        val reservationList = reservationPreferences.segments
        val reservationCount = reservationList.size
        // all() on an empty list is true, so zero segments also counts as all past; now() is read
        // again for each segment.
        val isSetAllPastFlight = reservationList.all {
            !ReservationSegmentUtils.isNotPastFlight(it, timeSource.now())
        }

        when {
            // Checked first, and it ignores isSetAllPastFlight, so a non-member whose flights are
            // all past still gets the reservation layouts.
            reservationPreferences.isNonMemberMode -> {
                when {
                    reservationCount == 0 -> {
                        when {
                            LocaleUtil.isJapaneseLocale() -> viewHolder.applyRecommendLayout()
                            else -> viewHolder.showAlternateBackground()
                        }
                    }
                    else -> {
                        viewHolder.applyLoggedInLayout()
                        when {
                            LocaleUtil.isJapaneseLocale() -> viewHolder.applyCompactLayout()
                            else -> viewHolder.applyMinimalLayout()
                        }
                    }
                }
            }
            // For example, a member with two segments that are both past gets applyForYouLayout in
            // the Japanese locale and the alternate background otherwise.
            reservationCount == 0 || isSetAllPastFlight -> {
                when {
                    LocaleUtil.isJapaneseLocale() -> viewHolder.applyForYouLayout()
                    else -> viewHolder.showAlternateBackground()
                }
            }
            else -> {
                viewHolder.applyLoggedInLayout()
                when {
                    LocaleUtil.isJapaneseLocale() -> viewHolder.applyCompactLayout()
                    else -> viewHolder.applyMinimalLayout()
                }
            }
        }
    }

    override fun observeCount(): Observer<LiveDataProvider.LiveDataEvent<Int>> {
        return countObserver
    }

    override fun observeAmcInfo(): Observer<LiveDataProvider.LiveDataEvent<Boolean>> {
        return amcInfoObserver
    }

    override fun observeRegistration(): Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.LiveDataString>> {
        return registrationObserver
    }

    /**
     * Each observer is created once per presenter, so repeated observe* calls return the same
     * instance.
     */
    private val amcInfoObserver =
        Observer<LiveDataProvider.LiveDataEvent<Boolean>> { handleAmcInfo(it) }
    private val userLoginObserver =
        Observer<LiveDataProvider.LiveDataEvent<Boolean>> { handleNetworkError(it) }
    private val reservationStateObserver =
        Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.ReservationLiveDataEnum>> {
            handleReservationState(
                it
            )
        }
    private val registrationObserver =
        Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.LiveDataString>> {
            handleRegistration(
                it
            )
        }

    private val loginObserver =
        Observer<LiveDataProvider.LiveDataEvent<Boolean>> { handleLoginState(it) }
    private val countObserver =
        Observer<LiveDataProvider.LiveDataEvent<Int>> { handleCount(it) }

    /**
     * An explicit parameter takes priority; otherwise the one stored in deeplinkDelegate is used,
     * and the stored one is always cleared so it runs only once. Non-members get a focus flag and
     * a full load. Members with two or more passengers park the link and open the passenger
     * picker; with one passenger, the code either opens the another-passenger sheet or fetches
     * that reservation alone.
     */
    override fun handlePnrDeeplink(pnrDeeplinkParameter: DeeplinkDelegate.PnrDeeplinkParameter?) {
        val parameter = pnrDeeplinkParameter ?: deeplinkDelegate.getPnrDeeplinkParameter()
        deeplinkDelegate.setPnrDeeplinkParameter(null)
        parameter?.apply {
            reservationPreferences.setDelegateFlightDate(parameter.flightDate)
            // Stored already formatted by FlightNumberFormatter from the locator and the raw
            // flight number.
            reservationPreferences.setDelegateFlightNum(
                FlightNumberFormatter.formatFlightNumber(parameter.pnrRecordLocator, parameter.flightNum))
            reservationPreferences.setDelegatePnrRecordLocator(parameter.pnrRecordLocator)

            if (reservationPreferences.isNonMemberMode) {
                reservationPreferences.setPnrDeeplinkFocus(true)
                loadReservations(false)
            } else {
                if (passengerList.size >= 2) {
                    pendingPnrDeeplink = this
                    deeplinkUtils.selectPassengerBottomSheetFragment.handleDeeplink(this)
                } else {
                    // Requires at least one passenger, because first() throws
                    // NoSuchElementException on an empty list.
                    val passenger = passengerList.first()
                    if (isDifferentPassenger(passenger.lastName, passenger.firstName)) {
                        deeplinkUtils.anotherPassengerBottomSheetFragment.handleDeeplink(this)
                    } else {
                        // ログイン者と同じなら該当予約のみを取得
                        reservationBaseDelegate.fetchDomesticReservationByLocatorForDeepLink(this)
                    }
                }
            }
        }
    }

    /**
     * A null notice returns at once. Otherwise the push focus and flight fields are set,
     * updateTargetPNR receives an Intent naming the locator, the passenger names and the AMC
     * number, and dependencies.pushNotice is then cleared.
     */
    override fun handlePushNotice(targetPushNotice: PushNotice?) {
        targetPushNotice ?: return

            reservationPreferences.setIrregularPushFocus(true)
            reservationPreferences.setDelegateFlightDate(targetPushNotice.flightDate)
            reservationPreferences.setDelegateFlightNum(FlightNumberFormatter.formatFlightNumber(
                targetPushNotice.pnrRecordLocator,
                targetPushNotice.flightNum
            ))
            reservationPreferences.setDelegatePnrRecordLocator(targetPushNotice.pnrRecordLocator)

            // アップデート。更新する対象はIntentで渡す
            val intent = Intent()
            // The extra keys are plain string literals, so whoever reads this Intent must use
            // exactly the same keys.
            intent.putExtra("pnr_record_locator", targetPushNotice.pnrRecordLocator)
            intent.putExtra("NOTIFICATION_FAMILY_NAME", targetPushNotice.paxFamilyName)
            intent.putExtra("NOTIFICATION_FIRST_NAME", targetPushNotice.paxFirstName)
            intent.putExtra("NOTIFICATION_AMC_NUM", targetPushNotice.amcNo)

            reservationBaseDelegate.updateTargetPNR(intent, true, false);
            dependencies.pushNotice = null
    }

    /**
     * Runs a full non-button load only when the irregular-push all-update flag is set, then clears
     * the flag, so later calls do nothing until it is set again.
     */
    override fun reloadBookings() {
        if (reservationPreferences.isIrregularPushAllUpdate) {
            loadReservations(isFromLoadReservationButton = false)
            reservationPreferences.clearIrregularPushAllUpdate()
        }
    }

    // 指定された乗客と取得済みセグメントの最初の国内線予約の乗客が異なるかをチェックする
    @VisibleForTesting
    fun isDifferentPassenger(paxLastName: String, paxFirstName: String): Boolean {
        val pnrList = SortedReservationSegmentTreeSet.getInstance().list
        val firstPNR = pnrList.firstOrNull { it.parentReservation.isDomestic() }
        // With no domestic segment the result is false, so handlePnrDeeplink treats the passenger
        // as the same and fetches the reservation directly.
        if (firstPNR != null) {
            // Last names must match exactly. The stored first name has full-width spaces and other
            // whitespace removed before the comparison, while paxFirstName is compared as given: a
            // stored "JO HN" matches "JOHN", but a given "JO HN" never matches.
            if (!(firstPNR.parentReservation.paxLastName == paxLastName
                    && firstPNR.parentReservation.paxFirstName.replace(
                    "\u3000|\\s".toRegex(),
                    ""
                ) == paxFirstName)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Holds a multi-passenger link while the picker is open; it is set only in handlePnrDeeplink
     * and cleared in handleRegistration.
     */
    private var pendingPnrDeeplink: DeeplinkDelegate.PnrDeeplinkParameter? = null
}
