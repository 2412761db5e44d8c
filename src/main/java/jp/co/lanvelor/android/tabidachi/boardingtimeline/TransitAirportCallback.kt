/*
 * Receives the chosen TransitAirport, or null when none is given.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAirport

interface TransitAirportCallback {
    fun onTransitAirportSelected(transitAirport: TransitAirport?)
}
