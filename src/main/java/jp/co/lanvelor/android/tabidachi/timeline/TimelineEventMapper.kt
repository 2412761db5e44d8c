/*
 * Turns timeline segments and events into view models for the timeline screen, formatting local
 * times, airport names, gates, seats and display flags. createFlightEventViewModel is the main
 * path: it splits airport names, picks planned or other times through helpers, shifts each time by
 * its segment offset with toZonedDateTime, then formats estimated times and any date change. Only
 * when isDetail is true does it also compute access-navigation flags, the unread-cancellation flag
 * and the matching boarding pass from findMobileTicket. The injected Context is the only shared
 * state and is used just to read string resources.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context

import androidx.annotation.VisibleForTesting

import airport.isSupportedAirportCode

import app.booking.ReservationSegmentUtils2

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.boardingpass.isSameDepartureDate
import jp.co.lanvelor.android.tabidachi.boardingpass.isSameFlightIdForDomestic
import jp.co.lanvelor.android.tabidachi.boardingpass.isSameNameForDomestic
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.calendar.isDateEqualTo
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.getSuffix
import jp.co.lanvelor.android.tabidachi.util.stripSuffix
import jp.co.lanvelor.android.tabidachi.util.SeatLabelFormatter

import org.joda.time.DateTime
import org.joda.time.DateTimeComparator

import kotlin.comparisons.compareValues

/**
 * タイムライン表示用ViewModelへの変換ロジック
 */
