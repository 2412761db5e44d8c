/*
 * Holds one flight's status as Gson parses it from JSON under the SerializedName keys: flight
 * number, airports, scheduled and actual departure and arrival each split into month, day and time
 * strings, terminals, gate, conditions and remarks. Every property is a nullable String with a
 * private setter, so after parsing, Gson's reflective field writes fill the object and other code
 * only reads it. equals, hashCode and toString are written by hand over the same 30 properties, so
 * two instances with the same values compare and hash as equal.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import com.google.gson.annotations.SerializedName

/**
 * Relies on its no-argument constructor and all-null defaults: a key missing from the JSON leaves
 * its property null rather than failing the parse.
 */
class FlightStatusInfoByFlight {
    @SerializedName("fltNo")
    var fltNo: String? = null
        private set
    @SerializedName("airplaneLink")
    var airplaneLink: String? = null
        private set
    /**
     * The JSON key depAirportCode maps onto the longer Kotlin name departureAirportCode; the
     * property can be renamed freely as long as the annotation keeps the key.
     */
    @SerializedName("depAirportCode")
    var departureAirportCode: String? = null
        private set
    /**
     * Same pattern: the key arrAirportCode fills arrivalAirportCode.
     */
    @SerializedName("arrAirportCode")
    var arrivalAirportCode: String? = null
        private set
    @SerializedName("depAirport")
    var depAirport: String? = null
        private set
    @SerializedName("arrAirport")
    var arrAirport: String? = null
        private set
    /**
     * Scheduled and actual times arrive as separate month, day and time strings with no year, and
     * nothing in this class parses or checks them.
     */
    @SerializedName("skdDepMonth")
    var skdDepMonth: String? = null
        private set
    @SerializedName("skdDepDay")
    var skdDepDay: String? = null
        private set
    @SerializedName("skdDepTime")
    var skdDepTime: String? = null
        private set
    @SerializedName("skdArrMonth")
    var skdArrMonth: String? = null
        private set
    @SerializedName("skdArrDay")
    var skdArrDay: String? = null
        private set
    @SerializedName("skdArrTime")
    var skdArrTime: String? = null
        private set
    @SerializedName("actDepMonth")
    var actDepMonth: String? = null
        private set
    @SerializedName("actDepDay")
    var actDepDay: String? = null
        private set
    @SerializedName("actDepTime")
    var actDepTime: String? = null
        private set
    @SerializedName("actArrMonth")
    var actArrMonth: String? = null
        private set
    @SerializedName("actArrDay")
    var actArrDay: String? = null
        private set
    @SerializedName("actArrTime")
    var actArrTime: String? = null
        private set
    @SerializedName("depCondition")
    var depCondition: String? = null
        private set
    @SerializedName("arrCondition")
    var arrCondition: String? = null
        private set
    @SerializedName("depTerminal")
    var depTerminal: String? = null
        private set
    /**
     * Each ...Change value is a separate string kept beside its base value (depTerminal,
     * bordingGate, arrTerminal); this class never combines the two.
     */
    @SerializedName("depTerminalChange")
    var depTerminalChange: String? = null
        private set
    /**
     * The spelling bordingGate matches the JSON key exactly; if the key in the annotation changed,
     * Gson would stop filling this property.
     */
    @SerializedName("bordingGate")
    var bordingGate: String? = null
        private set
    @SerializedName("bordingGateChange")
    var bordingGateChange: String? = null
        private set
    @SerializedName("arrTerminal")
    var arrTerminal: String? = null
        private set
    @SerializedName("arrTerminalChange")
    var arrTerminalChange: String? = null
        private set
    @SerializedName("remarks")
    var remarks: String? = null
        private set
    @SerializedName("detailRemarks")
    var detailRemarks: String? = null
        private set
    @SerializedName("airmark")
    var airmark: String? = null
        private set
    @SerializedName("ncfMarkFlg")
    var ncfMarkFlg: String? = null
        private set

