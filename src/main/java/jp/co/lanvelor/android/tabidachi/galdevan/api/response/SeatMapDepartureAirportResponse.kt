package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Serializable because it is nested inside SeatMapFlightResponse, which is Serializable.
 */
data class SeatMapDepartureAirportResponse(
    @field:SerializedFieldName("departureAirportCode")
    val departureAirportCode: String,
    @field:SerializedFieldName("departureAirportName")
    val departureAirportName: String
) : Serializable
