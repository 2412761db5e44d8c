/*
 * One flight leg in a check-in request. Each @SerializedName repeats its property name, so
 * renaming a Kotlin property leaves the JSON keys unchanged.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String, so a totalFlightCount of 2 is written to JSON as the quoted "2", not as
 * a number.
 */
data class CheckinRequestFlight(
        @SerializedName("did")
        val did: String,
        @SerializedName("operatingCarrierCode")
        val operatingCarrierCode: String,
        @SerializedName("operatingFlightNumber")
        val operatingFlightNumber: String,
        @SerializedName("departureDate")
        val departureDate: String,
        @SerializedName("departureAirport")
        val departureAirport: String,
        @SerializedName("arrivalAirport")
        val arrivalAirport: String,
        @SerializedName("totalFlightCount")
        val totalFlightCount: String,
        @SerializedName("transitType")
        val transitType: String,
        @SerializedName("handlingHostType")
        val handlingHostType: String
)
