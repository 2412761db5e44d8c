/*
 * Drives the baggage tracking search screen by reacting to form events and restoring or discarding
 * a cached previous search. It validates input and hands a request to BaggageTrackingLoader, whose
 * results come back through the two callbacks. The presenter reads, saves and clears the cached
 * search in BaggageTrackingPreferenceStore, and the loader shares the same store. The loading flag
 * is raised before a request is built and lowered when no request configuration results, and in
 * both callbacks. requestConfiguration is assigned before the loader is called, so the success
 * callback can pass it on to the view.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.R

class BaggageTrackingSearchPresenter(
    private val viewHolder: BaggageTrackingView,
    private val inputValidationChecker: BaggageTrackingInputValidator,
    baggageTrackingGlobalClasses: BaggageTrackingGlobalClasses,
    private var searchConfiguration: BaggageTrackingSearchForm
) : BaggageTrackingFormListener {

    private val loadingState =
        baggageTrackingGlobalClasses.liveDataUpdater
    private val analyticsTracker =
        baggageTrackingGlobalClasses.analytics
    /**
     * Also passed into the loader below, so the presenter and the loader work on the same stored
     * search.
     */
    private var searchProcess =
        BaggageTrackingPreferenceStore(baggageTrackingGlobalClasses.context)
    /**
     * The loader reports back through these method references rather than by returning a value.
     */
    private var searchUseCase =
        BaggageTrackingLoader(
            baggageTrackingGlobalClasses,
            ::onSuccessSearchProcess,
            ::onFailureSearchProcess,
            searchProcess
        )
    /**
     * Assigned in onBackClicked just before a request starts; onSuccessSearchProcess reads it, so
     * a success arriving before the first assignment would throw.
     */
    lateinit var requestConfiguration: BaggageTrackingSearchBaggageRequestConfiguration

    override fun onSearchClicked() {
        // The previous search is loaded into the form first, so the checks below test the cached
        // values.
        searchConfiguration.applyCachedConfiguration(
            searchProcess.getPreviousSearchConfiguration()
        )
        // A stored search that is still fresh is restored into the form; only a stale one
        // is cleared.
        if (searchConfiguration.hasSearchTime()) {
            if (!searchConfiguration.isCacheFresh()) {
                // The stored search is outdated, so it is discarded and the form is reset.
                searchProcess.clearPreviousSearchConfiguration()
                // Returning here keeps the search form hidden after the error is shown.
                viewHolder.showError()
                return
            }
        }
        // Reached when the form has no search time or a fresh one.
        viewHolder.showSearchForm()
    }

    override fun onBackClicked() {
        // Nothing happens, not even analytics, unless every input passes validation.
        if (inputValidationChecker.validateAll()) {
            analyticsTracker.trackEvent(R.string.analytics_baggage_tracking_search_button_tapped)
            loadingState.postUpdating(true)
            // The airline selection is shown before the request is built, even when no request
            // follows.
            viewHolder.showAirlineSelection()
            // Only a complete form is cached, so an incomplete one leaves any earlier stored
            // search untouched.
            if (searchConfiguration.isComplete()) {
                val cachedConfiguration: CachedBaggageTrackingSearchConfiguration =
                    searchConfiguration.createCachedConfiguration()
                searchProcess.savePreviousSearchConfiguration(cachedConfiguration)
            }
            // With no request configuration, no request is sent, the loading state is cleared and
            // the earlier value is left in place.
            requestConfiguration = searchConfiguration.createRequestConfiguration() ?: run {
                loadingState.postUpdating(false)
                return
            }
            // The result arrives later through onSuccessSearchProcess or onFailureSearchProcess.
            searchUseCase.requestBaggageTracking(requestConfiguration)
        }
    }

    @VisibleForTesting
    fun onFailureSearchProcess(throwable: Throwable) {
        loadingState.postUpdating(false)
        // The mapper picks a string resource for the throwable, and the view shows it as a
        // message.
        val messageResId = ErrorMessageMapper.getErrorMessageResId(throwable)
        viewHolder.showMessage(messageResId)
    }

    @VisibleForTesting
    fun onSuccessSearchProcess(baggageTrackingInfo: BaggageTrackingInfo) {
        // The loading flag is cleared first, and the result is then shown together with the
        // configuration that produced the request.
        loadingState.postUpdating(false)
        viewHolder.showBaggageTrackingResult(baggageTrackingInfo, requestConfiguration)
    }
}
