/*
 * Decides whether check-in has opened for a segment by comparing the injected clock with a fixed
 * time before departure.
 */
package app.galdevan.validation

import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class CheckinTimeChecker(private val timeSource: TimeSource) {

    private fun calculateCheckinStart(segment: ReservationSegment): DateTime {
        val details = segment.details
        // Prefers the estimated departure over the scheduled one when details exist, and opens
        // check-in 75 minutes before it.
        return (details?.estimatedDepartureDateTime
                ?: segment.departureDateTime).withZone(DateTimeZone.UTC).minusMinutes(75)
    }

    fun isCheckinOpen(segment: ReservationSegment): Boolean {
        val checkinStart = calculateCheckinStart(segment)
        val now = timeSource.now()
        // Inclusive: check-in counts as open at the exact start instant.
        return now.isEqual(checkinStart) || now.isAfter(checkinStart)
    }
}
