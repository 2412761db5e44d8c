package app.melvavel

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * A listener for receiving click events for the connection component, between domestic reservation segment cards
 */
interface DomesticConnectionClickListener {
    /**
     * Triggered when the connection component is clicked
     *
     * @param viewModel The domestic card view model
     * @param segment the [ReservationSegment] instance used to create the previous card
     * @param nextSegment the [ReservationSegment] instance used to create the next card
     */
    fun onDomesticConnectionClick(viewModel: DomesticReservationSegmentViewModel,
                                  segment: ReservationSegment,
                                  nextSegment: ReservationSegment)
}
