package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * APIS 전송시 필요한 비행 정보
 */
data class ApisRequestFlight(
    @c_2("did") private val did: String,
    @c_2("operatingCarrierCode") private val operatingCarrierCode: String,
    @c_2("operatingFlightNumber") private val operatingFlightNumber: String,
    @c_2("departureDate") private val departureDate: String,
    @c_2("departureAirport") private val departureAirport: String,
    @c_2("arrivalAirport") private val arrivalAirport: String,
    @c_2("totalFlightCount") private val totalFlightCount: String,
    @c_2("transitType") private val transitType: String,
    @c_2("handlingHostType") private val handlingHostType: String
)
