/*
 * Holds the display state of one domestic flight on the timeline: schedule and estimated times,
 * airports, gates, terminals, seat and status, plus flags that switch optional views on or off.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.reservations.Status

/**
 * Serializable lets the whole object be written as one value, but writing fails at runtime unless
 * Status and any non-null MobileTicketViewModel are serializable too.
 */
data class TimelineDomesticFlightEventViewModel(
    val flightId: String,
    val departureDate: String,
    val departureTime: String,
    val arrivalTime: String,
    val estimatedDepartureTime: String?,
    val estimatedArrivalTime: String?,
    val departureAirportName: String,
    val departureSmallAirportName: String,
    val arrivalAirportName: String,
    val arrivalSmallAirportName: String,
    val seat: String,
    val flightStatus: Status,
    val shouldDisplayEstimatedTime: Boolean,
    val securityGate: String,
    val departureGate: String,
    val departureTerminal: String,
    val arrivalTerminal: String,
    val securityLimitTime: String,
    val securityLimitDays: String?,
    val shouldDisplayOutboundAccessNav: Boolean,
    val shouldDisplayInboundAccessNav: Boolean,
    val shouldDisplayDeleteTextView: Boolean,
    val boardingPassViewModel: MobileTicketViewModel?,
    val unreadOfCancelledFlightFlag: Boolean
) : Serializable
