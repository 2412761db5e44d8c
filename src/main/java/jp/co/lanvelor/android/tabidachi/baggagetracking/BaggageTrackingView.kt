package jp.co.lanvelor.android.tabidachi.baggagetracking

/**
 * What BaggageTrackingSearchPresenter asks of the search screen (BaggageTrackingSearchViewImpl).
 */
interface BaggageTrackingView {
    fun showError()

    fun showSearchForm()

    fun showAirlineSelection()

    fun showMessage(messageId: Int)

    fun showBaggageTrackingResult(
        baggageTrackingInfo: BaggageTrackingInfo,
        requestConfiguration: BaggageTrackingSearchBaggageRequestConfiguration
    )
}

/**
 * The search screen's user actions, as the view sends them to its presenter.
 */
interface BaggageTrackingFormListener {
    fun onSearchClicked()

    fun onBackClicked()
}
