package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Only did is a var, so it can be reassigned after construction. As a data-class property it still
 * feeds equals and hashCode, so don't change it while the instance is a hash key. totalFlightCount
 * and departureDate stay strings and need parsing.
 */
data class SeatMapFlightResponse(
    @field:SerializedFieldName("didCheckin")
    val didCheckin: Boolean,
    @field:SerializedFieldName("did")
    var did: String,
    @field:SerializedFieldName("operatingCarrierCode")
    val operatingCarrierCode: String,
    @field:SerializedFieldName("operatingFlightNumber")
    val operatingFlightNumber: String,
    @field:SerializedFieldName("marketingCarrierCode")
    val marketingCarrierCode: String,
    @field:SerializedFieldName("marketingFlightNumber")
    val marketingFlightNumber: String,
    @field:SerializedFieldName("departureDate")
    val departureDate: String,
    @field:SerializedFieldName("departureAirport")
    val departureAirport: SeatMapDepartureAirportResponse,
    @field:SerializedFieldName("arrivalAirport")
    val arrivalAirport: SeatMapArrivalAirportResponse,
    @field:SerializedFieldName("totalFlightCount")
    val totalFlightCount: String,
    @field:SerializedFieldName("transitType")
    val transitType: String,
    @field:SerializedFieldName("handlingHostType")
    val handlingHostType: String
) : Serializable
