/*
 * Callback that receives the reservation segment that was tapped.
 */
package app.melvavel

import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

fun interface SegmentClickListener {
    fun onSegmentClick(segment: ReservationSegment)
}
