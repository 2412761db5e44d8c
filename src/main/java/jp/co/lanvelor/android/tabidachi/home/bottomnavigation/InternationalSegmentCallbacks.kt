/*
 * The international counterpart of DomesticSegmentCallbacks: ReservationSegmentAdapter.bindSegment
 * calls onInternationalUpdate on full binds or onInternationalBind on one-second ticks, then
 * bindInternationalCard with the row position instead of a next segment.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import app.melvavel.ReservationSegmentCardListeners
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * 国際空港用にthis.onBind()を分割した関数を保持
 */
interface InternationalSegmentCallbacks {

    fun onInternationalBind(viewModel: InternationalReservationSegmentViewModel)

    fun onInternationalUpdate(viewModel: InternationalReservationSegmentViewModel)

    fun bindInternationalCard(
        segment: ReservationSegment,
        viewModel: InternationalReservationSegmentViewModel,
        reservationSegmentCardListeners: ReservationSegmentCardListeners,
        adapterPosition: Int
    )
}
