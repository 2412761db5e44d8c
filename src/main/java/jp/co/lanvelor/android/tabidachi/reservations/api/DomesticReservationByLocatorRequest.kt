/*
 * Carries the passenger name, record locator and member number for a lookup by locator serialized
 * with Gson. Unlike the other two request classes, it stores names as given, with no
 * normalization. memberNumber defaults to an empty string, so leaving it out still gives a
 * non-null field that takes part in equality and hashing.
 */
package jp.co.lanvelor.android.tabidachi.reservations.api

import com.google.gson.annotations.SerializedName

class DomesticReservationByLocatorRequest(
    @SerializedName("paxLastName")
    var paxLastName: String,
    @SerializedName("paxFirstName")
    var paxFirstName: String,
    @SerializedName("pnrRecordLocator")
    var pnrRecordLocator: String,
    @SerializedName("memberNumber")
    var memberNumber: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DomesticReservationByLocatorRequest

        if (paxLastName != other.paxLastName) return false
        if (paxFirstName != other.paxFirstName) return false
        if (pnrRecordLocator != other.pnrRecordLocator) return false
        if (memberNumber != other.memberNumber) return false

        return true
    }

    /**
     * Uses the same four fields as equals, combined with 31, so equal requests always hash alike.
     */
    override fun hashCode(): Int {
        var result = paxLastName.hashCode()
        result = 31 * result + paxFirstName.hashCode()
        result = 31 * result + pnrRecordLocator.hashCode()
        result = 31 * result + memberNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "DomesticReservationByLocatorRequest(paxLastName='$paxLastName', paxFirstName='$paxFirstName', pnrRecordLocator='$pnrRecordLocator', memberNumber='$memberNumber')"
    }
}
