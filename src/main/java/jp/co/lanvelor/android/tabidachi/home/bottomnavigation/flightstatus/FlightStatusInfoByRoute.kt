/*
 * Holds one flight row from a route query as Gson parses it: flight number, scheduled departure
 * and arrival as month, day and time strings, change values, remarks, a flag and the departure
 * condition. Its keys are a subset of those in FlightStatusInfoByFlight, and it has no airport,
 * actual-time, base terminal or gate values and no arrCondition. Properties are nullable with
 * private setters, so Gson fills them and other code only reads them; equals, hashCode and
 * toString cover the same 15 properties.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import com.google.gson.annotations.SerializedName

class FlightStatusInfoByRoute {
    /**
     * The key fltNo is also used by FlightStatusInfoByFlight; Gson skips keys a class lacks, so a
     * richer flight object could still parse into this type.
     */
    @SerializedName("fltNo")
    var fltNo: String? = null
        private set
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
    @SerializedName("airplaneLink")
    var airplaneLink: String? = null
        private set
    /**
     * Only the ...Change values appear here; the terminal and gate values they pair with are not
     * fields of this type.
     */
    @SerializedName("bordingGateChange")
    var bordingGateChange: String? = null
        private set
    @SerializedName("depTerminalChange")
    var depTerminalChange: String? = null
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
    @SerializedName("ncfMarkFlg")
    var ncfMarkFlg: String? = null
        private set
    @SerializedName("depCondition")
    var depCondition: String? = null
        private set

    /**
     * Checks all 15 properties in declaration order with null-aware ==; it returns false for any
     * FlightStatusInfoByFlight, so a route row never equals a flight row even when their shared
     * values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlightStatusInfoByRoute) return false

        if (fltNo != other.fltNo) return false
        if (skdDepMonth != other.skdDepMonth) return false
        if (skdDepDay != other.skdDepDay) return false
        if (skdDepTime != other.skdDepTime) return false
        if (skdArrMonth != other.skdArrMonth) return false
        if (skdArrDay != other.skdArrDay) return false
        if (skdArrTime != other.skdArrTime) return false
        if (airplaneLink != other.airplaneLink) return false
        if (bordingGateChange != other.bordingGateChange) return false
        if (depTerminalChange != other.depTerminalChange) return false
        if (arrTerminalChange != other.arrTerminalChange) return false
        if (remarks != other.remarks) return false
        if (detailRemarks != other.detailRemarks) return false
        if (ncfMarkFlg != other.ncfMarkFlg) return false
        if (depCondition != other.depCondition) return false

        return true
    }

    /**
     * Uses the same fold with 31 as FlightStatusInfoByFlight, in equals' property order, with null
     * as 0. A row with only depCondition set hashes to depCondition.hashCode() because that
     * property is folded last, while a row with only fltNo set gives fltNo.hashCode() times 31 to
     * the 14th power, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = fltNo?.hashCode() ?: 0
        result = 31 * result + (skdDepMonth?.hashCode() ?: 0)
        result = 31 * result + (skdDepDay?.hashCode() ?: 0)
        result = 31 * result + (skdDepTime?.hashCode() ?: 0)
        result = 31 * result + (skdArrMonth?.hashCode() ?: 0)
        result = 31 * result + (skdArrDay?.hashCode() ?: 0)
        result = 31 * result + (skdArrTime?.hashCode() ?: 0)
        result = 31 * result + (airplaneLink?.hashCode() ?: 0)
        result = 31 * result + (bordingGateChange?.hashCode() ?: 0)
        result = 31 * result + (depTerminalChange?.hashCode() ?: 0)
        result = 31 * result + (arrTerminalChange?.hashCode() ?: 0)
        result = 31 * result + (remarks?.hashCode() ?: 0)
        result = 31 * result + (detailRemarks?.hashCode() ?: 0)
        result = 31 * result + (ncfMarkFlg?.hashCode() ?: 0)
        result = 31 * result + (depCondition?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property by its Kotlin name in declaration order and prints null for unset ones,
     * so the whole row shows in one string.
     */
    override fun toString(): String {
        return "FlightStatusInfoByRoute(" +
            "fltNo=$fltNo, skdDepMonth=$skdDepMonth, skdDepDay=$skdDepDay, skdDepTime=$skdDepTime, " +
            "skdArrMonth=$skdArrMonth, skdArrDay=$skdArrDay, skdArrTime=$skdArrTime, " +
            "airplaneLink=$airplaneLink, " +
            "bordingGateChange=$bordingGateChange, " +
            "depTerminalChange=$depTerminalChange, " +
            "arrTerminalChange=$arrTerminalChange, " +
            "remarks=$remarks, detailRemarks=$detailRemarks, " +
            "ncfMarkFlg=$ncfMarkFlg, " +
            "depCondition=$depCondition)"
    }
}
