/*
 * Flight entry for seat requests, with the same String fields as BoardingPassRequestFlight led by
 * a didCheckin Boolean that Gson writes as JSON true or false.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * No field has a default value, so every constructor call must pass all ten, in this order when
 * the arguments are positional.
 */
data class SeatRequestFlight(
    @SerializedName("didCheckin")
    val didCheckin: Boolean,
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
