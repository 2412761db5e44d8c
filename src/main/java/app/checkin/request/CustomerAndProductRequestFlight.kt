/*
 * Flight leg for CustomerAndProductRequest. It has the same fields and JSON keys as
 * CheckinRequestFlight, except that did, totalFlightCount and handlingHostType are left out.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class CustomerAndProductRequestFlight(
        @SerializedName("operatingCarrierCode")
        val operatingCarrierCode : String,
        @SerializedName("operatingFlightNumber")
        val operatingFlightNumber : String,
        @SerializedName("departureDate")
        val departureDate : String,
        @SerializedName("departureAirport")
        val departureAirport : String,
        @SerializedName("arrivalAirport")
        val arrivalAirport : String,
        @SerializedName("transitType")
        val transitType : String
)
