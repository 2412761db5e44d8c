/*
 * Nullable eligibility flag, exposed to Java as getIsEligible rather than isEligible.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class ReceiptResponse(
    @get:JvmName("getIsEligible")
    val isEligible: Boolean? = null
)
