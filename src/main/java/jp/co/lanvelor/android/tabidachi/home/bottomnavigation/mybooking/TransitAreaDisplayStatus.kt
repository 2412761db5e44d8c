/*
 * Groups the display choices for a transit area into one serializable value with data-class
 * equality. The airport, transit type and security limit time can be null, while the display type
 * and both flags are always set.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import java.io.Serializable

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAirport
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAreaDisplayType
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitType

data class TransitAreaDisplayStatus(
        val transitAreaDisplayType: TransitAreaDisplayType,
        val transitAirport: TransitAirport?,
        val shouldDisplayDelayAttention: Boolean,
        val transitAnotherPnr: Boolean,
        val transitType: TransitType?,
        val securityLimitTime: String?
) : Serializable
