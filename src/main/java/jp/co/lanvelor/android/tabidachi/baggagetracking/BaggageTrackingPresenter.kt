/*
 * Runs the baggage-tracking refresh. Each refresh logs an analytics event and saves the current
 * local time as the last search time. It then builds a new BaggageTrackingLoader and sends the
 * configured request. The loader gets one success callback and one failure callback, chosen by
 * whether the update button or a pull-to-refresh started the search. Each callback resets that
 * path's loading state on the view contract before it shows data or an error.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import analytics2.AnalyticsTracker
import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * 手荷物追跡ページのPresenter
 *
 * Viewの表示と取得した手荷物情報をViewにセットする処理を担当する。
 * API通信は[BaggageTrackingLoader]に委譲する。
 *
 * @param viewHolder View of MVP
 * @param baggageTrackingGlobalClasses passed global classes for communicate
 * @param requestConfiguration configuration of the search request
 */
class BaggageTrackingPresenter(
        private val viewHolder: BaggageTrackingViewContract,
        private val baggageTrackingGlobalClasses: BaggageTrackingGlobalClasses,
        private val requestConfiguration: BaggageTrackingSearchBaggageRequestConfiguration
) {
    private val clock: TimeSource = baggageTrackingGlobalClasses.timeSource
    private val analytics: AnalyticsTracker = baggageTrackingGlobalClasses.analytics
    private val context = baggageTrackingGlobalClasses.context
    /**
     * This store is handed to every loader that search builds, so the loader receives the same
     * store that refresh writes the time into.
     */
    private var lastUpdateStore = BaggageTrackingPreferenceStore(context)

    /**
     * A new loader is built on each call and nothing is cached, so each refresh has its own pair
     * of callbacks.
     */
    @VisibleForTesting
    fun search(
            successCallback: ((BaggageTrackingInfo) -> Unit),
            failureCallback: ((Throwable) -> Unit)
    ) = BaggageTrackingLoader(baggageTrackingGlobalClasses, successCallback, failureCallback, lastUpdateStore)

    @VisibleForTesting
    fun startSearch(isFromUpdateButton: Boolean): BaggageTrackingLoader {
        // The function references keep the two paths apart: true sends results to the
        // update-button handlers, and false sends them to the swipe-refresh handlers.
        val success = if (isFromUpdateButton) this::onSuccessSearchProcessForUpdateButton else this::onSuccessSearchProcessForSwipeRefresh
        val failure = if (isFromUpdateButton) this::onFailureSearchProcessForUpdateButton else this::onFailureSearchProcessForSwipeRefresh
        return search(success, failure)
    }

    fun refresh(isFromUpdateButton: Boolean) {
        analytics.trackEvent(R.string.analytics_baggage_tracking_update_button_tapped_or_pull_to_refresh)
        // The time is written before the request goes out, so it is saved even when the search
        // later fails.
        lastUpdateStore.updateLastSearchTime(clock.localNow().format(context.getString(R.string.yyyyMMddHHmmss)))
        startSearch(isFromUpdateButton).requestBaggageTracking(requestConfiguration)
    }

    @VisibleForTesting
    fun onFailureSearchProcessForSwipeRefresh(throwable: Throwable) {
        // In BaggageTrackingResultView, showLoading clears the swipe spinner and turns the update
        // button back on, which ends the pull-to-refresh state.
        viewHolder.showLoading()
        viewHolder.showMessage(ErrorMessageMapper.getErrorMessageResId(throwable))
    }

    @VisibleForTesting
    fun onFailureSearchProcessForUpdateButton(throwable: Throwable) {
        // hideLoading removes the overlay that the update-button path showed.
        viewHolder.hideLoading()
        viewHolder.showMessage(ErrorMessageMapper.getErrorMessageResId(throwable))
    }

    @VisibleForTesting
    fun onSuccessSearchProcessForSwipeRefresh(baggageTrackingInfo: BaggageTrackingInfo) {
        viewHolder.showLoading()
        viewHolder.showBaggageTrackingInfo(baggageTrackingInfo)
    }

    @VisibleForTesting
    fun onSuccessSearchProcessForUpdateButton(baggageTrackingInfo: BaggageTrackingInfo) {
        viewHolder.hideLoading()
        viewHolder.showBaggageTrackingInfo(baggageTrackingInfo)
    }
}
