package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Because this class is Serializable, every nested response type must also be Serializable, or
 * writing it throws NotSerializableException. departureDate and totalFlightCount stay raw strings,
 * so callers must parse them.
 */
data class CustomerAndProductFlightResponse(
    @field:c_2("canIssueMbp")
    val canIssueMbp: Boolean,
    @field:c_2("didCheckin")
    val didCheckin: Boolean,
    @field:c_2("isRestrictedAsr")
    val isRestrictedAsr: Boolean,
    @field:c_2("did")
    val did: String,
    @field:c_2("operatingCarrierCode")
    val operatingCarrierCode: String,
    @field:c_2("operatingFlightNumber")
    val operatingFlightNumber: String,
    @field:c_2("marketingCarrierCode")
    val marketingCarrierCode: String,
    @field:c_2("marketingFlightNumber")
    val marketingFlightNumber: String,
    @field:c_2("departureDate")
    val departureDate: String,
    @field:c_2("departureAirport")
    val departureAirport: CustomerAndProductDepartureAirportResponse,
    @field:c_2("arrivalAirport")
    val arrivalAirport: CustomerAndProductArrivalAirportResponse,
    @field:c_2("totalFlightCount")
    val totalFlightCount: String,
    @field:c_2("transitType")
    val transitType: String,
    @field:c_2("handlingHostType")
    val handlingHostType: String,
    @field:c_2("seat")
    val seat: CustomerAndProductSeatResponse
) : Serializable
