/*
 * Holds one flight segment of a timeline as a Java-serializable value: Gson fills it from JSON
 * through the SerializedName keys, and Jackson writes it with its properties sorted by name. The
 * no-argument constructor gives Gson a starting object whose placeholders stay in place for any
 * key the JSON lacks. equals, hashCode and toString each go through every constructor property in
 * the same order. Most properties are read-only, but several are vars; because they take part in
 * equals and hashCode, changing one alters the object's identity as a map key or set member.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.reservations.RemarksInfo
import jp.co.lanvelor.android.tabidachi.reservations.Status
import org.joda.time.DateTime

@JsonPropertyOrder(alphabetic = true)
class TimelineSegment(
    @field:SerializedName("domesticSegmentFlag") val domesticSegmentFlag: Boolean,
    @field:SerializedName("paxLastName") val paxLastName: String,
    @field:SerializedName("paxFirstName") val paxFirstName: String,
    @field:SerializedName("flightId") val flightId: String,
    @field:SerializedName("operationCompanyId") val operationCompanyId: String?,
    @field:SerializedName("departureUtcDateTime") val departureUtcDateTime: DateTime,
    @field:SerializedName("departureDateTimeOffset") val departureDateTimeOffset: Float,
    @field:SerializedName("arrivalUtcDateTime") val arrivalUtcDateTime: DateTime,
    @field:SerializedName("arrivalDateTimeOffset") val arrivalDateTimeOffset: Float,
    @field:SerializedName("departureAirportName") val departureAirportName: String,
    @field:SerializedName("arrivalAirportName") val arrivalAirportName: String,
    @field:SerializedName("departureIATACode") val departureIATACode: String,
    @field:SerializedName("arrivalIATACode") val arrivalIATACode: String,
    @field:SerializedName("estimatedDepartureDateTime") val estimatedDepartureDateTime: DateTime?,
    @field:SerializedName("estimatedArrivalDateTime") val estimatedArrivalDateTime: DateTime?,
    @field:SerializedName("plannedDepartureDateTime") val plannedDepartureDateTime: DateTime?,
    @field:SerializedName("plannedArrivalDateTime") val plannedArrivalDateTime: DateTime?,
    @field:SerializedName("seat") val seat: String?,
    @field:SerializedName("securityLimitUtcDateTime") val securityLimitUtcDateTime: DateTime,
    @field:SerializedName("securityGate") val securityGate: String?,
    @field:SerializedName("departureGate") val departureGate: String?,
    @field:SerializedName("departureTerminal") val departureTerminal: String?,
    @field:SerializedName("arrivalTerminal") val arrivalTerminal: String?,
    @field:SerializedName("flightStatus") val flightStatus: Status,
    @field:SerializedName("unreadOfCancelledFlightFlag") var unreadOfCancelledFlightFlag: Boolean,
    @field:SerializedName("fareType") var fareType: String,
    @field:SerializedName("bookingClass") var bookingClass: String,
    @field:SerializedName("segmentNumber") var segmentNumber: Int,
    @field:SerializedName("departureIATACodeForFirstSegment") var departureIATACodeForFirstSegment: String,
    @field:SerializedName("compartmentClass") var compartmentClass: String,
    @field:SerializedName("actionCode") var actionCode: String,
    @field:SerializedName("dayChangeIndicator") var dayChangeIndicator: Int?,
    @field:SerializedName("estimatedDayChangeIndicator") var estimatedDayChangeIndicator: Int?,
    @field:SerializedName("plannedDayChangeIndicator") val plannedDayChangeIndicator: Int?,
    @field:SerializedName("remarksInfo") val remarksInfo: RemarksInfo?) : Serializable {

    // Gson uses a no-argument constructor when one exists, so any key absent from the JSON keeps
    // the value set here. Every DateTime() is the current instant in the default zone, so two
    // objects built this way at different moments are not equal. The estimated and planned times
    // get DateTime() rather than null, whereas the day-change indicators, operationCompanyId and
    // remarksInfo stay null.
    constructor() : this(
        domesticSegmentFlag = true,
        paxLastName = "",
        paxFirstName = "",
        flightId = "",
        operationCompanyId = null,
        departureUtcDateTime = DateTime(),
        departureDateTimeOffset = 0.0F,
        arrivalUtcDateTime = DateTime(),
        arrivalDateTimeOffset = 0.0F,
        departureAirportName = "",
        arrivalAirportName = "",
        departureIATACode = "",
        arrivalIATACode = "",
        estimatedDepartureDateTime = DateTime(),
        estimatedArrivalDateTime = DateTime(),
        plannedDepartureDateTime = DateTime(),
        plannedArrivalDateTime = DateTime(),
        seat = "",
        securityLimitUtcDateTime = DateTime(),
        securityGate = "",
        departureGate = "",
        departureTerminal = "",
        arrivalTerminal = "",
        flightStatus = Status.ON_TIME,
        unreadOfCancelledFlightFlag = true,
        fareType = "",
        bookingClass = "",
        segmentNumber = 0,
        departureIATACodeForFirstSegment = "",
        compartmentClass = "",
        actionCode = "",
        dayChangeIndicator = null,
        estimatedDayChangeIndicator = null,
        plannedDayChangeIndicator = null,
        remarksInfo = null)

    // Compares every property, returning false at the first mismatch; a DateTime matches only when
    // both its instant and its chronology, including the zone, agree.
    override fun equals(other: Any?): Boolean {
        // Same reference: skips all property checks.
        if (this === other) return true
        // Requires the exact same runtime class, and a null other fails here as well.
        if (javaClass != other?.javaClass) return false

        // Cannot throw, because the class check above has passed; it lets the code below read the
        // other object's properties.
        other as TimelineSegment

        if (domesticSegmentFlag != other.domesticSegmentFlag) return false
        if (paxLastName != other.paxLastName) return false
        if (paxFirstName != other.paxFirstName) return false
        if (flightId != other.flightId) return false
        // Nullable properties count as equal when both are null, and as unequal when only one is.
        if (operationCompanyId != other.operationCompanyId) return false
        if (departureUtcDateTime != other.departureUtcDateTime) return false
        // The offsets are Float values and are compared by numeric value, so 9.0 and 9.00 count as
        // equal.
        if (departureDateTimeOffset != other.departureDateTimeOffset) return false
        if (arrivalUtcDateTime != other.arrivalUtcDateTime) return false
        if (arrivalDateTimeOffset != other.arrivalDateTimeOffset) return false
        if (departureAirportName != other.departureAirportName) return false
        if (arrivalAirportName != other.arrivalAirportName) return false
        if (departureIATACode != other.departureIATACode) return false
        if (arrivalIATACode != other.arrivalIATACode) return false
        if (estimatedDepartureDateTime != other.estimatedDepartureDateTime) return false
        if (estimatedArrivalDateTime != other.estimatedArrivalDateTime) return false
        if (plannedDepartureDateTime != other.plannedDepartureDateTime) return false
        if (plannedArrivalDateTime != other.plannedArrivalDateTime) return false
        if (seat != other.seat) return false
        if (securityLimitUtcDateTime != other.securityLimitUtcDateTime) return false
        if (securityGate != other.securityGate) return false
        if (departureGate != other.departureGate) return false
        if (departureTerminal != other.departureTerminal) return false
        if (arrivalTerminal != other.arrivalTerminal) return false
        // The status values are compared with !=, which calls Status's own equals.
        if (flightStatus != other.flightStatus) return false
        if (unreadOfCancelledFlightFlag != other.unreadOfCancelledFlightFlag) return false
        if (fareType != other.fareType) return false
        if (bookingClass != other.bookingClass) return false
        if (segmentNumber != other.segmentNumber) return false
        if (departureIATACodeForFirstSegment != other.departureIATACodeForFirstSegment) return false
        if (compartmentClass != other.compartmentClass) return false
        if (actionCode != other.actionCode) return false
        // A null indicator and an indicator of 0 count as different here, even though hashCode
        // gives both the same contribution.
        if (dayChangeIndicator != other.dayChangeIndicator) return false
        if (estimatedDayChangeIndicator != other.estimatedDayChangeIndicator) return false
        if (plannedDayChangeIndicator != other.plannedDayChangeIndicator) return false
        // Decided by RemarksInfo's own equals.
        if (remarksInfo != other.remarksInfo) return false

        return true
    }

    // Folds the properties in the same order as equals, multiplying by 31 each step and letting
    // overflow wrap. For example, a domestic segment starts at 1231, which is Boolean true's hash.
    // With an empty paxLastName it becomes 31 * 1231 + 0 = 38161. Any two objects that equals
    // accepts therefore give the same result.
    override fun hashCode(): Int {
        var result = domesticSegmentFlag.hashCode()
        result = 31 * result + paxLastName.hashCode()
        result = 31 * result + paxFirstName.hashCode()
        result = 31 * result + flightId.hashCode()
        // A null operationCompanyId contributes 0, the same convention used for every nullable
        // property below.
        result = 31 * result + (operationCompanyId?.hashCode() ?: 0)
        result = 31 * result + departureUtcDateTime.hashCode()
        // The Float offsets use Float.hashCode, which works from the float's bit pattern.
        result = 31 * result + departureDateTimeOffset.hashCode()
        result = 31 * result + arrivalUtcDateTime.hashCode()
        result = 31 * result + arrivalDateTimeOffset.hashCode()
        result = 31 * result + departureAirportName.hashCode()
        result = 31 * result + arrivalAirportName.hashCode()
        result = 31 * result + departureIATACode.hashCode()
        result = 31 * result + arrivalIATACode.hashCode()
        result = 31 * result + (estimatedDepartureDateTime?.hashCode() ?: 0)
        result = 31 * result + (estimatedArrivalDateTime?.hashCode() ?: 0)
        result = 31 * result + (plannedDepartureDateTime?.hashCode() ?: 0)
        result = 31 * result + (plannedArrivalDateTime?.hashCode() ?: 0)
        result = 31 * result + (seat?.hashCode() ?: 0)
        result = 31 * result + securityLimitUtcDateTime.hashCode()
        result = 31 * result + (securityGate?.hashCode() ?: 0)
        result = 31 * result + (departureGate?.hashCode() ?: 0)
        result = 31 * result + (departureTerminal?.hashCode() ?: 0)
        result = 31 * result + (arrivalTerminal?.hashCode() ?: 0)
        result = 31 * result + flightStatus.hashCode()
        result = 31 * result + unreadOfCancelledFlightFlag.hashCode()
        result = 31 * result + fareType.hashCode()
        result = 31 * result + bookingClass.hashCode()
        // An Int is its own hash, so the number is added directly. For example, with segmentNumber
        // 2 the step gives 31 * result + 2.
        result = 31 * result + segmentNumber
        result = 31 * result + departureIATACodeForFirstSegment.hashCode()
        result = 31 * result + compartmentClass.hashCode()
        result = 31 * result + actionCode.hashCode()
        // Null and 0 both add 0 here, so such objects can collide in hashing; equals still tells
        // them apart.
        result = 31 * result + (dayChangeIndicator ?: 0)
        result = 31 * result + (estimatedDayChangeIndicator ?: 0)
        result = 31 * result + (plannedDayChangeIndicator ?: 0)
        result = 31 * result + (remarksInfo?.hashCode() ?: 0)
        return result
    }

    // Lists every property in constructor order, which puts the passenger's names in any log that
    // prints this object. Non-null String properties are wrapped in single quotes, and nullable
    // ones are printed bare, so null appears as the word null.
    override fun toString(): String {
        // Each DateTime is printed with Joda's default toString, an ISO-8601 form that includes
        // the zone offset.
        return "TimelineSegment(domesticSegmentFlag=$domesticSegmentFlag, paxLastName='$paxLastName', " +
            "paxFirstName='$paxFirstName', flightId='$flightId', operationCompanyId=$operationCompanyId, " +
            "departureUtcDateTime=$departureUtcDateTime, departureDateTimeOffset=$departureDateTimeOffset, " +
            "arrivalUtcDateTime=$arrivalUtcDateTime, arrivalDateTimeOffset=$arrivalDateTimeOffset, " +
            "departureAirportName='$departureAirportName', arrivalAirportName='$arrivalAirportName', " +
            "departureIATACode='$departureIATACode', arrivalIATACode='$arrivalIATACode', " +
            "estimatedDepartureDateTime=$estimatedDepartureDateTime, " +
            "estimatedArrivalDateTime=$estimatedArrivalDateTime, " +
            "plannedDepartureDateTime=$plannedDepartureDateTime, plannedArrivalDateTime=$plannedArrivalDateTime, " +
            "seat=$seat, securityLimitUtcDateTime=$securityLimitUtcDateTime, securityGate=$securityGate, " +
            "departureGate=$departureGate, departureTerminal=$departureTerminal, arrivalTerminal=$arrivalTerminal, " +
            "flightStatus=$flightStatus, unreadOfCancelledFlightFlag=$unreadOfCancelledFlightFlag, " +
            "fareType='$fareType', bookingClass='$bookingClass', segmentNumber=$segmentNumber, " +
            "departureIATACodeForFirstSegment='$departureIATACodeForFirstSegment', " +
            "compartmentClass='$compartmentClass', actionCode='$actionCode', " +
            "dayChangeIndicator=$dayChangeIndicator, estimatedDayChangeIndicator=$estimatedDayChangeIndicator, " +
            "plannedDayChangeIndicator=$plannedDayChangeIndicator, remarksInfo=$remarksInfo)"
    }
}
