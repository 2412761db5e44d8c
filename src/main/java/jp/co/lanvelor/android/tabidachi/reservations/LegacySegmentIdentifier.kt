/*
 * Identifies a segment by record locator, ticket number, flight and departure.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class LegacySegmentIdentifier(
        val pnrRecordLocator: String,
        val ticketNumber: String,
        val flightId: String,
        val departureDateTime: String
)
