/*
 * Declares what a domestic reservation card responds to: a state refresh with no arguments,
 * updates of the action button, loading and transit areas from the card's view model, and a tap on
 * the card.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import app.melvavel.DomesticCardClickListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * The presenter of a domestic reservation card (ReservationListCardPresenter).
 */
interface DomesticSegmentListener {
    fun updateCardState()
    fun updateActionButton(viewModel: DomesticReservationSegmentViewModel)
    /**
     * The tap handler also receives the segment, the listener for the boarding timeline button and
     * whether the tap came from the top fragment.
     */
    fun onCardClicked(
        segment: ReservationSegment,
        viewModel: DomesticReservationSegmentViewModel,
        onDomesticBoardingTimelineButtonClickListener: DomesticCardClickListener,
        isFromTopFragment: Boolean
    )
    fun updateLoadingState(viewModel: DomesticReservationSegmentViewModel)
    fun updateTransitArea(viewModel: DomesticReservationSegmentViewModel)
}
