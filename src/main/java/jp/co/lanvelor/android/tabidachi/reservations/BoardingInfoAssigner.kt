/*
 * Gives each segment of a reservation a BoardingPatternInfo, which holds a check-in, boarding-pass
 * and seat pattern. assignFromBoardingInfoApi builds a request from the passenger name and PNR and
 * calls the boarding-info API. On success, rebuildReservation matches responses to segments by
 * marketing flight id and departure date, and copies seat, class, transit type, a shared
 * flight-info list and the pattern into each matched segment. Segments with no match, and the
 * whole assignLocally path, go through buildNonCheckinEligibleSegment, which picks patterns from
 * segment support and time to departure and may take class and seat from cached reservations.
 * Saved mobile tickets can switch the boarding-pass pattern, and a failed call falls back to
 * assignErrorPattern.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import android.content.Context
import app.checkin.request.GaldeVanRequestConfiguration
import airport.isSupportedSegment
import customerproduct.BoardingInfoResponse
import customerproduct.BoardingInfoPatternResponse
import java.io.IOException
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.calendar.isDateEqualTo
import jp.co.lanvelor.android.tabidachi.galdevan.BoardingPassPattern
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinPattern
import jp.co.lanvelor.android.tabidachi.galdevan.SeatPattern
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApiClient
import jp.co.lanvelor.android.tabidachi.util.stripSuffix
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * The class and most of its methods are open, so subclasses can replace single decisions. Every
 * method returns reservations rebuilt through the builders.
 */
