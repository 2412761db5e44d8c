/*
 * Holds a flight id and departure date-time, both as plain strings.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

data class DisplayedSegmentsInfo(
    val flightId: String,
    val departureDateTime: String
)
