/*
 * Pairs a transit-area display type with a Boolean flag, and the class is marked Serializable.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import java.io.Serializable

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.InternationalTransitAreaDisplayType

data class InternationalTransitAreaDisplayStatus(
    val internationalTransitAreaDisplayType: InternationalTransitAreaDisplayType,
    val anaOperatedFlights: Boolean
): Serializable
