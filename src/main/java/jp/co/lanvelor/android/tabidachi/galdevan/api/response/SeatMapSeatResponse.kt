/*
 * Holds one seat from a seat-map response, its compartment class and seat number, read by Gson and
 * passable as Serializable.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeatMapSeatResponse(
    @SerializedName("compartmentClass")
    val compartmentClass: String,
    @SerializedName("seatNumber")
    val seatNumber: String,
) : Serializable
