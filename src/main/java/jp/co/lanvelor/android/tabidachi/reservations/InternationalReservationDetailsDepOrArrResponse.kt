/*
 * Holds a date and a time as integers, each defaulting to zero.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsDepOrArrResponse(
    val date: Int = 0,
    val time: Int = 0
)
