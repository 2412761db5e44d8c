/*
 * Wraps one required error code string, which has no default.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsErrorResponse(
    val errorCode: String
)
