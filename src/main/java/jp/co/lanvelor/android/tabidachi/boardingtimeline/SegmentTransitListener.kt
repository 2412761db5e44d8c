/*
 * A callback with one method. Implementers receive the tapped segment, plus a next segment and a
 * transit type that may each be null.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitType
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * トランジットボタンがタップされた際に動作を制御するためのリスナー
 */
interface SegmentTransitListener {
    fun onTransit(segment: ReservationSegment, nextSegment: ReservationSegment?, transitType: TransitType?)
}