open class TimelineEventMapper(
    private val context: Context
) {

    /**
     * Orders tickets newest registration first, because b is compared to a; compareValues puts
     * null before non-null, so with the arguments swapped a null registration time sorts last.
     */
    class RegistrationDateTimeComparator<T> : Comparator<MobileTicketViewModel> {
        override fun compare(a: MobileTicketViewModel, b: MobileTicketViewModel): Int =
            compareValues(b.registrationDateTime, a.registrationDateTime)
    }

    /**
     * Outbound checks use the departure airport and inbound checks use the arrival airport; the
     * code must be supported for check-in navigation to show.
     */
    private fun isValidIataCode(segment: TimelineSegment, isOutBound: Boolean): Boolean {
        val airport = if (isOutBound) {
            segment.departureIATACode
        } else {
            segment.arrivalIATACode
        }
        return isSupportedAirportCode(airport)
    }

    /**
     * Returns null when there is no estimate. Domestic times from 00:00 up to but not including
     * 06:00 local get 24 added to the hour, so 01:05 becomes "25:05" and 06:00 uses the normal
     * format.
     */
    private fun formatEstimatedTime(
        estimatedDateTime: DateTime?,
        offset: Float,
        isDomestic: Boolean
    ): String? {
        return estimatedDateTime?.let {
            val offsetTime = toZonedDateTime(estimatedDateTime, offset)
            if (isDomestic) {
                // Midnight of the same local day in the offset's zone, so the window is measured
                // in local time rather than UTC.
                val startDate = DateTime(
                    offsetTime.year,
                    offsetTime.monthOfYear,
                    offsetTime.dayOfMonth,
                    0,
                    0,
                    0,
                    offsetTime.zone,
                )
                // Upper bound of the late-night window; isBefore makes 06:00 itself fall outside
                // it.
                val targetDate = DateTime(
                    offsetTime.year,
                    offsetTime.monthOfYear,
                    offsetTime.dayOfMonth,
                    6,
                    0,
                    0,
                    offsetTime.zone,
                )
                // Midnight needs its own isEqual test because isAfter(startDate) is false at
                // exactly 00:00, which shows as "24:00".
                if ((offsetTime.isAfter(startDate) && offsetTime.isBefore(targetDate)) ||
                    offsetTime.isEqual(startDate)
                ) {
                    "${offsetTime.hourOfDay + 24}:${offsetTime.minuteOfHour.toString().padStart(2, '0')}"
                } else {
                    offsetTime.format(context.getString(R.string.time_format))
                }
            } else {
                offsetTime.format(context.getString(R.string.time_format))
            }
        }
    }

    /**
     * Returns the newest cached ticket for the same passenger, flight and local departure date, or
     * null if the cache is null or nothing matches.
     */
    fun findMobileTicket(
        segment: TimelineSegment,
        cachedMobileTicketViewModels: List<MobileTicketViewModel>?
    ): MobileTicketViewModel? {
        // Domestic segments only match non-international tickets and international segments only
        // match international ones, so the field choices below line up.
        val filteredCachedMobileTicketViewModels = cachedMobileTicketViewModels?.filter {
            if (segment.domesticSegmentFlag) {
                !it.isInternational
            } else {
                it.isInternational
            }
        }

        return filteredCachedMobileTicketViewModels?.let {
            it.filter { viewModel ->
                val viewModelUserName = if (segment.domesticSegmentFlag) {
                    viewModel.userName
                } else {
                    viewModel.internationalPassengerName
                }
                val viewModelFlightId = if (segment.domesticSegmentFlag) {
                    viewModel.flightId
                } else {
                    viewModel.internationalFlightId
                }
                val viewModelDepartureDate = if (segment.domesticSegmentFlag) {
                    viewModel.departureDate
                } else {
                    viewModel.internationalDepartureDate
                }
                // The departure is shifted to local time first so the date check compares local
                // calendar days, not UTC days.
                val segmentDepartureDateTime = toZonedDateTime(segment.departureUtcDateTime, segment.departureDateTimeOffset)
                isSameUser(segment, viewModelUserName) && isSameFlight(segment, viewModelFlightId) && isSameDepartureDate(
                    viewModelDepartureDate,
                    segmentDepartureDateTime,
                    context,
                )
            }
                .sortedWith(RegistrationDateTimeComparator<MobileTicketViewModel>()).firstOrNull()
        }
    }

    /**
     * Always null for domestic flights. For international ones it returns the full estimated date
     * only when its calendar date differs from the departure's. For example, a departure on the
     * 10th with an estimate of 00:40 on the 11th returns the formatted 11th.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getDateChangeText(
        departureDateTime: DateTime,
        estimatedDateTime: DateTime?,
        offset: Float,
        isDomestic: Boolean
    ): String? {
        if (isDomestic) return null
        return estimatedDateTime?.let {
            val offsetTime =
                toZonedDateTime(estimatedDateTime, offset)
            // Compares date fields only, so a time difference on the same day gives 0 and no text.
            val comparator = DateTimeComparator.getDateOnlyInstance()
            if (comparator.compare(departureDateTime, offsetTime) != 0) {
                DateFormatUtil.formatFullDate(offsetTime)
            } else {
                null
            }
        }
    }

    /**
     * Builds one flight card. List callers can pass only the event; the list, cache and boarding
     * segment matter only for the detail-only fields or the boarding text flag.
     */
    fun createFlightEventViewModel(
        timelineEvent: FlightEvent,
        isDetail: Boolean = false,
        timelineEventList: List<TimelineEvent>? = null,
        cachedMobileTicketViewModels: List<MobileTicketViewModel>? = null,
        boardingTimelineSegment: BoardingTimelineSegment? = null
    ): TimelineFlightEventViewModel {
        val segment = timelineEvent.segment

        // For domestic segments, index 0 of the split is the airport name and index 1 the
        // terminal; !! throws if either is null. International segments keep the whole name and no
        // terminal.
        val departureAirportNames = ReservationSegmentUtils2.splitAirportName(segment.departureAirportName)
        val departureAirportName = if (segment.domesticSegmentFlag) {
            departureAirportNames[0]!!
        } else {
            segment.departureAirportName!!
        }
        val departureTerminal = if (segment.domesticSegmentFlag) {
            departureAirportNames[1]!!
        } else {
            ""
        }

        val arrivalAirportNames = ReservationSegmentUtils2.splitAirportName(segment.arrivalAirportName)
        val arrivalAirportName = if (segment.domesticSegmentFlag) {
            arrivalAirportNames[0]!!
        } else {
            segment.arrivalAirportName!!
        }
        val arrivalTerminal = if (segment.domesticSegmentFlag) {
            arrivalAirportNames[1]!!
        } else {
            ""
        }

        // The security deadline belongs to the departure airport, so it uses the departure offset.
        val securityLimitDateTime = toZonedDateTime(segment.securityLimitUtcDateTime, segment.departureDateTimeOffset)

        // This one choice drives the departure time, the arrival time and the day-change indicator
        // below, so all three come from the same time set.
        val isInternationalWithPlannedTimes = isInternationalWithPlannedTimes(segment)

        val plannedOrUtcDepartureDateTime = getPlannedOrUtcDepartureDateTime(
            segment,
            isInternationalWithPlannedTimes,
        )

        val plannedOrUtcArrivalDateTime = getPlannedOrUtcArrivalDateTime(
            segment,
            isInternationalWithPlannedTimes,
        )

        // Departure and arrival use their own offsets because the two airports can be in different
        // zones.
        val departureDateTime =
            toZonedDateTime(plannedOrUtcDepartureDateTime, segment.departureDateTimeOffset)

        val arrivalDateTime =
            toZonedDateTime(plannedOrUtcArrivalDateTime, segment.arrivalDateTimeOffset)

        val dayChangeIndicator =
            if (isInternationalWithPlannedTimes) segment.plannedDayChangeIndicator else segment.dayChangeIndicator

        // Detail screens read a separate date format resource from the list.
        val dateFormatResId = if (isDetail) R.string.yyyyMdE_for_flight_info else R.string.yyyyMd

        val estimatedDepartureTimeText = formatEstimatedTime(
            segment.estimatedDepartureDateTime,
            segment.departureDateTimeOffset,
            segment.domesticSegmentFlag,
        )

        val estimatedArrivalTimeText = formatEstimatedTime(
            segment.estimatedArrivalDateTime,
            segment.arrivalDateTimeOffset,
            segment.domesticSegmentFlag,
        )

        // Takes the already local departureDateTime, while the estimate is shifted inside
        // getDateChangeText, so both sides are local before the date comparison.
        val dateChangeText = getDateChangeText(
            departureDateTime,
            segment.estimatedDepartureDateTime,
            segment.departureDateTimeOffset,
            segment.domesticSegmentFlag,
        )

        // The remarks model gets the converted local times and the same day-change indicator shown
        // on the card.
        val remarksViewModel = TimelineSegmentRemarksViewModel(
            depTime = departureDateTime,
            arrTime = arrivalDateTime,
            dayChangeIndicator = dayChangeIndicator,
            timeFormat = context.getString(R.string.time_format),
            segment = segment
        )

        // International flight ids lose their spaces here, as in isSameFlight. Missing seat, gate
        // and terminals fall back to resource strings, and detail-only fields are false or null in
        // list mode.
        return TimelineFlightEventViewModel(
            isDomestic = segment.domesticSegmentFlag,
            flightId = if (segment.domesticSegmentFlag) segment.flightId else segment.flightId.replace(" ", ""),
            departureDate = departureDateTime.format(context.getString(dateFormatResId)),
            departureTime = departureDateTime.format(context.getString(R.string.time_format)),
            arrivalTime = arrivalDateTime.format(context.getString(R.string.time_format)),
            estimatedDepartureDate = dateChangeText, // 出発日と変更後の日付が違う時だけ表示する
            estimatedDepartureTime = estimatedDepartureTimeText,
            estimatedArrivalTime = estimatedArrivalTimeText,
            departureAirportIataCode = if (segment.domesticSegmentFlag) "" else segment.departureIATACode,
            departureAirportName = departureAirportName,
            departureSmallAirportName = departureTerminal,
            arrivalAirportIataCode = if (segment.domesticSegmentFlag) "" else segment.arrivalIATACode,
            arrivalAirportName = arrivalAirportName,
            arrivalSmallAirportName = arrivalTerminal,
            seat = segment.seat ?: context.getString(R.string.seat_unassigned),
            flightStatus = segment.flightStatus,
            shouldDisplayEstimatedTime = hasEstimatedTimes(
                estimatedDepartureTimeText,
                estimatedArrivalTimeText,
            ),
            securityGate = segment.securityGate ?: context.getString(R.string.half_width_hyphen),
            departureGate = SeatLabelFormatter.formatSeatLabel(segment.departureGate),
            departureTerminal = segment.departureTerminal ?: context.getString(R.string.half_width_hyphen),
            arrivalTerminal = segment.arrivalTerminal ?: context.getString(R.string.half_width_hyphen),
            securityLimitTime = securityLimitDateTime.format(context.getString(R.string.time_format)),
            shouldDisplayOutboundAccessNav = if (isDetail) isFirstFlightEvent(timelineEvent, timelineEventList) else false,
            shouldDisplayInboundAccessNav = if (isDetail) isLastFlightEvent(timelineEvent, timelineEventList) else false,
            boardingPassViewModel = if (isDetail) findMobileTicket(segment, cachedMobileTicketViewModels) else null,
            unreadOfCancelledFlightFlag = if (isDetail) hasUnreadCancellation(segment) else false,
            shouldDisplayBoardingTimelineText = isBoardingPassEligible(
                timelineEvent,
                boardingTimelineSegment,
            ),
            shouldBackToMyBooking = isCancelledFlight(timelineEvent),
            dayChangeIndicator = dayChangeIndicator,
            estimatedDayChangeIndicator = segment.estimatedDayChangeIndicator,
            remarksInfoViewModel = remarksViewModel.createRemarksInfo()
        )
    }

    /**
     * When defaultTimeFlag is set the event has no meaningful time, so an empty string is shown
     * instead of a formatted time.
     */
    fun createOriginalEventViewModel(timelineEvent: OriginalEvent): TimelineOriginalEventViewModel {
        val originalEventDateTime = toZonedDateTime(
            timelineEvent.eventUtcDateTime,
            timelineEvent.eventDateTimeOffset,
        )
        // Conversion above still runs even when the time is hidden; only formatting is skipped.
        val time = if (timelineEvent.defaultTimeFlag) {
            ""
        } else {
            originalEventDateTime.format(context.getString(R.string.time_format))
        }
        return TimelineOriginalEventViewModel(
            time = time,
            title = timelineEvent.title,
            memo = timelineEvent.memo,
            url = timelineEvent.url,
            imageUrl = timelineEvent.imageUrl,
        )
    }

    /**
     * False when no boarding segment is given. Otherwise it needs the raw flight id to match and
     * the UTC departures to pass isDateEqualTo. It is open so subclasses can change the rule.
     */
    open fun isSameBoardingSegment(
        timelineEvent: FlightEvent,
        boardingTimelineSegment: BoardingTimelineSegment?
    ): Boolean = (
        boardingTimelineSegment != null &&
            boardingTimelineSegment.flightId == timelineEvent.segment.flightId &&
            isDateEqualTo(
                boardingTimelineSegment.departureUtcDateTime,
                timelineEvent.segment.departureUtcDateTime,
            )
        )

    /**
     * Both the cancelled status and the unread flag must hold; a read cancellation or any other
     * status gives false.
     */
    fun hasUnreadCancellation(segment: TimelineSegment): Boolean =
        segment.flightStatus == Status.CANCELLED && segment.unreadOfCancelledFlightFlag

    /**
     * Applies only to activated events that are not domestic by isDomesticFlight, so domestic
     * low-cost-carrier segments can also qualify when cancelled.
     */
    fun isCancelledFlight(flightEvent: FlightEvent): Boolean =
        flightEvent.activateFlag &&
            !flightEvent.isDomesticFlight() &&
            flightEvent.segment.flightStatus == Status.CANCELLED

    /**
     * True for activated domestic non-low-cost-carrier events that are not the segment already
     * shown as boarding and whose action code is neither "HL" nor "UC".
     */
    fun isBoardingPassEligible(
        timelineEvent: FlightEvent,
        boardingTimelineSegment: BoardingTimelineSegment?
    ): Boolean {
        val isHL =
            timelineEvent.segment.actionCode == "HL" || timelineEvent.segment.actionCode == "UC"
        return timelineEvent.activateFlag &&
            timelineEvent.isDomesticFlight() &&
            !isSameBoardingSegment(timelineEvent, boardingTimelineSegment) &&
            !isHL
    }

    /**
     * Finds the last FlightEvent through a reversed view of the list; a null list gives null, so
     * the equality fails and the result is false.
     */
    fun isLastFlightEvent(
        timelineEvent: FlightEvent,
        timelineEventList: List<TimelineEvent>?
    ): Boolean {
        val lastFlightEvent: TimelineEvent? = timelineEventList?.asReversed()?.find { it is FlightEvent }
        // Uses the inbound check, so for international flights the arrival airport must be
        // supported.
        return timelineEvent == lastFlightEvent && isCheckInEligible(timelineEvent, false)
    }

    /**
     * Mirrors isLastFlightEvent but takes the first FlightEvent in list order and checks the
     * departure airport.
     */
    fun isFirstFlightEvent(
        timelineEvent: FlightEvent,
        timelineEventList: List<TimelineEvent>?
    ): Boolean {
        val lastFlightEvent: TimelineEvent? = timelineEventList?.find { it is FlightEvent }
        return timelineEvent == lastFlightEvent && isCheckInEligible(timelineEvent, true)
    }

    /**
     * Domestic here means the domestic flag is set and the operating company is not a low-cost
     * carrier.
     */
    private fun FlightEvent.isDomesticFlight() =
        !ReservationSegmentUtils2.isLowCostCarrier(this.segment.operationCompanyId) && this.segment.domesticSegmentFlag

    // 国際線ではフライトIDをスペース抜きで比較する
    private fun isSameFlight(segment: TimelineSegment, cachedViewModelFlightId: String?): Boolean =
        if (segment.domesticSegmentFlag) {
            // Domestic ids go through the shared boarding-pass helper; the international branch
            // below compares exactly after removing spaces from the segment's id.
            isSameFlightIdForDomestic(cachedViewModelFlightId, segment.flightId)
        } else {
            segment.flightId.replace(" ", "") == cachedViewModelFlightId
        }

    /**
     * A null cached name never matches. Domestic names use the shared helper, while international
     * ones are rebuilt to match the ticket's single name string.
     */
    private fun isSameUser(segment: TimelineSegment, cachedViewModelUserName: String?): Boolean =
        if (cachedViewModelUserName != null) {
            if (segment.domesticSegmentFlag) {
                isSameNameForDomestic(
                    cachedViewModelUserName,
                    segment.paxFirstName,
                    segment.paxLastName,
                )
            } else {
                // With a suffix S the name is "S first last", with the suffix taken out of the
                // first name; with none it is just "first last". The whole string must equal the
                // cached name exactly.
                getSuffix(segment.paxFirstName).run {
                    val name = "${stripSuffix(segment.paxFirstName)} ${segment.paxLastName}"
                    if (isEmpty()) name else "$this $name"
                } == cachedViewModelUserName
            }
        } else false

    /**
     * Domestic segments qualify by flight id alone. International segments also need a supported
     * airport at the end chosen by isOutBound.
     */
    private fun isCheckInEligible(timelineEvent: FlightEvent, isOutBound: Boolean): Boolean {
        val segment = timelineEvent.segment
        return when (segment.domesticSegmentFlag) {
            true -> ReservationSegmentUtils2.isAnaFlight(segment.flightId)
            false -> {
                if (ReservationSegmentUtils2.isNhFlightId(segment.flightId) &&
                    isValidIataCode(
                        segment,
                        isOutBound,
                    )
                ) {
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * The estimated block shows only when both times exist; a lone departure or arrival estimate
     * is not shown.
     */
    private fun hasEstimatedTimes(
        estimatedDepartureTime: String?,
        estimatedArrivalTime: String?
    ): Boolean = estimatedDepartureTime != null && estimatedArrivalTime != null
}
