/*
 * A segment key (flight id, date string) with a mutable bottom-sheet-shown flag.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class DisplayAutoExchangedSegmentIdentifier(
        val flightId: String,
        val departureDateTime: String,
        var shownBottomSheet: Boolean = false //表示済みか
)
