/*
 * Callback for choosing a menu item on a reservation card; it receives the segment and the chosen
 * menu type.
 */
package app.melvavel

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationCardMenuTypeEnum
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

interface ReservationCardMenuListener {
    fun onCardMenuSelected(segment: ReservationSegment, cardMenuType: ReservationCardMenuTypeEnum)
}
