/*
 * Turns a domestic reservation details response into a Reservation for one passenger, or null when
 * there is nothing to show. parseReservation picks the passenger by AMC number or by name, builds
 * segments through parseSegments, passes them through nonDeletedSegments with the repository, and
 * then assembles the reservation and its details from the response body. One TimeSource timestamp
 * is taken per call and shared by the reservation's last-updated time and the connecting gate
 * times of every built segment. Segments for OPEN flights and for flights whose boarding date has
 * passed are dropped before the repository filtering.
 */
package jp.co.lanvelor.android.tabidachi.reservations.api

import android.content.Context
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.reservations.DomesticReservationDetailsCallable
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationDetails
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails
import jp.co.lanvelor.android.tabidachi.reservations.formatDateString
import jp.co.lanvelor.android.tabidachi.reservations.getConnectingGateLastUpdateTimeList
import jp.co.lanvelor.android.tabidachi.reservations.getFlightId
import jp.co.lanvelor.android.tabidachi.reservations.isPastBoardingDateWithDomesticFlight
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The clock drives the update timestamp and the past-flight check, the Context serves preferences
 * and flight ids, and the repository is used for identifier removal and segment filtering.
 */
class DomesticReservationRepositoryDataPresenter(val timeSource: TimeSource, val context: Context, val reservationRepository: ReservationRepository) {

