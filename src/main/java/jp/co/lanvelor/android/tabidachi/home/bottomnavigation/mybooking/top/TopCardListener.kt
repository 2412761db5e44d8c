package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import android.content.Context
import app.mybooking.segment.SegmentCardViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * Click callbacks for a booking card; only onCardClick receives a Context.
 */
interface TopCardListener {
    fun onCardClick(segment: ReservationSegment, context: Context)
    fun onDetailsClick(viewModel: SegmentCardViewModel)
    fun onRemoveClick(viewModel: SegmentCardViewModel)
    fun onCheckInClick(viewModel: SegmentCardViewModel)
}
