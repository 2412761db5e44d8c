/*
 * Decides a reservation segment's state from its flight status and times against a current UTC
 * time the caller passes in. It answers whether the flight is past, not yet departed, or more than
 * 24 hours from departure, whether it is due an auto refresh, and whether it is a cancellation,
 * auto exchange or standby case. The time checks prefer the estimated time over the scheduled one
 * and compare instants, so a given clock value always gives the same answer. isAfterArrivalTime
 * builds on getComparisonArrivalDateTime and getLatestArrivalTime, and isNotPastFlight is its
 * negation.
 */
package jp.co.lanvelor.android.tabidachi.reservations.util

import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.Status

import kotlin.jvm.JvmStatic

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object ReservationSegmentUtils {

    @JvmStatic
    fun isAfterArrivalTime(segment: ReservationSegment, currentUtcDateTime: DateTime): Boolean {
        // Leg-changed or cancelled segments stay current for 24 hours after arrival, others for 1
        // hour; for example, a cancelled flight arriving at 10:00 UTC becomes past only after
        // 10:00 UTC the next day.
        val hours = if (segment.details.flightStatus == Status.LEG_CHANGED
                || segment.details.flightStatus == Status.CANCELLED) 24 else 1
        // Estimated arrival wins, then the latest arrival from remarks, then scheduled arrival;
        // latest arrival is null for TBD, leg-changed, cancelled and delayed flights, so those
        // fall back to scheduled time when there is no estimate.
        val arrivalDateTime = getComparisonArrivalDateTime(segment.arrivalDateTime,
                segment.details.estimatedArrivalDateTime,
                getLatestArrivalTime(segment))
        // withZone changes only the zone, not the instant, and isAfter is strict, so at exactly
        // the threshold the flight is not yet past.
        return currentUtcDateTime.isAfter(arrivalDateTime.plusHours(hours).withZone(DateTimeZone.UTC))
    }


    /**
     * A checked-in segment never counts as auto exchanged, even when the flag is set.
     */
    @JvmStatic
    fun isAutoExchanged(segment: ReservationSegment) = segment.details.isAutoExchanged && !segment.details.isCheckedIn

    @JvmStatic
    fun isAutoRefresh(
            segment: ReservationSegment,
            currentUtcDateTime: DateTime,
            autoRefreshInterval: Int
    ): Boolean {
        // DateTime.parse throws IllegalArgumentException if the text is not an ISO date-time; for
        // example, an update at 08:00 UTC with interval 3 makes this true only after 11:00 UTC.
        val lastUpdatedTime = DateTime.parse(segment.parentReservation.lastUpdatedTime).plusHours(autoRefreshInterval).withZone(DateTimeZone.UTC)
        return currentUtcDateTime.isAfter(lastUpdatedTime)
    }

    @JvmStatic
    fun isFlightCancellation(segment: ReservationSegment): Boolean {
        // Only a domestic, cancelled segment with action code "HK" that is not waiting for seat
        // allocation counts.
        return segment.parentReservation.isDomestic &&
                segment.details.flightStatus === Status.CANCELLED &&
                segment.actionCode == "HK" && !segment.details.isWaitingSeatAllocation
    }

    @JvmStatic
    fun isMoreThan24hAwayDepartureTime(
            segment: ReservationSegment,
            currentUtcDateTime: DateTime): Boolean {
        // For example, an estimated departure at 15:00 UTC makes this true only before 15:00 UTC
        // the day before.
        val departureDateTime = segment.details?.estimatedDepartureDateTime
                ?: segment.departureDateTime
        return currentUtcDateTime.isBefore(departureDateTime.minusHours(24).withZone(DateTimeZone.UTC))
    }

    @JvmStatic
    fun isNotDeparture(segment: ReservationSegment, currentUtcDateTime: DateTime): Boolean {
        // The comparison is strict, so at the departure instant itself this returns false.
        val departureDateTime = segment.details.estimatedDepartureDateTime ?: segment.departureDateTime
        return currentUtcDateTime.isBefore(departureDateTime)
    }

    @JvmStatic
    fun isNotPastFlight(segment: ReservationSegment, currentUtcDateTime: DateTime): Boolean {
        return !isAfterArrivalTime(segment, currentUtcDateTime)
    }

    @JvmStatic
    fun isStandbyRequests(segment: ReservationSegment): Boolean {
        // A domestic segment waiting for flight entry without a seat allocated yet, and whose
        // checkedInType is not "O", counts as a standby request.
        return segment.parentReservation.isDomestic && with(segment.details) {
            isWaitingFlightEntry && !isWaitingSeatAllocation && checkedInType != "O"
        }
    }

    @JvmStatic
    fun isStandbySeatSecured(segment: ReservationSegment): Boolean {
        // Unlike isStandbyRequests, this does not require a domestic reservation.
        return with(segment.details) { isWaitingFlightEntry && isWaitingSeatAllocation && checkedInType != "O" }
    }

    /**
     * This returns the first non-null of eta, then ata, else sta; isAfterArrivalTime passes the
     * latest arrival from remarks as ata.
     */
    fun getComparisonArrivalDateTime(sta: DateTime, eta: DateTime?, ata: DateTime?) =
            when {
                eta != null -> {
                    eta
                }
                ata != null -> {
                    ata
                }
                else -> sta
            }

    fun getLatestArrivalTime(segment: ReservationSegment): DateTime? {
        // For every other status it returns remarksInfo's latestArrival, or null when remarksInfo
        // is absent.
        return when (segment.details.flightStatus) {
            Status.TBD -> null
            Status.LEG_CHANGED -> null
            Status.CANCELLED -> null
            Status.DELAYED -> null
            else -> segment.details.remarksInfo?.latestArrival
        }
    }
}