open class BoardingInfoAssigner(
        private val galdeVanApi: GaldeVanApiClient,
        private val cachedReservations: CachedReservations,
        private val mobileTicketRegistrationManager: MobileTicketRegistrationManager,
        private val context: Context,
        private val timeSource: TimeSource
) {
    /**
     * Copies the segment and its details, then sets the given pattern. A cached class or seat
     * replaces the segment's own value only when it is non-null, so omitting both keeps the
     * existing values.
     */
    private fun buildSegment(reservationSegment: ReservationSegment, boardingPatternInfo: BoardingPatternInfo, cachedCompartmentClass: String? = null, cachedSeat: String? = null): ReservationSegment {
        return ReservationSegment.reservationSegmentBuilder()
                .copy(reservationSegment)
                .details(
                        ReservationSegmentDetails.reservationSegmentDetailsBuilder()
                                .copy(reservationSegment.details)
                                .boardingPatternInfo(boardingPatternInfo)
                                .compartmentClass(cachedCompartmentClass ?: reservationSegment.details.compartmentClass)
                                .seat(cachedSeat ?: reservationSegment.details.seat)
                                .build()
                )
                .build()
    }

    private fun reservationSegmentAndMobileTicketViewModelIsSame(reservationSegment: ReservationSegment, mobileTicket: MobileTicketViewModel): Boolean {
        // The pattern comes from a string resource that includes the day of week, so the result
        // depends on the resource and on the DateTime's own zone. The printed text must equal the
        // ticket's internationalDepartureDate exactly.
        val dateFormatter = DateTimeFormat.forPattern(context.getString(R.string.dateformatter_pattern_with_day_of_week))
        val jodaDepartureTime = dateFormatter.print(reservationSegment.departureDateTime)
        val departureTimesEqual = jodaDepartureTime == mobileTicket.internationalDepartureDate
        // Spaces are removed before comparing, so a flight id of "XX 123" matches a ticket id of
        // "XX123".
        val flightIdFormatted = reservationSegment.flightId.replace(" ", "")
        return flightIdFormatted == mobileTicket.internationalFlightId && departureTimesEqual
    }

    private fun segmentIsSavedInCache(reservationSegment: ReservationSegment, cachedSegment: ReservationSegment): Boolean {
        // Unlike the mobile-ticket check, flight ids are compared as they are, spaces included,
        // and dates go through isDateEqualTo.
        val departureTimeEquals = reservationSegment.departureDateTime.isDateEqualTo(cachedSegment.departureDateTime)
        return reservationSegment.flightId == cachedSegment.flightId && departureTimeEquals
    }

    /**
     * Every segment gets the reservation-details pattern for check-in, boarding pass and seat. Its
     * existing class and seat stay unchanged.
     */
    open fun assignErrorPattern(reservation: Reservation): Reservation {
        return Reservation.reservationBuilder()
                .copy(reservation)
                .segments(
                        reservation.segments.map {
                            buildSegment(it, BoardingPatternInfo(CheckinPattern.CHECKIN_RESERVATION_DETAILS, BoardingPassPattern.BOARDINGPASS_RESERVATION_DETAILS, SeatPattern.SEAT_RESERVATION_DETAILS))
                        }
                )
                .build()
    }

    /**
     * The first name goes through stripSuffix before it is sent, while the last name and PNR are
     * sent unchanged.
     */
    @Throws(IOException::class)
    fun assignFromBoardingInfoApi(reservation: Reservation): Reservation {
        val configuration = GaldeVanRequestConfiguration.BoardingInfoGaldeVanRequestConfiguration(
                firstName = stripSuffix(reservation.paxFirstName),
                lastName = reservation.paxLastName,
                pnrRecordLocator = reservation.pnrRecordLocator
        )
        // An unsuccessful response or a null body falls back to the error pattern. An IOException
        // from the call is not caught here and reaches the caller.
        return galdeVanApi.listEntries(configuration)
                .takeIf { it.isSuccessful }
                ?.body()
                ?.let { rebuildReservation(reservation, it) }
                ?: assignErrorPattern(reservation)
    }

    /**
     * Makes no network call: each segment is decided only by buildNonCheckinEligibleSegment.
     */
    fun assignLocally(updatedReservation: Reservation): Reservation {
        return Reservation.reservationBuilder()
                .copy(updatedReservation)
                .segments(
                        updatedReservation
                                .segments
                                .map {
                                    buildNonCheckinEligibleSegment(it)
                                }
                )
                .build()
    }

    fun assignSavedMobileTicketBoardingPassPattern(reservationSegment: ReservationSegment, boardingInfoPatternResponse: BoardingInfoPatternResponse): BoardingPatternInfo {
        // Boarding pass patterns 20 and 21 become 8 when a matching mobile ticket is already saved
        val boardingpassPattern = when (boardingInfoPatternResponse.boardingPass) {
            // Only values 20 and 21 trigger the saved-ticket lookup. Every other boarding-pass
            // value, and the check-in and seat values, pass through unchanged.
            20, 21 -> if (mobileTicketIsSavedInCache(reservationSegment)) 8 else boardingInfoPatternResponse.boardingPass
            else -> boardingInfoPatternResponse.boardingPass
        }
        return BoardingPatternInfo(boardingInfoPatternResponse.checkin, boardingpassPattern, boardingInfoPatternResponse.seat)
    }

    /**
     * Applies the same pattern to every segment and keeps each segment's own class and seat.
     */
    fun assignWithBoardingPatternInfo(reservation: Reservation, boardingPatternInfo: BoardingPatternInfo): Reservation {
        return Reservation.reservationBuilder()
                .copy(reservation)
                .segments(
                        reservation.segments.map {
                            buildSegment(it, boardingPatternInfo)
                        }
                )
                .build()
    }

    open fun buildNonCheckinEligibleSegment(reservationSegment: ReservationSegment): ReservationSegment {
        return when {
            // A supported segment always gets inactive check-in and boarding pass with
            // SEAT_ACTIVE_RES_ASW, whatever the time.
            isSupportedSegment(reservationSegment) -> {
                buildSegment(reservationSegment, BoardingPatternInfo(CheckinPattern.CHECKIN_INACTIVE, BoardingPassPattern.BOARDINGPASS_INACTIVE, SeatPattern.SEAT_ACTIVE_RES_ASW))
            }
            else -> {
                // These are instant comparisons, so moving the departure to UTC does not change
                // their outcome.
                val currentTime = timeSource.now()
                val departureDateTimeUtc = reservationSegment.departureDateTime.withZone(DateTimeZone.UTC)
                val departureTimeMinus24Hours = departureDateTimeUtc.minusHours(24)
                val departureTimeMinus75Minutes = departureDateTimeUtc.minusMinutes(75)

                when {
                    currentTime.isBefore(departureTimeMinus24Hours) -> buildSegment(reservationSegment, BoardingPatternInfo(CheckinPattern.CHECKIN_INACTIVE, BoardingPassPattern.BOARDINGPASS_INACTIVE, SeatPattern.SEAT_ACTIVE_RES_ASW))
                    // Example: for a departure at 10:00 UTC, 09:00 the day before is before the
                    // 24-hour mark and gives the inactive pattern. 12:00 the day before falls to
                    // the else branch with that same pattern. From 08:45 on the departure day,
                    // including 08:45 itself, the cache path is used.
                    currentTime.isEqual(departureTimeMinus75Minutes) || currentTime.isAfter(departureTimeMinus75Minutes) -> buildNonCheckinEligibleSegmentFromCacheReservation(reservationSegment)
                    else -> buildSegment(reservationSegment, BoardingPatternInfo(CheckinPattern.CHECKIN_INACTIVE, BoardingPassPattern.BOARDINGPASS_INACTIVE, SeatPattern.SEAT_ACTIVE_RES_ASW))
                }
            }
        }
    }

    open fun buildNonCheckinEligibleSegmentFromCacheReservation(reservationSegment: ReservationSegment): ReservationSegment {
        // A saved mobile ticket for this segment is the only thing that enables native
        // boarding-pass display. The seat pattern is always SEAT_INACTIVE_CACHE.
        val boardingpassPattern = if (mobileTicketIsSavedInCache(reservationSegment)) BoardingPassPattern.BOARDINGPASS_ACTIVE_DISPLAY_NATIVE else BoardingPassPattern.BOARDINGPASS_INACTIVE
        val pattern = BoardingPatternInfo(CheckinPattern.CHECKIN_INACTIVE, boardingpassPattern, SeatPattern.SEAT_INACTIVE_CACHE)
        // A null or empty cache returns at once with the segment's own class and seat.
        val cachedReservationList = cachedReservations.getCachedReservationList()?.takeIf { it.isNotEmpty() } ?: return buildSegment(reservationSegment, pattern)
        val parentPnr = reservationSegment.parentReservation.pnrRecordLocator
        // Only cached reservations with the same PNR as the segment's parent are searched. The
        // first cached segment found returns from the whole method, so later matches are ignored.
        cachedReservationList
                .filter { parentPnr == it.pnrRecordLocator }
                .forEach { reservation ->
                    reservation.segments
                            .find { segmentIsSavedInCache(reservationSegment, it) }
                            ?.let { cachedSegment ->
                                val cachedSegmentDetails = cachedSegment.details
                                // Cached values that are null leave the segment's own class or
                                // seat in place.
                                return buildSegment(reservationSegment, pattern, cachedSegmentDetails.compartmentClass, cachedSegmentDetails.seat)
                            }
                }
        return buildSegment(reservationSegment, pattern)
    }

    /**
     * Responses are walked in order, and for each one every matching segment adds an entry. A
     * segment matched by two responses therefore appears twice, and unmatched responses add
     * nothing. Carrier code and flight number come from the operating flight, and the date and
     * airports come from the reservation segment.
     */
    open fun createBoardingFlightInfoList(segments: List<ReservationSegment>, boardingInfoResponses: List<BoardingInfoResponse>): List<BoardingFlightInfo> {
        val boardingFlightInfoList = ArrayList<BoardingFlightInfo>()
        boardingInfoResponses.forEach {
            val boardingInfoResponse = it
            val correctSegments = ArrayList<BoardingFlightInfo>()
            segments.forEach {
                val reservationSegment = it
                // The date is printed as an eight-digit year-month-day string in the DateTime's
                // own zone. It is computed even when the segment does not match.
                val dateFormatter = DateTimeFormat.forPattern("yyyyMMdd")
                val jodaDepartureTime = dateFormatter.print(reservationSegment.departureDateTime)
                reservationSegmentAndBoardingInfoResponseSegmentIsSame(reservationSegment, boardingInfoResponse)
                        .let {
                            if (it) {
                                BoardingFlightInfo(
                                        carrierCode = boardingInfoResponse.flight.operatingCarrierCode,
                                        flightNumber = boardingInfoResponse.flight.operatingFlightNumber,
                                        departureDate = jodaDepartureTime,
                                        departureAirport = reservationSegment.departureIATACode,
                                        arrivalAirport = reservationSegment.arrivalIATACode,
                                        transitType = boardingInfoResponse.flight.transitType
                                )
                            } else {
                                null
                            }
                        }
                        ?.run { correctSegments.add(this) }
            }
            // This keeps entries grouped by response, in segment order within each group.
            boardingFlightInfoList.addAll(correctSegments)
        }
        return boardingFlightInfoList
    }

    /**
     * Returns false when no mobile tickets are registered. Otherwise it is true when any ticket
     * matches on flight id without spaces and on the formatted departure date.
     */
    open fun mobileTicketIsSavedInCache(reservationSegment: ReservationSegment): Boolean {
        return mobileTicketRegistrationManager.getMobileTickets()
                .any { reservationSegmentAndMobileTicketViewModelIsSame(reservationSegment, it) }
    }

    /**
     * The same full flight-info list is attached to every matched segment, not only the entries
     * for that segment.
     */
    open fun rebuildReservation(reservation: Reservation, boardingInfoResponses: List<BoardingInfoResponse>): Reservation {
        // Each segment uses the first response that matches it. An empty seat number is stored as
        // null. A segment with no matching response is decided by buildNonCheckinEligibleSegment,
        // so it may still read cached reservations.
        val boardingFlightInfoList = createBoardingFlightInfoList(reservation.segments, boardingInfoResponses)
        return Reservation.reservationBuilder()
                .copy(reservation)
                .segments(
                        reservation.segments.map { reservationSegment ->
                            boardingInfoResponses
                                    .find { reservationSegmentAndBoardingInfoResponseSegmentIsSame(reservationSegment, it) }
                                    ?.let {
                                        // Compartment class and transit type are taken from the
                                        // response as they are, replacing the segment's values.
                                        ReservationSegment.reservationSegmentBuilder()
                                                .copy(reservationSegment)
                                                .details(
                                                        ReservationSegmentDetails.reservationSegmentDetailsBuilder()
                                                                .copy(reservationSegment.details)
                                                                .compartmentClass(it.seat.compartmentClass)
                                                                .seat(it.seat.seatNumber.takeIf { it.isNotEmpty() })
                                                                .transitType(it.flight.transitType)
                                                                .boardingFlightInfoList(boardingFlightInfoList)
                                                                .boardingPatternInfo(assignSavedMobileTicketBoardingPassPattern(reservationSegment, it.pattern))
                                                                .build()
                                                )
                                                .build()
                                    }
                                    ?: buildNonCheckinEligibleSegment(reservationSegment)
                        }
                )
                .build()
    }

    /**
     * Used both to build the flight-info list and to pick each segment's response, so the two
     * always agree on matches.
     */
    open fun reservationSegmentAndBoardingInfoResponseSegmentIsSame(reservationSegment: ReservationSegment, boardingInfoResponse: BoardingInfoResponse): Boolean {
        val dateFormatter = DateTimeFormat.forPattern("yyyyMMdd")
        val jodaDepartureTime = dateFormatter.print(reservationSegment.departureDateTime)
        // The marketing carrier code and flight number are joined with one space, for example "XX"
        // and "123" give "XX 123". This must equal flightId exactly.
        val segmentIdFrom = "${boardingInfoResponse.flight.marketingCarrierCode} ${boardingInfoResponse.flight.marketingFlightNumber}"
        // The response's departureDate must be the same eight-digit year-month-day text printed
        // from the segment's departure time.
        return reservationSegment.flightId == segmentIdFrom && jodaDepartureTime == boardingInfoResponse.flight.departureDate
    }
}
