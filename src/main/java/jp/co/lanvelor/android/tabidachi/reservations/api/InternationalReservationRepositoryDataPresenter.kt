/*
 * Turns an international reservation details response into a Reservation for one named passenger.
 * It then adds check-in, boarding pass and seat patterns to that reservation. parseReservation
 * finds the passenger and stops with null, or with an empty-segment reservation, for bookings it
 * cannot use. Otherwise it builds segments through parseSegments and passes them to
 * nonDeletedSegments with the control number and the repository. The result goes to
 * assignGaldevanInfoToResult. parseSegments maps each itinerary element to a ReservationSegment
 * and skips special segment types and flights past their boarding date. One time source serves
 * segment filtering, check-in eligibility and the lastUpdatedTime stamp.
 */
package jp.co.lanvelor.android.tabidachi.reservations.api

import android.content.Context
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.galdevan.BoardingPassPattern
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinPattern
import jp.co.lanvelor.android.tabidachi.galdevan.SeatPattern
import jp.co.lanvelor.android.tabidachi.reservations.BoardingInfoAssigner
import jp.co.lanvelor.android.tabidachi.reservations.BoardingPatternInfo
import jp.co.lanvelor.android.tabidachi.reservations.InternationalLookupCallable.PNRReplyResponse.PNRHeaderResponse
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable.InternationalDetailsResponseBody
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.TravellerInfoResponse
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.reservations.reservationHasCheckinEligibleSegments
import jp.co.lanvelor.android.tabidachi.reservations.getAirportNameForCurrentLanguage
import jp.co.lanvelor.android.tabidachi.reservations.isPastBoardingDateWithInternationalFlight
import jp.co.lanvelor.android.tabidachi.reservations.convertToDateTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Holds the collaborators that both parsing steps share; context is used only to reach shared
 * preferences for the refresh interval.
 */
