/*
 * Holds one stored boarding-pass record: flight key fields, last update time and two change flags.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass

data class MobileTicketInfo(
    val boardingDate: String,
    val flightId: String,
    val userName: String?,
    val seat: String?,
    var updateDateTime: String?,
    var isBoardingTimeUpdated: Boolean,
    var isBoardingGateUpdated: Boolean
)
