package app.checkin.request

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * Like CheckinRequestFlight but without did, totalFlightCount and handlingHostType, and all
 * remaining fields are non-null Strings.
 */
data class CustomerAndProductRequestFlight(
        @SerializedFieldName("operatingCarrierCode")
        val operatingCarrierCode : String,
        @SerializedFieldName("operatingFlightNumber")
        val operatingFlightNumber : String,
        @SerializedFieldName("departureDate")
        val departureDate : String,
        @SerializedFieldName("departureAirport")
        val departureAirport : String,
        @SerializedFieldName("arrivalAirport")
        val arrivalAirport : String,
        @SerializedFieldName("transitType")
        val transitType : String
)
