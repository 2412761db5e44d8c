package app.mybooking.segment

import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * Binder of a domestic card's three buttons (ReservationButtonPresenter, reached through
 * DomesticTopReservationViewHolder.getBinder).
 */
interface ReservationButtonContract {
    fun onSegmentDetails(segment: ReservationSegment)
    fun onSegmentChanged(segment: ReservationSegment)
    fun onSegmentSelected(segment: ReservationSegment)
    fun bindViewModel(viewModel: SegmentCardViewModel)
}
