/*
 * Carries an optional receipt, which is null when none is given.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class OrderEligibilitiesResponse(
    val receipt: ReceiptResponse? = null
)
