/*
 * Holds a waitlisted upgrade's status code; only "TK" or "HK" counts as waiting for seat
 * allocation.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsUpgradeWaitlistedResponse(
        val statusCode: String? = null
) {
    fun isWaitingSeatAllocation(): Boolean {
        return statusCode == "TK" || statusCode == "HK"
    }
}
