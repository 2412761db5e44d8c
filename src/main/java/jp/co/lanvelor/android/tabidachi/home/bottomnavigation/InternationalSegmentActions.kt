package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel

/**
 * International counterpart of DomesticSegmentActions, with no most important action entry.
 */
interface InternationalSegmentActions {
    fun onInternationalCardMenu(viewModel: InternationalReservationSegmentViewModel)

    fun onInternationalAirportAccess(viewModel: InternationalReservationSegmentViewModel)

    fun onInternationalCardDelete(viewModel: InternationalReservationSegmentViewModel)
}
