/*
 * Static rules and formatters for reservation segments. isDiamondEligible and isUpgradeEligible
 * share one base test (HND departure, NH flight, isSupportedSegment false) and differ only in the
 * membership tiers and booking classes they accept; the lounge checks just forward to them.
 * isSeamlessEligible combines isDiamondFlight with hasEligibleConnection, which walks back through
 * getPreviousSegment over the shared SortedReservationSegmentTreeSet list. The other helpers
 * format estimated times and dates, build purchase-deadline text and split airport names, and none
 * of them keeps state of its own.
 */
package app.booking

import android.content.Context
import airport.isSupportedAirportCode
import airport.isSupportedSegment
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.PurchaseDeadlineInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.OperationCarrierCode
import jp.co.lanvelor.android.tabidachi.reservations.ReservationDetails
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.session.MembershipType
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import org.joda.time.DateTime
import org.joda.time.DateTimeComparator
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object ReservationSegmentUtils2 {
    /**
     * Added to the hour of estimates in the early-morning window, e.g. 01:30 is printed as 25:30.
     */
    private const val HOUR = 24
    /**
     * Bounds of that window, 00:00 inclusive to 06:00 exclusive, as checked in
     * formatEstimatedTime.
     */
    private const val DAY_START_HOUR = 0
    private const val DAY_END_HOUR = 6
    /**
     * Substring looked for in flight ids, and the exact operator id isNhFlight requires;
     * isDiamondFlight uses it for international reservations.
     */
    private const val NH = "NH"
    /**
     * Substring isDiamondFlight looks for in flight ids of non-international reservations.
     */
    private const val ANA = "ANA"

    @JvmStatic
    fun isDiamondEligible(segment: ReservationSegment, session: UserSession): Boolean {
        return segment
            .run {
                // All four conditions must hold, so even a Diamond member needs the HND departure,
                // an NH flight and isSupportedSegment to be false.
                departureIATACode == "HND" &&
                    isNhFlight(flightId, operationCompanyId) &&
                    !isSupportedSegment() &&
                    (
                        session.user?.membershipType == MembershipType.DIAMOND ||
                            isDiamondUpgradeEligibleFlight(this)
                        )
            }
    }

    @JvmStatic
    fun isDiamondFlight(segment: ReservationSegment, session: UserSession): Boolean {
        // No user or a tier below Diamond gives false. For Diamond members an international
        // reservation needs "NH" in the flight id and any other needs "ANA", e.g. "NH105" on a
        // domestic reservation gives false.
        return if (session.user?.membershipType != MembershipType.DIAMOND) {
            false
        } else {
            val code = when (segment.parentReservation.isInternational) {
                true -> NH
                else -> ANA
            }
            segment.flightId.contains(code)
        }
    }

    /**
     * Classes F, A or O with HK segment status; hasEligibleConnection checks the same class set
     * and status on the previous segment.
     */
    fun isDiamondUpgradeEligibleFlight(segment: ReservationSegment): Boolean =
        listOf("F", "A", "O").contains(segment.bookingClass) &&
            segment.details.isHkSegmentStatus

    @JvmStatic
    fun isUpgradeEligible(segment: ReservationSegment, session: UserSession): Boolean {
        return segment.run {
            // Same base conditions as isDiamondEligible; here Platinum or Super Flyers members
            // qualify, as does any segment in the premium or economy class lists with HK status.
            departureIATACode == "HND" &&
                isNhFlight(flightId, operationCompanyId) &&
                !isSupportedSegment() &&
                (
                    session.user?.membershipType == MembershipType.PLATINUM ||
                        session.user?.membershipType == MembershipType.SUPER_FLYERS_CARD ||
                        hasPremiumBookingClass(this) ||
                        hasEconomyBookingClass(this)
                    )
        }
    }

    /** The ANA Suite Lounge button's rule: the Diamond eligibility above. */
    @JvmStatic
    fun isAnaSuiteLoungeAvailable(segment: ReservationSegment, session: UserSession) = isDiamondEligible(segment, session)

    /** The ANA Lounge button's rule: the upgrade eligibility above. */
    @JvmStatic
    fun isAnaLoungeAvailable(segment: ReservationSegment, session: UserSession) = isUpgradeEligible(segment, session)

    /**
     * Being in the class list is not enough: the segment must also have HK status.
     */
    fun hasPremiumBookingClass(segment: ReservationSegment): Boolean {
        return listOf("J", "C", "D", "Z", "P", "I").contains(segment.bookingClass) && segment.details.isHkSegmentStatus
    }

    fun hasEconomyBookingClass(segment: ReservationSegment): Boolean {
        return listOf("G", "E", "N", "R").contains(segment.bookingClass) && segment.details.isHkSegmentStatus
    }

    @JvmStatic
    fun isNhFlightId(flightId: String) = flightId.contains(NH)

    @JvmStatic
    fun isAnaFlight(flightId: String) = flightId.contains(ANA)

    /**
     * Both planned departure and arrival must be present; one alone gives false.
     */
    @JvmStatic
    fun hasPlannedDateTimes(segment: ReservationSegment) =
        segment.plannedDepartureDateTime().isPresent() &&
            segment.plannedArrivalDateTime().isPresent()

    @JvmStatic
    fun getNextSegment(segment: ReservationSegment): ReservationSegment? {
        // Looks in the shared sorted list across all reservations, so the next segment may belong
        // to a different reservation.
        val segmentList =
            SortedReservationSegmentTreeSet.getInstance().list
        val index = segmentList.indexOf(segment)
        // The last segment in the list has no successor and gets null.
        return if (segmentList.size > index + 1) {
            segmentList[index + 1]
        } else {
            null
        }
    }

    @JvmStatic
    fun getPreviousSegment(segment: ReservationSegment): ReservationSegment? {
        val segmentList =
            SortedReservationSegmentTreeSet.getInstance().list!!
        // Unlike getNextSegment, only segments with the same PNR record locator count, so the
        // first segment of a reservation gets null.
        val sameParentSegments =
            segmentList.filter { it.parentReservation.pnrRecordLocator == segment.parentReservation.pnrRecordLocator }
        val index = sameParentSegments.indexOf(segment)
        return if (index == 0) {
            null
        } else {
            sameParentSegments[index - 1]
        }
    }

    // Only HND departures to a supported airport, for a diamond flight or an eligible connection
    @JvmStatic
    fun isSeamlessEligible(segment: ReservationSegment, session: UserSession): Boolean {
        // The locale check runs before any segment test, so non-Japanese locales never qualify.
        if (!LocaleUtil.isJapaneseLocale()) return false
        return segment.departureIATACode == "HND" &&
            segment.arrivalIATACode.isSupportedAirportCode() &&
            (
                isDiamondFlight(segment, session) || hasEligibleConnection(segment)
                )
    }


    @JvmStatic
    fun hasEligibleConnection(segment: ReservationSegment): Boolean {
        // Each check rejects early: domestic reservations, non-NH segments and segments with no
        // earlier leg in the same reservation are ruled out first.
        if (segment.parentReservation.isDomestic()) {
            return false
        }

        if (!isNhFlight(segment.flightId, segment.operationCompanyId)) {
            return false
        }
        val previousSegment = getPreviousSegment(segment) ?: return false
        // The earlier leg must have HK status, an F, A or O class, arrive at NRT or HND and carry
        // NH in its flight id.
        if (!previousSegment.details.isHkSegmentStatus) {
            return false
        }
        if (!listOf("F", "A", "O").contains(previousSegment.bookingClass)) {
            return false
        }
        if (!listOf(
                "NRT",
                "HND"
            ).contains(previousSegment.arrivalIATACode)
        ) {
            return false
        }
        if (!previousSegment.flightId.contains(NH)) {
            return false
        }
        // Departure may be at most 24 hours after the earlier leg arrives, inclusive: arrival
        // 10:00 and departure 10:00 next day passes, 10:01 does not.
        return !segment
            .departureDateTime
            .isAfter(
                previousSegment
                    .arrivalDateTime
                    .plusHours(24)
            )
    }

    @JvmStatic
    fun formatEstimatedTime(estimatedDateTime: DateTime?, timeFormatter: DateTimeFormatter): String? {
        // A null estimate gives null.
        if (estimatedDateTime != null) {
            // Both bounds use the estimate's own date and zone, so the window is local to that
            // time.
            val startOfDayDateTime =
                DateTime(
                    estimatedDateTime.year,
                    estimatedDateTime.monthOfYear,
                    estimatedDateTime.dayOfMonth,
                    DAY_START_HOUR,
                    0,
                    0,
                    estimatedDateTime.zone
                )
            val endOfDayDateTime =
                DateTime(
                    estimatedDateTime.year,
                    estimatedDateTime.monthOfYear,
                    estimatedDateTime.dayOfMonth,
                    DAY_END_HOUR,
                    0,
                    0,
                    estimatedDateTime.zone
                )
            // Start is inclusive through isEqual, end exclusive: 00:00 and 05:59 fall inside,
            // 06:00 does not.
            val isBetweenDayStartAndDayEnd =
                (
                    estimatedDateTime.isAfter(startOfDayDateTime) &&
                        estimatedDateTime.isBefore(endOfDayDateTime)
                    ) || estimatedDateTime.isEqual(startOfDayDateTime)
            // Inside the window the hour is shifted by HOUR and the minutes zero-padded, e.g.
            // 05:07 prints "29:07"; otherwise the caller's formatter decides the text.
            return if (isBetweenDayStartAndDayEnd) {
                "${estimatedDateTime.hourOfDay + HOUR}:${
                    estimatedDateTime.minuteOfHour.toString().padStart(2, '0')}"
            } else {
                timeFormatter.print(estimatedDateTime)
            }
        }
        return null
    }

    @JvmStatic
    fun formatEstimatedDateIfChanged(
        departureDateTime: DateTime,
        estimatedDateTime: DateTime?
    ): String? {
        if (estimatedDateTime == null) return null
        // The date-only comparator ignores time of day, so a different time on the same date gives
        // null and only a changed calendar date is formatted.
        val comparator = DateTimeComparator.getDateOnlyInstance().compare(
            departureDateTime,
            estimatedDateTime
        )
        return if (comparator != 0) {
            DateFormatUtil.formatFullDate(estimatedDateTime)
        } else {
            null
        }
    }

    @JvmStatic
    fun createPurchaseDeadlineInfo(
        details: ReservationDetails,
        context: Context,
        shouldDisplayPurchaseDeadline: Boolean
    ): PurchaseDeadlineInfo {
         // Uses the formatted maybePurchaseDeadline().get() when maybePurchaseDeadline().isPresent().
         // Otherwise it uses the boarding-date wording if requested, and empty text if not.
         val paymentDeadline = if (details.maybePurchaseDeadline().isPresent()) {
            context.getString(R.string.most_important_action_area_payment_guide_text,
                              DateTimeFormat.forPattern(context.getString(R.string.payment_deadline_date_format))
                                  .print(details.maybePurchaseDeadline().get())
            )
        } else if (shouldDisplayPurchaseDeadline){
             context.getString(R.string.most_important_action_area_payment_guide_text,
                              context.getString(R.string.payment_deadline_boarding_date))
        } else{
             ""
        }
        // The alert colour is used whichever text was chosen, including the empty one.
        val deadlineColor = ColorResolver.resolveColor(R.color.alert, context)
        return PurchaseDeadlineInfo(paymentDeadline!!, deadlineColor)
    }

    @JvmStatic
    fun isLowCostCarrier(operationCompanyId: String?) = listOf<OperationCarrierCode>(
        OperationCarrierCode.PEACH, OperationCarrierCode.JAPAN_AIR_COMMUTER, OperationCarrierCode.AMAKUSA_AIRLINES
    ).contains(OperationCarrierCode.fromCode(operationCompanyId))

    @JvmStatic
    fun isNhFlight(flightId: String, operationCompanyId: String?): Boolean {
        // Without an operator id the flight id alone decides; with one it must also be exactly NH,
        // e.g. "NH123" under another operator code gives false.
        return if (operationCompanyId == null) {
            flightId.contains(NH)
        } else {
            flightId.contains(NH) && operationCompanyId == NH
        }
    }

    @JvmStatic
    fun splitAirportName(airportName: String): ArrayList<String> {
        val split = ArrayList<String>()
        // Closing parentheses are removed and the rest split on "(", e.g. "Central (North)" gives
        // ["Central ", "North"], trailing space kept.
        val cleanStringForSplit = airportName.replace("\\)".toRegex(), "")
        val airportNameStringSplit = cleanStringForSplit.split("\\(".toRegex())
        split.add(airportNameStringSplit[0])
        // A name without exactly one "(" gets an empty second element, so the list always has two
        // entries.
        split.add(if (airportNameStringSplit.size == 2) airportNameStringSplit[1] else "")
        return split
    }
}
