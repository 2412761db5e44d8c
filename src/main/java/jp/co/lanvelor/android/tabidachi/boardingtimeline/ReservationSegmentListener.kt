/*
 * Callback contract that reports a selected reservation segment to a listener.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

interface ReservationSegmentListener {
  fun onSegmentSelected(segment: ReservationSegment)
}
