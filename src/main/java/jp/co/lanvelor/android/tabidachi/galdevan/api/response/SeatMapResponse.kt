package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Nothing here enforces a size for flight, so check it before indexing. Every nested type must
 * also be Serializable.
 */
data class SeatMapResponse(
    @field:SerializedFieldName("passenger")
    val passenger: SeatMapPassengerResponse,
    @field:SerializedFieldName("flight")
    val flight: List<SeatMapFlightResponse>,
    @field:SerializedFieldName("seat")
    val seat: SeatMapSeatResponse,
    @field:SerializedFieldName("seatMap")
    val seatMap: SeatMapSeatMapResponse
) : Serializable
