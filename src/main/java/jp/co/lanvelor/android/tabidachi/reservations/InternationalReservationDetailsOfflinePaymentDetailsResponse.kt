/*
 * Carries an optional offline payment deadline as a string, defaulting to null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsOfflinePaymentDetailsResponse (
    val deadline: String? = null
)
