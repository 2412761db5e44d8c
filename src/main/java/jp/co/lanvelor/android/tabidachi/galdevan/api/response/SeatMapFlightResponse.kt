/*
 * Describes one flight of a seat map response as Gson reads it, with the departure and arrival
 * airports as nested objects. Every field is filled from the JSON key named in its annotation.
 * Implementing Serializable lets the object be written with Java serialization.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeatMapFlightResponse(
    @field:SerializedName("didCheckin")
    val didCheckin: Boolean,
    @field:SerializedName("did")
    var did: String,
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
    val departureAirport: SeatMapDepartureAirportResponse,
    @field:SerializedName("arrivalAirport")
    val arrivalAirport: SeatMapArrivalAirportResponse,
    @field:SerializedName("totalFlightCount")
    val totalFlightCount: String,
    @field:SerializedName("transitType")
    val transitType: String,
    @field:SerializedName("handlingHostType")
    val handlingHostType: String
) : Serializable
