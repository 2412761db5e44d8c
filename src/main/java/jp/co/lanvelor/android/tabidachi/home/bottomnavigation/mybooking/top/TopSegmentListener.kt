package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import app.mybooking.segment.SegmentCardViewModel

/**
 * Callbacks for segment rows; all except onCardAction take the segment itself.
 */
interface TopSegmentListener {
    fun onSegmentSelected(segment: ReservationSegment)
    fun onCardAction(viewModel: SegmentCardViewModel)
    fun onSegmentDetailsClick(segment: ReservationSegment)
    fun onSegmentRemove(segment: ReservationSegment)
}
