/*
 * Pairs a seat number with isNewAssignment, which Gson emits as a JSON boolean.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class SeatRequestSeat(
    @SerializedName("isNewAssignment")
    val isNewAssignment: Boolean,
    @SerializedName("seatNumber")
    val seatNumber: String,
)
