package app.checkin.request

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * Every field is a non-null String, including totalFlightCount, so counts go out as text and an
 * absent value must still be some string, never null.
 */
data class CheckinRequestFlight(
        @SerializedFieldName("did")
        val did: String,
        @SerializedFieldName("operatingCarrierCode")
        val operatingCarrierCode: String,
        @SerializedFieldName("operatingFlightNumber")
        val operatingFlightNumber: String,
        @SerializedFieldName("departureDate")
        val departureDate: String,
        @SerializedFieldName("departureAirport")
        val departureAirport: String,
        @SerializedFieldName("arrivalAirport")
        val arrivalAirport: String,
        @SerializedFieldName("totalFlightCount")
        val totalFlightCount: String,
        @SerializedFieldName("transitType")
        val transitType: String,
        @SerializedFieldName("handlingHostType")
        val handlingHostType: String
)
