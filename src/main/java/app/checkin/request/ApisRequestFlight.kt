package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * APIS 전송시 필요한 비행 정보
 */
data class ApisRequestFlight(
    @SerializedName("did") private val did: String,
    @SerializedName("operatingCarrierCode") private val operatingCarrierCode: String,
    @SerializedName("operatingFlightNumber") private val operatingFlightNumber: String,
    @SerializedName("departureDate") private val departureDate: String,
    @SerializedName("departureAirport") private val departureAirport: String,
    @SerializedName("arrivalAirport") private val arrivalAirport: String,
    @SerializedName("totalFlightCount") private val totalFlightCount: String,
    @SerializedName("transitType") private val transitType: String,
    @SerializedName("handlingHostType") private val handlingHostType: String
)
