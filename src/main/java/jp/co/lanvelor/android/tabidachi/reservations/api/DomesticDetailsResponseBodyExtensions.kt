package jp.co.lanvelor.android.tabidachi.reservations.api

import android.content.Context
import jp.co.lanvelor.android.tabidachi.reservations.DomesticReservationDetailsCallable
import jp.co.lanvelor.android.tabidachi.reservations.Remarks
import jp.co.lanvelor.android.tabidachi.reservations.RemarksInfo
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.reservations.TicketClass
import jp.co.lanvelor.android.tabidachi.reservations.formatDateString
import jp.co.lanvelor.android.tabidachi.reservations.getFlightId
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import org.joda.time.DateTime
import java.util.Locale

/**
 * fun that returns the ticket record locator based on the member number
 *
 * @param amcNumber amc number
 * @return record locator string
 */

fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.getTicketRecordLocator(amcNumber: String): String? {
    // FQTS wins over FQTV whenever it is non-null, and the comparison is case-sensitive.
    return pnrInfo?.paxInfoList?.firstOrNull {
        val info = it.ffpCardInfo
        val member = info?.memberNumberFqts ?: info?.memberNumberFqtv
        amcNumber == member
    }?.tktRecordLocator
}

/**
 * fun that returns the ticket record locator based on the passenger number
 *
 * @param passengerNumber passenger number
 * @return record locator
 */
fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.getTicketRecordLocator(passengerNumber: Int): String? {
    return pnrInfo?.paxInfoList?.firstOrNull {
        it.paxNumber == passengerNumber
    }?.tktRecordLocator
}

/**
 * fun that returns the passenger number based on the passenger name
 *
 * @param firstName passenger first name
 * @param lastName  passenger last name
 * @return passenger number
 */
fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.getPassengerNumber(firstName: String, lastName: String): Int {
    // All half-width whitespace and full-width spaces are stripped from the stored first name
    // only, so the caller must pass it already stripped. The last name must match exactly. Returns
    // -1 when there is no match.
    return pnrInfo?.paxInfoList?.firstOrNull { info: DomesticReservationDetailsCallable.PassengerInfo ->
        (info.paxLastName == lastName
            && info.paxFirstName.replace("　|\\s".toRegex(), "") == firstName)
    }?.paxNumber ?: -1
}

/**
 * Get passenger number of passenger who is using AMC
 *
 * @param amcNumber amc number
 * @return passenger number. If passenger with AMC number is not found, the first passenger (1) is assumed
 */
fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.getPassengerNumber(amcNumber: String): Int {
    // A non-null FQTS that does not match gives false, not null, so FQTV is only consulted when
    // FQTS is absent. An unmatched search returns 1, not -1.
    return pnrInfo?.paxInfoList?.firstOrNull { info: DomesticReservationDetailsCallable.PassengerInfo ->
        val ffpInfo = info.ffpCardInfo
        (ffpInfo?.memberNumberFqts?.equals(other = amcNumber, ignoreCase = true) ?: (ffpInfo?.memberNumberFqtv
            ?.equals(other = amcNumber ,ignoreCase = true))) == true
    }?.paxNumber ?: 1
}

/**
 * Entries with a null last name are skipped. With no match, a new PassengerInfo with empty names
 * is returned rather than null.
 */
fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.getPassengerInfo(passengerNumber: Int):
    DomesticReservationDetailsCallable.PassengerInfo =
    DomesticReservationDetailsCallable.PassengerInfo().apply {
        paxLastName = ""
        paxFirstName = ""
        for (info in pnrInfo.paxInfoList) {
            if (info?.paxNumber == passengerNumber &&
                    info.paxLastName != null) {
                paxLastName = info.paxLastName
                paxFirstName = info.paxFirstName.orEmpty()
                break
            }
        }
    }

/**
 * Null entries are dropped. An empty list gives an empty string.
 */
fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.getInnerBizErrorMessage(): String {
    val list = errorInfo.innerBizErrorInfoList
    return list.filterNotNull().joinToString(", ")
}

/**
 * fun that provides information about details errors
 *
 * @return true if error exists, else false
 */

fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody?.isErrorResponse(): Boolean {
    // A null body and a body without pnrInfo both count as errors.
    return this?.pnrInfo == null
}

fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.purchaseStatus(): String? {
    return this.pnrInfo?.issueInfo?.ticketStatus
}

val DomesticReservationDetailsCallable.DomesticDetailsResponseBody.isMultiplePax: Boolean
    get() = this.pnrInfo.paxInfoList.size > 1

/**
 * Only the value 1 counts as exchanged.
 */
fun DomesticReservationDetailsCallable.SegmentInfo.isAutoExchanged(): Boolean {
    return this.autoExchangeFlg == 1
}

/**
 * Returns the skip-enabled flag of the seat of a particular passenger
 *
 * @param passengerNumber passenger number
 * @return the flag, false if no seat info was found for the passenger
 */
fun DomesticReservationDetailsCallable.SegmentInfo.isSkipEnabled(passengerNumber: Int): Boolean {
    return this.seatInfoList?.find {
        it.paxNumber == passengerNumber
    }?.skipEnabledFlg ?: false
}

fun DomesticReservationDetailsCallable.SegmentInfo.ckiType(): String? {
    return this.checkedInSegInfo?.ckiType ?: this.ckiType
}

fun DomesticReservationDetailsCallable.SegmentInfo.isCheckedIn(): Boolean {
    val ckiType = this.ckiType()
    // The checked-in segment's type takes precedence, and only "C" and "O" count as checked in.
    return ckiType == "C" || ckiType == "O"
}

/**
 * fun that checks the check-in enabled flag of a passenger
 *
 * @param paxNumber passenger number
 * @return the flag, true if it is not available
 */
fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.isCkiEnabledFlg(paxNumber: Int): Boolean {
    // A missing passenger or flag defaults to enabled.
    return this.pnrInfo?.paxInfoList?.find {
        it.paxNumber == paxNumber
    }?.ckiEnabledFlg ?: true
}

/**
 * Returns true if a passenger holds the given member number.
 * A missing passenger entry in the list ends the search with false.
 */
fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.isBoardingLoggedInMember(amcNumber: String): Boolean {
    // A null entry ends the search with false, even if a later passenger would match. A non-null
    // FQTS number excludes FQTV, and the comparison is case-sensitive, unlike
    // getPassengerNumber(amcNumber).
    val paxInfoList = this.pnrInfo?.paxInfoList ?: return false
    for (info in paxInfoList) {
        if (info == null) {
            return false
        }
        val ffpCardInfo = info.ffpCardInfo ?: continue
        val memberNumberFqts = ffpCardInfo.memberNumberFqts
        val memberNumberFqtv = ffpCardInfo.memberNumberFqtv
        if (memberNumberFqts != null) {
            if (memberNumberFqts == amcNumber) {
                return true
            }
            continue
        }
        if (memberNumberFqtv == amcNumber) {
            return true
        }
    }
    return false
}

/**
 * Returns the segment at the given index.
 */
fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.getSegment(index: Int): DomesticReservationDetailsCallable.SegmentInfo {
    // An out-of-range index throws.
    return pnrInfo.segInfoList[index]
}

/**
 * Returns the name of the departure airport.
 */
fun DomesticReservationDetailsCallable.SegmentInfo.departureAirportName(departureAirportName: String?) =
    this.checkedInSegInfo?.deptAirportName ?: departureAirportName
fun DomesticReservationDetailsCallable.SegmentInfo.arrivalAirportName(arrivalAirportName: String?) =
    this.checkedInSegInfo?.arvlAirportName ?: arrivalAirportName

/**
 * Returns the IATA code of the departure airport.
 */
fun DomesticReservationDetailsCallable.SegmentInfo.departureIATACode(departureIATACode: String?) =
        this.checkedInSegInfo?.deptAirportCode ?: departureIATACode
fun DomesticReservationDetailsCallable.SegmentInfo.arrivalIATACode(arrivalIATACode: String?) =
        this.checkedInSegInfo?.arvlAirportCode ?: arrivalIATACode

/**
 * Returns the estimated departure time if it differs from the original departure.
 */