class InternationalReservationRepositoryDataPresenter(
        val timeSource: TimeSource,
        private val boardingInfoAssigner: BoardingInfoAssigner,
        val reservationRepository: ReservationRepository,
        val context: Context
) {
    /**
     * Group PNRs get fixed ASW patterns without calling the boarding info API. Otherwise the API
     * is used only when some segment is check-in eligible (a failed call gives the error
     * patterns), and local assignment is used in all other cases.
     */
    private fun assignGaldevanInfoToResult(reservation: Reservation): Reservation? {
        if (reservation.isGroupPnr) {
            return boardingInfoAssigner.assignWithBoardingPatternInfo(
                    reservation,
                    BoardingPatternInfo(
                            checkin = CheckinPattern.CHECKIN_ACTIVE_HYPHEN_ASW,
                            boardingPass = BoardingPassPattern.BOARDINGPASS_ACTIVE_HYPHEN_ASW,
                            seat = SeatPattern.SEAT_ACTIVE_HYPHEN_ASW
                    )
            )
        }
        // Eligibility is judged against timeSource, so the same reservation can move from the API
        // path to local assignment as time passes.
        return if (reservationHasCheckinEligibleSegments(reservation, timeSource = timeSource)) {
            try {
                boardingInfoAssigner.assignFromBoardingInfoApi(reservation)
            } catch (exception: Exception) {
                // Any exception from the API call is caught here, not only I/O errors, so a
                // failure still gives a reservation with the error patterns instead of
                // propagating.
                boardingInfoAssigner.assignErrorPattern(reservation)
            }
        } else {
            boardingInfoAssigner.assignLocally(reservation)
        }
    }

    /**
     * Scans the headers in order and returns the control number of the first one whose reservation
     * companyId equals "1A". A null list, no match, or a header without reservationInfo gives
     * null, which parseReservation treats as no usable booking.
     */
    private fun getControlNumber(pnrHeaderResponseList: List<PNRHeaderResponse>?): String? {
        pnrHeaderResponseList?.forEach {
            if (it.reservationInfo?.reservation?.companyId == "1A") {
                return it.reservationInfo?.reservation?.controlNumber
            }
        }
        return null
    }

    /**
     * True when any traveller's first passengerData entry has qualifier "G"; travellers whose
     * passengerData is null never match.
     */
    private fun isGroupPNR(travellerInfoList: List<TravellerInfoResponse>) = travellerInfoList.any {
        it.passengerData?.get(0)?.travellerInformation?.traveller?.qualifier == "G"
    }

    /**
     * Returns null when the body, traveller info, passenger match, control number or segments are
     * missing. Throws NoFeeRefundException when a no-fee refund has been requested.
     */
    fun parseReservation(body: InternationalDetailsResponseBody?, firstName: String, surName: String, fromLocatorSearch: Boolean = false): Reservation? {
        body ?: return null

        // The refresh interval is saved before any validation, so it is stored even when the parse
        // later returns null.
        if (fromLocatorSearch) {
            SharedPreferencesProvider.getPreferences(context).edit().putInt("AUTO_REFRESH_INTERVAL", body.autoRefreshInterval).apply()
        }
        val travellerInfo = body.getTravellerInfo() ?: return null
        // findPt reports no matching traveller as -1; that value is mapped to null so the elvis
        // returns null for an unknown passenger.
        val pt = findPt(firstName, surName, travellerInfo).let { if (it == -1) null else it } ?: return null
        val ticketNumber = body.ticketNumber(pt)
        // At this step group status also needs a missing ticket number. The builder below
        // recomputes it without that condition, so a ticketed group PNR passes this check, is
        // built with isGroupPnr true and then gets the fixed ASW patterns.
        val isGroupPNR = ticketNumber == null && this.isGroupPNR(travellerInfo)
        val preTicketFlg = body.isPreReservation()
        // Pre-reservations and unticketed group PNRs give a reservation with no segments rather
        // than null. They skip the control number check, the refund check and pattern assignment.
        if (preTicketFlg || isGroupPNR) {
            return Reservation.reservationBuilder().segments(emptyList()).build()
        }
        val controlNumber = getControlNumber(body.getPnrReply()?.pnrHeader)
        controlNumber?.let {
            if (body.isNoFeeRefundRequested()) {
                // This is checked only once a control number exists, and the exception carries
                // that control number.
                throw NoFeeRefundException(it)
            }
            // An empty segment list becomes null, so the whole parse returns null; for example,
            // when every flight is past its boarding date or every segment is skipped.
            val segment: List<ReservationSegment> = parseSegments(body, pt).ifEmpty { null } ?: return null
            val filterSegment = nonDeletedSegments(it, segment, reservationRepository)
            val reservation = Reservation.reservationBuilder()
                    .isInternational(true)
                    .pnrRecordLocator(it)
                    .isGroupPnr(this.isGroupPNR(travellerInfo))
                    .lastUpdatedTime(timeSource.now().toString())
                    .loadingStatus(LoadingStatus.NONE)
                    .paxLastName(surName)
                    .paxFirstName(firstName)
                    .segments(filterSegment)
                    .ticketNumber(ticketNumber)
                    .build()

            // Every reservation built here goes through pattern assignment, and the caller
            // receives that result.
            return assignGaldevanInfoToResult(reservation!!)
        }
        return null
    }

    /**
     * pt goes to the seat lookup and the ADOC check, so seat and document data are read for that
     * one traveller. A null itinerary list gives an empty result.
     */
    fun parseSegments(responseBody: InternationalDetailsResponseBody, pt: Int): List<ReservationSegment> {
        return (responseBody.getPnrReply()?.originDestinationDetails?.itineraryInfo ?: listOf()).mapNotNull { elemenList ->
            val segmentNumber = elemenList.elementManagementItinerary?.reference?.get(0)?.number
            // Entries with no first reference number are dropped. So are segments the response
            // body marks as standby-for-upgrade, ghost, passive or secondary.
            val segment = segmentNumber?.let { segmentNumber ->
                if (responseBody.isStandByForUpgradeSegment(segmentNumber) ||
                        responseBody.isGhostSegment(segmentNumber) ||
                        responseBody.isPassiveSegment(segmentNumber) ||
                        responseBody.isSecondary(segmentNumber)) {
                    null
                } else {
                    // The seat is looked up for this segment number and passenger index pt; the
                    // creation office id below comes from the body and is the same for every
                    // segment.
                    val seat = responseBody.getSeat(segmentNumber, pt)
                    val branchCode = responseBody.getCreationOfficeId()
                    val depAirportName = getAirportNameForCurrentLanguage(elemenList.travelProduct.boardpointDetail.airNameDetails)
                    val arrAirportName = getAirportNameForCurrentLanguage(elemenList.travelProduct.offpointDetail.airNameDetails)

                    // When depTimeOffset is present, the three-argument convertToDateTime is used;
                    // otherwise only the scheduled date and time are passed.
                    val defaultDepartureDateTime = elemenList.travelProduct.product.let {
                        // Check Departure Time Offset is not null
                        if (it.depTimeOffset != null) {
                            convertToDateTime(
                                    it.scheduledDeparture.date,
                                    it.scheduledDeparture.time,
                                    it.depTimeOffset!!
                            )
                        } else {
                            convertToDateTime(
                                    it.scheduledDeparture.date,
                                    it.scheduledDeparture.time
                            )
                        }
                    }

                    // Arrival follows the same rule as departure, based on arrTimeOffset.
                    val defaultArrivalDateTime = elemenList.travelProduct.product.let {
                        // Check Arrival Time Offset is not null
                        if (it.arrTimeOffset != null) {
                            convertToDateTime(
                                    it.scheduledArrival.date,
                                    it.scheduledArrival.time,
                                    it.arrTimeOffset!!
                            )
                        } else {
                            convertToDateTime(
                                    it.scheduledArrival.date,
                                    it.scheduledArrival.time
                            )
                        }
                    }

                    val departureGate = getDepartureGate(elemenList)

                    val departureTerminal = getDepartureTerminalNumber(elemenList)

                    val arrivalTerminal = getArrivalTerminalNumber(elemenList)

                    val estimatedDepartureDateTime = estimatedDepartureDateTime(elemenList.flightStatusInfo, depTimeOffset = elemenList.travelProduct.product.depTimeOffset)

                    val estimatedArrivalDateTime = estimatedArrivalDateTime(elemenList.flightStatusInfo, arrivalTimeOffset = elemenList.travelProduct.product.arrTimeOffset)

                    val estimatedDayChangeInd = getEstimatedDayChangeIndicator(elemenList)

                    // Planned times get the raw offsets, null or not, and the helper handles them,
                    // whereas the scheduled times branch on the offset.
                    val plannedDepartDateTime = getPlannedDepartureOrArrivalDateTime(elemenList.travelProduct.product.plannedDeparture, timeOffset = elemenList.travelProduct.product.depTimeOffset)
                    val plannedArrivalDateTime = getPlannedDepartureOrArrivalDateTime(elemenList.travelProduct.product.plannedArrival, timeOffset = elemenList.travelProduct.product.arrTimeOffset)
                    val plannedDayChangeIndicator = elemenList.travelProduct.product.plannedDayChangeIndicator

                    val flightStatusCodeEnum = Status.toStatusEnumForInternational(getFlightStatusCode(elemenList))

                    val remarksInfo = getRemarksInfo(
                            elemenList.flightStatusInfo,
                            elemenList.travelProduct.product.depTimeOffset,
                            elemenList.travelProduct.product.arrTimeOffset
                    )
                    // The past-date check uses the scheduled departure computed above, not the
                    // estimated or planned time. return@let null drops the segment.
                    if (isPastBoardingDateWithInternationalFlight(defaultDepartureDateTime, timeSource)) {
                        return@let null
                    } else {
                        // reservationNumber repeats the control-number lookup, so each segment
                        // carries the same value that parseReservation uses as pnrRecordLocator.
                        // flightId joins the company identification and the flight identification
                        // with a single space.
                        ReservationSegment.reservationSegmentBuilder()
                                .operationCompanyId(getOperationCarrierCode(elemenList))
                                .reservationNumber(getControlNumber(responseBody.getPnrReply()?.pnrHeader))
                                .actionCode("")
                                .segmentNumber(segmentNumber)
                                .flightId(String.format("%s %s", elemenList.travelProduct.companyDetail.identification, elemenList.travelProduct.productDetails.identification))
                                .departureIATACode((elemenList.travelProduct.boardpointDetail.cityCode))
                                .departureAirportName(depAirportName)
                                .departureDateTime(defaultDepartureDateTime)
                                .departureDateTimeOffset(elemenList.travelProduct.product.depTimeOffset)
                                .arrivalIATACode((elemenList.travelProduct.offpointDetail.cityCode))
                                .arrivalAirportName(arrAirportName)
                                .arrivalDateTime(defaultArrivalDateTime)
                                .arrivalDateTimeOffset(elemenList.travelProduct.product.arrTimeOffset)
                                .dayChangeIndicator(elemenList.travelProduct.product.scheduledDayChangeIndicator)
                                .plannedDepartureDateTime(plannedDepartDateTime)
                                .plannedArrivalDateTime(plannedArrivalDateTime)
                                .plannedDayChangeIndicator(plannedDayChangeIndicator)
                                .bookingClass(elemenList.travelProduct.productDetails.classOfService)
                                .details(ReservationSegmentDetails.reservationSegmentDetailsBuilder()
                                        .seat(seat)
                                        .creationOfficeId(branchCode)
                                        .estimatedDepartureDateTime(estimatedDepartureDateTime)
                                        .estimatedArrivalDateTime(estimatedArrivalDateTime)
                                        .estimatedDayChangeIndicator(estimatedDayChangeInd)
                                        .remarksInfo(remarksInfo)
                                        .flightStatus(flightStatusCodeEnum)
                                        .departureGate(departureGate)
                                        .departureTerminalNumber(departureTerminal)
                                        .arrivalTerminalNumber(arrivalTerminal)
                                        .notPurchasedFlg(responseBody.isNotPurchased())
                                        .purchaseDeadline(responseBody.getPurchaseDeadLine())
                                        .selfReaccFlg(responseBody.isSelfReacc(segmentNumber))
                                        .isUnSegmentStatus(responseBody.isUnSegmentStatus(segmentNumber))
                                        .isHkSegmentStatus(responseBody.isHkSegmentStatus(segmentNumber))
                                        .isHLSegmentStatus(responseBody.isHLSegmentStatus(segmentNumber))
                                        .requiredCertificateOfTestingForCOVID19Flg(isRequiredCertificateOfTestingForCOVID19(elemenList))
                                        .adocFlg(hasADOC(responseBody.getDataElementIndiv(), segmentNumber, pt)).build()
                                ).build()
                    }
                }
            }
            // A null from any skip above is removed by mapNotNull, so the output keeps itinerary
            // order with the skipped entries left out.
            segment
        }
    }
}
