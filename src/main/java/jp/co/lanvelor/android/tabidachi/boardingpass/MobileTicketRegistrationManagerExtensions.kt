/*
 * Checks a stored mobile boarding pass against the current state of a reservation segment and
 * rebuilds it with refreshed departure time, boarding time or gate when they differ; it also picks
 * the newest pass for each fellow passenger on the same flight. initialize must run first, because
 * it stores the segment and derives the time and gate strings that the comparisons and rebuilds
 * read; until then those lateinit fields throw when read. The shouldUpdate results are meant to be
 * passed as flags to the two recreate methods, which copy every other field unchanged.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass

import android.content.Context
import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.SeatLabelFormatter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class MobileTicketRegistrationManagerExtensions(private val timeSource: TimeSource, private val context: Context) {
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    lateinit var segment: ReservationSegment
    lateinit var segmentDepDate: DateTime
    lateinit var boardingStartTime: String
    lateinit var segTime: String
    lateinit var segGate: String

    /**
     * Keeps one pass per fellow passenger name, the one with the latest registrationDateTime, with
     * names in the order they first appear in the input; needs segment to be set by initialize.
     */
    fun getFellowPassengerBoardingPassList(mobileTicketList: List<MobileTicketViewModel>): ArrayList<MobileTicketViewModel> {

        val mobileTicketListMap = ArrayList<MobileTicketViewModel>()

        val fellowPassengerBoardingPassModels = mobileTicketList.filter {
            isFellowPassengerBoardingPass(segment, it)
        }

        val fellowNames = fellowPassengerBoardingPassModels.map {
            it.userName
        }.distinct()

        fellowNames.forEach { fellowName ->
            val mobileTicketModels = fellowPassengerBoardingPassModels.filter { it.userName == fellowName }.toMutableList()
            getLatestBoardingPass(mobileTicketModels)?.let {
                mobileTicketListMap.add(it)
            }
        }
        return mobileTicketListMap
    }

    /**
     * Sorts newest first by registrationDateTime and takes the head, so an empty list gives null.
     */
    fun getLatestBoardingPass(list: List<MobileTicketViewModel>): MobileTicketViewModel? {
        return list
            .sortedByDescending {
                it.registrationDateTime
            }
            .firstOrNull()
    }

    fun initialize(segment: ReservationSegment) {
        this.segment = segment
        // A known estimated departure time takes precedence over the scheduled one, so delays
        // reach segTime, boardingStartTime and isPastFlight.
        segmentDepDate = segment.details.estimatedDepartureDateTime ?: segment.departureDateTime
        segTime = DateTimeFormat.forPattern(context.getString(R.string.time_format_padding_0)).print(segmentDepDate)
        // The dedicated departure gate is used when it is present; otherwise the general gate is
        // used.
        segGate = SeatLabelFormatter.getSeatRowNumber(with(segment.details) { if (departureGate != null) maybeDepartureGate() else maybeGate() })
        // Boarding starts 30 minutes before departure
        boardingStartTime = DateTimeFormat.forPattern(context.getString(R.string.time_format_padding_0)).print(segmentDepDate.minusMinutes(30))
    }

    /**
     * All three checks must pass: the name differs from the reservation holder's, and the
     * departure date and flight id match the segment. The date check uses the scheduled departure,
     * not the estimated one stored in segmentDepDate.
     */
    fun isFellowPassengerBoardingPass(segment: ReservationSegment, mobileTicket: MobileTicketViewModel): Boolean {
        return isNotMyBoardingPass(mobileTicket, segment) &&
            isSameDepartureDate(mobileTicket.departureDate, segment.departureDateTime, context) &&
            isSameFlightIdForDomestic(mobileTicket.flightId, segment.flightId)
    }

    private fun isNotMyBoardingPass(mobileTicket: MobileTicketViewModel, segment: ReservationSegment) =
        !isSameNameForDomestic(mobileTicket.userName, segment.parentReservation.paxFirstName, segment.parentReservation.paxLastName)

    /**
     * The flight counts as past only strictly after one minute past departure. For example, with
     * departure at 10:00 this returns true from just after 10:01; changing the zone does not move
     * the instant.
     */
    fun isPastFlight(): Boolean = timeSource.now().isAfter(segmentDepDate.plusMinutes(1).withZone(DateTimeZone.UTC))

    /**
     * This compares formatted strings, so any difference in the stored text counts as a change. It
     * reads the international boarding time field.
     */
    fun shouldUpdateBoardingTime(mobileTicket: MobileTicketViewModel) =
        boardingStartTime != mobileTicket.internationalBoardingTime

    fun shouldUpdateDepTime(mobileTicket: MobileTicketViewModel) =
        segTime != mobileTicket.departureTime

    /**
     * When the segment has no gate ("-"), this never asks for an update, so a gate already on the
     * ticket is kept. A ticket gate of null or "---" is normalised to "-" first. For example,
     * segGate "12" against ticket "---" gives true, and against "12" gives false.
     */
    fun shouldUpdateGate(mobileTicket: MobileTicketViewModel, isDomestic: Boolean): Boolean {
        val defaultVal = "-"
        return if (segGate == defaultVal) {
            false
        } else {
            val ticketBoardingGate = if (isDomestic) (mobileTicket.boardingGate ?: defaultVal) else (mobileTicket.internationalBoardingGate ?: defaultVal)
            segGate != (ticketBoardingGate.takeIf { it != "---" } ?: defaultVal)
        }
    }

    /**
     * Copies the domestic fields and swaps in segTime and segGate only when the matching flag is
     * set. International fields are not passed to the builder.
     */
    fun recreateDomesticMobileTicketViewModel(
        mobileTicket: MobileTicketViewModel,
        shouldUpdateDepTime: Boolean,
        shouldUpdateGate: Boolean
    ): MobileTicketViewModel {
        return MobileTicketViewModel.mobileTicketViewModelBuilder()
            .qrCodeInfo(mobileTicket.qrCodeInfo)
            .backgroundImagePath(mobileTicket.backgroundImagePath)
            .userName(mobileTicket.userName)
            .flightId(mobileTicket.flightId)
            .departureDate(mobileTicket.departureDate)
            .departureTime(if (shouldUpdateDepTime) segTime else mobileTicket.departureTime)
            .departureAirportName(mobileTicket.departureAirportName)
            .departureIATACode(mobileTicket.departureIATACode)
            .arrivalAirportName(mobileTicket.arrivalAirportName)
            .arrivalIATACode(mobileTicket.arrivalIATACode)
            .seat(mobileTicket.seat)
            .memberStatus(mobileTicket.memberStatus)
            .boardingNumber(mobileTicket.boardingNumber)
            .boardingGate(if (shouldUpdateGate) segGate else mobileTicket.boardingGate)
            .boardingGroup(mobileTicket.boardingGroup)
            .standbyNumber(mobileTicket.standbyNumber)
            .registrationDateTime(mobileTicket.registrationDateTime)
            .build()
    }

    /**
     * This is the international counterpart: boarding time comes from boardingStartTime and the
     * gate from segGate when flagged. Domestic fields such as qrCodeInfo and userName are not
     * copied.
     */
    fun recreateInternationalMobileTicketViewModel(
        mobileTicket: MobileTicketViewModel,
        shouldUpdateBoardingTime: Boolean,
        shouldUpdateGate: Boolean
    ): MobileTicketViewModel {
        return MobileTicketViewModel.mobileTicketViewModelBuilder()
            .isInternational(mobileTicket.isInternational)
            .internationalQrCodeString(mobileTicket.internationalQrCodeString)
            .backgroundImagePath(mobileTicket.backgroundImagePath)
            .internationalPassengerName(mobileTicket.internationalPassengerName)
            .internationalTicketNumber(mobileTicket.internationalTicketNumber)
            .internationalFlightId(mobileTicket.internationalFlightId)
            .internationalDepartureAirportCode(mobileTicket.internationalDepartureAirportCode)
            .internationalDepartureAirportName(mobileTicket.internationalDepartureAirportName)
            .internationalArrivalAirportCode(mobileTicket.internationalArrivalAirportCode)
            .internationalArrivalAirportName(mobileTicket.internationalArrivalAirportName)
            .internationalDepartureDate(mobileTicket.internationalDepartureDate)
            .internationalBoardingTime(if (shouldUpdateBoardingTime) boardingStartTime else mobileTicket.internationalBoardingTime)
            .internationalBoardingGate(if (shouldUpdateGate) segGate else mobileTicket.internationalBoardingGate)
            .internationalBoardingPriority(mobileTicket.internationalBoardingPriority)
            .internationalDepartureTerminal(mobileTicket.internationalDepartureTerminal)
            .internationalSeatNumber(mobileTicket.internationalSeatNumber)
            .internationalCompartmentClass(mobileTicket.internationalCompartmentClass)
            .internationalFfpCarrierCode(mobileTicket.internationalFfpCarrierCode)
            .internationalFfpNumber(mobileTicket.internationalFfpNumber)
            .internationalFfpTierLevel(mobileTicket.internationalFfpTierLevel)
            .internationalLoungeName(mobileTicket.internationalLoungeName)
            .internationalSecurityNumber(mobileTicket.internationalSecurityNumber)
            .internationalIsVip(mobileTicket.internationalIsVip)
            .internationalIsTsaPre(mobileTicket.internationalIsTsaPre)
            .registrationDateTime(mobileTicket.registrationDateTime)
            .build()
    }
}
