/*
 * Holds the passenger name, carrier, flight number, boarding date and confirmation number for a
 * lookup request serialized with Gson, with JSON keys fixed by the SerializedName annotations. The
 * init block passes both name fields through NameNormalizer, so equals, hashCode and toString all
 * see the normalized names. Equality and hashing cover all six fields in the same order.
 */
package jp.co.lanvelor.android.tabidachi.reservations.api

import com.google.gson.annotations.SerializedName
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.NameNormalizer

class DomesticReservationByConfirmationNumberRequest(
    @SerializedName("paxLastName")
    var paxLastName: String,
    @SerializedName("paxFirstName")
    var paxFirstName: String,
    @SerializedName("carrierCode")
    var carrierCode: String,
    @SerializedName("flightNumber")
    var flightNumber: String,
    @SerializedName("boardingDate")
    var boardingDate: String,
    @SerializedName("confirmNumber")
    var confirmNumber: String) {

    /**
     * Runs after the constructor assigns the properties, so names set later through the var
     * setters are not normalized.
     */
    init {
        paxLastName = NameNormalizer.normalizeName(paxLastName)
        paxFirstName = NameNormalizer.normalizeName(paxFirstName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DomesticReservationByConfirmationNumberRequest

        if (paxLastName != other.paxLastName) return false
        if (paxFirstName != other.paxFirstName) return false
        if (carrierCode != other.carrierCode) return false
        if (flightNumber != other.flightNumber) return false
        if (boardingDate != other.boardingDate) return false
        if (confirmNumber != other.confirmNumber) return false

        return true
    }

    /**
     * Combines the six field hashes with the multiplier 31 in the order that equals compares them,
     * so requests that are equal always hash alike.
     */
    override fun hashCode(): Int {
        var result = paxLastName.hashCode()
        result = 31 * result + paxFirstName.hashCode()
        result = 31 * result + carrierCode.hashCode()
        result = 31 * result + flightNumber.hashCode()
        result = 31 * result + boardingDate.hashCode()
        result = 31 * result + confirmNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "DomesticReservationByConfirmationNumberRequest(paxLastName='$paxLastName', paxFirstName='$paxFirstName', carrierCode='$carrierCode', flightNumber='$flightNumber', boardingDate='$boardingDate', confirmNumber='$confirmNumber')"
    }
}
