/*
 * Carries an optional payment deadline as a string, defaulting to null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsPaymentDetailsResponse (
    val paymentDeadline: String? = null
)
