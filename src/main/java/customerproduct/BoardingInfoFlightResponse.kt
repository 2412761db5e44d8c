/*
 * Describes one flight read from JSON, pairing operating and marketing carrier codes and flight
 * numbers with a departure date and a transit type.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * The departure date stays a raw String, and nothing here parses it.
 */
data class BoardingInfoFlightResponse(
    @SerializedName("operatingCarrierCode")
    val operatingCarrierCode: String,
    @SerializedName("operatingFlightNumber")
    val operatingFlightNumber: String,
    @SerializedName("departureDate")
    val departureDate: String,
    @SerializedName("marketingCarrierCode")
    val marketingCarrierCode: String,
    @SerializedName("marketingFlightNumber")
    val marketingFlightNumber: String,
    @SerializedName("transitType")
    val transitType: String
)