fun DomesticReservationDetailsCallable.SegmentInfo.estimatedDeparture(originalDeparture: DateTime): DateTime? {
    // etd is expected as "HH:mm" on the original departure's date. Input without a colon or with
    // non-numeric parts throws.
    val etd = this.checkedInSegInfo?.flightScheduleInfo?.etd ?: this.flightScheduleInfo?.etd

    return etd?.let {
        it.split(":").let {
            val estimatedDeparture = DateTime.parse(
                    formatDateString(originalDeparture, it[0].toInt(), it[1].toInt()))

            // An estimate equal to the original instant returns null, so only a changed time is
            // reported.
            if (estimatedDeparture.compareTo(originalDeparture) != 0) estimatedDeparture else null
        }
    }
}

/**
 * Returns the departure date and time.
 */
fun DomesticReservationDetailsCallable.SegmentInfo.departureDateTime(departureDateTime: DateTime): DateTime {
    // Whenever checked-in info exists, the time is rebuilt from its boarding date and departure
    // time, and the argument is ignored.
    return this.checkedInSegInfo?.let {
        DateTime.parse(formatDateString(it.boardingDate, it.deptTime))

    } ?: departureDateTime
}
fun DomesticReservationDetailsCallable.SegmentInfo.arrivalDateTime(arrivalDateTime: DateTime?): String {
    return this.checkedInSegInfo?.let {
        formatDateString(it.boardingDate, it.arvlTime)
    } ?: arrivalDateTime?.toString().orEmpty()
}

/**
 * Returns the terminal code for the departure airport.
 */
fun DomesticReservationDetailsCallable.SegmentInfo.deptTerminal(): String? {
    return this.checkedInSegInfo?.deptTerminal ?: this.deptTerminal
}
fun DomesticReservationDetailsCallable.SegmentInfo.arvlTerminal(): String? {
    return this.checkedInSegInfo?.arvlTerminal ?: this.arvlTerminal
}

/**
 * Returns a list of remarks.
 */
