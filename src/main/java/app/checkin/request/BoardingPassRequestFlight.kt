/*
 * Describes one entry in the boarding pass request's flight list, and every field, including
 * totalFlightCount, is a String sent as a JSON string.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Has the same fields as SeatmapRequestFlight plus did, totalFlightCount and handlingHostType, and
 * Gson writes the key names exactly as annotated, so they must stay unchanged.
 */
data class BoardingPassRequestFlight(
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
    val handlingHostType: String,
)
