/*
 * Shows a baggage-tracking result on screen and turns the two refresh gestures into presenter
 * calls. showResult has to run first, because it sets the list's layout manager, draws the info
 * and installs the swipe and button listeners. Pull-to-refresh turns on the spinner and disables
 * the button, while the update button shows an overlay instead. The presenter's callbacks then
 * undo the matching state through showLoading or hideLoading. Errors go to the
 * LauncherFragmentCallback.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BaggageTrackingResultFragmentBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver.resolveColor

class BaggageTrackingResultView (
        private val launcherFragment: LauncherFragmentCallback,
        binding: BaggageTrackingResultFragmentBinding,
        baggageTrackingGlobalClasses: BaggageTrackingGlobalClasses,
        requestConfiguration: BaggageTrackingSearchBaggageRequestConfiguration
): BaggageTrackingViewContract {
    private val context = binding.root.context
    private var swipeRefreshLayout = binding.baggageTrackingResultFragmentSwipeRefreshLayout
    private val bagTagNumberText = binding.baggageTrackingResultFragmentBagTagNumberTextView
    private val lastUpdateText = binding.baggageTrackingResultFragmentLastUpdateTimeText
    private val updateButton = binding.baggageTrackingResultFragmentUpdateButton
    private val resultListView = binding.baggageTrackingResultFragmentListView
    private val loadingOverlay = binding.baggageTrackingResultLoadingSpinnerView.root
    /**
     * The presenter is created after every binding field and is given this view as its contract.
     */
    private var presenter: BaggageTrackingPresenter =
            BaggageTrackingPresenter(this, baggageTrackingGlobalClasses, requestConfiguration)

    override fun showMessage(messageId: Int) {
        launcherFragment.showMessage(messageId)
    }

    /**
     * Ends the pull-to-refresh state by clearing the spinner and turning back on the button that
     * onSwipeRefresh disabled.
     */
    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = false
        updateButton.isEnabled = true
    }

    override fun showBaggageTrackingInfo(baggageTrackingInfo: BaggageTrackingInfo) {
        lastUpdateText.text = baggageTrackingInfo.lastUpdateTime
        bagTagNumberText.text = baggageTrackingInfo.bagTagNumber
        // A new adapter is set on every call instead of updating the old one.
        resultListView.adapter = createRouteAdapter(baggageTrackingInfo)
    }

    /**
     * Hides only the overlay that onUpdateButtonClick showed and leaves the swipe spinner as it
     * is.
     */
    override fun hideLoading() {
        loadingOverlay.visibility = View.GONE
    }

    @VisibleForTesting
    fun createRouteAdapter(baggageTrackingInfo: BaggageTrackingInfo) =
            BaggageTrackingRouteAdapter(context, baggageTrackingInfo.routeList)

    /**
     * Shows the first result and wires up both refresh triggers, so calling it twice adds the
     * listeners again.
     */
    fun showResult(baggageTrackingInfo: BaggageTrackingInfo) {
        resultListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        showBaggageTrackingInfo(baggageTrackingInfo)
        initSwipeRefresh()
        updateButton.setOnClickListener(::onUpdateButtonClick)
        BaggageTrackingViewHelper.setUpBagTagNumberText(bagTagNumberText)
    }

    private fun onUpdateButtonClick(view: View) {
        loadingOverlay.visibility = View.VISIBLE
        presenter.refresh(true)
    }

    @VisibleForTesting
    fun initSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeColors(resolveColor(R.color.accent_alpha_pull_to_refresh_top, context))
        with(swipeRefreshLayout) {
            setOnRefreshListener(::onSwipeRefresh)
        }
    }

    /**
     * Disabling the button means it can't be clicked to start an update-button search while this
     * refresh is running.
     */
    private fun onSwipeRefresh() {
        swipeRefreshLayout.isRefreshing = true
        updateButton.isEnabled = false
        presenter.refresh(false)
    }

    interface LauncherFragmentCallback {
        fun showMessage(messageId: Int)
    }
}
