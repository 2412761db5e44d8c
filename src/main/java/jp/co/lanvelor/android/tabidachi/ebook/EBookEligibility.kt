/*
 * Decides whether a segment's e-book can be viewed: international segments must pass
 * isAnaOperated, the segment must not be unpurchased, and now must lie strictly between 24 hours
 * before departure and 24 hours after arrival, with estimated times taking precedence over
 * scheduled ones.
 */
@file:JvmName("EBookEligibility")

package jp.co.lanvelor.android.tabidachi.ebook

import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import org.joda.time.DateTimeZone
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * 国際線の場合、ANA運航便のみ閲覧可とする
 */
fun isEBookAvailable(segment: ReservationSegment, timeSource: TimeSource): Boolean {
    val isInternationalAndNotAnaSegment =
        segment.parentReservation.isInternational && !isAnaOperated(segment)

    if (isInternationalAndNotAnaSegment) {
        return false
    }

    val now = timeSource.now()
    val eBookStartDate =
        (segment.details.estimatedDepartureDateTime ?: segment.departureDateTime)
            .minusHours(24).withZone(DateTimeZone.UTC)
    val eBookEndDate =
        (segment.details.estimatedArrivalDateTime ?: segment.arrivalDateTime)
            .plusHours(24).withZone(DateTimeZone.UTC)

    return !segment.details.isNotPurchased && now.isAfter(eBookStartDate) && now.isBefore(
        eBookEndDate
    )
}

@VisibleForTesting
fun isAnaOperated(segment: ReservationSegment): Boolean {
    // A null operationCompanyId leaves only the flightId check; otherwise both flightId and
    // operationCompanyId must match NH.
    return if (segment.operationCompanyId == null) {
        segment.flightId.contains("NH")
    } else {
        segment.flightId.contains("NH") && segment.operationCompanyId == "NH"
    }
}