fun DomesticReservationDetailsCallable.SegmentInfo.remarksInfo(): RemarksInfo? {
    if (!LocaleUtil.isJapaneseLocale()) return null

    // When checked-in info exists, its schedule info is used even if null, with no fallback to the
    // segment's own value.
    val info = (if (this.checkedInSegInfo != null) this.checkedInSegInfo!!.flightScheduleInfo else this.flightScheduleInfo)
        ?: return null

    return info.remarksInfo?.let {
        try {
            val remarks = it.details.map {
                // The bare return inside map leaves remarksInfo itself, so a single detail with
                // all three fields empty makes the whole result null rather than skipping that
                // entry. Any exception while mapping also yields null, and so does an empty
                // details list.
                if (it.remarks.isEmpty() && it.detailRemarks.isEmpty() && it.boardingGateChange.isEmpty()) {
                    return null
                }

                Remarks(it.remarks, detailRemarks =  it.detailRemarks, boardingGateChange =  it.boardingGateChange)
            }
            if (remarks.isEmpty()) null else RemarksInfo(remarks)
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Returns the gate code associated with this segment, if available
 *
 * @return gate code, null if not available
 */
fun DomesticReservationDetailsCallable.SegmentInfo.deptGateCode(): String? {
    return this.checkedInSegInfo?.deptGateCode ?: this.deptGateCode
}

/**
 * Returns the seat number of the passenger in this segment
 *
 * @param passengerNumber passenger number of the passenger
 * @return seat number
 */
fun DomesticReservationDetailsCallable.SegmentInfo.seat(passengerNumber: Int): String? {
    // With checked-in info, only its own passenger's seat is returned. Any other passenger gets
    // null, and seatInfoList is not consulted.
    return when (this.checkedInSegInfo) {
        null -> seatInfoList?.find {
            it.paxNumber == passengerNumber && it.seatNumber != null
        }?.seatNumber
        else -> checkedInSegInfo!!.seatNumber.takeIf {
            checkedInSegInfo!!.paxNumber == passengerNumber
        }
    }
}
/**
 * Returns the estimated time of arrival of this segment
 *
 * @return estimated time of arrival
 */
fun DomesticReservationDetailsCallable.SegmentInfo.estimatedArrival(): DateTime? {
    // Both date and time are required. A missing time returns null from the whole function.
    val ete = this.checkedInSegInfo?.flightScheduleInfo?.estimatedArrival ?: flightScheduleInfo?.estimatedArrival

    return (ete?.date)?.let {
        DateTime.parse(formatDateString(it, ete.time ?: return null))
    }


}
fun DomesticReservationDetailsCallable.SegmentInfo.flightStatus(): Status {
    val flightScheduleInfo =
        (if (this.checkedInSegInfo != null) this.checkedInSegInfo!!.flightScheduleInfo else this.flightScheduleInfo)
            ?: return Status.UNKNOWN

    // Order decides the result, and isOnTime is true when the guidance list is null. A null list
    // gives ON_TIME, an empty list gives UNKNOWN, and a list holding both "OT" and "D" gives
    // ON_TIME.
    return when {
        flightScheduleInfo.isOnTime -> Status.ON_TIME
        flightScheduleInfo.isDelayed -> Status.DELAYED
        flightScheduleInfo.isCancelled -> Status.CANCELLED
        flightScheduleInfo.isConditional -> Status.CONDITIONAL
        flightScheduleInfo.isLegChanged -> Status.LEG_CHANGED
        flightScheduleInfo.isTbd -> Status.TBD
        else -> Status.UNKNOWN
    }
}

/**
 * True if no guidance info is present or one of the guidance codes means the flight is on time.
 */
val DomesticReservationDetailsCallable.FlightScheduleInfo.isOnTime: Boolean
    get() = flightScheduleGuidanceInfoList?.any {
        // Codes are upper-cased in the default locale before matching.
        when (it.informationCode?.uppercase(Locale.getDefault())) {
            "C", "OT", "WCK", "TYPC", "WXOK" -> true
            else -> false
        }
    } ?: true

val DomesticReservationDetailsCallable.FlightScheduleInfo.isDelayed: Boolean
    get() = flightScheduleGuidanceInfoList?.any {
        when (it.informationCode?.uppercase(Locale.getDefault())) {
            "D", "J", "L" -> true
            else -> false
        }
    } ?: false

val DomesticReservationDetailsCallable.FlightScheduleInfo.isCancelled: Boolean
    get() = flightScheduleGuidanceInfoList?.any {
        "CNL".equals(it.informationCode, ignoreCase = true)
    } ?: false

val DomesticReservationDetailsCallable.FlightScheduleInfo.isConditional: Boolean
    get() = flightScheduleGuidanceInfoList?.any {
        when (it.informationCode?.uppercase(Locale.getDefault())) {
            "R", "W", "WRTN" -> true
            else -> false
        }
    } ?: false

val DomesticReservationDetailsCallable.FlightScheduleInfo.isLegChanged: Boolean
    get() = flightScheduleGuidanceInfoList?.any {
        it.informationCode?.uppercase(Locale.getDefault()) == "LEG_CHANGED"
    } ?: false

val DomesticReservationDetailsCallable.FlightScheduleInfo.isTbd: Boolean
    get() = flightScheduleGuidanceInfoList?.any {
        it.informationCode?.uppercase(Locale.getDefault()) == "TBD"
    } ?: false


/**
 * Returns the flight ID from the checked-in segment info, or the given one if not available.
 */
fun DomesticReservationDetailsCallable.SegmentInfo.flightId(flightId: String, context: Context): String {
    val checkedInInfo = this.checkedInSegInfo

    return checkedInInfo?.let {
        getFlightId(carrierCode = it.carrierCode, flightNumber = it.flightNumber, context = context)
    } ?: flightId
}

/**
 * Returns the fare of the passenger in this segment
 *
 * @param passengerNumber passenger number of the passenger
 * @return fare description. Null, if no matching fare was found
 */
fun DomesticReservationDetailsCallable.SegmentInfo.fare(passengerNumber: Int): String? {
    // The first fare for the passenger wins if there are several.
    return this.fareTypeInfoList.firstOrNull {
        it.paxNumber == passengerNumber
    }?.fareTypeName
}

fun DomesticReservationDetailsCallable.SegmentInfo.ticketClass(): TicketClass {
    // The checked-in class is taken even when null, unlike compartmentClass(). A null class counts
    // as ECONOMY, and any value other than "Y" (case-insensitive) counts as PREMIUM.
    val compartmentClass = (if (checkedInSegInfo != null) checkedInSegInfo!!.compartmentClass else this.compartmentClass)
        ?: return TicketClass.ECONOMY
    return when {
        compartmentClass.equals("Y", true) -> TicketClass.ECONOMY
        else -> TicketClass.PREMIUM
    }
}

fun DomesticReservationDetailsCallable.SegmentInfo.xray(): String? = this.checkedInSegInfo?.xray ?: this.xray
fun DomesticReservationDetailsCallable.SegmentInfo.modelCode(): String? = this.checkedInSegInfo?.modelCode ?: this.modelCode
fun DomesticReservationDetailsCallable.SegmentInfo.operationCarrierCode(): String? = this.checkedInSegInfo?.operationCarrierCode ?: this.operationCarrierCode
fun DomesticReservationDetailsCallable.SegmentInfo.compartmentClass(): String? = this.checkedInSegInfo?.compartmentClass ?: this.compartmentClass
fun DomesticReservationDetailsCallable.SegmentInfo.checkedInSegInfo(): Boolean {
    return this.checkedInSegInfo != null
}


fun isBusinessRepeatFare(fareType: String): Boolean {
    return fareType == "BR" || fareType == "BA"
}

fun isABizFare(fareType: String): Boolean {
    return fareType == "BZ" || fareType == "SPBZ" || fareType == "ABZ" || fareType == "SPABZ"
}

/**
 * This is a prefix match, so "NTX" also counts as not ticketing.
 */
fun isNotTicketing(ticketStatus: String): Boolean {
    return ticketStatus.startsWith("NT") ||
            ticketStatus.startsWith("TL") ||
            ticketStatus.startsWith("AT")
}

/**
 * Returns true if the ticket is not issued yet and a segment's first fare is a business fare.
 */
fun shouldSkipAdeskSegment(segInfoList: List<DomesticReservationDetailsCallable.SegmentInfo>, ticketStatus: String): Boolean {
    // Only the first fare of each segment is checked. That fare must exist and have a non-null
    // fareType, or this throws. An empty segment list gives false.
    for (info in segInfoList) {
        if (isNotTicketing(ticketStatus)) {
            val fareType = info.fareTypeInfoList[0].fareType!!
            if (isBusinessRepeatFare(fareType) || isABizFare(fareType)) {
                return true
            }
        }
    }
    return false
}

/**
 * The checked-in value is used without fallback, and only exactly 1 means available.
 */
val DomesticReservationDetailsCallable.SegmentInfo.isWiFiServiceAvailable: Boolean
    get() = (if (this.checkedInSegInfo != null) this.checkedInSegInfo!!.wifiServiceFlightType else this.wifiServiceFlightType) == 1

fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.ttl(): DateTime? {
    return pnrInfo?.issueInfo?.ttl
}

/**
 * Returns the receipt issue enabled flag, null if not available
 */

fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.receiptIssueEnabledFlg(): Boolean? {
    return pnrInfo?.receiptIssueEnabledFlg
}

fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.cost(): Int? = pnrInfo?.totalPriceInfo?.total()

/**
 * A blank confirm number falls back to the first cached segment whose parent has the same
 * pnrRecordLocator. That value is returned as is, even if it is also blank.
 */
fun DomesticReservationDetailsCallable.DomesticDetailsResponseBody.confirmNumber(): String? {
    if (pnrInfo == null) return null
    if (pnrInfo.confirmNumber.isNullOrBlank()) {
        SortedReservationSegmentTreeSet.getInstance().list?.forEach {
            if (it.parentReservation.pnrRecordLocator.equals(pnrInfo.pnrRecordLocator)) {
                return it.parentReservation.details.confirmationNumber
            }
        }
    }
    return pnrInfo.confirmNumber
}

/**
 * For example, price 10000 and pfcPrice 500 give 10500.
 */
fun DomesticReservationDetailsCallable.TotalPriceInfo.total(): Int = price + pfcPrice
