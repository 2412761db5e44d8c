/*
 * Drives the reservation area of the booking top screen from reservation-update events and the
 * stored segment list. The observers exposed through TopReservationArea each return early when
 * consume() yields nothing. Otherwise they route into updateDisplay, which picks the empty, member
 * or reservation layout and posts enabled and present flags back through liveDataController.
 * isLoading is the only mutable state. Start events set it, finish events clear it only when no
 * further events are pending, and updateDisplay reads it to hold back the enabled flag during a
 * load. loadReservations and onPullToRefresh start fetches by posting the events this class itself
 * observes.
 */
package app.mybooking.segment

import android.content.SharedPreferences
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Observer
import app.melvavel.ReservationPreferences
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.RefreshPolicy
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationBaseDelegate
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.MyBookingTopDependencies
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.ReservationAreaView
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopReservationArea
import jp.co.lanvelor.android.tabidachi.reservations.util.ReservationSegmentUtils
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class ReservationTopPresenter(private val viewHolder: ReservationAreaView,
                              private val globalClasses: MyBookingTopDependencies
) : TopReservationArea {

    /**
     * Queried with prefs in loadReservations to decide whether a fetch happens at all.
     */
    private val lastRetrievalChecker: RefreshPolicy = globalClasses.callAPIController
    private val prefs: SharedPreferences = globalClasses.sharedPreferences
    private val segmentStore: ReservationPreferences = globalClasses.reservationListRepository
    private val reservationDelegate: ReservationBaseDelegate = globalClasses.reservationBaseDelegate
    private val liveDataController = globalClasses.liveDataUpdater
    private val clock: TimeSource = globalClasses.timeSource

    /**
     * Set to true by the update-start events and cleared only by a finish event that arrives with
     * nothing pending.
     */
    private var isLoading: Boolean = false

    override val reloadObserver = Observer<LiveDataProvider.LiveDataEvent<Boolean>> { event ->
        event.consume() ?: return@Observer

        updateDisplay()
        showLastUpdatedTime()
    }

    /**
     * Like reloadObserver, but the last-update time is then decided by handleRefreshFinished
     * rather than shown unconditionally.
     */
    override val refreshObserver = Observer<LiveDataProvider.LiveDataEvent<Boolean>> { event ->
        event.consume() ?: return@Observer

        updateDisplay()
        handleRefreshFinished()
    }

    /**
     * Passing true makes updateDisplay call notifyAdapterChanged instead of
     * refreshReservationList.
     */
    override val resetObserver = Observer<LiveDataProvider.LiveDataEvent<Boolean>> { event ->
        event.consume() ?: return@Observer

        // わどリバーをリセットする
        updateDisplay(true)
    }

    override val loadingDoneObserver = Observer<LiveDataProvider.LiveDataEvent<Boolean>> { event ->
        event.consume() ?: return@Observer

        viewHolder.enableMemberReload()
    }

    override val loadingStartObserver = Observer<LiveDataProvider.LiveDataEvent<Boolean>> { event ->
        event.consume() ?: return@Observer

        viewHolder.refreshReservationList()
    }

    // フライト更新通知を受信した時の処理(statusイメージ)
    override val updateStatusObserver = Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.ReservationLiveDataEnum>> { event ->
        val rlde = event.consume() ?: return@Observer

        // The two full-update events differ only in the visibility passed to showMemberLoading,
        // GONE for pull-to-refresh and VISIBLE otherwise, and only when the store is empty. Finish
        // events are traced this way: SUCCESS_WITHOUT_RESET_VIEW gives updateDisplay(false) and
        // handleUpdateResult(true), while ERROR gives updateDisplay(true) and
        // handleUpdateResult(false).
        when(rlde){
            LiveDataProvider.ReservationLiveDataEnum.ALL_UPDATE_FOR_PULL_TO_REFRESH -> {
                setLoading(true)
                if (segmentStore.segments.isEmpty()) {
                    viewHolder.showMemberLoading(View.GONE)
                }
            }
            LiveDataProvider.ReservationLiveDataEnum.ALL_UPDATE -> {
                setLoading(true)
                if (segmentStore.segments.isEmpty()) {
                    viewHolder.showMemberLoading(View.VISIBLE)
                }
            }
            LiveDataProvider.ReservationLiveDataEnum.SINGLE_UPDATE -> {
                setLoading(true)
            }
            LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITH_RESET_VIEW,
            LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITHOUT_RESET_VIEW,
            LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_ERROR -> {
                // While further events are queued, a finish is ignored, so loading stays on until
                // the last one finishes.
                if(!liveDataController.hasPending()){
                    setLoading(false)
                    viewHolder.enableMemberReload()
                    updateDisplay(rlde != LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITHOUT_RESET_VIEW)
                    handleUpdateResult(rlde != LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_ERROR)
                }
            }
            else -> {
                // 何もしない
            }
        }
    }

    override fun showLastUpdatedTime() {
        val lastUpdatedTime = reservationDelegate.retrieveUpdatedTime()
        lastUpdatedTime?.let {
            viewHolder.showLastUpdateTime(lastUpdatedTime.lastUpdatedTime)
        } ?: kotlin.run {
            viewHolder.hideLastUpdateTime()
        }
    }

    override fun onPullToRefresh() {
        // Read before the event is posted, so the review-dialog flag depends on whether the store
        // was empty at the moment of the pull.
        val hasSegmentBeforeUpdate = segmentStore.segments.isNotEmpty()

        // リフレッシュ要求イベント発行
        liveDataController.postReservationEvent(LiveDataProvider.ReservationLiveDataEnum.ALL_UPDATE_FOR_PULL_TO_REFRESH)

        if (!hasSegmentBeforeUpdate) {
            segmentStore.setShouldShowReviewDialog(true)
        }
    }
    
    override fun updateItemCount(itemCount:Int?) {
        // Null, zero, one and negative counts all hide the indicator; for example, 3 shows it with
        // 3 pages.
        when(itemCount){
            null -> {
                viewHolder.hidePageIndicatorArea()
            }
            in Int.MIN_VALUE..1 -> {
                viewHolder.hidePageIndicatorArea()
            }
            else -> {
                viewHolder.showPageIndicator(itemCount)
            }
        }
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun loadReservations() {
        globalClasses.analytics.trackEvent(R.string.analytics_home_load_reservation)
        // When no refresh is needed, only the second analytics event is sent; nothing is fetched
        // and the loading state is untouched.
        if(lastRetrievalChecker.needsRefresh(prefs)){
            segmentStore.setShouldShowReviewDialog(true)
            // The ALL_UPDATE event is posted before retrieveReservations is called.
            liveDataController.postReservationEvent(LiveDataProvider.ReservationLiveDataEnum.ALL_UPDATE)
            reservationDelegate.retrieveReservations()
        } else {
            globalClasses.analytics.trackEvent(R.string.analytics_home_load_reservation30)
        }
    }

    override fun updateDisplay(resetsReservationDisplay: Boolean) {
        val segments = segmentStore.segments
        // True if any segment is not yet past at the current UTC time; always false for an empty
        // list.
        val hasPending = segments.any {
            ReservationSegmentUtils.isNotPastFlight(it, clock.utcNow())
        }

        // Non-member mode has three outcomes. With no segments, everything is hidden and both
        // flags go false. With only past segments, the member areas are hidden but present stays
        // true. With an upcoming flight, the code falls through to the shared list update below.
        if (segmentStore.isNonMemberMode) {
            // 未ログイン・非会員表示
            if (segments.isEmpty()) {
                viewHolder.hideAllAreas()
                liveDataController.postEnabled(false)
                liveDataController.postPresentReservation(false)
                return
            } else if (!hasPending) {
                viewHolder.hideAllAreasForMember()
                if (!isLoading()) liveDataController.postEnabled(true)
                liveDataController.postPresentReservation(true)
                return
            } else {
                viewHolder.showReservationAreaWithMargins()
            }
        } else {
            // 通常・ログイン済み表示
            if (segments.isEmpty() || !hasPending) {
                viewHolder.showMemberArea()
                if (!isLoading()) liveDataController.postEnabled(true)
                liveDataController.postPresentReservation(false)
                return
            }
            viewHolder.showReservationArea()
        }

        if (resetsReservationDisplay) {
            viewHolder.notifyAdapterChanged()
        } else {
            viewHolder.refreshReservationList()
        }
        // While loading, enabled is simply not posted, so it stays at whatever value it had
        // before.
        if (!isLoading()) liveDataController.postEnabled(true)
        liveDataController.postPresentReservation(true)
    }

    @VisibleForTesting(otherwise = 2)
    fun handleUpdateResult(isUpdateAllReservationsSuccess: Boolean) {
        // On success, the last-update time is hidden if an upcoming flight exists; otherwise the
        // current local time is shown. In both cases the current UTC time in millis is stored
        // under "lastRetrieval".
        if (isUpdateAllReservationsSuccess) {
            val segments = segmentStore.segments
            val hasPending = segments.any {ReservationSegmentUtils.isNotPastFlight(it, clock.utcNow())}

            if (segments.isNotEmpty() && hasPending) {
                viewHolder.hideLastUpdateTime()
            } else {
                val updateDateString = globalClasses.timeSource.localNow().toString()
                viewHolder.showLastUpdateTime(updateDateString)
            }
            prefs.edit().putLong("lastRetrieval", globalClasses.timeSource.utcNow().millis).apply()
        } else {
            // フライト取得失敗時に、Errorviewを出す
            viewHolder.hideLastUpdateTime()
        }
    }

    @VisibleForTesting(otherwise = 2)
    fun handleRefreshFinished() {
        // Unlike handleUpdateResult, this shows the time stored in reservationDelegate rather than
        // the current time, and writes nothing to prefs.
        val segments = segmentStore.segments
        val hasPending = segments.any {ReservationSegmentUtils.isNotPastFlight(it, clock.utcNow())}
        if (segments.isNotEmpty() && hasPending) {
            viewHolder.hideLastUpdateTime()
        } else {
            showLastUpdatedTime()
        }
    }

    fun setLoading(value: Boolean) {
        isLoading = value
    }
}
