/*
 * Presenter operations the card row delegates to: opening a segment, and binding the reservation,
 * card menu and update area state from a view model.
 */
package app.melvavel

import android.content.Context
import app.mybooking.segment.SegmentCardViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

interface SegmentViewActions {
    fun openSegment(segment: ReservationSegment, context: Context)
    fun bindReservationState(viewModel: SegmentCardViewModel)
    fun bindCardMenuState(viewModel: SegmentCardViewModel)
    fun bindUpdateArea(viewModel: SegmentCardViewModel)
}