    /**
     * Compares all 30 properties with ==, which treats two nulls as equal for String?, and returns
     * false at the first mismatch. A new property must be added here, in hashCode and in toString,
     * or objects that differ only in it will count as equal in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an is check, so a subclass could compare equal; a Kotlin class is final by default,
        // so no subclass can exist while it stays non-open.
        if (other !is FlightStatusInfoByFlight) return false

        if (fltNo != other.fltNo) return false
        if (airplaneLink != other.airplaneLink) return false
        if (departureAirportCode != other.departureAirportCode) return false
        if (arrivalAirportCode != other.arrivalAirportCode) return false
        if (depAirport != other.depAirport) return false
        if (arrAirport != other.arrAirport) return false
        if (skdDepMonth != other.skdDepMonth) return false
        if (skdDepDay != other.skdDepDay) return false
        if (skdDepTime != other.skdDepTime) return false
        if (skdArrMonth != other.skdArrMonth) return false
        if (skdArrDay != other.skdArrDay) return false
        if (skdArrTime != other.skdArrTime) return false
        if (actDepMonth != other.actDepMonth) return false
        if (actDepDay != other.actDepDay) return false
        if (actDepTime != other.actDepTime) return false
        if (actArrMonth != other.actArrMonth) return false
        if (actArrDay != other.actArrDay) return false
        if (actArrTime != other.actArrTime) return false
        if (depCondition != other.depCondition) return false
        if (arrCondition != other.arrCondition) return false
        if (depTerminal != other.depTerminal) return false
        if (depTerminalChange != other.depTerminalChange) return false
        if (bordingGate != other.bordingGate) return false
        if (bordingGateChange != other.bordingGateChange) return false
        if (arrTerminal != other.arrTerminal) return false
        if (arrTerminalChange != other.arrTerminalChange) return false
        if (remarks != other.remarks) return false
        if (detailRemarks != other.detailRemarks) return false
        if (airmark != other.airmark) return false
        if (ncfMarkFlg != other.ncfMarkFlg) return false

        return true
    }

    /**
     * Folds the properties in the same order as equals with a multiplier of 31 and counts null as
     * 0, so equal objects always get the same hash. Example: with only fltNo set and the other 29
     * null, the result is fltNo.hashCode() times 31 to the 29th power, wrapping silently on Int
     * overflow; an object with every property null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = fltNo?.hashCode() ?: 0
        result = 31 * result + (airplaneLink?.hashCode() ?: 0)
        result = 31 * result + (departureAirportCode?.hashCode() ?: 0)
        result = 31 * result + (arrivalAirportCode?.hashCode() ?: 0)
        result = 31 * result + (depAirport?.hashCode() ?: 0)
        result = 31 * result + (arrAirport?.hashCode() ?: 0)
        result = 31 * result + (skdDepMonth?.hashCode() ?: 0)
        result = 31 * result + (skdDepDay?.hashCode() ?: 0)
        result = 31 * result + (skdDepTime?.hashCode() ?: 0)
        result = 31 * result + (skdArrMonth?.hashCode() ?: 0)
        result = 31 * result + (skdArrDay?.hashCode() ?: 0)
        result = 31 * result + (skdArrTime?.hashCode() ?: 0)
        result = 31 * result + (actDepMonth?.hashCode() ?: 0)
        result = 31 * result + (actDepDay?.hashCode() ?: 0)
        result = 31 * result + (actDepTime?.hashCode() ?: 0)
        result = 31 * result + (actArrMonth?.hashCode() ?: 0)
        result = 31 * result + (actArrDay?.hashCode() ?: 0)
        result = 31 * result + (actArrTime?.hashCode() ?: 0)
        result = 31 * result + (depCondition?.hashCode() ?: 0)
        result = 31 * result + (arrCondition?.hashCode() ?: 0)
        result = 31 * result + (depTerminal?.hashCode() ?: 0)
        result = 31 * result + (depTerminalChange?.hashCode() ?: 0)
        result = 31 * result + (bordingGate?.hashCode() ?: 0)
        result = 31 * result + (bordingGateChange?.hashCode() ?: 0)
        result = 31 * result + (arrTerminal?.hashCode() ?: 0)
        result = 31 * result + (arrTerminalChange?.hashCode() ?: 0)
        result = 31 * result + (remarks?.hashCode() ?: 0)
        result = 31 * result + (detailRemarks?.hashCode() ?: 0)
        result = 31 * result + (airmark?.hashCode() ?: 0)
        result = 31 * result + (ncfMarkFlg?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints each property under its Kotlin name, so departureAirportCode appears instead of the
     * JSON key depAirportCode, and unset values print as the text null.
     */
    override fun toString(): String {
        return "FlightStatusInfoByFlight(" +
            "fltNo=$fltNo, airplaneLink=$airplaneLink, " +
            "departureAirportCode=$departureAirportCode, arrivalAirportCode=$arrivalAirportCode, " +
            "depAirport=$depAirport, arrAirport=$arrAirport, " +
            "skdDepMonth=$skdDepMonth, skdDepDay=$skdDepDay, skdDepTime=$skdDepTime, " +
            "skdArrMonth=$skdArrMonth, skdArrDay=$skdArrDay, skdArrTime=$skdArrTime, " +
            "actDepMonth=$actDepMonth, actDepDay=$actDepDay, actDepTime=$actDepTime, " +
            "actArrMonth=$actArrMonth, actArrDay=$actArrDay, actArrTime=$actArrTime, " +
            "depCondition=$depCondition, arrCondition=$arrCondition, " +
            "depTerminal=$depTerminal, depTerminalChange=$depTerminalChange, " +
            "bordingGate=$bordingGate, bordingGateChange=$bordingGateChange, " +
            "arrTerminal=$arrTerminal, arrTerminalChange=$arrTerminalChange, " +
            "remarks=$remarks, detailRemarks=$detailRemarks, " +
            "airmark=$airmark, ncfMarkFlg=$ncfMarkFlg)"
    }
}
