/*
 * Flight block of the seatmap request, holding six String fields.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Unlike BoardingPassRequestFlight, it has no did, totalFlightCount or handlingHostType, so those
 * keys never appear in this JSON.
 */
data class SeatmapRequestFlight(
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
    @SerializedName("transitType")
    val transitType: String,
)
