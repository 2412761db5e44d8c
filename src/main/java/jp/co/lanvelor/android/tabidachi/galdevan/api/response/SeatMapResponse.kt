/*
 * Top-level seat map payload that Gson fills, combining one passenger, a list of flights, a seat
 * and a seat map.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeatMapResponse(
    @field:SerializedName("passenger")
    val passenger: SeatMapPassengerResponse,
    @field:SerializedName("flight")
    val flight: List<SeatMapFlightResponse>,
    @field:SerializedName("seat")
    val seat: SeatMapSeatResponse,
    @field:SerializedName("seatMap")
    val seatMap: SeatMapSeatMapResponse
) : Serializable
