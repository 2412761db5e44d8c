package jp.co.lanvelor.android.tabidachi.reservations

import airport.isSupportedSegment
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.TravelProductResponse.BoardOffpointDetailResponse.AirNameDetailsResponse
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Returns the first name whose language matches the current locale: "ja" for a Japanese locale,
 * "en" otherwise. Returns "" when the list is null or nothing matches.
 */
fun getAirportNameForCurrentLanguage(airNameDetailsList: List<AirNameDetailsResponse>?): String {
    airNameDetailsList?.forEach { airNameDetails ->
        if (airNameDetails.language == "ja" && LocaleUtil.isJapaneseLocale()) {
            return airNameDetails.airName
        } else if (airNameDetails.language == "en" && !LocaleUtil.isJapaneseLocale()) {
            return airNameDetails.airName
        }
    }
    return ""
}

/**
 * The window includes its start and excludes its close.
 */
private fun isCheckinEligible(checkinStartTime: DateTime, checkinCloseTime: DateTime, timeSource: TimeSource): Boolean {
    val timeNow = timeSource.utcNow()
    return (timeNow.isEqual(checkinStartTime) || timeNow.isAfter(checkinStartTime)) && timeNow.isBefore(checkinCloseTime)
}

fun isPastBoardingDateWithDomesticFlight(departureDateTime: DateTime, timeSource: TimeSource): Boolean {
    // A departure on the 1st counts as past from 00:00 on the 3rd, at that midnight in the default
    // zone.
    return departureDateTime.toLocalDate().plusDays(2).toDateTime(LocalTime.MIDNIGHT) <= timeSource.now()
}

fun isPastBoardingDateWithInternationalFlight(departureDateTime: DateTime, timeSource: TimeSource): Boolean {
    // The comparison is by date only, so a departure on the 1st counts as past from the 4th.
    return departureDateTime.toLocalDate().plusDays(2) < timeSource.now().toLocalDate()
}

fun reservationHasCheckinEligibleSegments(updatedReservation: Reservation, timeSource: TimeSource): Boolean {
    // The estimated departure time is used when present, otherwise the scheduled one. Both are in
    // UTC so the window matches utcNow.
    updatedReservation.segments.forEach { reservationSegment ->
        val departureDateTime: DateTime =
            (reservationSegment.details?.estimatedDepartureDateTime?.withZone(DateTimeZone.UTC)
                ?: reservationSegment.departureDateTime.withZone(DateTimeZone.UTC))
        // For a 10:00 departure the window runs from 10:00 the day before to 08:45.
        val checkInStartTime =
            departureDateTime.minusHours(24)
        val checkInStopTime =
            departureDateTime.minusMinutes(75)
        // Only segments that isSupportedSegment rejects can make this return true.
        if (isCheckinEligible(checkInStartTime, checkInStopTime, timeSource) && !isSupportedSegment(
                reservationSegment
            )
        ) {
            return true
        }
    }
    return false
}