    /**
     * Returns null when the body or its pnrInfo is null, when shouldSkipAdeskSegment is true, when
     * no passenger matches, or when no segment survives filtering. fromLocatorSearch only controls
     * the preference write, and shouldRemoveSegmentIdentifier clears stored identifiers for this
     * locator before filtering.
     */
    fun parseReservation(
            responseBody: DomesticReservationDetailsCallable.DomesticDetailsResponseBody?,
            firstName: String?,
            lastName: String?,
            amcNumber: String?,
            shouldRemoveSegmentIdentifier: Boolean = false,
            fromLocatorSearch: Boolean = false
    ): Reservation? {
        return responseBody?.let {

            if (fromLocatorSearch) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background. The interval is stored even if the method later returns null.
                SharedPreferencesProvider
                    .getPreferences(context)
                    .edit()
                    .putInt("AUTO_REFRESH_INTERVAL", responseBody.autoRefreshInterval)
                    .apply()
            }

            // If pnrInfo is null this block is skipped and the whole call yields null.
            responseBody.pnrInfo?.run {
                val ticketStatus = issueInfo.ticketStatus
                val segmentInfoList = segInfoList

                // Checked before the passenger lookup, so a skipped response returns null without
                // touching the repository.
                if (shouldSkipAdeskSegment(segmentInfoList, ticketStatus)) {
                    return null
                }

                // A -1 from getPassengerNumber becomes null, so the let below is skipped and null
                // is returned. Inside that let, it is the passenger number, not the response body.
                val pnrPassengerNumber = getPassengerNumber(it, firstName, lastName, amcNumber).takeIf { it != -1 }

                return@parseReservation pnrPassengerNumber?.let {
                    val firstLastName = responseBody.getPassengerInfo(it)
                    // Taken once so that the reservation's lastUpdatedTime and every segment's
                    // connecting gate times come from the same instant.
                    val lastUpdatedTime = timeSource.now()
                    val segments = parseSegments(segInfoList, it, ticketStatus, lastUpdatedTime)

                    // Read from the unfiltered segInfoList, so an OPEN or already departed first
                    // segment still supplies the code.
                    val departureIATACode = getDepartureIATACodeForFirstSegment()

                    if (shouldRemoveSegmentIdentifier) {
                        // Runs before nonDeletedSegments, which receives the same repository, so
                        // the filtering sees the repository after the removal.
                        reservationRepository.removeSegmentIdentifierByLocator(pnrRecordLocator)
                    }

                    val deletedSegments = nonDeletedSegments(pnrRecordLocator, segments, reservationRepository)

                    // An empty list means nothing is left to display, so no reservation is built
                    // even though the passenger was found.
                    if (deletedSegments.isEmpty()) {
                        return null
                    }

                    // Reservations built here always have isInternational false and
                    // LoadingStatus.NONE. lastUpdatedTime holds the DateTime's string form, and
                    // the ticket locator and check-in flag are looked up by the passenger number.
                    Reservation.reservationBuilder()
                            .isInternational(false)
                            .loadingStatus(LoadingStatus.NONE)
                            .pnrRecordLocator(pnrRecordLocator)
                            .ticketStatus(ticketStatus)
                            .paxFirstName(firstLastName.paxFirstName)
                            .paxLastName(firstLastName.paxLastName)
                            .lastUpdatedTime(lastUpdatedTime.toString())
                            .departureIATACodeForFirstSegment(departureIATACode)
                            .details(
                                    ReservationDetails.reservationDetailsBuilder()
                                            .cost(responseBody.cost())
                                            .purchaseStatus(responseBody.purchaseStatus())
                                            .purchaseDeadline(responseBody.ttl())
                                            .ticketRecordLocator(responseBody.getTicketRecordLocator(it))
                                            .confirmationNumber(responseBody.confirmNumber())
                                            .receiptIssueEnabledFlg(responseBody.receiptIssueEnabledFlg())
                                            .ckiEnabledFlg(responseBody.isCkiEnabledFlg(it))
                                            .build()
                            )
                            .segments(deletedSegments)
                            .isMultiplePax(responseBody.isMultiplePax)
                            .build()
                }
            }
        }
    }

    /**
     * An empty segment list yields an empty string instead of throwing.
     */
    private fun DomesticReservationDetailsCallable.PnrInfo.getDepartureIATACodeForFirstSegment(): String =
            if (segInfoList.isNotEmpty()) segInfoList[0].deptAirportCode else ""

    /**
     * The AMC number wins whenever it is non-null, even if names are also given. Names are used
     * only when both are non-null. For example, an AMC number with a first name but no last name
     * still resolves through the AMC lookup.
     */
    private fun getPassengerNumber(
        item: DomesticReservationDetailsCallable.DomesticDetailsResponseBody,
        paxFirstName: String?,
        paxLastName: String?,
        amcNumber: String?
    ): Int =
            when {
                amcNumber != null -> item.getPassengerNumber(amcNumber)
                paxFirstName != null && paxLastName != null -> item.getPassengerNumber(paxFirstName, paxLastName)
                // -1 means no passenger could be identified
                else -> -1
            }

    /**
     * Maps each SegmentInfo to a segment or null, and filterNotNull then removes the nulls while
     * keeping response order. For example, [OPEN, departed yesterday, departs tomorrow] returns
     * only the third. Every kept segment gets the same fixed offset of 9 for departure and
     * arrival, the same passengerNumber for fare, seat and skip flag, and the same ticketStatus
     * for notPurchasedFlg.
     */
    @Suppress("ComplexMethod")
    private fun parseSegments(
            segments: List<DomesticReservationDetailsCallable.SegmentInfo>,
            passengerNumber: Int,
            ticketStatus: String,
            currentDateTimeInRecord: DateTime
    ): List<ReservationSegment> =
            segments.map { segment ->
                if (segment.flightNumber == "OPEN") {
                    // This is an exact, case-sensitive match, and these segments are skipped
                    // before any date parsing.
                    return@map null
                }

                // DateTime.parse throws IllegalArgumentException on malformed input, and the
                // exception propagates out of parseReservation. The parsed time goes through
                // segment.departureDateTime, and that result feeds the past-flight check and the
                // estimated departure.
                val departureDateTimeInRecord = DateTime.parse(formatDateString(segment.boardingDate, segment.deptTime))
                val departureDateTime = segment.departureDateTime(departureDateTimeInRecord)

                // The string pairs the boarding date with the arrival time, so any change of day
                // is left to segment.arrivalDateTime.
                val arrivalDateTime = segment.arrivalDateTime(DateTime.parse(formatDateString(segment.boardingDate, segment.arvlTime)))
                // Computed for every non-OPEN segment, including ones dropped just below, and then
                // passed with context to segment.flightId.
                val flightId = getFlightId(segment.carrierCode, segment.flightNumber, context)

                // Past flights become null here and are removed by filterNotNull.
                if (isPastBoardingDateWithDomesticFlight(departureDateTime, timeSource)) {
                    null
                } else {
                    // fareTypeInfoList[0] requires at least one fare type entry per kept segment,
                    // or an IndexOutOfBoundsException is thrown. The connecting gate list is
                    // derived from the shared record time converted to UTC.
                    ReservationSegment.reservationSegmentBuilder()
                            .operationCompanyId(segment.operationCarrierCode())
                            .reservationNumber(segment.reservationNumber)
                            .actionCode(segment.actionCode)
                            .segmentNumber(segment.segNumber)
                            .flightId(segment.flightId(flightId, context))
                            .departureIATACode(segment.departureIATACode(segment.deptAirportCode))
                            .departureAirportName(segment.departureAirportName(segment.deptAirportName))
                            .departureDateTime(departureDateTime)
                            .departureDateTimeOffset(9f)
                            .arrivalIATACode(segment.arrivalIATACode(segment.arvlAirportCode))
                            .arrivalAirportName(segment.arrivalAirportName(segment.arvlAirportName))
                            .arrivalDateTime(arrivalDateTime)
                            .arrivalDateTimeOffset(9f)
                            .fareType(segment.fareTypeInfoList[0].fareType)
                            .connectingGateLastUpdateTimeList(getConnectingGateLastUpdateTimeList(currentDateTimeInRecord.withZone(DateTimeZone.UTC)))
                            .details(
                                    ReservationSegmentDetails.reservationSegmentDetailsBuilder()
                                            .flightStatus(segment.flightStatus())
                                            .remarksInfo(segment.remarksInfo())
                                            .fare(segment.fare(passengerNumber))
                                            .ticketClass(segment.ticketClass())
                                            .estimatedDepartureDateTime(segment.estimatedDeparture(departureDateTime))
                                            .estimatedArrivalDateTime(segment.estimatedArrival())
                                            .bookingClass(segment.bookingClass)
                                            .compartmentClass(segment.compartmentClass())
                                            .seat(segment.seat(passengerNumber))
                                            .departureGate(segment.deptGateCode())
                                            .departureTerminalNumber(segment.deptTerminal())
                                            .arrivalTerminalNumber(segment.arvlTerminal())
                                            .securityGate(segment.xray())
                                            .skipEnabledFlg(segment.isSkipEnabled(passengerNumber))
                                            .checkedInFlg(segment.isCheckedIn())
                                            .wiFiServiceFlg(segment.isWiFiServiceAvailable)
                                            .autoExchangeFlg(segment.isAutoExchanged())
                                            .notPurchasedFlg(isNotTicketing(ticketStatus))
                                            .waitingFlightEntryFlg(segment.waitingFlightEntryFlg)
                                            .waitingSeatAllocationFlg(segment.waitingSeatAllocationFlg)
                                            .waitingNumber(segment.waitingNumber)
                                            .checkedInType(segment.ckiType())
                                            .checkedInSegmentExistFlg(segment.checkedInSegInfo())
                                            .modelCode(segment.modelCode())
                                            .build()
                            )
                            .build()
                }
            }.filterNotNull()
}
