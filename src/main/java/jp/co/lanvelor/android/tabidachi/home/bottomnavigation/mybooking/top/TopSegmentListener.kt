package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import app.mybooking.segment.SegmentCardViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * Presenter of a card's button row (SegmentActionPresenter): binds the buttons from the view
 * model and records the taps; all except bindViewModel take the segment itself.
 */
interface TopSegmentListener {
    fun bindViewModel(viewModel: SegmentCardViewModel)
    fun trackCheckinClick(segment: ReservationSegment)
    fun trackSeatClick(segment: ReservationSegment)
    fun trackBoardingPassClick(segment: ReservationSegment)
}
