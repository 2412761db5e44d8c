package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel

/**
 * Maps an international segment's view model onto its card (ReservationSegmentPresenter).
 */
interface InternationalSegmentActions {
    fun applyFlightState(viewModel: InternationalReservationSegmentViewModel)
    fun applyFlightStatus(viewModel: InternationalReservationSegmentViewModel)
    fun applyDayChange(viewModel: InternationalReservationSegmentViewModel)
}
