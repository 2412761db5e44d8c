package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel

/**
 * The presenter of a domestic flight card (DomesticReservationSegmentPresenter); each step
 * receives that card's view model.
 */
interface DomesticSegmentActions {
    fun updateFlightStatus(viewModel: DomesticReservationSegmentViewModel)
    fun updateOperationCarrier(viewModel: DomesticReservationSegmentViewModel)
    fun updateDelay(viewModel: DomesticReservationSegmentViewModel)
    fun updateWifi(viewModel: DomesticReservationSegmentViewModel)
}
