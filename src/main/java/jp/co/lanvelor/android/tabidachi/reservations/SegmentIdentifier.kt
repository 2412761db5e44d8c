/*
 * Identifies one segment by PNR, ticket numbers, flight ID and a yyyyMMdd departure date string.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class SegmentIdentifier(val pnrRecordLocator: String, val ticketNumber: List<String>?, val flightId: String, val departureDateTime: String)
