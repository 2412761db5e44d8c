/*
 * Holds one flight segment decoded from JSON by Gson, with each property bound to the same-named
 * key by its field annotation. The nested airport and seat objects are decoded the same way.
 * Serializable lets the whole segment be written and read back through Java serialization.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerAndProductFlightResponse(
    @field:SerializedName("canIssueMbp")
    val canIssueMbp: Boolean,
    @field:SerializedName("didCheckin")
    val didCheckin: Boolean,
    @field:SerializedName("isRestrictedAsr")
    val isRestrictedAsr: Boolean,
    @field:SerializedName("did")
    val did: String,
    @field:SerializedName("operatingCarrierCode")
    val operatingCarrierCode: String,
    @field:SerializedName("operatingFlightNumber")
    val operatingFlightNumber: String,
    @field:SerializedName("marketingCarrierCode")
    val marketingCarrierCode: String,
    @field:SerializedName("marketingFlightNumber")
    val marketingFlightNumber: String,
    @field:SerializedName("departureDate")
    val departureDate: String,
    @field:SerializedName("departureAirport")
    val departureAirport: CustomerAndProductDepartureAirportResponse,
    @field:SerializedName("arrivalAirport")
    val arrivalAirport: CustomerAndProductArrivalAirportResponse,
    @field:SerializedName("totalFlightCount")
    val totalFlightCount: String,
    @field:SerializedName("transitType")
    val transitType: String,
    @field:SerializedName("handlingHostType")
    val handlingHostType: String,
    @field:SerializedName("seat")
    val seat: CustomerAndProductSeatResponse
) : Serializable
