package app.melvavel

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Observer
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider.LiveDataEvent
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider.LiveDataPoster
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider.ReservationLiveDataEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.RefreshPolicy
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationBaseDelegate
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete.ConnectingGateDelegate
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationListContract
import pulltorefresh.PtrFrame

/**
 * Drives the reservation list screen from shared preferences and LiveData events. Each observer
 * below acts only when consume() returns a value, so an event that has already been consumed does
 * nothing.
 */
class ReservationListPresenter(
    private val globalClasses: ReservationListGlobalClasses,
    private val viewHolder: ReservationListView
) : ReservationListContract {

    private val sharedPreferencesHelper: RefreshPolicy = globalClasses.callApiController
    private val preferences: SharedPreferences = globalClasses.sharedPreferences
    private val reservationPreferences: ReservationPreferences = globalClasses.reservationListRepository
    private val reservationDelegate: ReservationBaseDelegate = globalClasses.reservationBaseDelegate
    private val liveDataProvider: LiveDataPoster = globalClasses.liveDataUpdater
    private val connectingGateDelegate: ConnectingGateDelegate = globalClasses.connectingGateDelegate

    private fun updateMemberView() {
        if (reservationPreferences.isNonMemberMode) {
            viewHolder.showNonMemberUpdateArea()
        } else {
            viewHolder.showMemberUpdateArea()
        }
    }

    /**
     * Each getter returns one observer instance held by this presenter, so the same Observer
     * object is handed out on every call.
     */
    override fun getRefreshEnabledObserver(): Observer<LiveDataEvent<ReservationLiveDataEnum>> = updateEventObserver

    override fun getScrollToCardObserver() : Observer<LiveDataEvent<Boolean>> = refreshObserver

    override fun onRefreshBegin(frame: PtrFrame?) {
        val refreshStartRunnable = Runnable { viewHolder.showRefreshIndicator() }

        // ALL_UPDATE makes updateEventObserver show the updating state and the update area.
        liveDataProvider.apply { postReservationEvent(ReservationLiveDataEnum.ALL_UPDATE) }

        // Only a member with no segments sets the review dialog flag. Non-member mode never does,
        // because shouldShowEmptyState returns false.
        if (shouldShowEmptyState()) {
            reservationPreferences.setShouldShowReviewDialog(true)
        }
        val beginRunnable = reservationDelegate.onRefreshBeginRunnable(refreshStartRunnable)
        // With a null frame the begin runnable is never posted, so the refresh indicator is not
        // shown.
        frame?.post(beginRunnable)
    }

    override fun getLastUpdateObserver() : Observer<LiveDataEvent<Boolean>> = headerObserver
    /**
     * Called every second. A null payload from the delegate hides the timestamp.
     */
    override fun onOneSecondTick() {
        val payload = reservationDelegate.retrieveUpdatedTime()
        if (payload != null) {
            viewHolder.showLastUpdatedTime(payload.lastUpdatedTime)
        } else {
            viewHolder.hideLastUpdatedTime()
        }
    }

    override fun getNonMemberObserver() : Observer<LiveDataEvent<Boolean>> = updateDoneObserver
    override fun getDataChangedObserver() : Observer<LiveDataEvent<Boolean>> = autoRefreshObserver
    override fun reloadReservations() {
        if (reservationPreferences.isNonMemberMode) {
            viewHolder.showNonMemberFooter()
        } else {
            viewHolder.showMemberFooter()
        }
    }

    override fun retrieveAllReservations(isFromLoadReservationButton: Boolean) {
        globalClasses.analytics.trackEvent(R.string.analytics_my_trips_load_reservation)
        // A manual load is skipped while another call is not yet allowed
        if (isFromLoadReservationButton && !sharedPreferencesHelper.needsRefresh(preferences)) {
            if (!sharedPreferencesHelper.needsRefresh(preferences)) {
                globalClasses.analytics.trackEvent(R.string.analytics_my_trips_load_reservation30)
            }
            // No load starts here. The refresh indicator is shown again instead.
            viewHolder.showRefreshIndicator()
        } else {
            // Only a button press sets the review dialog flag and posts ALL_UPDATE. Other callers
            // go straight to the delegate.
            if (isFromLoadReservationButton) {
                reservationPreferences.setShouldShowReviewDialog(true)
                liveDataProvider.postReservationEvent(ReservationLiveDataEnum.ALL_UPDATE)
            }
            reservationDelegate.retrieveReservations()
        }
    }
    override fun hideAddReservationButton() {
        reservationDelegate.updateAllReservationWithCache()
    }

    public override fun initializeReservationState() {
        // Segments come from the shared SortedReservationSegmentTreeSet instance, not from stored
        // preference keys.
        val reservations = reservationPreferences.segments
        if (reservations.isEmpty()) {
            if (reservationPreferences.isNonMemberMode) {
                viewHolder.showNonMemberEmptyState()
            } else {
                viewHolder.showMemberEmptyState()
            }
        } else {
            viewHolder.showReservationList()
            viewHolder.showHeader()
            updateMemberView()
        }
    }

    override fun getReservationAreaObserver() : Observer<LiveDataEvent<Boolean>> = scrollObserver

    /**
     * Handles a one-shot focus request. The target keys are read, then cleared, and the focus flag
     * is removed after scrolling, so a later resume without a new request does nothing.
     */
    override fun onScreenResumed() {
        if (reservationPreferences.isTimelineDetailFocus) {
            val segments = reservationPreferences.segments

            val flightDate = reservationPreferences.delegateFlightDate
            val flightId = reservationPreferences.delegateFlightNum
            val pnrRecordLocator = reservationPreferences.delegatePnrRecordLocator
            val targetCardPosition =
                reservationDelegate.targetCardPosition(segments, flightDate, flightId, pnrRecordLocator)

            reservationPreferences.clearDelegateFlightDate()
            reservationPreferences.clearDelegateFlightNum()
            reservationPreferences.clearDelegatePnrRecordLocator()

            viewHolder.scrollToCard(targetCardPosition)
            reservationPreferences.clearTimelineDetailFocus()
        }
    }

    override fun getLoadingObserver() : Observer<LiveDataEvent<Boolean>> = updateStateObserver

    @VisibleForTesting
    fun onUpdateAllFinished(isUpdateAllReservationsSuccess: Boolean) {
        // On success with no segments the current time is shown. With segments the timestamp is
        // hidden.
        if (isUpdateAllReservationsSuccess) {
            val isRegisterEmpty = reservationPreferences.segments.isEmpty()
            if (isRegisterEmpty) {
                viewHolder.showLastUpdatedTime(globalClasses.timeSource.nowText().toString())
            } else {
                viewHolder.hideLastUpdatedTime()
            }
            // Stored only on success, so a failed update keeps the previous "lastRetrieval" value.
            preferences.edit().putLong(
                "lastRetrieval",
                globalClasses.timeSource.now().millis
            ).apply()
        } else {
            viewHolder.hideLastUpdatedTime()
        }
    }

    @VisibleForTesting
    fun shouldShowEmptyState(): Boolean {
        // Non-member mode always returns false, even when there are no segments.
        return if (reservationPreferences.isNonMemberMode) {
            false
        } else reservationPreferences.segments.isEmpty()
    }

    /**
     * Handles the list button request. The target is read, then the target keys and the tap flag
     * are cleared before scrolling, so the request runs once.
     */
    fun scrollToListTarget(){
        if (reservationPreferences.isToReservationListButtonTapped) {
            val segments = reservationPreferences.segments
            val departureDateTime = reservationPreferences.departureDateTime
            val flightId = reservationPreferences.flightId
            val pnrRecordLocator = reservationPreferences.pnrRecordLocator
            val position =
                reservationDelegate.targetCardPosition(segments, departureDateTime, flightId, pnrRecordLocator)
            reservationPreferences.clearDepartureDateTime()
            reservationPreferences.clearFlightId()
            reservationPreferences.clearDelegatePnrRecordLocator()
            reservationPreferences.clearToReservationListButton()
            viewHolder.scrollToCard(position)
        }
    }

    private val updateStateObserver = Observer<LiveDataEvent<Boolean>> { event ->
        val isUpdating = event.consume()
        // The Boolean payload is ignored. Only a non-null result from consume() matters.
        if (isUpdating != null) {
            initializeReservationState()
        }
    }

    private val headerObserver = Observer<LiveDataEvent<Boolean>> { event ->
        val hideHeader = event.consume()
        if (hideHeader != null) {
            // The header is shown whatever the Boolean value is.
            viewHolder.showHeader()
        }
    }

    private val refreshObserver = Observer<LiveDataEvent<Boolean>> { event ->
        val refresh = event.consume()
        if (refresh != null) {
            viewHolder.startRefresh()
            connectingGateDelegate.refresh()
        }
    }
    
    private val scrollObserver = Observer<LiveDataEvent<Boolean>> { event ->
        val scroll = event.consume()
        if (scroll != null) {
            scrollToListTarget()
        }
    }

    private val updateEventObserver = Observer<LiveDataEvent<ReservationLiveDataEnum>> { event ->
        val reservationLiveDataEnum = event.consume()
        if (reservationLiveDataEnum != null) {
            when (reservationLiveDataEnum) {
                // Full update and pull-to-refresh share the same view handling.
                ReservationLiveDataEnum.ALL_UPDATE, ReservationLiveDataEnum.ALL_UPDATE_FOR_PULL_TO_REFRESH -> {
                    viewHolder.showUpdating()
                    viewHolder.showUpdateArea()
                }
                ReservationLiveDataEnum.SINGLE_UPDATE -> viewHolder.showUpdating()
                ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITH_RESET_VIEW, ReservationLiveDataEnum.UPDATE_FINISH_ERROR, ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITHOUT_RESET_VIEW -> {
                    // While hasPending() is true, finish events are dropped and the spinner and
                    // update state stay as they are.
                    if (!liveDataProvider.hasPending()) {
                        viewHolder.hideSpinner()
                        viewHolder.resetUpdateState()
                        viewHolder.showRefreshIndicator()
                        reservationPreferences.setAutoRefresh(false)
                        initializeReservationState()
                        // Both success variants count as success. Only UPDATE_FINISH_ERROR passes
                        // false.
                        onUpdateAllFinished(reservationLiveDataEnum != ReservationLiveDataEnum.UPDATE_FINISH_ERROR)
                    }
                }
                else -> Unit
            }
        }
    }

    private val updateDoneObserver = Observer<LiveDataEvent<Boolean>> { event ->
        val update = event.consume()
        if (update != null) {
            initializeReservationState()
            // Refreshes the last-updated time right away instead of waiting for the next tick.
            onOneSecondTick()
        }
    }

    private val autoRefreshObserver = Observer<LiveDataEvent<Boolean>> { event ->
        val update = event.consume()
        if (update != null) {
            reservationDelegate.autoRefresh()
        }
    }
}
