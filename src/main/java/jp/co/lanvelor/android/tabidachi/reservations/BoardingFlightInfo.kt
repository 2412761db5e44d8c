/*
 * Describes one flight for boarding: carrier code, flight number, departure date, the two airports
 * and the transit type, all as strings. It is Serializable, so it can be passed where Java
 * serialization is used. Its equals, hashCode and toString are written by hand over all six
 * fields, so two instances with the same strings count as one value, for example in lists or sets.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import java.io.Serializable

/**
 * Jackson writes the properties alphabetically, not in constructor order.
 */
@JsonPropertyOrder(alphabetic = true)
class BoardingFlightInfo(
        val carrierCode: String,
        val flightNumber: String,
        val departureDate: String,
        val departureAirport: String,
        val arrivalAirport: String,
        val transitType: String
): Serializable {

    /**
     * All six fields become empty strings, so an instance built with no arguments equals any other
     * instance built the same way.
     */
    @SuppressWarnings("unused")
    constructor() : this("", "", "", "", "", "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so null and subclasses are never equal.
        if (other?.javaClass != BoardingFlightInfo::class.java) return false

        other as BoardingFlightInfo

        if (carrierCode != other.carrierCode) return false
        if (flightNumber != other.flightNumber) return false
        if (departureDate != other.departureDate) return false
        if (departureAirport != other.departureAirport) return false
        if (arrivalAirport != other.arrivalAirport) return false
        if (transitType != other.transitType) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in declaration order with the usual multiplier of 31. This matches
        // equals, so equal instances always hash alike.
        var result = carrierCode.hashCode()
        result = 31 * result + flightNumber.hashCode()
        result = 31 * result + departureDate.hashCode()
        result = 31 * result + departureAirport.hashCode()
        result = 31 * result + arrivalAirport.hashCode()
        result = 31 * result + transitType.hashCode()
        return result
    }

    override fun toString(): String {
        return "BoardingFlightInfo(carrierCode='$carrierCode', flightNumber='$flightNumber', departureDate='$departureDate', departureAirport='$departureAirport', arrivalAirport='$arrivalAirport', transitType='$transitType')"
    }
}
