/*
 * Lets the adapter drive a domestic card holder: ReservationSegmentAdapter.bindSegment calls
 * onDomesticUpdate on full binds or onDomesticBind on one-second ticks, then always
 * bindCardListeners, whose nextSegment is null for the last row.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import app.melvavel.ReservationSegmentCardListeners
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * 国内空港用にthis.onBind()を分割した関数を保持
 */
interface DomesticSegmentCallbacks {

    fun onDomesticBind(viewModel: DomesticReservationSegmentViewModel)

    fun onDomesticUpdate(viewModel: DomesticReservationSegmentViewModel)

    fun bindCardListeners(
        viewModel: DomesticReservationSegmentViewModel,
        cardListeners: ReservationSegmentCardListeners,
        segment: ReservationSegment,
        nextSegment: ReservationSegment?
    )
}
