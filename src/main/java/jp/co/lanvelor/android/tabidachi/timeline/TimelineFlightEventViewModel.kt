/*
 * Holds the display data for one flight event on a timeline as an immutable data class. Any Java
 * serialization of it also serializes the nested ticket, remarks and status values. The only
 * derived values are its two day-change getters, which choose between the scheduled and estimated
 * indicators.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.RemarksInfoViewModel
import jp.co.lanvelor.android.tabidachi.reservations.Status

/**
 * The two defaulted flags come before required parameters, so a call that omits them must pass the
 * later arguments by name.
 */
data class TimelineFlightEventViewModel (
    val isDomestic: Boolean,
    val flightId: String,
    val departureDate: String,
    val departureTime: String,
    val arrivalTime: String,
    val estimatedDepartureDate: String?,
    val estimatedDepartureTime: String?,
    val estimatedArrivalTime: String?,
    val departureAirportIataCode: String,
    val departureAirportName: String,
    val departureSmallAirportName: String,
    val arrivalAirportIataCode: String,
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
    val shouldDisplayOutboundAccessNav: Boolean,
    val shouldDisplayInboundAccessNav: Boolean,
    val boardingPassViewModel: MobileTicketViewModel?,
    val unreadOfCancelledFlightFlag: Boolean,
    val shouldDisplayBoardingTimelineText: Boolean = false,
    val shouldBackToMyBooking: Boolean = false,
    private val dayChangeIndicator: Int?,
    private val estimatedDayChangeIndicator: Int?,
    val remarksInfoViewModel: RemarksInfoViewModel
): Serializable {
    /**
     * For DELAYED, scheduled 0 and estimated 1 gives 1; a null estimate gives null even when a
     * scheduled value exists. Any other status gives the scheduled value.
     */
    val targetDayChangeIndicator: Int? get() {
        return if (flightStatus == Status.DELAYED) estimatedDayChangeIndicator else dayChangeIndicator
    }

    /**
     * Ignores flight status, giving the scheduled indicator even for delayed flights.
     */
    val targetDayChangeIndicatorExcludeEstimated: Int? get() {
        return dayChangeIndicator
    }
}
