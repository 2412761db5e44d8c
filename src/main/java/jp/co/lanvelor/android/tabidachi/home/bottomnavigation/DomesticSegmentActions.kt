package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel

/**
 * Actions on a domestic segment card; each one receives that card's view model.
 */
interface DomesticSegmentActions {

    fun onMostImportantAction(viewModel: DomesticReservationSegmentViewModel)

    fun onCardMenu(viewModel: DomesticReservationSegmentViewModel)

    fun onAirportAccess(viewModel: DomesticReservationSegmentViewModel)

    fun onCardDelete(viewModel: DomesticReservationSegmentViewModel)
}
